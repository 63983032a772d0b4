/*
 * Holds a home-page recommendation response: a total, paging values and three lists for slides,
 * posts and recommended sections. Each list element is a static nested class with only getters and
 * setters. Every field of those classes is a String, including ids and counts. The object is built
 * up through setters and holds no logic of its own.
 */
package com.ixraren.bbs.model;

import java.util.List;

/**
 * 首页推荐
 */
public class HomeRecBean extends ResponseState {

  /**
   * total is an int, but ppp and page are strings, so paging maths must parse them. For example, a
   * total of 45 with ppp "20" spans 3 pages by ceiling division.
   */
  private int total;
  private String ppp;
  private String page;
  /**
   * Each list stays null until its setter runs; nothing here replaces null with an empty list.
   */
  private List<SlideEntity> slide;
  private List<PostListEntity> postList;
  private List<RecommendPlateEntity> recommendPlate;

  public void setTotal(int total) {
    this.total = total;
  }

  public void setPpp(String ppp) {
    this.ppp = ppp;
  }

  public void setPage(String page) {
    this.page = page;
  }

  public void setSlide(List<SlideEntity> slide) {
    this.slide = slide;
  }

  public void setPostList(List<PostListEntity> postList) {
    this.postList = postList;
  }

  public void setRecommendPlate(List<RecommendPlateEntity> recommendPlate) {
    this.recommendPlate = recommendPlate;
  }

  public int getTotal() {
    return total;
  }

  public String getPpp() {
    return ppp;
  }

  public String getPage() {
    return page;
  }

  public List<SlideEntity> getSlide() {
    return slide;
  }

  public List<PostListEntity> getPostList() {
    return postList;
  }

  public List<RecommendPlateEntity> getRecommendPlate() {
    return recommendPlate;
  }

  /**
   * One slide entry. pc_url and app_url are stored side by side, and picking which one to open is
   * left to the caller.
   */
  public static class SlideEntity {
    private String slide_title;
    private String pc_url;
    private String app_url;
    private String slide_img;
    private String tid;
    private String type;

    public void setSlide_title(String slide_title) {
      this.slide_title = slide_title;
    }

    public void setPc_url(String pc_url) {
      this.pc_url = pc_url;
    }

    public void setApp_url(String app_url) {
      this.app_url = app_url;
    }

    public void setSlide_img(String slide_img) {
      this.slide_img = slide_img;
    }

    public void setTid(String tid) {
      this.tid = tid;
    }

    public void setType(String type) {
      this.type = type;
    }

    public String getSlide_title() {
      return slide_title;
    }

    public String getPc_url() {
      return pc_url;
    }

    public String getApp_url() {
      return app_url;
    }

    public String getSlide_img() {
      return slide_img;
    }

    public String getTid() {
      return tid;
    }

    public String getType() {
      return type;
    }
  }

  /**
   * One recommended post. fid and tid are strings here, while ForumItem.getFid returns an int, so
   * matching a post to its section means converting one side, e.g. with Integer.parseInt(fid).
   */
  public static class PostListEntity {
    private String post_title;
    private String pc_url;
    private String app_url;
    private String post_img;
    private String tid;
    private String post_outline;
    private String fid;
    private String post_section_title;
    /**
     * release_date is kept as the received text, with no parsing.
     */
    private String release_date;
    /**
     * views_number and reply_number are strings, so sorting them as text ranks "100" before "99";
     * parse them before comparing.
     */
    private String views_number;
    private String reply_number;

    public void setPost_title(String post_title) {
      this.post_title = post_title;
    }

    public void setPc_url(String pc_url) {
      this.pc_url = pc_url;
    }

    public void setApp_url(String app_url) {
      this.app_url = app_url;
    }

    public void setPost_img(String post_img) {
      this.post_img = post_img;
    }

    public void setTid(String tid) {
      this.tid = tid;
    }

    public void setPost_outline(String post_outline) {
      this.post_outline = post_outline;
    }

    public void setFid(String fid) {
      this.fid = fid;
    }

    public void setPost_section_title(String post_section_title) {
      this.post_section_title = post_section_title;
    }

    public void setRelease_date(String release_date) {
      this.release_date = release_date;
    }

    public void setViews_number(String views_number) {
      this.views_number = views_number;
    }

    public void setReply_number(String reply_number) {
      this.reply_number = reply_number;
    }

    public String getPost_title() {
      return post_title;
    }

    public String getPc_url() {
      return pc_url;
    }

    public String getApp_url() {
      return app_url;
    }

    public String getPost_img() {
      return post_img;
    }

    public String getTid() {
      return tid;
    }

    public String getPost_outline() {
      return post_outline;
    }

    public String getFid() {
      return fid;
    }

    public String getPost_section_title() {
      return post_section_title;
    }

    public String getRelease_date() {
      return release_date;
    }

    public String getViews_number() {
      return views_number;
    }

    public String getReply_number() {
      return reply_number;
    }
  }

  /**
   * One recommended section with its name, image and url. Comparing its fid string with
   * ForumItem.getFid needs the same conversion as in PostListEntity.
   */
  public static class RecommendPlateEntity {
    private String plate_name;
    private String plate_img;
    private String url;
    private String fid;

    public void setPlate_name(String plate_name) {
      this.plate_name = plate_name;
    }

    public void setPlate_img(String plate_img) {
      this.plate_img = plate_img;
    }

    public void setUrl(String url) {
      this.url = url;
    }


    public void setFid(String fid) {
      this.fid = fid;
    }

    public String getPlate_name() {
      return plate_name;
    }

    public String getPlate_img() {
      return plate_img;
    }

    public String getUrl() {
      return url;
    }


    public String getFid() {
      return fid;
    }
  }
}
