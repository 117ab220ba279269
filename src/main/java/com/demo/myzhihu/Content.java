/*
 * Shows a list of posted answers fetched over the network for the name and time passed in the
 * launching intent, and opens a detail screen for a tapped answer. onCreate binds the views, picks
 * the toolbar title from the name and starts the first request through getNet. Pulling to refresh
 * posts a delayed message to the handler, which repeats the same request. Each successful response
 * replaces the adapter and stops the loading spinner. onDestroy drops any pending refresh message.
 */
package com.demo.myzhihu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.demo.myzhihu.adapter.ContRecyAdapter;
import com.demo.myzhihu.base.BaseActivity;
import com.demo.myzhihu.modle.PostAnswers;
import com.demo.myzhihu.net.Request4Answer;
import com.demo.myzhihu.net.RequestManager;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

public class Content extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.cont_tool)
    Toolbar contTool;
    @Bind(R.id.cont_recy)
    RecyclerView contRecy;
    @Bind(R.id.cont_swip)
    SwipeRefreshLayout contSwip;
    @Bind(R.id.cont_rota)
    RotateLoading contRota;

    /**
     * TIME and NAME both hold only a slash; getNet uses them as path separators before the time
     * and the name.
     */
    private static String URL = "http://api.kanzhihu.com/getpostanswers";
    private static String TIME = "/";
    private static String NAME = "/";
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message code 2, sent by onRefresh, is handled: it reissues the request for the
            // current time and name and hides the pull-to-refresh indicator at once, without
            // waiting for the response.
            switch (msg.what) {
                case 2:
                    getNet(time, name);
                    contSwip.setRefreshing(false);
                    break;
            }
        }
    };
    ContRecyAdapter adapter;
    String time, name;
    private List<PostAnswers.AnswersBean> answersBeens;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ButterKnife.bind(this);
        contRota.start();

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        time = intent.getStringExtra("time");
        // Only the exact values "yesterday" and "recent" get their own titles; any other name
        // falls to the third title.
        if (name.equals("yesterday")) {
            contTool.setTitle("昨日最新");
        } else if (name.equals("recent")) {
            contTool.setTitle("近日热门");

        } else {
            contTool.setTitle("历史精华");
        }
        // The first request is sent before the toolbar and refresh listener are set up; Volley
        // runs its callbacks later on the main thread.
        getNet(time, name);


        setSupportActionBar(contTool);
        contTool.setNavigationIcon(R.drawable.ic_back);
        contTool.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置下拉进度条的颜色
        contSwip.setColorSchemeResources(R.color.red, R.color.colorPrimary);

        contSwip.setOnRefreshListener(this);


    }

    @Override
    public void onRefresh() {
        // The refresh is deferred: the indicator keeps spinning for 3000 ms before the handler
        // refetches.
        handler.sendEmptyMessageDelayed(2, 3000);

    }

    public void getNet(String time, String name) {
        // For time "abc" and name "recent", the request goes to the base URL followed by
        // "/abc/recent".
        final Request4Answer request = new Request4Answer(Request.Method.GET, URL + TIME + time + NAME + name, new Response.Listener<List<PostAnswers.AnswersBean>>() {
            @Override
            public void onResponse(final List<PostAnswers.AnswersBean> response) {
                // Each response replaces the stored list and gets a fresh adapter and layout
                // manager, so a refresh discards the earlier items rather than appending to them.
                answersBeens = response;
                adapter = new ContRecyAdapter(answersBeens);
                contRecy.setAdapter(adapter);
                contRecy.setLayoutManager(new LinearLayoutManager(getContext()));

                contRota.stop();
                adapter.setOnClickListener(new ContRecyAdapter.OnClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // The tapped position indexes the list from the response that built this
                        // adapter; the fixed post value "h" is sent along with the answer's
                        // fields.
                        Intent intent = new Intent(Content.this, DetailActivity.class);
                        intent.putExtra("questionid", answersBeens.get(position).getQuestionid());
                        intent.putExtra("answerid", answersBeens.get(position).getAnswerid());
                        intent.putExtra("title", response.get(position).getTitle());
                        intent.putExtra("authorname", response.get(position).getAuthorname());
                        intent.putExtra("vote", response.get(position).getVote());
                        intent.putExtra("avatar", response.get(position).getAvatar());
                        intent.putExtra("authorhash", response.get(position).getAuthorhash());
                        intent.putExtra("post", "h");
                        startActivity(intent);
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("error", error.toString());
                // A failed connection shows the connection message. Every other error shows the
                // "not updated" toast.
                if (error instanceof NoConnectionError) {
                    Toast.makeText(Content.this, "网络连接异常,请查看网络连接情况", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(Content.this, "尚未更新", Toast.LENGTH_SHORT).show();
                }
                // The spinner is stopped on failure as well, so it stops whether the request
                // succeeds or fails.
                contRota.stop();

            }
        });
        RequestManager.addQueue(request, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all messages cancels a refresh still waiting on its 3000 ms delay, so getNet
        // does not run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
