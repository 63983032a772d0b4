// Stand-in (stubs/) for the Sina Weibo SDK's WeiboShareSDK, so that the app's code runs without the real SDK.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Sina Weibo SDK's WeiboShareSDK. As the SDK does, sendRequest hands the post
 * (text, JPEG bytes, app key, transaction) to the Weibo client's share screen; it refuses an
 * unregistered app or an empty post.
 */
public class WeiboShareSDK {
    public static final String ACTION_WEIBO_ACTIVITY = "com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY";

    public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
        return new IWeiboShareAPI() {
            private boolean mRegistered;

            @Override
            public boolean registerApp() {
                mRegistered = appKey != null && appKey.length() > 0;
                return mRegistered;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                if (!mRegistered || request.multiMessage == null
                        || (request.multiMessage.textObject == null && request.multiMessage.imageObject == null)) {
                    return false;
                }
                Intent intent = new Intent(ACTION_WEIBO_ACTIVITY).setPackage("com.sina.weibo")
                        .putExtra("_weibo_appKey", appKey)
                        .putExtra("_weibo_transaction", request.transaction);
                if (request.multiMessage.textObject != null) {
                    intent.putExtra("_weibo_message_text", request.multiMessage.textObject.text);
                }
                if (request.multiMessage.imageObject != null) {
                    intent.putExtra("_weibo_message_image", request.multiMessage.imageObject.imageData);
                }
                try {
                    activity.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }
        };
    }
}
