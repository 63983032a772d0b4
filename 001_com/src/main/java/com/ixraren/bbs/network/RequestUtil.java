/*
 * Builds Volley string requests for a GET with query parameters, a form POST with or without the
 * stored forum cookie, and a multipart upload, then passes each to send. send tags the request,
 * gives it a 10-second timeout with no retry, calls onRequestStart and queues it on the shared
 * request queue. The callback object serves as both the success and the error listener, so one
 * instance sees every outcome.
 */
package com.ixraren.bbs.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.ixraren.bbs.util.PreUtils;
import com.ixraren.bbs.util.VolleyUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 返回原始文本的请求：GET 参数拼到 URL，POST 为表单，上传为 multipart/form-data。
 * 先回调 onRequestStart(tag)，结果交给同一 callBack。
 */
public class RequestUtil {

    public static void getStringRequest(Context context, String url, String tag,
                                        Map<String, String> params, RequestCallBack<String> callBack) {
        StringBuilder sb = new StringBuilder(url);
        try {
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // Adds '?' before the first parameter and '&' after that, checking the URL
                    // built so far: "list.php?mod=a" with page=2 becomes "list.php?mod=a&page=2".
                    // Only values are URL-encoded, and a null value is sent as the text null.
                    sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=')
                            .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this branch is not expected to run; the error is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
        send(context, new JsonStringWithCookieReqeust(Request.Method.GET, sb.toString(), callBack, callBack), tag, callBack);
    }

    public static void postStringRequest(Context context, String url, String tag,
                                         Map<String, String> params, RequestCallBack<String> callBack) {
        send(context, form(url, params, callBack), tag, callBack);
    }

    /** 带上登录后保存的论坛 cookie */
    public static void postStringRequestWithCookie(Context context, String url, String tag,
                                                   Map<String, String> params, RequestCallBack<String> callBack) {
        JsonStringWithCookieReqeust request = form(url, params, callBack);
        try {
            // Reads the cookie JSON saved at login; if it is invalid or lacks one of the five
            // keys, the trace is printed, setSendCookie is never reached and the request goes out
            // without a Cookie header. Only PPKey is URL-encoded.
            JSONObject c = new JSONObject(PreUtils.getInstance(context).getCookie());
            request.setSendCookie("PPName=" + c.getString("PPName")
                    + ";PPKey=" + URLEncoder.encode(c.getString("PPKey"), "UTF-8")
                    + ";ppToken=" + c.getString("ppToken")
                    + ";UDI=" + c.getString("UDI")
                    + ";9Wwz_2132_saltkey=" + c.getString("9Wwz_2132_saltkey"));
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        send(context, request, tag, callBack);
    }

    public static void fileRequest(Context context, String url, Map<String, String> params,
                                   Map<String, File> files, RequestCallBack<String> callBack) {
        // The URL doubles as the tag, because this method takes no tag parameter.
        send(context, new MultipartRequest(url, params, files, callBack), url, callBack);
    }

    /** 截图依次作为 file0、file1 … 上传 */
    public static void fileFeedBackRequest(Context context, String url, String tag, Map<String, String> params,
                                           LinkedList<String> paths, RequestCallBack<String> callBack) {
        Map<String, File> files = new LinkedHashMap<String, File>();
        if (paths != null) {
            for (String path : paths) {
                // LinkedHashMap keeps the parts in path order, and a repeated path still gets its
                // own name because names come from the map's size.
                files.put("file" + files.size(), new File(path));
            }
        }
        send(context, new MultipartRequest(url, params, files, callBack), tag, callBack);
    }

    /**
     * params is held by reference and read when Volley builds the body, so changes made to the map
     * before the request is sent still apply.
     */
    private static JsonStringWithCookieReqeust form(String url, final Map<String, String> params, RequestCallBack<String> callBack) {
        return new JsonStringWithCookieReqeust(Request.Method.POST, url, callBack, callBack) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
    }

    private static void send(Context context, Request<String> request, String tag, RequestCallBack<String> callBack) {
        request.setTag(tag);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
        // Called before queueing, on the caller's thread, so it always comes before the listener
        // callbacks.
        callBack.onRequestStart(tag);
        VolleyUtil.getRequestQueue(context).add(request);
    }

    private static class MultipartRequest extends JsonStringWithCookieReqeust {
        /**
         * Built once per request and used both in the content type and between the parts, so the
         * two always match.
         */
        private final String boundary = "----BbsBoundary" + System.currentTimeMillis();
        private final Map<String, String> params;
        private final Map<String, File> files;

        MultipartRequest(String url, Map<String, String> params, Map<String, File> files, RequestCallBack<String> callBack) {
            super(Method.POST, url, callBack, callBack);
            this.params = params;
            this.files = files;
        }

        @Override
        public String getBodyContentType() {
            return "multipart/form-data; boundary=" + boundary;
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                if (params != null) {
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                                + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                    }
                }
                byte[] buf = new byte[8192];
                // files must not be null, though params may be; each file is copied in 8 KB chunks
                // into memory, so the whole body is held as one array.
                for (Map.Entry<String, File> e : files.entrySet()) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + e.getValue().getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(e.getValue());
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    out.write("\r\n".getBytes("UTF-8"));
                }
                // The closing boundary with trailing dashes ends the multipart body.
                out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            } catch (IOException e) {
                // Volley's getBody may only throw AuthFailureError, so a file read error is
                // wrapped in one and fails the request.
                throw new AuthFailureError(e.toString(), e);
            }
            return out.toByteArray();
        }
    }
}
