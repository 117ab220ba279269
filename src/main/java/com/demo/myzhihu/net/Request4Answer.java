/*
 * Volley request that turns a JSON reply into the answer list of a PostAnswers object. On Volley's
 * worker thread, parseNetworkResponse decodes the body with the charset named in the response
 * headers and maps it with Gson. It succeeds only when the error field is an empty string.
 * deliverResponse then hands the list to the success listener, while failures reach the error
 * listener given to the superclass.
 */
package com.demo.myzhihu.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.demo.myzhihu.modle.PostAnswers;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 获得问题的答案
 */

public class Request4Answer extends Request<List<PostAnswers.AnswersBean>> {

    private Response.Listener<List<PostAnswers.AnswersBean>> successListener;

    private Gson gson;

    public Request4Answer(int method, String url, Response.Listener<List<PostAnswers.AnswersBean>> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.successListener = listener;
        gson = new Gson();
    }

    @Override
    protected Response<List<PostAnswers.AnswersBean>> parseNetworkResponse(NetworkResponse response) {
        Response<List<PostAnswers.AnswersBean>> result = null;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            PostAnswers postAnswers = gson.fromJson(jsonString, PostAnswers.class);
            // An empty error string means success; any other text is reported as a bare
            // VolleyError that carries no message or cause.
            if (postAnswers.getError().equals("")) {
                result = Response.success(postAnswers.getAnswers(), HttpHeaderParser.parseCacheHeaders(response));
            } else {
                result = Response.error(new VolleyError());
            }
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new VolleyError(e));
        }
        return result;
    }

    @Override
    protected void deliverResponse(List<PostAnswers.AnswersBean> response) {
        successListener.onResponse(response);

    }
}
