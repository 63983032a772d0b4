/*
 * Holds one Volley request queue for the whole process and creates it on first use.
 */
package com.ixraren.bbs.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyUtil {
    private static Context appContext;
    private static RequestQueue requestQueue;

    /** 每个 Application 一个请求队列 */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        Context app = context.getApplicationContext();
        // A new queue is built when none exists or when the caller's application context differs
        // from the stored one. The old queue is stopped first, so two queues never run together.
        if (requestQueue == null || appContext != app) {
            if (requestQueue != null) {
                requestQueue.stop();
            }
            appContext = app;
            requestQueue = Volley.newRequestQueue(app);
        }
        return requestQueue;
    }
}
