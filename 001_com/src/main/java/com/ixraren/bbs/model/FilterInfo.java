/*
 * Describes one row of a filter menu holding two choices that share filterKey and the group title
 * ptitle; each choice has its own label, value, check flag and background picture. showTitle marks
 * whether the group title is displayed on this row.
 */
package com.ixraren.bbs.model;

/**
 * 筛选菜单的一行：同组(ptitle)下的两个选项
 */
public class FilterInfo {
    private String ptitle;
    private boolean showTitle;
    private String filterKey;
    private String title1;
    private String title2;
    private String value1;
    private String value2;
    /**
     * The two flags are independent; nothing in this class makes them mutually exclusive.
     */
    private boolean check1;
    private boolean check2;
    /**
     * The background pictures have getters only, so they are set by direct field access rather
     * than through this class's methods.
     */
    private String bgpic1;
    private String bgpic2;

    public String getPtitle() {
        return ptitle;
    }

    public void setPtitle(String ptitle) {
        this.ptitle = ptitle;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public String getFilterKey() {
        return filterKey;
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public boolean isCheck1() {
        return check1;
    }

    public void setCheck1(boolean check1) {
        this.check1 = check1;
    }

    public boolean isCheck2() {
        return check2;
    }

    public void setCheck2(boolean check2) {
        this.check2 = check2;
    }

    public String getBgpic1() {
        return bgpic1;
    }

    public String getBgpic2() {
        return bgpic2;
    }
}
