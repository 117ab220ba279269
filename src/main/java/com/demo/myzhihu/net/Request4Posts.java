/*
 * Volley request that parses a Posts JSON reply into its posts list. parseNetworkResponse decodes
 * and maps the body, and returns success only when the error field is empty. deliverResponse then
 * passes the list to the success listener.
 */
package com.demo.myzhihu.net;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.demo.myzhihu.modle.Posts;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class Request4Posts extends Request<List<Posts.PostsBean>> {

    private Response.Listener<List<Posts.PostsBean>> successListener;
    Gson gson ;

    public Request4Posts(int method, String url, Response.Listener<List<Posts.PostsBean>> successListener, Response.ErrorListener listener) {
        super(method, url, listener);
        this.successListener=successListener;
        gson= new Gson();
    }

    @Override
    protected Response<List<Posts.PostsBean>> parseNetworkResponse(NetworkResponse response) {
        Response<List<Posts.PostsBean>> result=null;
        try {
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Posts posts=gson.fromJson(jsonString,Posts.class);
            if(posts.getError().equals("")){
                 result = Response.success(posts.getPosts(), HttpHeaderParser.parseCacheHeaders(response));
            }else{
                // A non-empty error field becomes a VolleyError whose message is the Posts
                // object's toString text.
                result=Response.error(new VolleyError(posts.toString()));
            }

        } catch (UnsupportedEncodingException e) {
            // A charset the platform cannot decode is reported as a NoConnectionError wrapping the
            // exception.
            result=Response.error(new NoConnectionError(e));
        }

        return result;

    }

    @Override
    protected void deliverResponse(List<Posts.PostsBean> response) {
        // Any NullPointerException thrown while calling the listener, such as from a null
        // successListener, is caught and ignored, so delivery ends without a crash.
        try {
            successListener.onResponse(response);
        }catch (NullPointerException e){

        }


    }
}
