package com.ixraren.bbs.bip.data;

/**
 * 日志基本信息参数定义
 */
public interface DacBaseData {

    /**
     * 未知
     */
    String UNKNOWN_STRING = "unknown";

    /**
     * 日志种类 A->设备信息 ; B->启动信息 ; C->用户行为
     */
    String KEY_LOG_KIND = "A";

    /**
     * 设备ID
     */
    String KEY_DEVICE_ID = "F";

    /**
     * Rebuilds the log's key/value maps; call it before reading getValueMaps or getMetaMaps.
     */
    void fill();

}
