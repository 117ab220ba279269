// Small stand-in for the WeChat open SDK (com.tencent.mm.sdk), which Maven Central doesn't serve in
// the form the app calls; written from the app's calls.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public String title;
    public String description;
    public byte[] thumbData;
    public WXWebpageObject mediaObject;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
