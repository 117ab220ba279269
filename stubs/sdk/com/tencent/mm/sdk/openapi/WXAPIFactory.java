// Small stand-in for the WeChat open SDK (com.tencent.mm.sdk), which Maven Central doesn't serve in
// the form the app calls; written from the app's calls.
// WeChat isn't on this machine, so requests are only recorded in SENT and sent nowhere.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.BaseReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

    /**
     * Every request passed to sendReq, in order.
     */
    public static final List<BaseReq> SENT = Collections.synchronizedList(new ArrayList<BaseReq>());

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                SENT.add(req);
                return true;
            }
        };
    }
}
