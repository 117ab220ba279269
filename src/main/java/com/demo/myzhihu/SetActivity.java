/*
 * Shows one of two drawer pages in a single screen, chosen by the int extra "position". A value of
 * 3 hides the frame and shows a fixed block of usage notes. Any other value, including a missing
 * extra, shows the collections list by placing a CollectFragment in the frame. The toolbar gets
 * its title in the chosen branch before it becomes the action bar, and its back arrow closes the
 * screen.
 */
package com.demo.myzhihu;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.demo.myzhihu.base.BaseActivity;
import com.demo.myzhihu.fragment.CollectFragment;

/**
 * Drawer pages: "position" 0 shows the collections, 3 shows the notes.
 */
public class SetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);

        Toolbar setTool = (Toolbar) findViewById(R.id.set_tool);
        FrameLayout setFrame = (FrameLayout) findViewById(R.id.set_frame);
        TextView setText = (TextView) findViewById(R.id.set_text);

        // Because the default is 0, a launch without the extra lands in the collections branch,
        // and so do 1 or 2.
        int position = getIntent().getIntExtra("position", 0);
        if (position == 3) {
            setTool.setTitle("相关说明");
            setFrame.setVisibility(View.GONE);
            setText.setVisibility(View.VISIBLE);
            setText.setText("1. 本应用读取看知乎API提供的每日精选内容\n"
                    + "2. 点击卡片可查看对应的回答列表\n"
                    + "3. 点击右上角日历可选择查看某一天的内容\n"
                    + "4. 长按图片可将图片保存到手机\n"
                    + "5. 收藏的内容保存在本机上");
        } else {
            setTool.setTitle("我的收藏");
            setText.setVisibility(View.GONE);
            setFrame.setVisibility(View.VISIBLE);
            // After a configuration change the fragment manager restores the CollectFragment it
            // already holds; running replace again would drop that restored instance and its state
            // for a fresh one.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.set_frame, new CollectFragment()).commit();
            }
        }

        // By this point the toolbar already carries the title set in the branch above, so it keeps
        // that title as the action bar.
        setSupportActionBar(setTool);
        setTool.setNavigationIcon(R.drawable.ic_back);
        setTool.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only finishes this screen and returns no result to the caller.
                finish();
            }
        });
    }
}
