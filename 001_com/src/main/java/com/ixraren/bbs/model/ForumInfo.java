/*
 * Holds one row of two forum areas, a left and a right one. Each area has an id, a title, a
 * picture, a section url and a types list, and the row also holds the parent category id and name
 * and a flag for showing the title. Each method except toString only reads or writes one field.
 */
package com.ixraren.bbs.model;

import java.util.List;

public class ForumInfo {
    private int id1;//左边区域id
    private String title1;//左边标题
    private String bgpic1;//左边图片
    private int id2;//右边区域id
    private String title2;//右边标题
    private String bgpic2;//右边图片
    private int pid;//一级分类ID
    private boolean showTitle = false;  //标题是否显示
    private String ptitle;//父模块名称
    private String section_url1;//左边子模块url
    private String section_url2;//右边子模块url

    /**
     * Left and right type lists. Both stay null until their setters run, and the getters return
     * the stored list objects.
     */
    private List<TypesEntity> types1;
    private List<TypesEntity> types2;

    public List<TypesEntity> getTypes1() {
        return types1;
    }

    public void setTypes1(List<TypesEntity> types1) {
        this.types1 = types1;
    }

    public List<TypesEntity> getTypes2() {

        return types2;
    }

    public void setTypes2(List<TypesEntity> types2) {
        this.types2 = types2;
    }

    public String getSection_url1() {
        return section_url1;
    }

    public String getSection_url2() {
        return section_url2;
    }

    public void setSection_url1(String section_url1) {
        this.section_url1 = section_url1;
    }

    public void setSection_url2(String section_url2) {
        this.section_url2 = section_url2;
    }

    public int getId1() {
        return id1;
    }

    public void setId1(int id1) {
        this.id1 = id1;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getBgpic1() {
        return bgpic1;
    }

    public void setBgpic1(String bgpic1) {
        this.bgpic1 = bgpic1;
    }

    public int getId2() {
        return id2;
    }

    public void setId2(int id2) {
        this.id2 = id2;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getBgpic2() {
        return bgpic2;
    }

    public void setBgpic2(String bgpic2) {
        this.bgpic2 = bgpic2;
    }

    /**
     * False unless setShowTitle(true) has been called, since the field starts false.
     */
    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    /**
     * Prints only pid, id1, title1 and id2. The pictures, urls, type lists, showTitle and ptitle
     * are left out, and id1 appears in quotes even though it is an int.
     */
    @Override
    public String toString() {
        return "ForumInfo{" +
                "pid=" + pid +
                ", id1='" + id1 + '\'' +
                ", title1='" + title1 + '\'' +
                ", id2=" + id2 +
                '}';
    }

    /**
     * Null until setPtitle runs.
     */
    public String getPtitle() {
        return ptitle;
    }

    public void setPtitle(String ptitle) {

        this.ptitle = ptitle;
    }


}
