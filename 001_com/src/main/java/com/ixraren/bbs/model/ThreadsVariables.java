/*
 * Holds the Variables block of a thread-list response: session fields, a notice group, the current
 * forum, the user's group, the page of threads, sub-forums and thread types. There is no logic
 * beyond getters, setters and the toString methods. Callers walk from here into
 * getForum_threadlist() for each ForumThreadlistEntity and from there into getThumbnail() for its
 * images, and any list or nested object is null when nothing set it. Most ids, counts and flags
 * are strings, so numeric comparison needs parsing, while the forum's fid, threads and posts and a
 * thread's displayorder are ints.
 */
package com.ixraren.bbs.model;

import java.util.List;

public class ThreadsVariables {


    /**
     * cookiepre : 9gtQ_2132_
     * auth : AUTH_PLACEHOLDER
     * saltkey : SALTKEY_PLACEHOLDER
     * member_uid :
     * member_username :
     * groupid : 7
     * formhash : FORMHASH_PLACEHOLDER
     * ismoderator :
     * readaccess : 200
     * notice : {"newpush":"","newpm":"0","newprompt":"0","newmypost":"0"}
     * forum : {"ismoderator":0,"autoclose":0,"ismoderator":0,"onlineupload":1,"disupload":"","uploadperm":"","threadplugin":[],"disablethumb":"","allowpostspecial":5,"disablewatermark":"","threadsorts":[],"color":""}
     * group : {"groupid":"7","grouptitle":"游客","radminid":"0","type":"special","admingroup":[],"forumforumdisplay":""}
     * sublist : []
     */

    //帖子类型列表
    private List<TypesEntity> threadtypes;

    /**
     * Thread types; null until set.
     */
    public List<TypesEntity> getThreadtypes() {
        return threadtypes;
    }

    public void setThreadtypes(List<TypesEntity> threadtypes) {
        this.threadtypes = threadtypes;
    }

    /**
     * Session fields, all strings; in the sample member_uid, member_username and ismoderator are
     * empty, so empty text has to be handled apart from null.
     */
    private String cookiepre;
    private String auth;
    private String saltkey;
    private String member_uid;
    private String member_username;
    private String groupid;
    private String formhash;
    private String ismoderator;
    private String readaccess;
    /**
     * newpush :
     * newpm : 0
     * newprompt : 0
     * newmypost : 0
     */

    private NoticeEntity notice;
    /**
     * ismoderator : 0
     * autoclose : 0
     * ismoderator : 0
     * onlineupload : 1
     * disupload :
     * uploadperm :
     * threadplugin : []
     * disablethumb :
     * allowpostspecial : 5
     * disablewatermark :
     * threadsorts : []
     * color :
     */

    private ForumEntity forum;
    /**
     * groupid : 7
     * grouptitle : 游客
     * radminid : 0
     * type : special
     * admingroup : []
     * forumforumdisplay :
     */

    private GroupEntity group;
    /**
     * tid : 3343
     * fid : 117
     * typeid : 1
     * readperm : 0
     * price : 0
     * authorid : 323
     * subject : 悬疑剧《将爱》，没想到这么精彩
     * dateline : 1435205390
     * lastpost : 1435205390
     * lastpost_table : 0
     * views : 0
     * replies : 0
     * digest : 0
     * displayorder : 0
     * highlight : 0
     * attachment : 0
     * aid : 0
     * heats : 0
     * rate : 0
     * special : 0
     * attachpid : 0
     * moderated : 0
     * closed : 0
     * stickreply : 0
     * recommends : 0
     * recommendicon : 0
     * favtimes : 0
     * sharetimes : 0
     * stamp : -1
     * icon : -1
     * pushedaid : 0
     * cover : 0
     * replycredit : 0
     * relatebytag : 0
     * maxposition : 0
     * bgcolor : 0
     * comments : 0
     * hidden : 0
     * digestposition : 0
     * shareid : 0
     * moved : 0
     * orderid : 0
     * heatlevel : 0
     * favoritetimes : 0
     * poll : 0
     * favorites : 0
     * sharetimes : 0
     * displayorder : 0
     * is_archived : 0
     * multiple : 0
     * visible : 1
     * attembed : 1
     * readperm : 0
     */

    private List<ForumThreadlistEntity> forum_threadlist;
    /**
     * members : 0
     * password : 0
     * posts : 0
     * status : 131
     * name : 综合版块
     * fid : 2
     * posttableid : 0
     * fup : 0
     * todayposts : 0
     * threads : 0
     */

    private List<SublistEntity> sublist;

    /**
     * Shows groupid, formhash, the thread list and the forum; the list prints each entry through
     * ForumThreadlistEntity.toString, a null list or forum prints as null, and auth, saltkey and
     * the other fields are left out.
     */
    @Override
    public String toString() {
        return "ThreadsVariables{" +
                "groupid=" + groupid +
               ", formhash='" + formhash + '\'' +
               ", forum_threadlist='" + forum_threadlist + '\'' +
               ", forum=" + forum +
               '}';
    }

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

    public void setIsmoderator(String ismoderator) {
        this.ismoderator = ismoderator;
    }

    public void setReadaccess(String readaccess) {
        this.readaccess = readaccess;
    }

    public void setNotice(NoticeEntity notice) {
        this.notice = notice;
    }

    public void setForum(ForumEntity forum) {
        this.forum = forum;
    }

    public void setGroup(GroupEntity group) {
        this.group = group;
    }

    public void setForum_threadlist(List<ForumThreadlistEntity> forum_threadlist) {
        this.forum_threadlist = forum_threadlist;
    }

    public void setSublist(List<SublistEntity> sublist) {
        this.sublist = sublist;
    }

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

    public String getIsmoderator() {
        return ismoderator;
    }

    public String getReadaccess() {
        return readaccess;
    }

    public NoticeEntity getNotice() {
        return notice;
    }

    public ForumEntity getForum() {
        return forum;
    }

    public GroupEntity getGroup() {
        return group;
    }

    /**
     * Null when nothing set it, so iterate only after a null check.
     */
    public List<ForumThreadlistEntity> getForum_threadlist() {
        return forum_threadlist;
    }

    /**
     * The sample at the top shows sublist as an empty array, so an empty list is a normal result.
     */
    public List<SublistEntity> getSublist() {
        return sublist;
    }

    /**
     * Notice counters as strings; the sample shows newpush empty and the rest "0", so parsing must
     * tolerate empty text.
     */
    public static class NoticeEntity {
        private String newpush;
        private String newpm;
        private String newprompt;
        private String newmypost;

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

        public String getNewpush() {
            return newpush;
        }

        public String getNewpm() {
            return newpm;
        }

        public String getNewprompt() {
            return newprompt;
        }

        public String getNewmypost() {
            return newmypost;
        }
    }

    /**
     * The forum being listed. fid, threads and posts are ints that stay 0 when never set, while
     * fup, autoclose and password are strings; of the keys in the sample over the forum field,
     * only autoclose has a field here.
     */
    public static class ForumEntity {
        private int fid;
        private String fup;
        private String name;
        private int threads;
        private int posts;
        private String autoclose;
        private String password;

        /**
         * Shows fid, name, threads and posts only.
         */
        @Override
        public String toString() {
            return "ForumEntity{" +
                    "fid=" + fid +
                    ", name='" + name + '\'' +
                    ", threads='" + threads + '\'' +
                    ", posts=" + posts +
                    '}';
        }

        public void setFid(int fid) {
            this.fid = fid;
        }

        public void setFup(String fup) {
            this.fup = fup;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setThreads(int threads) {
            this.threads = threads;
        }

        public void setPosts(int posts) {
            this.posts = posts;
        }

        public void setAutoclose(String autoclose) {
            this.autoclose = autoclose;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getFid() {
            return fid;
        }

        public String getFup() {
            return fup;
        }

        public String getName() {
            return name;
        }

        public int getThreads() {
            return threads;
        }

        public int getPosts() {
            return posts;
        }

        public String getAutoclose() {
            return autoclose;
        }

        public String getPassword() {
            return password;
        }
    }

    /**
     * Of the sample's group keys only groupid and grouptitle have fields; radminid, type,
     * admingroup and the others do not.
     */
    public static class GroupEntity {
        private String groupid;
        private String grouptitle;

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public void setGrouptitle(String grouptitle) {
            this.grouptitle = grouptitle;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getGrouptitle() {
            return grouptitle;
        }
    }

    /**
     * One thread row. Ids, counts and times are strings and displayorder is the only int; avatar,
     * outline, threadurl and thumbnail have no key in the sample, so they are null when nothing
     * sets them.
     */
    public static class ForumThreadlistEntity {
        //帖子的id

        private String tid;
        //类别的id
        private String typeid;
        //作者
        private String author;

        /**
         * authorid and author are separate strings; the sample shows only authorid.
         */
        private String authorid;
        private String subject;
        /**
         * dateline and lastpost stay raw strings, so ordering threads by them needs numeric
         * parsing: compared as strings, "9" sorts after "10".
         */
        private String dateline;
        private String lastpost;
        private String lastposter;
        private String attachment;
        private String replies;
        private String readperm;
        //浏览量
        private String views;
        //精华数
        private String digest;
        //置顶数
        private int displayorder;
        private String avatar;
        private String outline;

        /**
         * Shows tid, typeid, subject and views; this is the form each entry takes inside
         * ThreadsVariables.toString.
         */
        @Override
        public String toString() {
            return "ForumThreadlistEntity{" +
                    "tid=" + tid +
                    ", typeid='" + typeid + '\'' +
                    ", subject='" + subject + '\'' +
                    ", views=" + views +
                    '}';
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setAuthorid(String authorid) {
            this.authorid = authorid;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setLastpost(String lastpost) {
            this.lastpost = lastpost;
        }

        public void setLastposter(String lastposter) {
            this.lastposter = lastposter;
        }

        public void setAttachment(String attachment) {
            this.attachment = attachment;
        }

        public void setReplies(String replies) {
            this.replies = replies;
        }

        public void setReadperm(String readperm) {
            this.readperm = readperm;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public void setDigest(String digest) {
            this.digest = digest;
        }

        /**
         * displayorder is an int, so it reads 0 when no value was set.
         */
        public void setDisplayorder(int displayorder) {
            this.displayorder = displayorder;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setOutline(String outline) {
            this.outline = outline;
        }

        public void setThreadurl(String threadurl) {
            this.threadurl = threadurl;
        }

        /**
         * Stores the caller's list reference, and getThumbnail returns that same reference, so
         * changes made through either are shared.
         */
        public void setThumbnail(List<ThumbnailEntity> thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getTid() {
            return tid;
        }

        public String getTypeid() {
            return typeid;
        }

        public String getAuthor() {
            return author;
        }

        public String getAuthorid() {
            return authorid;
        }

        public String getSubject() {
            return subject;
        }

        public String getDateline() {
            return dateline;
        }

        public String getLastpost() {
            return lastpost;
        }

        public String getLastposter() {
            return lastposter;
        }

        public String getAttachment() {
            return attachment;
        }

        public String getReplies() {
            return replies;
        }

        public String getReadperm() {
            return readperm;
        }

        public String getViews() {
            return views;
        }

        public String getDigest() {
            return digest;
        }

        public int getDisplayorder() {
            return displayorder;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getOutline() {
            return outline;
        }

        public String getThreadurl() {
            return threadurl;
        }

        public List<ThumbnailEntity> getThumbnail() {
            return thumbnail;
        }

        /**
         * Declared after the accessors; field position does not change how they are read or
         * written.
         */
        private String threadurl;
        private List<ThumbnailEntity> thumbnail;

    }

    /**
     * Sub-forum entry. Every field, counts included, is a string, so adding posts across
     * sub-forums needs parsing, which fails on null or empty text.
     */
    public static class SublistEntity {
        /**
         * fid here is a String while ForumEntity's fid is an int, so matching a sub-forum to the
         * current forum needs a conversion, as in "2" against 2.
         */
        private String fid;
        //板块的名字
        private String name;
        //回帖数
        private String posts;
        //主题数
        private String threads;
        //当日的主题数
        private String todayposts;

        public void setFid(String fid) {
            this.fid = fid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setThreads(String threads) {
            this.threads = threads;
        }

        public void setPosts(String posts) {
            this.posts = posts;
        }

        public void setTodayposts(String todayposts) {
            this.todayposts = todayposts;
        }

        public String getFid() {
            return fid;
        }

        public String getName() {
            return name;
        }

        public String getThreads() {
            return threads;
        }

        public String getPosts() {
            return posts;
        }

        public String getTodayposts() {
            return todayposts;
        }
    }
}
