/*
 * Holds a user's profile as ten String fields that UserEntiyDao stores column for column, with uid
 * as the key, plus two nested objects that the DAO never writes. Counters such as threads, posts
 * and credits stay text, so any arithmetic needs parsing, and the caller must handle a null or
 * non-numeric value.
 */
package com.ixraren.bbs.db;

/**
 * Logged-in user, row of USER_ENTIY keyed by uid. Also the Gson target of the profile reply's
 * "space", so the field names are its JSON keys.
 */
public class UserEntiy {

    private String uid;
    private String username;
    private String nickname;
    private String passport_avatar;
    private String extcredits2;
    /**
     * Kept as text and stored in a TEXT column, so sorting by it is lexical and puts "10" before
     * "9".
     */
    private String threads;
    private String posts;
    private String credits;
    private String lastvisit;
    private String lastactivity;
    /** Read by Gson but not columns: DaoManager keeps them in their own tables. */
    private GroupEntity group;
    /**
     * Like group, this field is left out of bindValues and readEntity, so a user read back from
     * USER_ENTIY has it null until it is set again.
     */
    private PaulsignEntity paulsign;

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }

    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }

    public String getPassport_avatar() { return passport_avatar; }
    public void setPassport_avatar(String passport_avatar) { this.passport_avatar = passport_avatar; }

    public String getExtcredits2() { return extcredits2; }
    public void setExtcredits2(String extcredits2) { this.extcredits2 = extcredits2; }

    public String getThreads() { return threads; }
    public void setThreads(String threads) { this.threads = threads; }

    public String getPosts() { return posts; }
    public void setPosts(String posts) { this.posts = posts; }

    public String getCredits() { return credits; }
    public void setCredits(String credits) { this.credits = credits; }

    public String getLastvisit() { return lastvisit; }
    public void setLastvisit(String lastvisit) { this.lastvisit = lastvisit; }

    public String getLastactivity() { return lastactivity; }
    public void setLastactivity(String lastactivity) { this.lastactivity = lastactivity; }

    public GroupEntity getGroup() { return group; }
    public void setGroup(GroupEntity group) { this.group = group; }

    public PaulsignEntity getPaulsign() { return paulsign; }
    public void setPaulsign(PaulsignEntity paulsign) { this.paulsign = paulsign; }

}
