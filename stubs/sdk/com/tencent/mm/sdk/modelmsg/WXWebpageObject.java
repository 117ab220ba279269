// Small stand-in for the WeChat open SDK (com.tencent.mm.sdk), which Maven Central doesn't serve in
// the form the app calls; written from the app's calls.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {

    public String webpageUrl;
}
