package com.ixraren.bbs.bip.data;

/**
 * 设备信息参数定义
 */
public interface DacDeviceData extends DacBaseData {

    /**
     * 终端类别
     */
    String KEY_TERMINAL_CATEGORY = "C";

    /**
     * 设备主板
     */
    String KEY_DEVICE_BOARD = "D";

    /**
     * 设备名称
     */
    String KEY_DEVICE_MODEL = "BM";

    /**
     * 操作系统版本
     */
    String KEY_OS_VERSION = "H";

    /**
     * CPU型号
     */
    String KEY_CPU_MODEL = "AC";

    /**
     * 屏幕分辨率
     */
    String KEY_SCREEN_RESOLUTION = "RL";

}
