/*
 * Collects values sent with server requests: API version strings, client source codes, content
 * type names, special-item and product type codes, and a shared forum list.
 */
package com.ixraren.bbs.common;

import com.ixraren.bbs.model.ForumItem;

import java.util.ArrayList;
import java.util.List;

public class RequestConstant {

    /**
     * A mutable static list shared across the whole process. Any code can change it, and its
     * contents last only as long as the process.
     */
    public static List<ForumItem> mainForumList = new ArrayList<ForumItem>();

    // 接口请求数据版本号 v1.0
    public static final String VER_1_0 = "1.0";

    // 接口请求数据版本号 v2
    public static final String VER_2 = "2";
    // 接口请求数据版本号 v3
    public static final String VER_3 = "3";

    // 来源客户端 android
    public static final String SOURCE_ANDROID = "1";

    // 来源客户端 ios
    public static final String SOURCE_IOS = "2";

    // 接口数据的类型 : 视频
    public static final String SPECIAL_TYPE_CAMERA_APP_VIDEO = "video";
    // 接口数据的类型 : app包
    public static final String SPECIAL_TYPE_CAMERA_APP_VARS = "apk";

    public static final String AGENTERID = "10000";

    public static final int SPECIAL_TYPE_3D_APP = 0;

    public static final int SPECIAL_TYPE_APP = 1;

    public static final int SPECIAL_TYPE_CAMERA_TEMPLATE = 2;

    public static final int SPECIAL_TYPE_CAMERA_APP = 3;


    public static final String PRODUCT_TYPE_APP = "1";

    public static final String PRODUCT_TYPE_TEMPLATE = "2";

}
