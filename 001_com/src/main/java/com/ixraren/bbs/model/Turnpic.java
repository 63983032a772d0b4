/*
 * Describes one picture entry as held in TurnpicWrapper's list: an int type, a title, two picture
 * strings, a url, a long appid and an int specialid. It is filled either by the setters after the
 * no-argument constructor or all at once by the seven-argument constructor.
 */
package com.ixraren.bbs.model;

public class Turnpic {
    private int type;
    private String title;
    private String twodpic;
    private String threedpic;
    private String url;
    /**
     * appid and specialid are primitives, so when never set they read 0, which callers cannot tell
     * apart from a real 0.
     */
    private long appid;
    private int specialid;

    /**
     * Lists all seven fields in declaration order; null strings print as null inside the quotes.
     */
    @Override
    public String toString() {
        return "RecommendAd{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", twodpic='" + twodpic + '\'' +
                ", threedpic='" + threedpic + '\'' +
                ", url='" + url + '\'' +
                ", appid=" + appid +
                ", specialid=" + specialid +
                '}';
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTwodpic() {
        return twodpic;
    }

    public void setTwodpic(String twodpic) {
        this.twodpic = twodpic;
    }

    public String getThreedpic() {
        return threedpic;
    }

    public void setThreedpic(String threedpic) {
        this.threedpic = threedpic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getAppid() {
        return appid;
    }

    public void setAppid(long appid) {
        this.appid = appid;
    }

    public int getSpecialid() {
        return specialid;
    }

    public void setSpecialid(int specialid) {
        this.specialid = specialid;
    }

    public Turnpic() {
    }

    /**
     * Arguments follow field order; twodpic comes before threedpic and both are Strings, so
     * passing them in swapped order still compiles.
     */
    public Turnpic(int type, String title, String twodpic, String threedpic, String url, long appid, int specialid) {
        this.type = type;
        this.title = title;
        this.twodpic = twodpic;
        this.threedpic = threedpic;
        this.url = url;
        this.appid = appid;
        this.specialid = specialid;
    }
}
