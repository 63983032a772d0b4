/*
 * Holds a forum profile response as a tree of mutable holder objects: the outer class keeps a
 * version string, a charset string, a MessageEntity with two text values, and a VariablesEntity
 * with a UserEntiy under space and a NoticeEntity of four strings. Every method in every class
 * declared here only stores or returns a field; nothing parses, checks, copies or derives a value.
 * As a result, every field declared here starts as null, or as 0 for the two int fields, until its
 * setter runs. A reader walks getVariables() and then getSpace() or getNotice(), checking for null
 * at each step, because no constructor fills the children. SpaceEntity nests PrivacyEntity,
 * AdmingroupEntity and GroupEntity and follows the same plain get/set pattern over more than a
 * hundred String fields.
 */
package com.ixraren.bbs.model;

import com.ixraren.bbs.db.UserEntiy;

import java.util.List;

/**
 * Extends ResponseState, so whatever that parent keeps travels with the four fields added here.
 * Those four fields are named with leading capitals (Version, Charset, Message, Variables), and
 * that exact spelling is what reflection or any mapper that matches by field name will see.
 */
public class ProfileBean extends ResponseState {

    /**
     * Stored exactly as the String passed to setVersion, with no format check. Code that needs to
     * order or compare versions must parse the text itself.
     */
    private String Version;
    /**
     * Only recorded here; nothing in this class uses it to decode or encode any of the other
     * strings it holds.
     */
    private String Charset;
    /**
     * Null until setMessage runs. It is read back through getPMessage, because the class declares
     * no getMessage.
     */
    private MessageEntity Message;

    /**
     * The parameter name differs from the field name, so the plain assignment needs no this. The
     * method stores the reference as given: later edits made through that MessageEntity show up
     * here, and passing null clears the message.
     */
    public void setMessage(MessageEntity message) {
        Message = message;
    }

    /**
     * Returns the value stored by setMessage, under a different name. A JavaBeans-style
     * introspector reads this getter as a property called PMessage and setMessage as a property
     * called message. Tools that pair getters and setters by name therefore see two one-sided
     * properties, not one.
     */
    public MessageEntity getPMessage() {
        return Message;
    }

    /**
     * Static nested, so it can be created with new ProfileBean.MessageEntity() without any
     * ProfileBean instance. The code ties no rule between its two strings: either one, or both,
     * may be null.
     */
    public static class MessageEntity {
        /**
         * Both fields are plain Strings with no default, so a caller testing the outcome must
         * handle null as well as any text.
         */
        private String messageval;
        private String messagestr;

        public void setMessageval(String messageval) {
            this.messageval = messageval;
        }

        public void setMessagestr(String messagestr) {
            this.messagestr = messagestr;
        }

        public String getMessageval() {
            return messageval;
        }

        public String getMessagestr() {
            return messagestr;
        }
    }

    /**
     * Declared after the MessageEntity class body, which Java allows. It is still an ordinary
     * instance field of ProfileBean and stays null until setVariables is called.
     */
    private VariablesEntity Variables;

    /**
     * The parameter shadows the field of the same capitalised name, so this.Version is required.
     * Without it, the assignment would write the parameter to itself and leave the field null.
     */
    public void setVersion(String Version) {
        this.Version = Version;
    }

    /**
     * Same shadowing as setVersion: this.Charset is what reaches the field rather than the
     * parameter.
     */
    public void setCharset(String Charset) {
        this.Charset = Charset;
    }

    /**
     * Replaces the whole VariablesEntity reference. Nothing is merged from an object set earlier,
     * so values held only by the old object are no longer reachable from this bean.
     */
    public void setVariables(VariablesEntity Variables) {
        this.Variables = Variables;
    }

    public String getVersion() {
        return Version;
    }

    public String getCharset() {
        return Charset;
    }

    /**
     * Returns the stored object itself, so a caller that changes it changes this bean too. It
     * returns null if setVariables was never called.
     */
    public VariablesEntity getVariables() {
        return Variables;
    }

    /**
     * Groups eight String values with ismoderator typed as Object, a UserEntiy under space and a
     * NoticeEntity under notice. Because it is static, it can be built and filled on its own
     * before being handed to setVariables.
     */
    public static class VariablesEntity {
        /**
         * Typed as UserEntiy from the db package, not as the SpaceEntity class nested below.
         * Anything read through getSpace therefore exposes UserEntiy's members, not SpaceEntity's
         * getters.
         */
        private UserEntiy space;
        private String cookiepre;
        private String auth;
        private String saltkey;
        /**
         * Held as a String, so comparing two values needs equals rather than ==. Numeric use needs
         * parsing: Integer.parseInt("12") gives 12, while a null value makes parseInt throw
         * NumberFormatException.
         */
        private String member_uid;
        private String member_username;
        /**
         * Separate from the groupid field in SpaceEntity. Setting one never updates the other, so
         * code that reads both can see different values.
         */
        private String groupid;
        private String formhash;
        /**
         * Typed as Object, so it holds whatever the setter receives, for example a String, a
         * Number or a Boolean. Callers must check the runtime type with instanceof before casting,
         * or a mismatched cast throws ClassCastException.
         */
        private Object ismoderator;
        /**
         * Independent of the readaccess field in GroupEntity. Each level keeps only what its own
         * setter was given.
         */
        private String readaccess;
        /**
         * Null until setNotice runs, so reading its counters through getNotice() needs a null
         * check first.
         */
        private NoticeEntity notice;

        /**
         * Every setter in this class stores its argument unchanged, null included. Setters can be
         * called in any order, and a later call simply overwrites an earlier one.
         */
        public void setCookiepre(String cookiepre) {
            this.cookiepre = cookiepre;
        }

        public void setAuth(String auth) {
            this.auth = auth;
        }

        public void setSaltkey(String saltkey) {
            this.saltkey = saltkey;
        }

        public void setMember_uid(String member_uid) {
            this.member_uid = member_uid;
        }

        public void setMember_username(String member_username) {
            this.member_username = member_username;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public void setFormhash(String formhash) {
            this.formhash = formhash;
        }

        /**
         * Accepts any object, so the compiler cannot stop a caller from storing a type that
         * readers of getIsmoderator do not expect.
         */
        public void setIsmoderator(Object ismoderator) {
            this.ismoderator = ismoderator;
        }

        public void setReadaccess(String readaccess) {
            this.readaccess = readaccess;
        }

        public void setNotice(NoticeEntity notice) {
            this.notice = notice;
        }

        /**
         * Stores the reference, not a copy. The same UserEntiy can be reached from other code, and
         * edits made through either side are seen by both.
         */
        public void setSpace(UserEntiy space) {
            this.space = space;
        }

        /**
         * Getters return the field directly, with no fallback or conversion, so an unset field
         * reads as null.
         */
        public String getCookiepre() {
            return cookiepre;
        }

        public String getAuth() {
            return auth;
        }

        public String getSaltkey() {
            return saltkey;
        }

        public String getMember_uid() {
            return member_uid;
        }

        public String getMember_username() {
            return member_username;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getFormhash() {
            return formhash;
        }

        /**
         * Returns Object. For example, a caller that wants text must test value instanceof String
         * before treating it as a String, and must also allow for null.
         */
        public Object getIsmoderator() {
            return ismoderator;
        }

        public String getReadaccess() {
            return readaccess;
        }

        public NoticeEntity getNotice() {
            return notice;
        }

        /**
         * Null until setSpace runs. A chain such as getVariables().getSpace() can throw
         * NullPointerException at the first step if Variables is unset, and the result can still
         * be null at the second.
         */
        public UserEntiy getSpace() {
            return space;
        }



        /**
         * Static nested inside VariablesEntity, so code outside this file names it
         * ProfileBean.VariablesEntity.SpaceEntity and can create it without an enclosing instance.
         * Almost every field is a String. credits is the one int, privacy, admingroup and group
         * are nested-class objects, and acceptemail is a List.
         */
        public static class SpaceEntity {

            /**
             * Like nearly every field below, it is a String that starts as null. Numbers held this
             * way must be parsed before any arithmetic or ordering.
             */
            private String uid;
            private String username;
            private String status;
            private String emailstatus;
            private String avatarstatus;
            private String videophotostatus;
            private String passport_avatar_app;
            private String adminid;
            private String groupid;
            private String groupexpiry;
            private String extgroupids;
            private String regdate;
            /**
             * The only int in this class. It reads as 0 when never set, so a missing value cannot
             * be told apart from a real zero, unlike the String fields around it, which stay null.
             */
            private int credits;
            private String notifysound;
            private String timeoffset;
            private String newpm;
            private String newprompt;
            private String accessmasks;
            private String allowadmincp;
            private String onlyacceptfriendpm;
            private String conisbind;
            private String nickname;
            private String passport_avatar;
            private String passport_member_type;
            /**
             * Eight parallel String fields rather than an array. Code that handles all of them
             * must call each accessor by name, from getExtcredits1() through getExtcredits8().
             */
            private String extcredits1;
            private String extcredits2;
            private String extcredits3;
            private String extcredits4;
            private String extcredits5;
            private String extcredits6;
            private String extcredits7;
            private String extcredits8;
            private String friends;
            private String posts;
            private String threads;
            private String digestposts;
            private String doings;
            private String blogs;
            private String albums;
            private String sharings;
            private String attachsize;
            private String views;
            private String oltime;
            private String todayattachs;
            private String todayattachsize;
            private String feeds;
            private String follower;
            private String following;
            private String newfollower;
            private String blacklist;
            private String videophoto;
            private String spacename;
            private String spacedescription;
            private String domain;
            private String addsize;
            private String addfriend;
            private String menunum;
            private String theme;
            private String spacecss;
            private String blockposition;
            private String recentnote;
            private String spacenote;
            /**
             * A PrivacyEntity object holding the feed and view children. It is null until
             * setPrivacy is called, so getPrivacy().getFeed() needs a null check first.
             */
            private PrivacyEntity privacy;
            private String feedfriend;
            private String magicgift;
            private String stickblogs;
            private String publishfeed;
            private String customshow;
            private String customstatus;
            private String medals;
            private String sightml;
            private String groupterms;
            private String authstr;
            private String groups;
            private String attentiongroup;
            private String realname;
            private String gender;
            private String birthyear;
            private String birthmonth;
            private String birthday;
            private String constellation;
            private String zodiac;
            private String telephone;
            private String mobile;
            private String idcardtype;
            private String idcard;
            private String address;
            private String zipcode;
            private String nationality;
            private String birthprovince;
            private String birthcity;
            private String birthdist;
            private String birthcommunity;
            private String resideprovince;
            private String residecity;
            private String residedist;
            private String residecommunity;
            private String residesuite;
            private String graduateschool;
            private String company;
            private String education;
            private String occupation;
            private String position;
            private String revenue;
            private String affectivestatus;
            private String lookingfor;
            private String bloodtype;
            private String height;
            private String weight;
            private String alipay;
            private String icq;
            private String qq;
            private String yahoo;
            private String msn;
            private String taobao;
            private String site;
            private String bio;
            private String interest;
            /**
             * Eight numbered String slots; this class gives them no fixed meaning and treats them
             * exactly like the other strings.
             */
            private String field1;
            private String field2;
            private String field3;
            private String field4;
            private String field5;
            private String field6;
            private String field7;
            private String field8;
            /**
             * Objects of the nested classes declared at the end of SpaceEntity. Each stays null
             * until its own setter runs.
             */
            private AdmingroupEntity admingroup;
            private GroupEntity group;
            private String buyerrank;
            private String sellerrank;
            /**
             * Declared as List<?>, so elements come out typed as Object, and nothing but null can
             * be added through this reference. The element type is decided by whoever builds the
             * list.
             */
            private List<?> acceptemail;

            public void setUid(String uid) {
                this.uid = uid;
            }

            /**
             * Declared between two methods rather than with the other fields. Field placement does
             * not affect Java, so it behaves like any other instance field.
             */
            private String lastvisit;

            public void setLastvisit(String lastvisit) {
                this.lastvisit = lastvisit;
            }

            public String getLastvisit() {
                return lastvisit;
            }

            public void setLastactivity(String lastactivity) {
                this.lastactivity = lastactivity;
            }

            public String getLastactivity() {
                return lastactivity;
            }

            /**
             * Declared after the accessors that use it, which Java permits because method bodies
             * may refer to fields declared later in the class.
             */
            private String lastactivity;

            public void setUsername(String username) {
                this.username = username;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setEmailstatus(String emailstatus) {
                this.emailstatus = emailstatus;
            }

            public void setAvatarstatus(String avatarstatus) {
                this.avatarstatus = avatarstatus;
            }

            public void setVideophotostatus(String videophotostatus) {
                this.videophotostatus = videophotostatus;
            }

            public void setPassport_avatar_app(String passport_avatar_app) {
                this.passport_avatar_app = passport_avatar_app;
            }

            public String getPassport_avatar_app() {
                return passport_avatar_app;
            }

            public void setAdminid(String adminid) {
                this.adminid = adminid;
            }

            public void setGroupid(String groupid) {
                this.groupid = groupid;
            }

            public void setGroupexpiry(String groupexpiry) {
                this.groupexpiry = groupexpiry;
            }

            public void setExtgroupids(String extgroupids) {
                this.extgroupids = extgroupids;
            }

            public void setRegdate(String regdate) {
                this.regdate = regdate;
            }

            /**
             * Takes a primitive int. A caller passing an Integer that is null gets a
             * NullPointerException from unboxing before this method body runs.
             */
            public void setCredits(int credits) {
                this.credits = credits;
            }

            public void setNotifysound(String notifysound) {
                this.notifysound = notifysound;
            }

            public void setTimeoffset(String timeoffset) {
                this.timeoffset = timeoffset;
            }

            public void setNewpm(String newpm) {
                this.newpm = newpm;
            }

            public void setNewprompt(String newprompt) {
                this.newprompt = newprompt;
            }

            public void setAccessmasks(String accessmasks) {
                this.accessmasks = accessmasks;
            }

            public void setAllowadmincp(String allowadmincp) {
                this.allowadmincp = allowadmincp;
            }

            public void setOnlyacceptfriendpm(String onlyacceptfriendpm) {
                this.onlyacceptfriendpm = onlyacceptfriendpm;
            }

            public void setConisbind(String conisbind) {
                this.conisbind = conisbind;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setPassport_avatar(String passport_avatar) {
                this.passport_avatar = passport_avatar;
            }

            public void setPassport_member_type(String passport_member_type) {
                this.passport_member_type = passport_member_type;
            }

            /**
             * Stored as text, so arithmetic needs a parse first. For example,
             * Integer.parseInt("30") + 5 gives 35, while "30" + 5 gives the String "305".
             */
            public void setExtcredits1(String extcredits1) {
                this.extcredits1 = extcredits1;
            }

            public void setExtcredits2(String extcredits2) {
                this.extcredits2 = extcredits2;
            }

            public void setExtcredits3(String extcredits3) {
                this.extcredits3 = extcredits3;
            }

            public void setExtcredits4(String extcredits4) {
                this.extcredits4 = extcredits4;
            }

            public void setExtcredits5(String extcredits5) {
                this.extcredits5 = extcredits5;
            }

            public void setExtcredits6(String extcredits6) {
                this.extcredits6 = extcredits6;
            }

            public void setExtcredits7(String extcredits7) {
                this.extcredits7 = extcredits7;
            }

            public void setExtcredits8(String extcredits8) {
                this.extcredits8 = extcredits8;
            }

            public void setFriends(String friends) {
                this.friends = friends;
            }

            public void setPosts(String posts) {
                this.posts = posts;
            }

            public void setThreads(String threads) {
                this.threads = threads;
            }

            public void setDigestposts(String digestposts) {
                this.digestposts = digestposts;
            }

            public void setDoings(String doings) {
                this.doings = doings;
            }

            public void setBlogs(String blogs) {
                this.blogs = blogs;
            }

            public void setAlbums(String albums) {
                this.albums = albums;
            }

            public void setSharings(String sharings) {
                this.sharings = sharings;
            }

            public void setAttachsize(String attachsize) {
                this.attachsize = attachsize;
            }

            public void setViews(String views) {
                this.views = views;
            }

            public void setOltime(String oltime) {
                this.oltime = oltime;
            }

            public void setTodayattachs(String todayattachs) {
                this.todayattachs = todayattachs;
            }

            public void setTodayattachsize(String todayattachsize) {
                this.todayattachsize = todayattachsize;
            }

            public void setFeeds(String feeds) {
                this.feeds = feeds;
            }

            public void setFollower(String follower) {
                this.follower = follower;
            }

            public void setFollowing(String following) {
                this.following = following;
            }

            public void setNewfollower(String newfollower) {
                this.newfollower = newfollower;
            }

            public void setBlacklist(String blacklist) {
                this.blacklist = blacklist;
            }

            public void setVideophoto(String videophoto) {
                this.videophoto = videophoto;
            }

            public void setSpacename(String spacename) {
                this.spacename = spacename;
            }

            public void setSpacedescription(String spacedescription) {
                this.spacedescription = spacedescription;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public void setAddsize(String addsize) {
                this.addsize = addsize;
            }

            public void setAddfriend(String addfriend) {
                this.addfriend = addfriend;
            }

            public void setMenunum(String menunum) {
                this.menunum = menunum;
            }

            public void setTheme(String theme) {
                this.theme = theme;
            }

            public void setSpacecss(String spacecss) {
                this.spacecss = spacecss;
            }

            public void setBlockposition(String blockposition) {
                this.blockposition = blockposition;
            }

            public void setRecentnote(String recentnote) {
                this.recentnote = recentnote;
            }

            public void setSpacenote(String spacenote) {
                this.spacenote = spacenote;
            }

            /**
             * Replaces the whole PrivacyEntity reference, so feed and view values held by a
             * previous object are not carried over.
             */
            public void setPrivacy(PrivacyEntity privacy) {
                this.privacy = privacy;
            }

            public void setFeedfriend(String feedfriend) {
                this.feedfriend = feedfriend;
            }

            public void setMagicgift(String magicgift) {
                this.magicgift = magicgift;
            }

            public void setStickblogs(String stickblogs) {
                this.stickblogs = stickblogs;
            }

            public void setPublishfeed(String publishfeed) {
                this.publishfeed = publishfeed;
            }

            public void setCustomshow(String customshow) {
                this.customshow = customshow;
            }

            public void setCustomstatus(String customstatus) {
                this.customstatus = customstatus;
            }

            public void setMedals(String medals) {
                this.medals = medals;
            }

            /**
             * Stores the string unchanged; nothing in this class escapes, trims or strips any
             * markup it may contain.
             */
            public void setSightml(String sightml) {
                this.sightml = sightml;
            }

            public void setGroupterms(String groupterms) {
                this.groupterms = groupterms;
            }

            public void setAuthstr(String authstr) {
                this.authstr = authstr;
            }

            public void setGroups(String groups) {
                this.groups = groups;
            }

            public void setAttentiongroup(String attentiongroup) {
                this.attentiongroup = attentiongroup;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public void setBirthyear(String birthyear) {
                this.birthyear = birthyear;
            }

            public void setBirthmonth(String birthmonth) {
                this.birthmonth = birthmonth;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public void setConstellation(String constellation) {
                this.constellation = constellation;
            }

            public void setZodiac(String zodiac) {
                this.zodiac = zodiac;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setIdcardtype(String idcardtype) {
                this.idcardtype = idcardtype;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setZipcode(String zipcode) {
                this.zipcode = zipcode;
            }

            public void setNationality(String nationality) {
                this.nationality = nationality;
            }

            public void setBirthprovince(String birthprovince) {
                this.birthprovince = birthprovince;
            }

            public void setBirthcity(String birthcity) {
                this.birthcity = birthcity;
            }

            public void setBirthdist(String birthdist) {
                this.birthdist = birthdist;
            }

            public void setBirthcommunity(String birthcommunity) {
                this.birthcommunity = birthcommunity;
            }

            public void setResideprovince(String resideprovince) {
                this.resideprovince = resideprovince;
            }

            public void setResidecity(String residecity) {
                this.residecity = residecity;
            }

            public void setResidedist(String residedist) {
                this.residedist = residedist;
            }

            public void setResidecommunity(String residecommunity) {
                this.residecommunity = residecommunity;
            }

            public void setResidesuite(String residesuite) {
                this.residesuite = residesuite;
            }

            public void setGraduateschool(String graduateschool) {
                this.graduateschool = graduateschool;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public void setEducation(String education) {
                this.education = education;
            }

            public void setOccupation(String occupation) {
                this.occupation = occupation;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setRevenue(String revenue) {
                this.revenue = revenue;
            }

            public void setAffectivestatus(String affectivestatus) {
                this.affectivestatus = affectivestatus;
            }

            public void setLookingfor(String lookingfor) {
                this.lookingfor = lookingfor;
            }

            public void setBloodtype(String bloodtype) {
                this.bloodtype = bloodtype;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public void setAlipay(String alipay) {
                this.alipay = alipay;
            }

            public void setIcq(String icq) {
                this.icq = icq;
            }

            public void setQq(String qq) {
                this.qq = qq;
            }

            public void setYahoo(String yahoo) {
                this.yahoo = yahoo;
            }

            public void setMsn(String msn) {
                this.msn = msn;
            }

            public void setTaobao(String taobao) {
                this.taobao = taobao;
            }

            public void setSite(String site) {
                this.site = site;
            }

            public void setBio(String bio) {
                this.bio = bio;
            }

            public void setInterest(String interest) {
                this.interest = interest;
            }

            public void setField1(String field1) {
                this.field1 = field1;
            }

            public void setField2(String field2) {
                this.field2 = field2;
            }

            public void setField3(String field3) {
                this.field3 = field3;
            }

            public void setField4(String field4) {
                this.field4 = field4;
            }

            public void setField5(String field5) {
                this.field5 = field5;
            }

            public void setField6(String field6) {
                this.field6 = field6;
            }

            public void setField7(String field7) {
                this.field7 = field7;
            }

            public void setField8(String field8) {
                this.field8 = field8;
            }

            public void setAdmingroup(AdmingroupEntity admingroup) {
                this.admingroup = admingroup;
            }

            public void setGroup(GroupEntity group) {
                this.group = group;
            }

            public void setBuyerrank(String buyerrank) {
                this.buyerrank = buyerrank;
            }

            public void setSellerrank(String sellerrank) {
                this.sellerrank = sellerrank;
            }

            /**
             * Keeps the caller's list object itself, not a copy. Later adds or removals made
             * through the caller's reference show up in getAcceptemail.
             */
            public void setAcceptemail(List<?> acceptemail) {
                this.acceptemail = acceptemail;
            }

            /**
             * Getters below return each field as stored. Nothing converts the many numeric-looking
             * Strings, so getPosts() returns text such as "7", not the number 7.
             */
            public String getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public String getStatus() {
                return status;
            }

            public String getEmailstatus() {
                return emailstatus;
            }

            public String getAvatarstatus() {
                return avatarstatus;
            }

            public String getVideophotostatus() {
                return videophotostatus;
            }

            public String getAdminid() {
                return adminid;
            }

            public String getGroupid() {
                return groupid;
            }

            public String getGroupexpiry() {
                return groupexpiry;
            }

            public String getExtgroupids() {
                return extgroupids;
            }

            public String getRegdate() {
                return regdate;
            }

            /**
             * Returns the primitive value, which is 0 whenever setCredits was never called.
             */
            public int getCredits() {
                return credits;
            }

            public String getNotifysound() {
                return notifysound;
            }

            public String getTimeoffset() {
                return timeoffset;
            }

            public String getNewpm() {
                return newpm;
            }

            public String getNewprompt() {
                return newprompt;
            }

            public String getAccessmasks() {
                return accessmasks;
            }

            public String getAllowadmincp() {
                return allowadmincp;
            }

            public String getOnlyacceptfriendpm() {
                return onlyacceptfriendpm;
            }

            public String getConisbind() {
                return conisbind;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPassport_avatar() {
                return passport_avatar;
            }

            public String getPassport_member_type() {
                return passport_member_type;
            }

            public String getExtcredits1() {
                return extcredits1;
            }

            public String getExtcredits2() {
                return extcredits2;
            }

            public String getExtcredits3() {
                return extcredits3;
            }

            public String getExtcredits4() {
                return extcredits4;
            }

            public String getExtcredits5() {
                return extcredits5;
            }

            public String getExtcredits6() {
                return extcredits6;
            }

            public String getExtcredits7() {
                return extcredits7;
            }

            public String getExtcredits8() {
                return extcredits8;
            }

            public String getFriends() {
                return friends;
            }

            public String getPosts() {
                return posts;
            }

            public String getThreads() {
                return threads;
            }

            public String getDigestposts() {
                return digestposts;
            }

            public String getDoings() {
                return doings;
            }

            public String getBlogs() {
                return blogs;
            }

            public String getAlbums() {
                return albums;
            }

            public String getSharings() {
                return sharings;
            }

            public String getAttachsize() {
                return attachsize;
            }

            public String getViews() {
                return views;
            }

            public String getOltime() {
                return oltime;
            }

            public String getTodayattachs() {
                return todayattachs;
            }

            public String getTodayattachsize() {
                return todayattachsize;
            }

            public String getFeeds() {
                return feeds;
            }

            public String getFollower() {
                return follower;
            }

            public String getFollowing() {
                return following;
            }

            public String getNewfollower() {
                return newfollower;
            }

            public String getBlacklist() {
                return blacklist;
            }

            public String getVideophoto() {
                return videophoto;
            }

            public String getSpacename() {
                return spacename;
            }

            public String getSpacedescription() {
                return spacedescription;
            }

            public String getDomain() {
                return domain;
            }

            public String getAddsize() {
                return addsize;
            }

            public String getAddfriend() {
                return addfriend;
            }

            public String getMenunum() {
                return menunum;
            }

            public String getTheme() {
                return theme;
            }

            public String getSpacecss() {
                return spacecss;
            }

            public String getBlockposition() {
                return blockposition;
            }

            public String getRecentnote() {
                return recentnote;
            }

            public String getSpacenote() {
                return spacenote;
            }

            /**
             * Returns the same PrivacyEntity that was set, or null. Changes made to it through
             * this reference affect this SpaceEntity.
             */
            public PrivacyEntity getPrivacy() {
                return privacy;
            }

            public String getFeedfriend() {
                return feedfriend;
            }

            public String getMagicgift() {
                return magicgift;
            }

            public String getStickblogs() {
                return stickblogs;
            }

            public String getPublishfeed() {
                return publishfeed;
            }

            public String getCustomshow() {
                return customshow;
            }

            public String getCustomstatus() {
                return customstatus;
            }

            public String getMedals() {
                return medals;
            }

            public String getSightml() {
                return sightml;
            }

            public String getGroupterms() {
                return groupterms;
            }

            public String getAuthstr() {
                return authstr;
            }

            public String getGroups() {
                return groups;
            }

            public String getAttentiongroup() {
                return attentiongroup;
            }

            public String getRealname() {
                return realname;
            }

            public String getGender() {
                return gender;
            }

            public String getBirthyear() {
                return birthyear;
            }

            public String getBirthmonth() {
                return birthmonth;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getConstellation() {
                return constellation;
            }

            public String getZodiac() {
                return zodiac;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getMobile() {
                return mobile;
            }

            public String getIdcardtype() {
                return idcardtype;
            }

            public String getIdcard() {
                return idcard;
            }

            public String getAddress() {
                return address;
            }

            public String getZipcode() {
                return zipcode;
            }

            public String getNationality() {
                return nationality;
            }

            public String getBirthprovince() {
                return birthprovince;
            }

            public String getBirthcity() {
                return birthcity;
            }

            public String getBirthdist() {
                return birthdist;
            }

            public String getBirthcommunity() {
                return birthcommunity;
            }

            public String getResideprovince() {
                return resideprovince;
            }

            public String getResidecity() {
                return residecity;
            }

            public String getResidedist() {
                return residedist;
            }

            public String getResidecommunity() {
                return residecommunity;
            }

            public String getResidesuite() {
                return residesuite;
            }

            public String getGraduateschool() {
                return graduateschool;
            }

            public String getCompany() {
                return company;
            }

            public String getEducation() {
                return education;
            }

            public String getOccupation() {
                return occupation;
            }

            public String getPosition() {
                return position;
            }

            public String getRevenue() {
                return revenue;
            }

            public String getAffectivestatus() {
                return affectivestatus;
            }

            public String getLookingfor() {
                return lookingfor;
            }

            public String getBloodtype() {
                return bloodtype;
            }

            public String getHeight() {
                return height;
            }

            public String getWeight() {
                return weight;
            }

            public String getAlipay() {
                return alipay;
            }

            public String getIcq() {
                return icq;
            }

            public String getQq() {
                return qq;
            }

            public String getYahoo() {
                return yahoo;
            }

            public String getMsn() {
                return msn;
            }

            public String getTaobao() {
                return taobao;
            }

            public String getSite() {
                return site;
            }

            public String getBio() {
                return bio;
            }

            public String getInterest() {
                return interest;
            }

            public String getField1() {
                return field1;
            }

            public String getField2() {
                return field2;
            }

            public String getField3() {
                return field3;
            }

            public String getField4() {
                return field4;
            }

            public String getField5() {
                return field5;
            }

            public String getField6() {
                return field6;
            }

            public String getField7() {
                return field7;
            }

            public String getField8() {
                return field8;
            }

            public AdmingroupEntity getAdmingroup() {
                return admingroup;
            }

            public GroupEntity getGroup() {
                return group;
            }

            public String getBuyerrank() {
                return buyerrank;
            }

            public String getSellerrank() {
                return sellerrank;
            }

            /**
             * Returns the same list object that was set, or null. Each element reads as Object, so
             * a caller must cast it or call toString on it.
             */
            public List<?> getAcceptemail() {
                return acceptemail;
            }

            /**
             * Holds two child objects, feed and view, whose fields are declared after their
             * accessors. Both stay null until set, and the class has no other state.
             */
            public static class PrivacyEntity {


                /**
                 * Stores the reference as given; passing null clears the feed child.
                 */
                public void setFeed(FeedEntity feed) {
                    this.feed = feed;
                }

                public void setView(ViewEntity view) {
                    this.view = view;
                }

                public FeedEntity getFeed() {
                    return feed;
                }

                public ViewEntity getView() {
                    return view;
                }

                /**
                 * Declared below the methods that use them, which Java allows for instance fields.
                 */
                private FeedEntity feed;
                private ViewEntity view;

                /**
                 * Five String values with matching setters and getters. Its doing and blog fields
                 * are separate from the same-named fields in ViewEntity, so setting one never
                 * changes the other.
                 */
                public static class FeedEntity {


                    private String doing;
                    private String blog;
                    private String upload;
                    private String poll;
                    private String newthread;

                    /**
                     * Writes only this FeedEntity's doing field; ViewEntity.setDoing writes an
                     * unrelated field.
                     */
                    public void setDoing(String doing) {
                        this.doing = doing;
                    }

                    public void setBlog(String blog) {
                        this.blog = blog;
                    }

                    public void setUpload(String upload) {
                        this.upload = upload;
                    }

                    public void setPoll(String poll) {
                        this.poll = poll;
                    }

                    public void setNewthread(String newthread) {
                        this.newthread = newthread;
                    }

                    /**
                     * Returns null until setDoing runs on this same object.
                     */
                    public String getDoing() {
                        return doing;
                    }

                    public String getBlog() {
                        return blog;
                    }

                    public String getUpload() {
                        return upload;
                    }

                    public String getPoll() {
                        return poll;
                    }

                    public String getNewthread() {
                        return newthread;
                    }
                }

                /**
                 * Eight String values, each with one setter and one getter. It carries no nested
                 * objects and no numeric types.
                 */
                public static class ViewEntity {

                    /**
                     * Like every field in ViewEntity, it is a plain String kept exactly as passed
                     * in.
                     */
                    private String index;
                    private String friend;
                    private String wall;
                    private String home;
                    private String doing;
                    private String blog;
                    private String album;
                    private String share;

                    /**
                     * The setters here only assign, so a ViewEntity filled in any order ends up
                     * with the same state.
                     */
                    public void setIndex(String index) {
                        this.index = index;
                    }

                    public void setFriend(String friend) {
                        this.friend = friend;
                    }

                    public void setWall(String wall) {
                        this.wall = wall;
                    }

                    public void setHome(String home) {
                        this.home = home;
                    }

                    /**
                     * Writes only this ViewEntity's doing field, not FeedEntity's.
                     */
                    public void setDoing(String doing) {
                        this.doing = doing;
                    }

                    public void setBlog(String blog) {
                        this.blog = blog;
                    }

                    public void setAlbum(String album) {
                        this.album = album;
                    }

                    public void setShare(String share) {
                        this.share = share;
                    }

                    /**
                     * Returns null until setIndex runs.
                     */
                    public String getIndex() {
                        return index;
                    }

                    public String getFriend() {
                        return friend;
                    }

                    public String getWall() {
                        return wall;
                    }

                    public String getHome() {
                        return home;
                    }

                    public String getDoing() {
                        return doing;
                    }

                    public String getBlog() {
                        return blog;
                    }

                    public String getAlbum() {
                        return album;
                    }

                    public String getShare() {
                        return share;
                    }
                }
            }

            /**
             * Holds a single icon string. It is distinct from the icon field in GroupEntity, so
             * code that wants an icon must say which of the two it reads.
             */
            public static class AdmingroupEntity {

                private String icon;

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getIcon() {
                    return icon;
                }
            }

            /**
             * Sixteen values, all Strings except creditslower, which is an int. Like the other
             * nested classes it is static and can be built without any outer object.
             */
            public static class GroupEntity {


                private String type;
                private String grouptitle;
                /**
                 * A String while its neighbour creditslower is an int, so comparing the two needs
                 * a parse first, as in Integer.parseInt(creditshigher) > creditslower. A null
                 * creditshigher makes that parse throw NumberFormatException.
                 */
                private String creditshigher;
                /**
                 * Primitive int, so it reads as 0 until setCreditslower runs; a bound of zero and
                 * an unset bound look the same.
                 */
                private int creditslower;
                private String stars;
                private String color;
                private String icon;
                private String readaccess;
                private String allowgetattach;
                private String allowgetimage;
                private String allowmediacode;
                private String maxsigsize;
                private String allowbegincode;
                private String userstatusby;
                private String grouptitleapp;
                private String level;

                /**
                 * These accessors sit before the setters, unlike the rest of the class. Order has
                 * no effect on behaviour.
                 */
                public String getGrouptitleapp() {
                    return grouptitleapp;
                }

                public String getLevel() {
                    return level;
                }

                public void setGrouptitleapp(String grouptitleapp) {
                    this.grouptitleapp = grouptitleapp;
                }

                public void setLevel(String level) {
                    this.level = level;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setGrouptitle(String grouptitle) {
                    this.grouptitle = grouptitle;
                }

                public void setCreditshigher(String creditshigher) {
                    this.creditshigher = creditshigher;
                }

                /**
                 * Takes a primitive int, so passing a null Integer throws NullPointerException on
                 * unboxing.
                 */
                public void setCreditslower(int creditslower) {
                    this.creditslower = creditslower;
                }

                public void setStars(String stars) {
                    this.stars = stars;
                }

                public void setColor(String color) {
                    this.color = color;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public void setReadaccess(String readaccess) {
                    this.readaccess = readaccess;
                }

                public void setAllowgetattach(String allowgetattach) {
                    this.allowgetattach = allowgetattach;
                }

                public void setAllowgetimage(String allowgetimage) {
                    this.allowgetimage = allowgetimage;
                }

                public void setAllowmediacode(String allowmediacode) {
                    this.allowmediacode = allowmediacode;
                }

                public void setMaxsigsize(String maxsigsize) {
                    this.maxsigsize = maxsigsize;
                }

                public void setAllowbegincode(String allowbegincode) {
                    this.allowbegincode = allowbegincode;
                }

                public void setUserstatusby(String userstatusby) {
                    this.userstatusby = userstatusby;
                }

                public String getType() {
                    return type;
                }

                public String getGrouptitle() {
                    return grouptitle;
                }

                public String getCreditshigher() {
                    return creditshigher;
                }

                /**
                 * Returns the primitive value, 0 by default.
                 */
                public int getCreditslower() {
                    return creditslower;
                }

                public String getStars() {
                    return stars;
                }

                public String getColor() {
                    return color;
                }

                /**
                 * Returns this group's icon only; AdmingroupEntity.getIcon reads a different
                 * field.
                 */
                public String getIcon() {
                    return icon;
                }

                /**
                 * Reads this object's own field, which is not linked to
                 * VariablesEntity.getReadaccess.
                 */
                public String getReadaccess() {
                    return readaccess;
                }

                public String getAllowgetattach() {
                    return allowgetattach;
                }

                public String getAllowgetimage() {
                    return allowgetimage;
                }

                public String getAllowmediacode() {
                    return allowmediacode;
                }

                public String getMaxsigsize() {
                    return maxsigsize;
                }

                public String getAllowbegincode() {
                    return allowbegincode;
                }

                public String getUserstatusby() {
                    return userstatusby;
                }
            }
        }

        /**
         * Four String values. Its newpm and newprompt fields are independent of the same-named
         * fields in SpaceEntity, so the two can hold different text.
         */
        public static class NoticeEntity {

            private String newpush;
            private String newpm;
            private String newprompt;
            private String newmypost;

            /**
             * Each setter here stores its argument unchanged, null included.
             */
            public void setNewpush(String newpush) {
                this.newpush = newpush;
            }

            public void setNewpm(String newpm) {
                this.newpm = newpm;
            }

            public void setNewprompt(String newprompt) {
                this.newprompt = newprompt;
            }

            public void setNewmypost(String newmypost) {
                this.newmypost = newmypost;
            }

            /**
             * Returns null until setNewpush runs. Any count held here is text and must be parsed
             * before comparing it with zero.
             */
            public String getNewpush() {
                return newpush;
            }

            public String getNewpm() {
                return newpm;
            }

            public String getNewprompt() {
                return newprompt;
            }

            /**
             * Returns the stored String as is, or null if setNewmypost was never called.
             */
            public String getNewmypost() {
                return newmypost;
            }
        }
    }
}
