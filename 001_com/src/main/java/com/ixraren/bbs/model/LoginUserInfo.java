/*
 * Holds one logged-in user's profile and account data: identity and nickname, location, level,
 * credit and experience, bound mail, phone and id-card details, VIP flags, collection counts, a
 * token and a Date. It is a plain holder. Its three constructors set none, one or all of the
 * fields, and every field has a matching getter and setter with no checks or conversions.
 */
package com.ixraren.bbs.model;

import java.util.Date;

public class LoginUserInfo {
    /**
     * id and all numeric fields are boxed (Long, Integer) and start as null. Unboxing an unset one
     * throws NullPointerException; for example, int lv = info.getLevel() fails if setLevel was
     * never called.
     */
    private Long id;
    private String birthday;
    private String nickname;
    private Integer status;
    private String city;
    private String facepic;
    /**
     * createtime, lastlogin, validdate and birthday are strings, while date is a java.util.Date;
     * nothing here converts between them.
     */
    private String createtime;
    private String username;
    private Integer level;
    private String province;
    private Integer gender;
    private Integer experience;
    private String gradename;
    private Integer credit;
    private String ppuid;
    private String mail;
    /**
     * securitylevel is a String, unlike the Integer passwordstrength, so the two cannot be
     * compared directly.
     */
    private String securitylevel;
    /**
     * ismailbound, isidcardbound, isphonebound and isyearvip are Integer, while isvalid is a
     * String, so flag checks must compare with the matching type. An Integer tested with
     * equals("1") is always false.
     */
    private Integer ismailbound;
    private String lastlogin;
    private Integer passwordstrength;
    private String idcard;
    private Integer isidcardbound;
    private String phonenum;
    private Integer isphonebound;
    private Integer viptyp;
    private Integer isyearvip;
    private String validdate;
    private String isvalid;
    private Integer viewSaveNum;
    private Integer collectNum;
    /**
     * The token is stored and returned exactly as given; this class neither checks it nor clears
     * it.
     */
    private String token;
    /**
     * Date is mutable, and getDate returns the stored instance itself, so calling setTime on the
     * result changes this object too.
     */
    private Date date;

    /**
     * Leaves every field null, for code that fills the object through setters.
     */
    public LoginUserInfo() {
    }

    /**
     * Sets only id; every other field stays null until its setter runs.
     */
    public LoginUserInfo(Long id) {
        this.id = id;
    }

    /**
     * Takes all 32 fields in declaration order. Many neighbouring parameters share a type, such as
     * birthday and nickname (both String). Swapped arguments therefore still compile and silently
     * land in the wrong fields.
     */
    public LoginUserInfo(Long id, String birthday, String nickname, Integer status, String city, String facepic, String createtime, String username, Integer level, String province, Integer gender, Integer experience, String gradename, Integer credit, String ppuid, String mail, String securitylevel, Integer ismailbound, String lastlogin, Integer passwordstrength, String idcard, Integer isidcardbound, String phonenum, Integer isphonebound, Integer viptyp, Integer isyearvip, String validdate, String isvalid, Integer viewSaveNum, Integer collectNum, String token, Date date) {
        this.id = id;
        this.birthday = birthday;
        this.nickname = nickname;
        this.status = status;
        this.city = city;
        this.facepic = facepic;
        this.createtime = createtime;
        this.username = username;
        this.level = level;
        this.province = province;
        this.gender = gender;
        this.experience = experience;
        this.gradename = gradename;
        this.credit = credit;
        this.ppuid = ppuid;
        this.mail = mail;
        this.securitylevel = securitylevel;
        this.ismailbound = ismailbound;
        this.lastlogin = lastlogin;
        this.passwordstrength = passwordstrength;
        this.idcard = idcard;
        this.isidcardbound = isidcardbound;
        this.phonenum = phonenum;
        this.isphonebound = isphonebound;
        this.viptyp = viptyp;
        this.isyearvip = isyearvip;
        this.validdate = validdate;
        this.isvalid = isvalid;
        this.viewSaveNum = viewSaveNum;
        this.collectNum = collectNum;
        this.token = token;
        this.date = date;
    }


    /**
     * Returns the boxed id. Compare two ids with equals, because == on Long compares references
     * and gives false for equal values outside -128 to 127.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFacepic() {
        return this.facepic;
    }

    public void setFacepic(String facepic) {
        this.facepic = facepic;
    }

    public String getCreatetime() {
        return this.createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Integer getLevel() {
        return this.level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Integer getGender() {
        return this.gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getExperience() {
        return this.experience;
    }

    public void setExperience(Integer experience) {
        this.experience = experience;
    }

    public String getGradename() {
        return this.gradename;
    }

    public void setGradename(String gradename) {
        this.gradename = gradename;
    }

    public Integer getCredit() {
        return this.credit;
    }

    public void setCredit(Integer credit) {
        this.credit = credit;
    }

    public String getPpuid() {
        return this.ppuid;
    }

    public void setPpuid(String ppuid) {
        this.ppuid = ppuid;
    }

    public String getMail() {
        return this.mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getSecuritylevel() {
        return this.securitylevel;
    }

    public void setSecuritylevel(String securitylevel) {
        this.securitylevel = securitylevel;
    }

    public Integer getIsmailbound() {
        return this.ismailbound;
    }

    public void setIsmailbound(Integer ismailbound) {
        this.ismailbound = ismailbound;
    }

    public String getLastlogin() {
        return this.lastlogin;
    }

    public void setLastlogin(String lastlogin) {
        this.lastlogin = lastlogin;
    }

    /**
     * Only a strength number is held; no password field exists in this class.
     */
    public Integer getPasswordstrength() {
        return this.passwordstrength;
    }

    public void setPasswordstrength(Integer passwordstrength) {
        this.passwordstrength = passwordstrength;
    }

    public String getIdcard() {
        return this.idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public Integer getIsidcardbound() {
        return this.isidcardbound;
    }

    public void setIsidcardbound(Integer isidcardbound) {
        this.isidcardbound = isidcardbound;
    }

    /**
     * phonenum is a String, so leading zeros and a plus sign are kept as written.
     */
    public String getPhonenum() {
        return this.phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public Integer getIsphonebound() {
        return this.isphonebound;
    }

    public void setIsphonebound(Integer isphonebound) {
        this.isphonebound = isphonebound;
    }

    public Integer getViptyp() {
        return this.viptyp;
    }

    public void setViptyp(Integer viptyp) {
        this.viptyp = viptyp;
    }

    public Integer getIsyearvip() {
        return this.isyearvip;
    }

    public void setIsyearvip(Integer isyearvip) {
        this.isyearvip = isyearvip;
    }

    public String getValiddate() {
        return this.validdate;
    }

    public void setValiddate(String validdate) {
        this.validdate = validdate;
    }

    public String getIsvalid() {
        return this.isvalid;
    }

    public void setIsvalid(String isvalid) {
        this.isvalid = isvalid;
    }

    public Integer getViewSaveNum() {
        return this.viewSaveNum;
    }

    public void setViewSaveNum(Integer viewSaveNum) {
        this.viewSaveNum = viewSaveNum;
    }

    /**
     * collectNum and viewSaveNum are separate Integer counters. Nothing here increments them, so
     * they change only through their setters or the full constructor.
     */
    public Integer getCollectNum() {
        return this.collectNum;
    }

    public void setCollectNum(Integer collectNum) {
        this.collectNum = collectNum;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Date getDate() {
        return this.date;
    }

    /**
     * Stores the caller's Date reference, so later changes the caller makes to that Date show up
     * here.
     */
    public void setDate(Date date) {
        this.date = date;
    }
}
