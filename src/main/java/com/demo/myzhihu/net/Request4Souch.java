/*
 * Volley request that parses a Searchuser JSON reply into its users list. The body is decoded with
 * the charset named in the response headers and mapped by Gson. An empty error field yields a
 * success with cache headers, and the list reaches the listener through deliverResponse.
 */
package com.demo.myzhihu.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.demo.myzhihu.modle.Searchuser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 搜索用户的自定义Request
 */

public class Request4Souch extends Request<List<Searchuser.UsersBean>> {

    private Response.Listener<List<Searchuser.UsersBean>> successListener;
    Gson gson;

    public Request4Souch(int method, String url, Response.Listener<List<Searchuser.UsersBean>> successListener, Response.ErrorListener listener) {
        super(method, url, listener);
        this.successListener = successListener;
        gson = new Gson();
    }

    @Override
    protected Response<List<Searchuser.UsersBean>> parseNetworkResponse(NetworkResponse response) {
        Response<List<Searchuser.UsersBean>> result = null;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Searchuser searchuser = gson.fromJson(jsonString, Searchuser.class);
            if (searchuser.getError().equals("")) {
                result = Response.success(searchuser.getUsers(), HttpHeaderParser.parseCacheHeaders(response));
            } else {
                // A non-empty error field is reported as a VolleyError with no message or cause.
                result = Response.error(new VolleyError());

            }
        } catch (UnsupportedEncodingException e) {
            // A decoding failure keeps the UnsupportedEncodingException as the VolleyError cause,
            // so the error listener can read it.
            result = Response.error(new VolleyError(e));
        }


        return result;
    }

    @Override
    protected void deliverResponse(List<Searchuser.UsersBean> response) {
        successListener.onResponse(response);

    }
}
