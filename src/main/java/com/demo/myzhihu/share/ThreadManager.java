/*
 * Lazily builds one Handler on the main looper and returns that same instance to every caller;
 * synchronized stops two threads from each creating one.
 */
package com.demo.myzhihu.share;

import android.os.Handler;
import android.os.Looper;

/**
 * 提供主线程的Handler
 */
public class ThreadManager {

    private static Handler mainHandler;

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
