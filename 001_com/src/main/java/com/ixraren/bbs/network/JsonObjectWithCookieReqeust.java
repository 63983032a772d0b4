/*
 * A Volley JSON request that adds an optional Cookie header; its static cookieHeaders helper is
 * also used by the string request class.
 */
package com.ixraren.bbs.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON 请求（body 为 null 时 GET），可带 Cookie 头
 */
public class JsonObjectWithCookieReqeust extends JsonObjectRequest {
    private String sendCookie;

    public JsonObjectWithCookieReqeust(String url, JSONObject jsonRequest,
                                       Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
    }

    public void setSendCookie(String cookie) {
        sendCookie = cookie;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return cookieHeaders(super.getHeaders(), sendCookie);
    }

    /**
     * Returns the parent headers untouched when cookie is null; otherwise copies them first,
     * because Volley's default header map is an immutable empty map, and replaces any Cookie entry
     * already present.
     */
    static Map<String, String> cookieHeaders(Map<String, String> headers, String cookie) {
        if (cookie == null) {
            return headers;
        }
        Map<String, String> map = new HashMap<String, String>(headers);
        map.put("Cookie", cookie);
        return map;
    }
}
