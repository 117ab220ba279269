package com.demo.myzhihu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.demo.myzhihu.stub.ApiServer;

import java.util.function.BooleanSupplier;

/**
 * Points the app at the API stand-in and runs the paused main looper until a reply has arrived.
 */
public class Wait {

    public static void useStandIn() {
        ApiServer.start();
        DetailActivity.URL = "http://www.zhihu.com";
    }

    public static boolean until(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
