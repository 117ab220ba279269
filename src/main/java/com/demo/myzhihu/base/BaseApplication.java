/*
 * Runs once per process before any screen is created. It sets up Fresco without native code, the
 * shared Volley queue, the favourites database and the QQ share instance. Other code reads that
 * share instance through the static mTencent, and RequestManager.addQueue relies on the init call
 * made here.
 */
package com.demo.myzhihu.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.demo.myzhihu.db.DbUtil;
import com.demo.myzhihu.net.RequestManager;
import com.demo.myzhihu.share.MyConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.tencent.tauth.Tencent;

/**
 * 初始化图片加载,网络请求队列,收藏数据库和QQ分享实例
 */
public class BaseApplication extends Application {

    /**
     * Null until onCreate assigns it, then shared statically with the share code.
     */
    public static Tencent mTencent;

    @Override
    public void onCreate() {
        super.onCreate();
        //图片加载不使用native代码
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build();
        // Fresco is initialised in the application, which is created before any activity, so every
        // drawee view inflated later finds it ready.
        Fresco.initialize(this, config);
        RequestManager.init(this);
        DbUtil.getInstance(this);
        mTencent = Tencent.createInstance(MyConstants.QQ_APP_ID, this);
    }

    //得到软件版本
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields an empty version string instead of an exception.
            return "";
        }
    }
}
