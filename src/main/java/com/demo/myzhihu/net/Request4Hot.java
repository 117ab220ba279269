/*
 * Volley request that parses a HotUser JSON reply and yields its top-user list. The body is
 * decoded with the header charset and mapped by Gson. An empty error field gives a success, and
 * any other value gives an error with the message 解析错误. The success listener receives the list
 * through deliverResponse.
 */
package com.demo.myzhihu.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.demo.myzhihu.modle.HotUser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 获取热门用户的自定义request
 */

public class Request4Hot extends Request<List<HotUser.TopuserBean>> {

    private Response.Listener<List<HotUser.TopuserBean>> successListener;
    /**
     * Gson instance made once in the constructor and reused by parseNetworkResponse for this
     * request.
     */
    Gson gson;

    public Request4Hot(int method, String url, Response.Listener<List<HotUser.TopuserBean>> successListener, Response.ErrorListener listener) {
        super(method, url, listener);
        this.successListener = successListener;
        gson = new Gson();
    }

    @Override
    protected Response<List<HotUser.TopuserBean>> parseNetworkResponse(NetworkResponse response) {
        Response<List<HotUser.TopuserBean>> result = null;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            HotUser hotUser = gson.fromJson(jsonString, HotUser.class);
            // Success also carries cache entry data parsed from the response headers, so Volley
            // can cache the parsed list.
            if (hotUser.getError().equals("")) {
                result = Response.success(hotUser.getTopuser(), HttpHeaderParser.parseCacheHeaders(response));
            } else {
                result = Response.error(new VolleyError("解析错误"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        return result;
    }

    @Override
    protected void deliverResponse(List<HotUser.TopuserBean> response) {
        successListener.onResponse(response);

    }
}
