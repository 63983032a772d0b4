/*
 * Holds one cached API reply: apiname identifies it, apidata is the reply text and time is a Long
 * that RequestDataDao keeps in the TIME column, and every field may be null in memory.
 */
package com.ixraren.bbs.db;

/**
 * Cached JSON reply of one API, keyed by its name.
 */
public class RequestData {

    private String apiname;
    private String apidata;
    private Long time;

    public RequestData(String apiname, String apidata, Long time) {
        this.apiname = apiname;
        this.apidata = apidata;
        this.time = time;
    }

    public String getApiname() { return apiname; }
    public void setApiname(String apiname) { this.apiname = apiname; }

    public String getApidata() { return apidata; }
    public void setApidata(String apidata) { this.apidata = apidata; }

    public Long getTime() { return time; }
    public void setTime(Long time) { this.time = time; }

}
