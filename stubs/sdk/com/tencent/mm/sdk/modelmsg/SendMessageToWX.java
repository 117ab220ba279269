// Small stand-in for the WeChat open SDK (com.tencent.mm.sdk), which Maven Central doesn't serve in
// the form the app calls; written from the app's calls.
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

    public static class Req extends BaseReq {

        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
