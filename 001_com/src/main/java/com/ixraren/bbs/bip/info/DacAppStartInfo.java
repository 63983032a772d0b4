/*
 * Holds one app-start log record: the first-launch flag, crash flag and crash time, terminal
 * version and install source. fill() runs the base fill first, then appends these five values in a
 * fixed order, writing any still-null field as UNKNOWN_STRING.
 */
package com.ixraren.bbs.bip.info;

import com.ixraren.bbs.bip.data.DacAppStartData;

/**
 * app启动参数数据集合
 */
public class DacAppStartInfo extends DacBaseInfo implements DacAppStartData {

    /**
     * The flags are Integer rather than boolean, so an unset flag stays null and is sent as
     * unknown instead of as 0.
     */
    private Integer isFirst;            //是否是首次启动
    private Integer appIsCarsh;         //app是否崩溃
    private String terminalVersion;     //终端版本号
    private Long appCrashTime;          //app崩溃时间
    private String installSource;       //安装来源

    public DacAppStartInfo() {
        logKind = LOG_KIND_START;
    }

    public String getInstallSource() {
        return installSource;
    }

    public void setInstallSource(String installSource) {
        this.installSource = installSource;
    }

    public Integer getAppIsCarsh() {
        return appIsCarsh;
    }

    public void setAppIsCarsh(Integer appIsCarsh) {
        this.appIsCarsh = appIsCarsh;
    }

    public Long getAppCrashTime() {
        return appCrashTime;
    }

    public void setAppCrashTime(Long appCrashTime) {
        this.appCrashTime = appCrashTime;
    }

    public Integer getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(Integer isFirst) {
        this.isFirst = isFirst;
    }

    public String getTerminalVersion() {
        return terminalVersion;
    }

    public void setTerminalVersion(String terminalVersion) {
        this.terminalVersion = terminalVersion;
    }

    /**
     * super.fill() must come first because it clears valueMaps. After it, the map order is F, IS,
     * AIP, APT, FI, TV.
     */
    @Override
    public void fill() {
        super.fill();
        fill(KEY_INSTALL_SOURCE, installSource);
        fill(KEY_APP_IS_CRASH, appIsCarsh);
        fill(KEY_APP_CRASH_TIEM, appCrashTime);
        fill(KEY_IS_FIRST, isFirst);
        fill(KEY_TERMINAL_CATEGORY, terminalVersion);
    }

}
