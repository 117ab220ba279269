/*
 * Hosts the main screen: a toolbar, tabs linked to a ViewPager whose adapter is built for a chosen
 * time, and a navigation drawer. The drawer header holds a ticking clock, a settings list and a
 * search icon that opens a popup. The popup first lists hot users, which the pager adapter
 * delivers through the GetHotUser callbacks getUser and getUserError. Its search button sends a
 * Volley request and replaces the list with the matching users, and tapping any user opens
 * UserActivity with that user's hash. The calendar menu stores a date from the past year in
 * selectTime, and both that choice and refresh rebuild the pager adapter for it. A background
 * thread posts a clock tick every second until onDestroy sets destroyed.
 */
package com.demo.myzhihu;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.demo.myzhihu.adapter.HeaderRecySetAdapter;
import com.demo.myzhihu.adapter.MainViewPagerAdapter;
import com.demo.myzhihu.adapter.PopupRecyAdapter;
import com.demo.myzhihu.adapter.SouchRecyAdapter;
import com.demo.myzhihu.base.BaseApplication;
import com.demo.myzhihu.modle.HotUser;
import com.demo.myzhihu.modle.Searchuser;
import com.demo.myzhihu.net.Request4Souch;
import com.demo.myzhihu.net.RequestManager;
import com.demo.myzhihu.util.DataCleanManager;
import com.rey.material.app.DatePickerDialog;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, Toolbar.OnMenuItemClickListener, MainViewPagerAdapter.GetHotUser {

    @Bind(R.id.main_tool)
    Toolbar mainTool;
    @Bind(R.id.main_tab)
    TabLayout mainTab;
    @Bind(R.id.main_viewPager)
    ViewPager mainViewPager;
    @Bind(R.id.main_navi)
    NavigationView mainNavi;
    @Bind(R.id.main_draw)
    DrawerLayout mainDraw;

    /**
     * Filled by setHeaderLayout from the drawer header and updated by the handler on each tick.
     */
    TextView textTime;  //当前时间
    TextView textHot;
    ImageView imageSouch;
    RotateLoading popupRota;
    RecyclerView popupRecy;

    PopupWindow popupWindow;
    MainViewPagerAdapter mainViewPagerAdapter;
    /**
     * One dialog is shared by several drawer items; each item sets its own title and message
     * before showing it.
     */
    AlertDialog dialog;

    /**
     * 日历选择的时间
     */
    long selectTime;

    HeaderRecySetAdapter setAdapter;

    /** Set in onDestroy; the clock thread ends when it sees it. */
    volatile boolean destroyed;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Must run after ButterKnife.bind because it reads mainNavi. It also starts the clock
        // thread, which relies on textTime being set.
        setHeaderLayout();  //设置侧滑条

        setSupportActionBar(mainTool);
        mainTool.setNavigationIcon(R.drawable.ic_navi);
        mainTool.setNavigationOnClickListener(this);
        mainTool.setOnMenuItemClickListener(this);

        //设置ViewPager
        mainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), System.currentTimeMillis());
        mainViewPager.setAdapter(mainViewPagerAdapter);
        mainTab.setupWithViewPager(mainViewPager);
        mainTab.setTabMode(TabLayout.MODE_FIXED);

        selectTime = System.currentTimeMillis();

        // Only a positive button is set; the drawer items fill in the title and message.
        dialog = new AlertDialog.Builder(this)
                .setPositiveButton("确定", null).create();

    }

    /**
     * 设置侧滑页布局
     */
    private void setHeaderLayout() {
        View headerView = mainNavi.getHeaderView(0);
        textTime = (TextView) headerView.findViewById(R.id.header_textTime);
        RecyclerView recySet = (RecyclerView) headerView.findViewById(R.id.header_recySet);
        imageSouch = (ImageView) headerView.findViewById(R.id.header_imageSouch);

        setAdapter = new HeaderRecySetAdapter();
        recySet.setAdapter(setAdapter);
        recySet.setLayoutManager(new LinearLayoutManager(this));

        //条目点击器
        setAdapter.setOnClickListener(new HeaderRecySetAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The intent carries the tapped position, but only positions 0 and 3 start
                // SetActivity. Positions outside 0 to 5 do nothing.
                Intent intent = new Intent(MainActivity.this , SetActivity.class);
                intent.putExtra("position" , position);
                switch (position) {
                    case 0:
                        startActivity(intent);
                        break;
                    case 1:
                        //清除缓存
                        DataCleanManager.cleanExternalCache(MainActivity.this);
                        DataCleanManager.cleanInternalCache(MainActivity.this);
                        DataCleanManager.cleanWebViewCache(MainActivity.this);
                        Toast.makeText(MainActivity.this, "缓存清除完毕", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        dialog.setTitle("关于作者");
                        dialog.setMessage("这是一个android小白开发的应用,存在诸多不足,欢迎联系QQ123456789,共同学习,共同进步");
                        dialog.show();
                        break;
                    case 3:
                        startActivity(intent);
                        break;
                    case 4:
                        //得到软件版本
                        dialog.setTitle(null);
                        dialog.setMessage("软件版本" + BaseApplication.getVersionName(MainActivity.this));
                        dialog.show();
                        break;
                    case 5:
                        dialog.setTitle("感谢");
                        dialog.setMessage("感谢看知乎网提供的API\n感谢看知乎作者Devon提供的源码,学习很多");
                        dialog.show();
                        break;
                }

            }
        });

        // The header is passed only as the parent for layout parameters; the view is not attached
        // to it.
        View view = getLayoutInflater().inflate(R.layout.popupwindow, (ViewGroup) headerView, false);
        // The popup is as wide as its content and as tall as its anchor's parent allows.
        popupWindow = new PopupWindow(view, ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.MATCH_PARENT);
        // Focusable so the search box can take keyboard input. The background drawable lets
        // touches outside the popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);//让外界可以点击响应事件
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupRota = (RotateLoading) view.findViewById(R.id.popup_rota);
        textHot = (TextView) view.findViewById(R.id.textHot);
        final EditText popupEdit = (EditText) view.findViewById(R.id.popup_edit);
        LinearLayout popupImage = (LinearLayout) view.findViewById(R.id.popup_image);
        popupRecy = (RecyclerView) view.findViewById(R.id.popup_recy);

        //搜索按钮点击监听
        popupImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The spinner stops in both the success and error listeners.
                popupRota.start();
                //根据搜索返回数据并进行操作
                Request4Souch request4Souch = new Request4Souch(Request.Method.GET, "http://api.kanzhihu.com/searchuser/" + Uri.encode(popupEdit.getText().toString()), new Response.Listener<List<Searchuser.UsersBean>>() {
                    @Override
                    public void onResponse(final List<Searchuser.UsersBean> response) {

                        // Relabels the list from hot users to users related to the search.
                        textHot.setText("相关用户");
                        final SouchRecyAdapter adapter = new SouchRecyAdapter(response);
                        // A new adapter for each response replaces the hot-user list or the
                        // previous results.
                        popupRecy.setAdapter(adapter);
                        popupRecy.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                        popupRota.stop();

                        adapter.setOnClickListener(new SouchRecyAdapter.OnClickListener() {
                            @Override
                            public void onClick(View view, int position) {

                                Intent intent = new Intent(MainActivity.this, UserActivity.class);
                                // Indexes the response list captured by this callback, so a tap
                                // opens a user from the results that built this adapter.
                                intent.putExtra("authorhash",response.get(position).getHash());
                                startActivity(intent);
                                // Clears the search box after opening a user.
                                popupEdit.setText("");
                            }
                        });
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        popupRota.stop();
                        // A failed connection shows the network message; any other error shows
                        // "no results".
                        if (error instanceof NoConnectionError)
                            Toast.makeText(MainActivity.this, "网络连接异常,请检查数据连接", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(MainActivity.this, "查询无果", Toast.LENGTH_SHORT).show();
                    }
                });
                // Queued through RequestManager together with this activity; the listeners above
                // run when it completes.
                RequestManager.addQueue(request4Souch, MainActivity.this);
            }
        });

        imageSouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the popup under the toolbar, starts the spinner and asks the pager adapter
                // for hot users. The activity registers itself as the receiver, so getUser or
                // getUserError stops the spinner.
                popupWindow.showAsDropDown(mainTool);
                popupRota.start();
                mainViewPagerAdapter.getHotData();
                mainViewPagerAdapter.setGetHotUser(MainActivity.this);
            }
        });

        //----------------设置时间------------------
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The clock ticks once a second; the handler reads the current time on the main
                // thread, so a late tick still shows the right time. It stops once the activity is
                // destroyed.
                while (!destroyed) {
                    // Message 2 carries no time; the handler reads the clock itself when it runs.
                    handler.sendEmptyMessage(2);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();


    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                // Formats the current time with a pattern such as year-month-day
                // hours:minutes:seconds, using the device's default time zone.
                textTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Registered only on the toolbar's navigation icon, so that tap opens the drawer.
        mainDraw.openDrawer(mainNavi);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items from this menu reach onMenuItemClick because the toolbar listener was set in
        // onCreate.
        getMenuInflater().inflate(R.menu.calendar, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_calendar:
                showDatePickerDialog();
                break;
            case R.id.refresh:
                // A new adapter for selectTime replaces the old pages. The tabs are linked again
                // so their titles follow the new adapter.
                mainViewPager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), selectTime));
                mainTab.setupWithViewPager(mainViewPager);
                break;
        }
        return false;
    }

    //DatePickerDialog选择时间进行跳转查询
    private void showDatePickerDialog() {

        // The dialog's own Calendar is used to compute the lower bound.
        final DatePickerDialog dialog = new DatePickerDialog(this);
        Calendar calendar = dialog.getCalendar();
        long maxTime = System.currentTimeMillis();
        calendar.setTimeInMillis(maxTime);
        // The allowed range runs from one year before now up to now.
        calendar.add(Calendar.YEAR, -1);
        long minTime = calendar.getTimeInMillis();
        dialog.dateRange(minTime, maxTime)
                .date(selectTime)
                .positiveAction("确定")
                .positiveActionClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored so that refresh and the next opening of the picker use the chosen
                        // date.
                        selectTime = dialog.getDate();
                        mainViewPager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), selectTime));
                        mainTab.setupWithViewPager(mainViewPager);
                        dialog.dismiss();
                    }
                })
                .negativeAction("取消")
                .negativeActionClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .show();

    }

    //返回键先关闭侧滑栏
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the drawer first and only reaches default handling when the drawer is
        // already closed. Every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mainDraw.isDrawerOpen(mainNavi)) {
                // Returning true below consumes the key, so Back does not also leave the activity.
                mainDraw.closeDrawers();
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //热门用户数据回调
    @Override
    public void getUser(final List<HotUser.TopuserBean> response) {

        // Called by the pager adapter when hot users arrive; it replaces whatever list the popup
        // showed before.
        popupRota.stop();
        textHot.setText("热门推荐");
        // Taps index the hot-user list passed to this call to get the hash for UserActivity.
        final PopupRecyAdapter adapter = new PopupRecyAdapter(response);
        popupRecy.setAdapter(adapter);
        popupRecy.setLayoutManager(new LinearLayoutManager(this));

        adapter.setOnClickListener(new PopupRecyAdapter.OnClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(MainActivity.this , UserActivity.class);
                intent.putExtra("authorhash",response.get(position).getHash());
                startActivity(intent);
            }
        });
    }

    @Override
    public void getUserError() {
        // Called on a failed hot-user request; it stops the spinner and shows the network message.
        popupRota.stop();
        Toast.makeText(this, "网络连接异常,请检查数据连接", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The clock thread sees the flag after its current sleep and ends. Removing messages drops
        // ticks that are already queued.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
