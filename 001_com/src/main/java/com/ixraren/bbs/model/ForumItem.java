/*
 * Models one forum section: its id, display order, name, post counts, icon and URL, plus a nested
 * list of child ForumItem sections and a list of TypesEntity. It implements Parcelable so a whole
 * section tree can pass through an Android Parcel. writeToParcel flattens the fields in a fixed
 * order, and CREATOR rebuilds the object through the Parcel constructor, which must read them back
 * in that same order.
 */
package com.ixraren.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 版块
 */
public class ForumItem implements Parcelable {
  private int displayorder;
  private int fid;
  private String name;
  private int posts;
  private String section_icon;
  private String section_url;
  /**
   * Child sections. getChildren and getSubSectionList both return this same list reference, so a
   * change made through either one is seen by both.
   */
  private List<ForumItem> subSectionList;
  private int todayposts;
  private List<TypesEntity> types;

  /**
   * Assigns every field except types, which stays null unless setTypes is called. The given
   * subSectionList is kept as the same reference.
   */
  public ForumItem(int displayorder, int fid, String name, int posts,
                   String section_icon, String section_url,
                   List<ForumItem> subSectionList, int todayposts) {
    this.displayorder = displayorder;
    this.fid = fid;
    this.name = name;
    this.posts = posts;
    this.section_icon = section_icon;
    this.section_url = section_url;
    this.subSectionList = subSectionList;
    this.todayposts = todayposts;
  }

  /**
   * Starts both lists empty so that the Parcel constructor can fill them with readList.
   */
  public ForumItem() {
    this.subSectionList = new ArrayList();
    this.types = new ArrayList();
  }

  public List<ForumItem> getChildren() {
    return this.subSectionList;
  }

  public void setSubSectionList(List<ForumItem> subSectionList) {
    this.subSectionList = subSectionList;
  }

  public List<ForumItem> getSubSectionList() {
    return this.subSectionList;
  }


  public int getDisplayorder() {
    return this.displayorder;
  }

  public void setDisplayorder(int displayorder) {
    this.displayorder = displayorder;
  }


  public int getPosts() {
    return this.posts;
  }

  public void setPosts(int posts) {
    this.posts = posts;
  }


  public int getFid() {
    return this.fid;
  }

  public void setFid(int fid) {
    this.fid = fid;
  }


  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }


  public String getSectionUrl() {
    return this.section_url;
  }

  public void setSectionUrl(String sectionUrl) {
    this.section_url = sectionUrl;
  }


  public String getSectionIcon() {
    return this.section_icon;
  }

  public void setSectionIcon(String section_icon) {
    this.section_icon = section_icon;
  }


  public int getTodayposts() {
    return this.todayposts;
  }

  public void setTodayposts(int todayposts) {
    this.todayposts = todayposts;
  }

  @Override
  public String toString() {
    // Yields the section name alone, so a list of sections prints as their names, e.g. [Tech,
    // Games].
    return getName();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The field order here is the wire format: displayorder, fid, name, posts, icon, url,
    // children, types, todayposts. Adding or reordering a field means changing the Parcel
    // constructor in exactly the same way.
    dest.writeInt(this.displayorder);
    dest.writeInt(this.fid);
    dest.writeString(this.name);
    dest.writeInt(this.posts);
    dest.writeString(this.section_icon);
    dest.writeString(this.section_url);
    dest.writeList(this.subSectionList);
    dest.writeList(this.types);
    dest.writeInt(this.todayposts);
  }

  /**
   * Android needs this to recreate instances; it delegates to the Parcel constructor.
   */
  public static final Creator<ForumItem> CREATOR = new Creator<ForumItem>() {
    @Override
    public ForumItem createFromParcel(Parcel source) {
      return new ForumItem(source);
    }

    @Override
    public ForumItem[] newArray(int size) {
      return new ForumItem[size];
    }
  };

  public ForumItem(Parcel source) {
    // Runs the no-arg constructor first, so subSectionList and types are non-null lists before
    // readList appends into them.
    this();
    this.displayorder = source.readInt();
    this.fid = source.readInt();
    this.name = source.readString();
    this.posts = source.readInt();
    this.section_icon = source.readString();
    this.section_url = source.readString();
    // ForumItem's class loader resolves the nested Parcelable elements, so each child ForumItem is
    // rebuilt through this same constructor, level by level.
    source.readList(this.subSectionList, ForumItem.class.getClassLoader());
    source.readList(this.types, ForumItem.class.getClassLoader());
    this.todayposts = source.readInt();
  }

  public void setTypes(List<TypesEntity> types) {
    this.types = types;
  }

  public List<TypesEntity> getTypes() {
    return this.types;
  }

}
