package com.demo.myzhihu.base;

import com.facebook.soloader.SoLoader;

/**
 * Host glue only: Robolectric has no native library folder, so SoLoader runs in its test mode;
 * the Application's own setup then runs whole.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
