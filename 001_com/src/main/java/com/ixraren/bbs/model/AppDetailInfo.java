/*
 * Holds the release details of an app as a Parcelable: its title, release date, version name and
 * number, intro, file name and file checksum. writeToParcel and the Parcel constructor move the
 * seven fields in one fixed order, and CREATOR rebuilds instances from that layout.
 */
package com.ixraren.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppDetailInfo implements Parcelable{

    private String title;   //APP名称
    private String releasedate;     //最后发布时间
    private String lastversion;     //最后发布版本号
    private String intro;           //介绍
    private int versioncode;        //最后版本号
    private String filename;        //文件名
    private String md5;             //文件md5

    public AppDetailInfo(String title, String releasedate, String lastversion,
            String intro, int versioncode, String filename, String md5) {
        super();
        this.title = title;
        this.releasedate = releasedate;
        this.lastversion = lastversion;
        this.intro = intro;
        this.versioncode = versioncode;
        this.filename = filename;
        this.md5 = md5;
    }

    /**
     * Leaves every string null and versioncode at 0 until the setters run.
     */
    public AppDetailInfo() {
        super();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }

    public String getLastversion() {
        return lastversion;
    }

    public void setLastversion(String lastversion) {
        this.lastversion = lastversion;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Lists all seven fields, so a long intro makes the log text long.
     */
    @Override
    public String toString() {
        return "AppDetailInfo [title="
                + title
                + ", releasedate="
                + releasedate
                + ", lastversion="
                + lastversion
                + ", intro="
                + intro
                + ", versioncode="
                + versioncode
                + ", filename="
                + filename
                + ", md5=" + md5 + "]";
    }

    /**
     * Android reads this static field to rebuild instances from a Parcel; it delegates to the
     * Parcel constructor and sizes arrays for bulk reads.
     */
    public static final Creator<AppDetailInfo> CREATOR = new Creator<AppDetailInfo>() {

        @Override
        public AppDetailInfo createFromParcel(Parcel parcel){
            return new AppDetailInfo(parcel);
        }
        @Override
        public AppDetailInfo[] newArray(int i) {
            return new AppDetailInfo[i];
        }
    };
    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
    /**
     * The write order must stay title, releasedate, lastversion, intro, versioncode, filename,
     * md5, matching the Parcel constructor. Swapping two writes without the matching reads puts
     * values in the wrong fields, and moving the int misreads every field after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(releasedate);
        dest.writeString(lastversion);
        dest.writeString(intro);
        dest.writeInt(versioncode);
        dest.writeString(filename);
        dest.writeString(md5);

    }
    /**
     * Reads in exactly the order writeToParcel writes, so a null string written there comes back
     * as null.
     */
    public AppDetailInfo(Parcel parcel){
        title=parcel.readString();
        releasedate=parcel.readString();
        lastversion=parcel.readString();
        intro=parcel.readString();
        versioncode=parcel.readInt();
        filename=parcel.readString();
        md5=parcel.readString();
    }
}
