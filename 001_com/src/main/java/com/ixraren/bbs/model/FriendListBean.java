/*
 * Holds a response made of version and charset strings plus a Variables block. That block carries
 * session and member fields, a notice block, paging values and a list of entries. The entries
 * describe message threads: ids for the thread and the message, sender and recipient, subject,
 * members, dates and a last summary. Every nested type is a static class with plain getters and
 * setters, so the object is filled field by field and read back the same way, with no checks.
 */
package com.ixraren.bbs.model;

import java.util.List;

/**
 * Inherits whatever ResponseState declares, the same base that HomeRecBean extends.
 */
public class FriendListBean extends ResponseState {

  /**
   * The top-level fields are capitalized, unlike every field in the nested classes, and their
   * setters and getters keep that capitalization.
   */
  private String Version;
  private String Charset;
  /**
   * Null until setVariables runs. getVariables returns that same instance, so edits made through
   * it change this response.
   */
  private VariablesEntity Variables;

  public void setVersion(String Version) {
    this.Version = Version;
  }

  public void setCharset(String Charset) {
    this.Charset = Charset;
  }

  public void setVariables(VariablesEntity Variables) {
    this.Variables = Variables;
  }

  public String getVersion() {
    return Version;
  }

  public String getCharset() {
    return Charset;
  }

  public VariablesEntity getVariables() {
    return Variables;
  }

  /**
   * Unlike ForumVariables, groupid and readaccess are strings here and ismoderator is an Object,
   * so code that moves values between the two types must convert them.
   */
  public static class VariablesEntity {
    private String cookiepre;
    private String auth;
    private String saltkey;
    private String member_uid;
    private String member_username;
    private String groupid;
    private String formhash;
    /**
     * Declared as Object, so it holds whatever value is stored. Readers must test its type before
     * casting, because a cast to the wrong type throws ClassCastException.
     */
    private Object ismoderator;
    private String readaccess;
    private NoticeEntity notice;
    /**
     * count is an int, while perpage and page are strings. A caller doing paging maths must parse
     * those two; for example, page "2" and perpage "20" give an offset of (2-1)*20 = 20.
     */
    private int count;
    private String perpage;
    private String page;
    /**
     * Entries of the current page. The list is null until setList runs, so callers cannot assume
     * an empty list.
     */
    private List<ListEntity> list;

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

    public void setIsmoderator(Object ismoderator) {
      this.ismoderator = ismoderator;
    }

    public void setReadaccess(String readaccess) {
      this.readaccess = readaccess;
    }

    public void setNotice(NoticeEntity notice) {
      this.notice = notice;
    }

    public void setCount(int count) {
      this.count = count;
    }

    public void setPerpage(String perpage) {
      this.perpage = perpage;
    }

    public void setPage(String page) {
      this.page = page;
    }

    public void setList(List<ListEntity> list) {
      this.list = list;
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

    public Object getIsmoderator() {
      return ismoderator;
    }

    public String getReadaccess() {
      return readaccess;
    }

    public NoticeEntity getNotice() {
      return notice;
    }

    public int getCount() {
      return count;
    }

    public String getPerpage() {
      return perpage;
    }

    public String getPage() {
      return page;
    }

    public List<ListEntity> getList() {
      return list;
    }

    /**
     * All four counters are strings here, while ForumVariables.Notice keeps the same names as
     * ints.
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
     * Every field is a String, including ids, counts and times, so numeric comparison or sorting
     * needs parsing first. Compared as text, "10" sorts before "9".
     */
    public static class ListEntity {
      private String plid;
      private String isnew;
      private String pmnum;
      /**
       * lastupdate, lastdateline and dateline are three separate string times; nothing here
       * derives one from another.
       */
      private String lastupdate;
      private String lastdateline;
      private String authorid;
      private String pmtype;
      private String subject;
      /**
       * members is a single String, not a list; any splitting is left to the reader.
       */
      private String members;
      private String dateline;
      private String touid;
      private String pmid;
      private String lastauthorid;
      private String lastauthor;
      private String lastsummary;
      /**
       * Sender and recipient each come as an id plus a name (msgfromid/msgfrom,
       * msgtoid/tousername). Each is kept independently, with no check that the pair agrees.
       */
      private String msgfromid;
      private String msgfrom;
      private String message;
      private String msgtoid;
      private String tousername;

      public void setPlid(String plid) {
        this.plid = plid;
      }

      public void setIsnew(String isnew) {
        this.isnew = isnew;
      }

      public void setPmnum(String pmnum) {
        this.pmnum = pmnum;
      }

      public void setLastupdate(String lastupdate) {
        this.lastupdate = lastupdate;
      }

      public void setLastdateline(String lastdateline) {
        this.lastdateline = lastdateline;
      }

      public void setAuthorid(String authorid) {
        this.authorid = authorid;
      }

      public void setPmtype(String pmtype) {
        this.pmtype = pmtype;
      }

      public void setSubject(String subject) {
        this.subject = subject;
      }

      public void setMembers(String members) {
        this.members = members;
      }

      public void setDateline(String dateline) {
        this.dateline = dateline;
      }

      public void setTouid(String touid) {
        this.touid = touid;
      }

      public void setPmid(String pmid) {
        this.pmid = pmid;
      }

      public void setLastauthorid(String lastauthorid) {
        this.lastauthorid = lastauthorid;
      }

      public void setLastauthor(String lastauthor) {
        this.lastauthor = lastauthor;
      }

      public void setLastsummary(String lastsummary) {
        this.lastsummary = lastsummary;
      }

      public void setMsgfromid(String msgfromid) {
        this.msgfromid = msgfromid;
      }

      public void setMsgfrom(String msgfrom) {
        this.msgfrom = msgfrom;
      }

      public void setMessage(String message) {
        this.message = message;
      }

      public void setMsgtoid(String msgtoid) {
        this.msgtoid = msgtoid;
      }

      public void setTousername(String tousername) {
        this.tousername = tousername;
      }

      public String getPlid() {
        return plid;
      }

      public String getIsnew() {
        return isnew;
      }

      public String getPmnum() {
        return pmnum;
      }

      public String getLastupdate() {
        return lastupdate;
      }

      public String getLastdateline() {
        return lastdateline;
      }

      public String getAuthorid() {
        return authorid;
      }

      public String getPmtype() {
        return pmtype;
      }

      public String getSubject() {
        return subject;
      }

      public String getMembers() {
        return members;
      }

      public String getDateline() {
        return dateline;
      }

      public String getTouid() {
        return touid;
      }

      public String getPmid() {
        return pmid;
      }

      public String getLastauthorid() {
        return lastauthorid;
      }

      public String getLastauthor() {
        return lastauthor;
      }

      public String getLastsummary() {
        return lastsummary;
      }

      public String getMsgfromid() {
        return msgfromid;
      }

      public String getMsgfrom() {
        return msgfrom;
      }

      public String getMessage() {
        return message;
      }

      public String getMsgtoid() {
        return msgtoid;
      }

      public String getTousername() {
        return tousername;
      }
    }
  }
}
