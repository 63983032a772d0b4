/*
 * Data holder for one PAULSIGN_ENTITY row: a required string key uid plus lasted and is_sign, all
 * kept as text.
 */
package com.ixraren.bbs.db;

/**
 * Sign-in streak of a user, keyed by uid; Gson fills it from "space.paulsign".
 */
public class PaulsignEntity {

    /**
     * Must be non-null before insert, because the UID column is NOT NULL and nothing generates it.
     */
    private String uid;
    private String lasted;
    private String is_sign;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }

    public String getLasted() { return lasted; }
    public void setLasted(String lasted) { this.lasted = lasted; }

    public String getIs_sign() { return is_sign; }
    public void setIs_sign(String is_sign) { this.is_sign = is_sign; }

}
