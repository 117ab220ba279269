/*
 * Shows one user's profile. onCreate binds the views, starts the loading spinner, reads the
 * "authorhash" extra, sets up the toolbar and requests URL plus that hash. On success the response
 * fills the title, avatar, signature and vote count, then builds the tabbed pager and links it to
 * the tabs. The spinner stops on both success and failure. After a successful load, tapping the
 * avatar opens ImageActivity with the avatar URL.
 */
package com.demo.myzhihu;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.demo.myzhihu.adapter.UserViewPagerAdapter;
import com.demo.myzhihu.base.BaseActivity;
import com.demo.myzhihu.modle.UserDetails;
import com.demo.myzhihu.net.Request4User;
import com.demo.myzhihu.net.RequestManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.victor.loading.rotate.RotateLoading;

//用户主体activity
public class UserActivity extends BaseActivity {

    //基础链接
    private static String URL = "http://api.kanzhihu.com/userdetail2/";

    /**
     * These annotated fields stay null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.user_tool)
    Toolbar userTool;
    @Bind(R.id.user_coll)
    CollapsingToolbarLayout userColl;
    @Bind(R.id.user_tab)
    TabLayout userTab;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.user_view)
    ViewPager userView;
    @Bind(R.id.detail_avatar)
    SimpleDraweeView detailAvatar;
    @Bind(R.id.vote)
    TextView vote;
    @Bind(R.id.user_signature)
    TextView userSignature;

    private UserViewPagerAdapter adapter;

    /**
     * This hash id comes from the launching intent and is appended to URL. If the extra is absent,
     * the value is null and the request URL ends in the text "null".
     */
    String authorhash;
    @Bind(R.id.detail_rote)
    RotateLoading detailRote;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // This must come after setContentView so the bound views exist in the layout, and before
        // any field below is used.
        ButterKnife.bind(this);
        //网络加载效果
        detailRote.start();

        //拿到用户的hashid
        authorhash = getIntent().getStringExtra("authorhash");
        //设置toolbar
        setSupportActionBar(userTool);
        //关闭默认标题
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The navigation icon replaces the hidden default title area and acts as the back control
        // through the listener below.
        userTool.setNavigationIcon(R.drawable.ic_back);
        //toolbar的按键监听
        userTool.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回上一个activity
                onBackPressed();
            }
        });

        //设置展开和不展开时的颜色
        userColl.setExpandedTitleColor(Color.WHITE);
        userColl.setCollapsedTitleTextColor(Color.WHITE);

        //加载网络数据
        loadNet(URL + authorhash);

    }


    /**
     * 加载网络数据
     *
     * @param surl
     */
    private void loadNet(String surl) {
        // Request4User hands a parsed UserDetails to the success listener. Both listeners stop
        // detailRote, so the spinner started in onCreate ends however the request finishes.
        Request4User request4User = new Request4User(Request.Method.GET, surl, new Response.Listener<UserDetails>() {
            //监听器
            @Override
            public void onResponse(final UserDetails response) {
                //成功时,设置标题为用户名
                userColl.setTitle(response.getName());
                //加载用户头像
                detailAvatar.setImageURI(Uri.parse(response.getAvatar()));
                //设置用户签名
                userSignature.setText(response.getSignature());
                //设置总赞数
                vote.setText(response.getDetail().getAgree());
                //设置viewpager
                userView.setAdapter(new UserViewPagerAdapter(getSupportFragmentManager(), response));
                //设置tab和viewpager联动
                userTab.setupWithViewPager(userView);
                //tab完全显示
                userTab.setTabMode(TabLayout.MODE_FIXED);
                //停止加载进度条效果
                detailRote.stop();

                //监听用户图像点击,进入全屏显示图像
                detailAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // response is final, so this handler keeps the avatar URL from this load
                        // and passes it on under the "img" extra.
                        Intent intent = new Intent(UserActivity.this, ImageActivity.class);
                        //直接把头像url复制
                        intent.putExtra("img", response.getAvatar());
                        startActivity(intent);
                    }
                });

            }

        }, new Response.ErrorListener() {
            // Counts as no network when the connection failed. Any other error shows the server
            // message.
            @Override
            public void onErrorResponse(VolleyError error) {
                //若无网络弹出提示
                if (error instanceof NoConnectionError) {
                    // NoConnectionError alone counts as having no network.
                    Toast.makeText(UserActivity.this, "网络连接异常,请查看网络连接情况", Toast.LENGTH_SHORT).show();
                } else {
                    // Every other VolleyError, such as a timeout or an HTTP error status, gets
                    // this one fixed message. The error's own details are not shown.
                    Toast.makeText(UserActivity.this, "服务器连接异常", Toast.LENGTH_SHORT).show();
                }
                //停止进度条
                detailRote.stop();
            }

        });
        //设置tag,
        RequestManager.addQueue(request4User, UserActivity.class);


    }
}
