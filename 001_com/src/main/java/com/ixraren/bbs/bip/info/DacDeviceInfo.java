/*
 * Device-information log record. The constructor tags it with LOG_KIND_DEVICE, the setters store
 * hardware and system strings, and fill() appends them after the base entries, writing any unset
 * field as UNKNOWN_STRING.
 */
package com.ixraren.bbs.bip.info;

import com.ixraren.bbs.bip.data.DacDeviceData;

/**
 * 设备信息参数数据集合
 */
public class DacDeviceInfo extends DacBaseInfo implements DacDeviceData {

    /**
     * The only field with a default, so C is never "unknown" unless setTerminalCategory(null) is
     * called.
     */
    private String terminalCategory = "aph";    //终端类别
    private String deviceBoard;                 //设备主板
    private String deviceModel;                 //机型
    private String osVersion;                   //os版本
    private String cpuModel;                    //cpu型号
    private String screenResolution;            //分辨率

    public DacDeviceInfo() {
        logKind = LOG_KIND_DEVICE;
    }

    public void setDeviceBoard(String deviceBoard) {
        this.deviceBoard = deviceBoard;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setTerminalCategory(String terminalCategory) {
        this.terminalCategory = terminalCategory;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setCpuModel(String cpuModel) {
        this.cpuModel = cpuModel;
    }

    public void setScreenResolution(String screenResolution) {
        this.screenResolution = screenResolution;
    }

    /**
     * After the base F entry, values land in this order: C, D, BM, H, AC, RL.
     */
    @Override
    public void fill() {
        super.fill();
        fill(KEY_TERMINAL_CATEGORY, terminalCategory);
        fill(KEY_DEVICE_BOARD, deviceBoard);
        fill(KEY_DEVICE_MODEL, deviceModel);
        fill(KEY_OS_VERSION, osVersion);
        fill(KEY_CPU_MODEL, cpuModel);
        fill(KEY_SCREEN_RESOLUTION, screenResolution);
    }

}
