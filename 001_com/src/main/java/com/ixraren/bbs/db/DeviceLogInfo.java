/*
 * Plain data holder for one DEVICE_LOG_INFO row: a nullable Long id and seven string fields that
 * DeviceLogInfoDao binds and reads by position. It has only the implicit no-argument constructor,
 * which DeviceLogInfoDao.readEntity relies on before it fills the fields through the setters.
 */
package com.ixraren.bbs.db;

/**
 * Device record for the DAC upload.
 */
public class DeviceLogInfo {

    /**
     * Null until the row is inserted; DeviceLogInfoDao.updateKeyAfterInsert then writes the
     * assigned rowid here.
     */
    private Long id;
    private String deviceId;
    private String cpuModel;
    private String osVersion;
    /**
     * Kept as free text. The DAO stores and returns it without parsing any format.
     */
    private String screenResolution;
    private String deviceModel;
    private String terminalCategory;
    private String deviceBoard;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    public String getCpuModel() { return cpuModel; }
    public void setCpuModel(String cpuModel) { this.cpuModel = cpuModel; }

    public String getOsVersion() { return osVersion; }
    public void setOsVersion(String osVersion) { this.osVersion = osVersion; }

    public String getScreenResolution() { return screenResolution; }
    public void setScreenResolution(String screenResolution) { this.screenResolution = screenResolution; }

    public String getDeviceModel() { return deviceModel; }
    public void setDeviceModel(String deviceModel) { this.deviceModel = deviceModel; }

    public String getTerminalCategory() { return terminalCategory; }
    public void setTerminalCategory(String terminalCategory) { this.terminalCategory = terminalCategory; }

    public String getDeviceBoard() { return deviceBoard; }
    public void setDeviceBoard(String deviceBoard) { this.deviceBoard = deviceBoard; }

}
