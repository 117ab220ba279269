/*
 * Keeps one Volley queue for the whole process; init has to run before addQueue. addQueue tags
 * each request before enqueuing it, so requests can later be matched by that tag in Volley's
 * cancelAll.
 */
package com.demo.myzhihu.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局的Volley请求队列
 */
public class RequestManager {
    private static RequestQueue requestQueue;

    public static void init(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    /**
     * Called before init, the queue is still null and the add throws.
     */
    public static void addQueue(Request<?> request, Object tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }
}
