/*
 * Parses a users/show JSON body into id, avatar_hd and name; invalid JSON yields null, while
 * missing keys become empty strings because optString falls back to "".
 */
package com.ixraren.bbs.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪微博用户信息(users/show的返回)
 */
public class WeiboUser {
    public String id;
    public String avatar_hd;
    public String name;

    public static WeiboUser parse(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            WeiboUser user = new WeiboUser();
            user.id = obj.optString("id");
            user.avatar_hd = obj.optString("avatar_hd");
            user.name = obj.optString("name");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
