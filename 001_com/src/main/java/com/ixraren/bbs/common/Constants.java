/*
 * Holds app-wide constants: list-load modes, cache directories, image and upload settings, request
 * keys and defaults, posting result keys, and push message types and preference keys. The private
 * constructor prevents instances.
 */
package com.ixraren.bbs.common;

public final class Constants {

    private Constants() {
    }

    public static final int INITIALIZE = 0;
    public static final int LOAD_MORE = 1;
    public static final int DROP_DOWN = 2;

    // 当前APP用的文件夹
    public static final String CACHE_DIRECTORY = "/pptvBbs";

    // APK的缓存地址
    public static final String APK_CACHE_DIRECTORY = CACHE_DIRECTORY + "/apks/";

    // 图片缓存路径
    public static final String IMAGE_CACHE_DIRECTORY = CACHE_DIRECTORY + "/images/";

    // 图片缓存最大字节数
    public static final int IMAGE_CACHE_MAX_SIZE = 100 * 1024 * 1024;

    /**
     * Image mode values, which must stay distinct from one another.
     */
    public static final int IMAGE_MODE_SMART = 0;
    public static final int IMAGE_MODE_PICTURE = 1;
    public static final int IMAGE_MODE_NONE = 2;

    // 1MB 的字节数与千字节数
    public static final int MB_BYTE_SIZE = 1024 * 1024;
    /**
     * Kilobytes per megabyte, paired with MB_BYTE_SIZE, which is 1,048,576 bytes.
     */
    public static final int MB_KB_SIZE = 1024;

    // 系统配置文件名
    public static final String SYSTEM_INIT_FILE_NAME = "sysini";

    // APK下载缓存地址
    public static final String UPDATE_CACHE_DIRECTORY = CACHE_DIRECTORY + "/download";

    /**
     * Upper bound on the number of images selected at once.
     */
    public static final int MAX_SELECT_IMAGE_COUNT = 6;

    // 上传图片的文件类型
    public static final String UPLOAD_IMAGE_FILE_TYPE = "image";

    public static final String UPLOAD_IMAGE_CONSTANTS = "YOUR_UPLOAD_IMAGE_KEY";

    public static final String KEY_TOPIC_CATE = "typeid";

    public static final String KEY_THREAD_DISPLAY = "listdisplay";

    public static final String SP_SELEECT_PHOTO_URL = "select-photo";

    public static final String THREADS_DISPLAY_DEFAULT = "0";

    // 请求数据时的key值
    public static final String KEY_ORDER_BY = "orderby";

    // 请求数据时排序的默认值
    public static final String THREADS_ORDER_DEFAULT = "lastpost";

    public static final String REGISTER_FROM = "Androidpptvbbs";

    public static final int ALBUM_IMAGE_GRIDVIEW_DISPLAYTYPE_SINGLE = 1;
    public static final int ALBUM_IMAGE_GRIDVIEW_DISPLAYTYPE_SINGLE_CAMERA = 2;

    public static final String USER_SYSTEM = "system";

    public static final String USER_SPECIAL = "special";

    public static final String USER_MEMBER = "member";

    // 帖子最小发布字数
    public static final int THREAD_CONTENT_LENGTH_MIN = 10;


    public static final int ALBUM_BACK_DATA = 5;

    public static final int DOWNLOAD_FAIL_TIME = 10;

    // 提交
    public static final String SUBMITCHECK_ERROR = "submitcheck_error";
    /**
     * String keys for submit results, compared as text, so their spelling must stay exactly as
     * written.
     */
    public static final String POST_NEWTHREAD_SUCCEED = "post_newthread_succeed";
    public static final String POST_NEWTHREAD_MOD_SUCCEED = "post_newthread_mod_succeed";
    public static final String THREAD_FLOOD_CTRL_THREADS_PRE_HOUR = "thread_flood_ctrl_threads_per_hour";
    public static final String POST_FORUM_NEWTHREAD_NOPERMISSION = "post_forum_newthread_nopermission";


    public static final int HANDLER_CANCEL_SELECTED = 25;

    // ///////////////////////////////////////////////////
    // push

    public static final int PUSH_MSG_THREAD = 1; // 站内推送
    /**
     * PushReceiver.analyzeData branches on these values of the payload's type field. A value of 1
     * opens a post detail screen, 2 opens a web page, and any other value is ignored.
     */
    public static final int PUSH_MSG_WAP = 2; // 打开内嵌h5

    /**
     * Preference key under which PushReceiver caches the last tag it set, so that tag can be
     * removed on the next registration.
     */
    public static final String SP_KEY_CACHED_PUSH_TAG = "sp_key_cached_push_tag";
    public static final String SP_KEY_CACHE_IMEI = "sp_key_cache_imei";
}
