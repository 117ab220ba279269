/*
 * Static helpers that share a web page to WeChat or QQ. The WeChat path builds a webpage message
 * with a thumbnail and sends it through the given IWXAPI. The QQ path fills a Bundle of share
 * parameters and posts the SDK call to the main thread, using the Tencent instance held in
 * BaseApplication. Results go to one shared listener. shareCallBack must be called from the
 * activity's result handling so the QQ SDK can deliver its result.
 */
package com.demo.myzhihu.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.demo.myzhihu.base.BaseApplication;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * 分享到微信和QQ
 */

public class ShareUtil {


    /**
     * 分享网页
     * @param weixin 微信对象
     * @param url  分享的网页地址
     * @param title  分享的标题
     * @param des  描述
     * @param thumb  缩略图
     * @param kind  true为分享到好友 false为分享到朋友圈
     */
    public static void shareWebToWX(final IWXAPI weixin, final String url, String title, String des, Bitmap thumb, boolean kind){
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl=url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        SendMessageToWX.Req req= new SendMessageToWX.Req();
        msg.title=title;
        msg.description=des;
        // The thumbnail bitmap is converted into the byte array that the message carries.
        msg.thumbData= Util.bmpToByteArray(thumb,true);
        req.message=msg;
        // The transaction tag is the type followed by the current millisecond count, such as
        // "webpage" plus that number, so each request gets its own tag.
        req.transaction=buildTransaction("webpage");
        if (kind){
            req.scene= SendMessageToWX.Req.WXSceneSession;
        }else req.scene= SendMessageToWX.Req.WXSceneTimeline;

        weixin.sendReq(req);

    }

    private static String buildTransaction(final String type) {
        // A null type yields only the millisecond digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**********************************************QQ分享******************************************************/

    static IUiListener qqShareListener = new IUiListener() {
        // All three callbacks are empty, so completion, error and cancel of a QQ share have no
        // effect in the app.
        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * 分享网页到QQ
     * @param activity context
     * @param title 标题
     * @param summary 简介
     * @param url 分享的网页连接
     * @param qqKind true代表分享到好友，false代表分享到qq空间
     */
    public  static  void shareWebToQQ(final Activity activity, final String title, final String summary, final String url, final boolean qqKind){
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary",summary);
        params.putString("targetUrl", url);
        params.putString("imageUrl", "http://pp.myapp.com/ma_icon/0/icon_42290346_1464590905/96");
      //为true则为分享到qq好友，false为qq空间
        if (qqKind){
            // Both branches set req_type to 1; only the SDK call differs.
            params.putInt("req_type", 1);
            doShareToQQ(activity,params);
        }else{

            params.putInt("req_type", 1);
            int count=1;
                // Qzone takes imageUrl as a list, so this one-element list replaces the single
                // string stored under the same key above.
                ArrayList<String> imgss = new ArrayList<String>();
                for(int i=0;i<count;i++){
                    imgss.add("http://pp.myapp.com/ma_icon/0/icon_42290346_1464590905/96");
                }
                params.putStringArrayList("imageUrl", imgss);
            doShareToQzone(activity,params);
        }

    }

    private static  void doShareToQQ(final Activity activity, final Bundle params){
        // Posting to the main handler runs the SDK call on the UI thread whatever thread called
        // shareWebToQQ; if mTencent is null when the task runs, the share is skipped without
        // notice.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != BaseApplication.mTencent) {
                    BaseApplication.mTencent.shareToQQ(activity, params, qqShareListener);
                }
            }
        });

    }
    private static  void doShareToQzone(final Activity activity, final Bundle params){
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (null != BaseApplication.mTencent) {
                    BaseApplication.mTencent.shareToQzone(activity, params, qqShareListener);
                    Log.i("doShareToQzone","运行了");
                }
            }
        });

    }

    /**告诉qqsdk分享的消息*/
    public static void shareCallBack(int requestCode, int resultCode, Intent data){
       // Hands the activity result to the Tencent SDK together with the shared listener, so the QQ
       // share callbacks can fire.
       Tencent.onActivityResultData(requestCode,resultCode,data,qqShareListener);
    }
}
