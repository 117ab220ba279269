/*
 * Volley request that parses one user's details into a UserDetails object. Unlike the list
 * requests, the result is the whole parsed object. It succeeds only when its error field is empty
 * and is then delivered to the success listener.
 */
package com.demo.myzhihu.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.demo.myzhihu.modle.UserDetails;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

/**
 * 解析用户个人信息
 */

public class Request4User  extends Request<UserDetails>{

    private Response.Listener<UserDetails> successListener;
    Gson gson ;
    public Request4User(int method, String url, Response.Listener<UserDetails> successListener, Response.ErrorListener listener) {
        super(method, url, listener);
        this.successListener=successListener;
        gson= new Gson();
    }

    @Override
    protected Response<UserDetails> parseNetworkResponse(NetworkResponse response) {
        Response<UserDetails> result = null;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            UserDetails user = gson.fromJson(jsonString, UserDetails.class);
            if (user.getError().equals("")) {
                // Cache entry data parsed from the response headers goes with the result, so
                // Volley can cache it.
                result = Response.success(user, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // A non-empty error field is reported with the message 解析错误.
                result = Response.error(new VolleyError("解析错误"));
            }
        } catch (UnsupportedEncodingException e) {
            // A charset failure keeps the exception as the error's cause.
            result=Response.error(new VolleyError(e));
        }


        return result;
    }

    @Override
    protected void deliverResponse(UserDetails response) {
        successListener.onResponse(response);
    }
}
