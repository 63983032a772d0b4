/*
 * Data holder for one GROUP_ENTITY row. All five fields are strings, and uid is the primary key,
 * so it must be set before an insert because the table declares that column NOT NULL.
 */
package com.ixraren.bbs.db;

/**
 * User group (level) of a user, keyed by uid; Gson fills it from "space.group".
 */
public class GroupEntity {

    /**
     * Set by the caller, never by the database; GroupEntityDao does not write a generated key
     * back.
     */
    private String uid;
    private String type;
    private String grouptitleapp;
    private String level;
    private String creditslower;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public String getGrouptitleapp() { return grouptitleapp; }
    public void setGrouptitleapp(String grouptitleapp) { this.grouptitleapp = grouptitleapp; }

    public String getLevel() { return level; }
    public void setLevel(String level) { this.level = level; }

    public String getCreditslower() { return creditslower; }
    public void setCreditslower(String creditslower) { this.creditslower = creditslower; }

}
