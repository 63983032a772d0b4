package com.ixraren.bbs.bip.data;

/**
 * 启动Log参数定义
 */
public interface DacAppStartData extends DacBaseData {

    /**
     * 终端类别
     */
    String KEY_TERMINAL_CATEGORY = "TV";

    /**
     * 安装来源
     */
    String KEY_INSTALL_SOURCE = "IS";

    /**
     * 是否首次启动
     */
    String KEY_IS_FIRST = "FI";

    /**
     * app是否崩溃
     */
    String KEY_APP_IS_CRASH = "AIP";

    /**
     * app崩溃时间
     */
    String KEY_APP_CRASH_TIEM = "APT";

}
