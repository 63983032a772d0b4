/*
 * Base log record for the device and start records. It keeps the log kind, device id and a local
 * row id, and turns fields into two insertion-ordered string maps. A subclass sets logKind in its
 * constructor and overrides fill(), calling super.fill() first so that both maps are reset and the
 * meta entries and device id come before its own entries.
 */
package com.ixraren.bbs.bip.info;

import com.ixraren.bbs.bip.data.DacBaseData;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * log实体父类
 */
public class DacBaseInfo implements DacBaseData, Serializable {

    public static final String LOG_KIND_DEVICE = "A";
    public static final String LOG_KIND_START = "B";
    public static final String LOG_KIND_USERACTION = "C";

    /**
     * Both maps keep insertion order, so the order of fill calls is the output order. Putting an
     * existing key again replaces its value but keeps its first position.
     */
    protected LinkedHashMap<String, String> metaMaps = new LinkedHashMap<String, String>();
    protected LinkedHashMap<String, String> valueMaps = new LinkedHashMap<String, String>();

    protected String logKind;                   //日志种类
    protected String deviceId;                  //设备唯一标识
    protected Long rowId;                       //本地记录的id，发送成功后按它删除

    public LinkedHashMap<String, String> getMetaMaps() {
        return metaMaps;
    }

    public LinkedHashMap<String, String> getValueMaps() {
        return valueMaps;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public String getLogKind() {
        return logKind;
    }

    public void setLogKind(String logKind) {
        this.logKind = logKind;
    }

    /**
     * Every typed overload ends here. A null becomes UNKNOWN_STRING, so each key given to fill
     * always gets an entry; fill("APT", 1500L) stores APT -> "1500".
     */
    public void fill(String param, String value) {
        valueMaps.put(param, value == null ? UNKNOWN_STRING : value);
    }

    public void fill(String param, Long value) {
        fill(param, value == null ? UNKNOWN_STRING : String.valueOf(value));
    }

    public void fill(String param, Integer value) {
        fill(param, value == null ? UNKNOWN_STRING : String.valueOf(value));
    }

    public void fill(String param, Double value) {
        fill(param, value == null ? UNKNOWN_STRING : String.valueOf(value));
    }

    /**
     * Unlike fill, a null value is dropped rather than stored as unknown, so a record with a null
     * logKind has no A entry in metaMaps.
     */
    public void fillMeta(String param, String value) {
        if (value != null)
            metaMaps.put(param, value);
    }

    /**
     * Clearing both maps lets the same object be filled again without stale entries. Action=0 and
     * the kind go to metaMaps, and the device id becomes the first value entry.
     */
    @Override
    public void fill() {
        valueMaps.clear();
        metaMaps.clear();
        fillMeta("Action", "0");
        fillMeta(KEY_LOG_KIND, logKind);
        fill(KEY_DEVICE_ID, deviceId);
    }

}
