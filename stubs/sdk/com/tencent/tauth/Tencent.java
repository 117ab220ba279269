// Small stand-in for the QQ open SDK (com.tencent.tauth), which Maven Central doesn't serve in the
// form the app calls; written from the app's calls.
// QQ isn't on this machine, so shares are only recorded in SHARED and sent nowhere; no listener
// is called.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tencent {

    /**
     * A copy of every shared bundle, with "target" set to "qq" or "qzone".
     */
    public static final List<Bundle> SHARED = Collections.synchronizedList(new ArrayList<Bundle>());

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        record(params, "qq");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        record(params, "qzone");
    }

    public void releaseResource() {
    }

    /**
     * Nothing was launched, so there is no result to route.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static void record(Bundle params, String target) {
        Bundle copy = new Bundle(params);
        copy.putString("target", target);
        SHARED.add(copy);
    }
}
