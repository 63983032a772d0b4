/*
 * Joins Volley's success and error listeners with a start hook; the interface field gives every
 * implementer one shared Gson.
 */
package com.ixraren.bbs.network;

import com.android.volley.Response;
import com.google.gson.Gson;

public interface RequestCallBack<T> extends Response.ErrorListener,
		com.android.volley.Response.Listener<T> {
	Gson gson = new Gson();

	void onRequestStart(String tag);

}
