/*
 * Holds the variables of a forum-list response: session and member fields, permission numbers, a
 * block of notice counters and the list of ForumItem sections. It is a plain getter/setter holder
 * with no logic besides toString.
 */
package com.ixraren.bbs.model;

import java.util.List;

/**
 * 版块列表信息
 */
public class ForumVariables {

  private String auth;

  private String cookiepre;

  /**
   * Top-level sections; each ForumItem may carry its own child sections.
   */
  private List<ForumItem> data;

  private String formhash;

  private int groupid;

  private int ismoderator;

  private String member_uid;

  private String member_username;

  private String message;

  /**
   * Counters grouped in the nested Notice class; null until setNotice runs.
   */
  private Notice notice;

  private int readaccess;

  private String saltkey;

  private int status;

  /**
   * Setters here store whatever they are given, including null, with no checks.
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

  public void setGroupid(int groupid) {
    this.groupid = groupid;
  }

  public void setFormhash(String formhash) {
    this.formhash = formhash;
  }


  public void setIsmoderator(int ismoderator) {
    this.ismoderator = ismoderator;
  }


  public void setReadaccess(int readaccess) {
    this.readaccess = readaccess;
  }


  public void setNotice(Notice notice) {
    this.notice = notice;
  }


  public void setStatus(int status) {
    this.status = status;
  }

  public void setMessage(String message) {
    this.message = message;
  }


  public void setData(List<ForumItem> data) {
    this.data = data;
  }


  public int getGroupid() {
    return this.groupid;
  }

  public int getIsmoderator() {
    return this.ismoderator;
  }

  public int getReadaccess() {
    return this.readaccess;
  }

  public int getStatus() {
    return this.status;
  }

  public List<ForumItem> getData() {
    return this.data;
  }

  public Notice getNotice() {
    return this.notice;
  }

  public String getAuth() {
    return this.auth;
  }

  public String getCookiepre() {
    return this.cookiepre;
  }

  public String getFormhash() {
    return this.formhash;
  }

  public String getMember_uid() {
    return this.member_uid;
  }

  public String getMember_username() {
    return this.member_username;
  }

  public String getMessage() {
    return this.message;
  }

  public String getSaltkey() {
    return this.saltkey;
  }

  @Override
  public String toString() {
    // Prints only status, message, username and data. data uses ForumItem.toString, so two
    // sections named A and B show as data=[A, B]. The session fields are left out.
    return "ForumVariables{" +
            "status=" + status +
            ", message='" + message + '\'' +
            ", member_username='" + member_username + '\'' +
            ", data=" + data +
            '}';
  }

  /**
   * Counters held as public int fields with no accessors; each one is 0 until it is assigned.
   */
  public static class Notice {
    public int newmypost;
    public int newpm;
    public int newprompt;
    public int newpush;
  }
}
