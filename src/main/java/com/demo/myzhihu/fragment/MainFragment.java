/*
 * Shows one post card for a given request name and day. getInstance stores the name and a
 * millisecond date as arguments, and onCreateView starts the spinner with a loading text.
 * onActivityCreated reads the arguments, queues a GET for posts and sets the card's click to open
 * Content. The reply goes through setData, which fills the card from the post that matches both
 * date and name; an error shows a failure image and message instead, and both paths stop the
 * spinner.
 */
package com.demo.myzhihu.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.demo.myzhihu.Content;
import com.demo.myzhihu.MainActivity;
import com.demo.myzhihu.R;
import com.demo.myzhihu.base.BaseFragment;
import com.demo.myzhihu.modle.Posts;
import com.demo.myzhihu.net.Request4Posts;
import com.demo.myzhihu.net.RequestManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.List;

public class MainFragment  extends BaseFragment {
    private String name;
    private String date;
    /**
     * Base of the request URL; a day's epoch seconds are appended to it.
     */
    public static String POSTS_URL = "http://api.kanzhihu.com/getposts/";
    Request4Posts request4Posts = null;
    @Bind(R.id.mainVpAdapter_simp)
    SimpleDraweeView mainVpAdapterSimp;
    @Bind(R.id.mainVpAdapter_tvContent)
    TextView mainVpAdapterTvContent;
    @Bind(R.id.mainVpAdapter_tvTime)
    TextView mainVpAdapterTvTime;
    @Bind(R.id.mainVpAdapter_card)
    CardView mainVpAdapterCard;
    @Bind(R.id.mainVpAdapter_rota)
    RotateLoading mainVpAdapterRota;

    /**
     * date is in epoch milliseconds: it is formatted with SimpleDateFormat and divided by 1000 for
     * the URL.
     */
    public static Fragment getInstance(String name, long date) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putLong("date", date);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mainviewpager_adapter, container, false);
        ButterKnife.bind(this, view);
        mainVpAdapterRota.start();
        mainVpAdapterTvContent.setText("正在加载,请稍后...");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // Without a name argument the page falls back to yesterday; the date is formatted as
            // yyyy-MM-dd so it can be compared with each post's date string.
            name = getArguments().getString("name", "yesterday");
            date = new SimpleDateFormat("yyyy-MM-dd").format(getArguments().getLong("date"));
        }

        // The path is the date in whole seconds plus one day: 1000000000000 ms gives 1000000000 +
        // 86400 = 1000086400.
        request4Posts = new Request4Posts(Request.Method.GET, POSTS_URL + String.valueOf(getArguments().getLong("date") / 1000 + 60 * 60 * 24),
                new Response.Listener<List<Posts.PostsBean>>() {
                    @Override
                    public void onResponse(List<Posts.PostsBean> response) {

                        //每次请求都是三个界面的数据（在一起）
                        setData(response);
                        mainVpAdapterRota.stop();


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Fresco res URI for the local failure drawable, built from its resource id.
                mainVpAdapterSimp.setImageURI(Uri.parse("res://drawable/" + R.drawable.failpic));
                mainVpAdapterTvContent.setText("网络异常,请查看网络是否连接,或稍后再试");
                mainVpAdapterRota.stop();

            }
        });
        RequestManager.addQueue(request4Posts, MainActivity.class);
        mainVpAdapterCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Content.class);
                intent.putExtra("name", name);
               // Content gets the same day as yyyyMMdd, formatted in the device's default time
               // zone like the other two formats.
               intent.putExtra("time", new SimpleDateFormat("yyyyMMdd").format(getArguments().getLong("date")));
                startActivity(intent);
            }
        });
    }

    /**
     * Sets the not-updated placeholder first, then overwrites it for each post whose date and name
     * both match. With no match or an empty list the placeholder stays, and with several matches
     * the last one wins.
     */
    private void setData(List<Posts.PostsBean> response) {
        mainVpAdapterSimp.setImageURI(Uri.parse("res://drawable/" + R.drawable.notupdate));
        mainVpAdapterTvContent.setText("尚未更新,敬请期待...");
        for (Posts.PostsBean postsBean : response) {
            if (postsBean.getDate().equals(date)) {
                if (postsBean.getName().equals(name)) {
                    mainVpAdapterSimp.setImageURI(Uri.parse(postsBean.getPic()));
                    mainVpAdapterTvContent.setText(postsBean.getExcerpt());
                    mainVpAdapterTvTime.setText(postsBean.getDate());
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A cancelled request delivers no reply, so its listeners never see the unbound views.
        request4Posts.cancel();
        ButterKnife.unbind(this);
    }

}
