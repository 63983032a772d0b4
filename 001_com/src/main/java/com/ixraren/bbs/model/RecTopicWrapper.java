/*
 * Wraps a page of RecTopic items with a total count, a background image, a title and tips, on top
 * of the errcode and message from ResponseState.
 */
package com.ixraren.bbs.model;

import java.util.List;

public class RecTopicWrapper extends ResponseState {

    private long totalcount;
    private String bgpic;
    private String specialtitle;
    private List<RecTopic> list;
    private String tips;

    /**
     * The no-arg form keeps the inherited errcode of 0, so isSuccess() returns true until
     * setErrcode changes it.
     */
    public RecTopicWrapper() {
    }

    /**
     * Meant for failure replies: only errcode and message are set, so getList returns null, and
     * callers must check isSuccess or null before iterating.
     */
    public RecTopicWrapper(int errcode, String message) {
        super(errcode, message);
    }

    public RecTopicWrapper(int errcode, String message, long totalcount, String bgpic, String specialtitle, List<RecTopic> list, String tips) {
        super(errcode, message);
        this.totalcount = totalcount;
        this.bgpic = bgpic;
        this.specialtitle = specialtitle;
        this.list = list;
        this.tips = tips;
    }

    public long getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(long totalcount) {
        this.totalcount = totalcount;
    }

    public String getBgpic() {
        return bgpic;
    }

    public void setBgpic(String bgpic) {
        this.bgpic = bgpic;
    }

    public String getSpecialtitle() {
        return specialtitle;
    }

    public void setSpecialtitle(String specialtitle) {
        this.specialtitle = specialtitle;
    }

    public List<RecTopic> getList() {
        return list;
    }

    public void setList(List<RecTopic> list) {
        this.list = list;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public String toString() {
        // Prints only this class's own fields; the inherited errcode and message are left out. The
        // list prints each RecTopic through its SpecialInfo-labelled toString.
        return "RecTopicWrapper [totalcount=" + totalcount + ", bgpic=" + bgpic + ", specialtitle=" + specialtitle
                + ", list=" + list + ", tips=" + tips + "]";
    }
}
