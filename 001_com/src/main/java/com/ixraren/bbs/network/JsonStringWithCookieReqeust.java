/*
 * A Volley string request whose Cookie header, when one is set, is merged in through
 * JsonObjectWithCookieReqeust.cookieHeaders.
 */
package com.ixraren.bbs.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * 文本请求（POST 时表单取自 getParams），可带 Cookie 头
 */
public class JsonStringWithCookieReqeust extends StringRequest {
    private String sendCookie;

    public JsonStringWithCookieReqeust(int method, String url,
                                       Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    /**
     * Has to be set before the queue asks for headers; null leaves the headers unchanged.
     */
    public void setSendCookie(String cookie) {
        sendCookie = cookie;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return JsonObjectWithCookieReqeust.cookieHeaders(super.getHeaders(), sendCookie);
    }
}
