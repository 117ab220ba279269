/*
 * Resolves the launcher activity from the package manager's launch intent and starts it. It then
 * visits the pager pages from the last tab to the first, waiting for each page's text and picture
 * and printing them. Finally it draws the window's decor view into a bitmap, which native graphics
 * mode renders as real pixels.
 */
package com.demo.myzhihu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android does (manifest Application, then the launcher activity) against the
 * API stand-in, prints the main screen and saves it as target/main-screen.png.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Wait.useStandIn();
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + context.getClass().getName());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Activity: " + launcher.getName());

        Toolbar toolbar = activity.findViewById(R.id.main_tool);
        System.out.println("Toolbar: " + toolbar.getTitle());
        TabLayout tabs = activity.findViewById(R.id.main_tab);
        ViewPager pager = activity.findViewById(R.id.main_viewPager);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager.getAdapter();
        for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
            // setCurrentItem without smooth scrolling makes the page current at once.
            // instantiateItem then hands back the fragment for position i, which is how its view
            // is reached.
            pager.setCurrentItem(i, false);
            final View page = ((Fragment) adapter.instantiateItem(pager, i)).getView();
            final TextView content = page.findViewById(R.id.mainVpAdapter_tvContent);
            final SimpleDraweeView picture = page.findViewById(R.id.mainVpAdapter_simp);
            // Waits until the text no longer starts with the loading prefix and the drawee holds
            // an image. The result is not asserted, so a timeout only means the page is printed in
            // whatever state it reached.
            Wait.until(() -> !content.getText().toString().startsWith("正在加载") && picture.getHierarchy().hasImage());
            TextView time = page.findViewById(R.id.mainVpAdapter_tvTime);
            System.out.println("Tab " + tabs.getTabAt(i).getText() + ": " + content.getText() + " [" + time.getText() + "]");
        }
        TextView clock = activity.findViewById(R.id.header_textTime);
        System.out.println("Drawer clock: " + clock.getText());

        // Half a second of looper time lets pending UI work run before the snapshot. The bitmap
        // takes the decor's laid-out width and height.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png.getAbsolutePath());
    }
}
