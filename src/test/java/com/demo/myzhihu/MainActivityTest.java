/*
 * Exercises MainActivity under Robolectric: the toolbar, tabs and header clock; the per-day post
 * pages in the pager; the calendar picker; user search in a popup; the drawer's settings rows; and
 * back-key handling. Asynchronous results are awaited by polling with Wait.until, and the drawer
 * animation and main looper are stepped by hand. Network failure is simulated by pointing
 * http.proxyPort at a closed port, and Wait.useStandIn is applied again in a finally block. The
 * asked helper reads ApiServer.PATHS to count which getposts requests were sent.
 */
package com.demo.myzhihu;

import static com.demo.myzhihu.AnswerTest.row;
import static com.demo.myzhihu.AnswerTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.demo.myzhihu.base.BaseApplication;
import com.demo.myzhihu.fragment.MainFragment;
import com.demo.myzhihu.stub.ApiServer;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.widget.DatePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Formats days as yyyy-MM-dd in the default time zone. Both shows and asked compare days as
     * strings produced by it.
     */
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

    @Before
    public void standIn() {
        Wait.useStandIn();
    }

    @After
    public void forgetStatics() {
        // Clearing this static after each test lets the assertNotNull in the start test prove that
        // a new launch sets it again.
        BaseApplication.mTencent = null; // each test's Application sets it anew
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Robolectric draws no frames, so the drawer slide (run from computeScroll) is stepped here. */
    private static void slide(MainActivity a) {
        // Fifty steps of 20 ms advance the looper by one second in total. computeScroll is called
        // before each step so the drawer's scroller moves forward.
        for (int i = 0; i < 50; i++) {
            a.mainDraw.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The pager's current page fragment for this post name, once its view is in the pager. */
    private static Fragment page(MainActivity a, String name) {
        // A fragment counts only if its view sits directly in mainViewPager and its "name"
        // argument matches. Fragments added outside the pager, as in the page test, are therefore
        // skipped, and null means no such page is attached yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment && f.getView() != null && f.getView().getParent() == a.mainViewPager
                    && name.equals(f.getArguments().getString("name"))) {
                return f;
            }
        }
        return null;
    }

    /** Page 0 shows the stand-in's "yesterday" post of that day (excerpt and date). */
    private static boolean shows(MainActivity a, String day) {
        Fragment f = page(a, "yesterday");
        // Both the excerpt and the date label must match. For day d, the content must be d
        // followed by the fixed "yesterday" sentence, and the time label must be exactly d.
        return f != null && text(f.getView(), R.id.mainVpAdapter_tvContent).equals(day + " 的 yesterday 精选，值得一读。")
                && text(f.getView(), R.id.mainVpAdapter_tvTime).equals(day);
    }

    /** getposts requests that return the posts of this day (the asked time minus one day). */
    private long asked(String d) {
        // Holds the lock on PATHS while streaming it, so the list is not iterated while another
        // holder of that lock changes it.
        synchronized (ApiServer.PATHS) {
            // "/getposts/" is 10 characters long, so substring(10) yields the seconds. For
            // example, "/getposts/172800" gives 172,800,000 ms, and minus 86,400,000 that leaves
            // 86,400,000 ms, which is the day formatted and compared with d.
            return ApiServer.PATHS.stream().filter(p -> p.matches("/getposts/\\d+")
                    && day.format(Long.parseLong(p.substring(10)) * 1000 - 86400000L).equals(d)).count();
        }
    }

    private static Intent next(MainActivity a, Class<?> screen) {
        // Pops the next started activity from the shadow, which consumes it, and fails unless that
        // activity is the given class.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <T> T find(View v, Class<T> type) {
        // Searches depth first. The loop descends only while v is not already the wanted type and
        // is a ViewGroup, and it returns the first match in child order, then v itself if it
        // matches, otherwise null.
        for (int i = 0; !type.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return type.isInstance(v) ? type.cast(v) : null;
    }

    /** Live threads running MainActivity's clock loop. */
    private static long clocks() {
        // Counts threads whose stack has a run frame in a class named MainActivity plus "$".
        // Comparing the count before launch and after destroy shows whether the activity started
        // and stopped exactly one such thread.
        return Thread.getAllStackTraces().values().stream().filter(t -> Arrays.stream(t).anyMatch(f ->
                f.getClassName().startsWith(MainActivity.class.getName() + "$") && f.getMethodName().equals("run"))).count();
    }

    @Test
    public void startShowsToolbarTabsAndTickingClock() throws Exception {
        // Taking the baseline before launch keeps the checks relative to whatever threads of that
        // kind were already running.
        long clocks = clocks();
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = started.get();
        assertTrue(a.getApplication() instanceof BaseApplication);
        assertNotNull(BaseApplication.mTencent);
        assertEquals("三知乎", a.mainTool.getTitle().toString());
        assertEquals(3, a.mainTab.getTabCount());
        String[] titles = {"昨日最新", "近日热门", "历史精华"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], a.mainTab.getTabAt(i).getText().toString());
        }
        TextView clock = a.findViewById(R.id.header_textTime);
        assertTrue(Wait.until(() -> clock.length() > 0));
        String first = clock.getText().toString();
        long shown = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(first).getTime();
        // The shown time must be within 2.5 s of now, and it must then change. That change is what
        // proves the clock ticks rather than being set once.
        assertTrue(first, Math.abs(shown - System.currentTimeMillis()) < 2500);
        assertTrue("ticks", Wait.until(() -> !clock.getText().toString().equals(first)));
        assertEquals(clocks + 1, clocks());
        started.pause().stop().destroy();
        assertTrue("clock ends", Wait.until(() -> clocks() == clocks));
    }

    @Test
    public void pageShowsTheDaysPostElsePlaceholderOrNetworkError() throws Exception {
        // These two readings bracket the launch, so the "yesterday" page's date argument must be
        // the launch time itself.
        long before = System.currentTimeMillis();
        MainActivity a = launch();
        long after = System.currentTimeMillis();
        assertTrue(Wait.until(() -> page(a, "yesterday") != null));
        long date = page(a, "yesterday").getArguments().getLong("date");
        assertTrue(before <= date && date <= after);
        assertTrue(Wait.until(() -> shows(a, day.format(date))));
        // The request path is the date in seconds plus one day. For example, a date of 1,000,000
        // ms gives "/getposts/87400".
        assertTrue(ApiServer.PATHS.contains("/getposts/" + (date / 1000 + 86400)));

        // A post name of "none" must produce the not-yet-updated placeholder instead of a post.
        Fragment none = MainFragment.getInstance("none", date);
        a.getSupportFragmentManager().beginTransaction().add(none, "none").commitNow();
        assertTrue(Wait.until(() -> text(none.getView(), R.id.mainVpAdapter_tvContent).equals("尚未更新,敬请期待...")));

        // With the network down, a "recent" page is added and then removed while its failed reply
        // still waits for the main looper. A later "yesterday" page for another day must still end
        // up showing the network error text.
        networkDown();
        try {
            Fragment gone = MainFragment.getInstance("recent", date - 6 * 86400000L);
            a.getSupportFragmentManager().beginTransaction().add(gone, "gone").commitNow();
            Thread.sleep(500); // its request fails meanwhile; the reply waits for the main looper
            a.getSupportFragmentManager().beginTransaction().remove(gone).commitNow();
            Fragment failed = MainFragment.getInstance("yesterday", date - 5 * 86400000L);
            a.getSupportFragmentManager().beginTransaction().add(failed, "failed").commitNow();
            assertTrue(Wait.until(() -> text(failed.getView(), R.id.mainVpAdapter_tvContent)
                    .equals("网络异常,请查看网络是否连接,或稍后再试")));
        } finally {
            Wait.useStandIn();
        }
    }

    @Test
    public void calendarPicksADayThatRefreshKeeps() {
        MainActivity a = launch();
        a.mainTool.getMenu().performIdentifierAction(R.id.menu_calendar, 0);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        assertEquals(day.format(System.currentTimeMillis()), day.format(picker.getDate()));
        DatePicker months = find(picker.getWindow().getDecorView(), DatePicker.class);
        Calendar c = Calendar.getInstance();
        // The month list holds 13 entries. The last one (index 12) is the current month encoded as
        // year × 12 + month, with Calendar counting months from 0.
        assertEquals(13, months.getAdapter().getCount()); // this month of last year .. this month
        assertEquals(c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH), months.getAdapter().getItem(12));

        // A day 40 days back is picked and confirmed. Page 0 must then show that day's post, and
        // at least one getposts request for it must have been recorded.
        long ms = System.currentTimeMillis() - 40 * 86400000L;
        String d = day.format(ms);
        picker.date(ms);
        picker.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        assertTrue(Wait.until(() -> shows(a, d)));
        assertFalse(picker.isShowing());
        long asks = asked(d);
        assertTrue(asks > 0);

        // Refresh must ask again for the picked day, not for today, and the reopened calendar must
        // start on that same day.
        a.mainTool.getMenu().performIdentifierAction(R.id.refresh, 0);
        assertTrue(Wait.until(() -> asked(d) > asks && shows(a, d)));
        a.mainTool.getMenu().performIdentifierAction(R.id.menu_calendar, 0);
        assertEquals(d, day.format(((DatePickerDialog) ShadowDialog.getLatestDialog()).getDate()));
    }

    /** Points the app's http proxy at a closed port, so every request fails to connect. */
    private static void networkDown() throws Exception {
        // Port 0 binds a free port, and try-with-resources closes the socket again. Nothing
        // listens on the port recorded in http.proxyPort.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(s.getLocalPort()));
        }
    }

    @Test
    public void searchIconShowsHotUsersAndOpensOne() throws Exception {
        MainActivity a = launch();
        // The first tap happens with the network down and must produce the connection-error toast.
        networkDown();
        try {
            a.imageSouch.performClick();
            assertTrue(Wait.until(() -> "网络连接异常,请检查数据连接".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            Wait.useStandIn();
        }
        // The popup is dismissed and tapped open again, after which the hot-user list (five rows)
        // must load. Tapping the first row starts UserActivity with that user's authorhash.
        a.popupWindow.dismiss();
        a.imageSouch.performClick();
        assertTrue(a.popupWindow.isShowing());
        assertTrue(Wait.until(() -> a.popupRecy.getAdapter() != null));
        assertEquals("热门推荐", a.textHot.getText().toString());
        assertEquals(5, a.popupRecy.getAdapter().getItemCount());
        View first = row(a.popupRecy, 0);
        assertEquals("王小明", text(first, R.id.user_item_name));
        first.performClick();
        assertEquals("c3d4e5f60718293a", next(a, UserActivity.class).getStringExtra("authorhash"));
    }

    @Test
    public void searchListsMatchesOpensOneAndToastsNoMatch() {
        MainActivity a = launch();
        a.imageSouch.performClick();
        assertTrue(Wait.until(() -> a.popupRecy.getAdapter() != null)); // hot users arrived
        View popup = a.popupWindow.getContentView();
        EditText box = popup.findViewById(R.id.popup_edit);
        // A partial name matches two users and switches the heading text. Opening the second match
        // clears the search box, and a query with no match only shows the no-result toast.
        box.setText("王小");
        popup.findViewById(R.id.popup_image).performClick();
        assertTrue(Wait.until(() -> a.textHot.getText().toString().equals("相关用户")));
        assertEquals(2, a.popupRecy.getAdapter().getItemCount());
        View second = row(a.popupRecy, 1);
        assertEquals("王小红", text(second, R.id.user_item_name));
        second.performClick();
        assertEquals("d4e5f60718293a4b", next(a, UserActivity.class).getStringExtra("authorhash"));
        assertEquals("", box.getText().toString());

        box.setText("xyz");
        popup.findViewById(R.id.popup_image).performClick();
        assertTrue(Wait.until(() -> "查询无果".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void drawerRowsCleanCachesShowDialogsAndOpenSettings() throws Exception {
        // The mounted state gives the test a usable getExternalCacheDir. Row 1 must delete files
        // in both caches, including one inside a subdirectory of the internal cache.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as on a device
        MainActivity a = launch();
        RecyclerView rows = a.mainNavi.getHeaderView(0).findViewById(R.id.header_recySet);
        File inner = new File(a.getCacheDir(), "dir/inner.tmp");
        File outer = new File(a.getExternalCacheDir(), "outer.tmp");
        inner.getParentFile().mkdirs();
        new FileOutputStream(inner).close();
        new FileOutputStream(outer).close();
        row(rows, 1).performClick();
        assertEquals("缓存清除完毕", ShadowToast.getTextOfLatestToast());
        assertFalse(inner.exists());
        assertFalse(outer.exists());

        String[] messages = {"这是一个android小白开发的应用,存在诸多不足,欢迎联系QQ123456789,共同学习,共同进步",
                "软件版本1.0", "感谢看知乎网提供的API\n感谢看知乎作者Devon提供的源码,学习很多"};
        // Rows 2, 4 and 5 each open a message dialog with the matching text. Each dialog is
        // dismissed before the next row is tapped so that getLatestDialog picks up the new one.
        int[] dialogRows = {2, 4, 5};
        for (int i = 0; i < 3; i++) {
            row(rows, dialogRows[i]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(messages[i], text(dialog.getWindow().getDecorView(), android.R.id.message));
            dialog.dismiss();
        }
        // Rows 0 and 3 start SetActivity and pass the row index as the "position" extra.
        for (int position : new int[] {0, 3}) {
            row(rows, position).performClick();
            assertEquals(position, next(a, SetActivity.class).getIntExtra("position", -1));
        }
    }

    /** A back press (down, up) as the window hands it to the activity when no view has key focus. */
    private static void back(MainActivity a) {
        // Sending both halves through the decor's DispatcherState lets the activity track the down
        // event and act on the up event, as it would for a real press.
        KeyEvent.DispatcherState keys = a.getWindow().getDecorView().getKeyDispatcherState();
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK).dispatch(a, keys, a);
        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK).dispatch(a, keys, a);
    }

    @Test
    public void backClosesTheOpenDrawerFirstThenFinishes() {
        MainActivity a = launch();
        find(a.mainTool, ImageButton.class).performClick(); // the navigation icon
        slide(a);
        assertTrue(a.mainDraw.isDrawerOpen(a.mainNavi));
        back(a);
        slide(a);
        assertFalse(a.mainDraw.isDrawerOpen(a.mainNavi));
        assertFalse(a.isFinishing());

        // Volume-up is not consumed: onKeyDown returns false. The second back press, with the
        // drawer closed, finishes the activity.
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        back(a);
        assertTrue(a.isFinishing());
    }
}
