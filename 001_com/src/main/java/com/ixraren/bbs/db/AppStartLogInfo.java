/*
 * Plain data holder for one app-start log record: an id plus device, version, install-source and
 * crash fields, each read and written through a matching getter and setter with no validation.
 */
package com.ixraren.bbs.db;

public class AppStartLogInfo {
   
    /**
     * All fields use boxed types, so each one is null until it is set; unboxing a getter result
     * into a primitive throws on a record built with the no-argument or id-only constructor.
     */
    private Long id;
   
    private String deviceId;
     
    private String terminalVersion;
   
    private String installSource;
   
    private Integer firstStart;
   
    private Long lastCrashTime;
   
    private Integer lastTimeCrash;

    public AppStartLogInfo() {
    }

    public AppStartLogInfo(Long id) {
        this.id = id;
    }

    /**
     * Arguments are positional. lastCrashTime is a Long and lastTimeCrash an Integer, so swapping
     * those two fails to compile, but swapping the three Strings does not.
     */
    public AppStartLogInfo(Long id, String deviceId, String terminalVersion, String installSource, Integer firstStart, Long lastCrashTime,
            Integer lastTimeCrash) {
        this.id = id;
        this.deviceId = deviceId;
        this.terminalVersion = terminalVersion;
        this.installSource = installSource;
        this.firstStart = firstStart;
        this.lastCrashTime = lastCrashTime;
        this.lastTimeCrash = lastTimeCrash;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTerminalVersion() {
        return terminalVersion;
    }

    public void setTerminalVersion(String terminalVersion) {
        this.terminalVersion = terminalVersion;
    }

    public String getInstallSource() {
        return installSource;
    }

    public void setInstallSource(String installSource) {
        this.installSource = installSource;
    }

    public Integer getFirstStart() {
        return firstStart;
    }

    public void setFirstStart(Integer firstStart) {
        this.firstStart = firstStart;
    }

    public Long getLastCrashTime() {
        return lastCrashTime;
    }

    public void setLastCrashTime(Long lastCrashTime) {
        this.lastCrashTime = lastCrashTime;
    }

    public Integer getLastTimeCrash() {
        return lastTimeCrash;
    }

    public void setLastTimeCrash(Integer lastTimeCrash) {
        this.lastTimeCrash = lastTimeCrash;
    }

}
