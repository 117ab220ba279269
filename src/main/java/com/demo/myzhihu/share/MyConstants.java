/*
 * Static app ID strings for WeChat and for QQ, shared across the app.
 */
package com.demo.myzhihu.share;

public class MyConstants {
    public final static String APP_ID = "YOUR_WX_APP_ID";
    public final static String QQ_APP_ID = "YOUR_QQ_APP_ID";

}
