/*
 * Parent of the app's screens; getContext returns the activity itself, which anonymous listeners
 * can call where "this" means the listener.
 */
package com.demo.myzhihu.base;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * 各页面Activity的父类
 */
public class BaseActivity extends AppCompatActivity {

    public Context getContext() {
        return this;
    }
}
