/*
 * Describes an available app update (an id, a version name and code, a file size, a download link,
 * an md5 string, intro text and a boolean flag) and implements Parcelable so it can be passed
 * between Android components. The only constructor is the protected Parcel one, so code outside
 * the package or a subclass gets instances only through CREATOR.
 */
package com.ixraren.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionUpdateInfo implements Parcelable {

    private int appid;
    private String lastversion;
    private int versioncode;
    /**
     * Stored as an int, so sizes above 2147483647 can't be held here.
     */
    private int filesize;
    private String downurl;
    private String md5;
    private String intro;
    private boolean flag;

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setLastversion(String lastversion) {
        this.lastversion = lastversion;
    }

    public void setVersioncode(int versioncode) {
        this.versioncode = versioncode;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getAppid() {
        return appid;
    }

    public String getLastversion() {
        return lastversion;
    }

    public int getVersioncode() {
        return versioncode;
    }

    public int getFilesize() {
        return filesize;
    }

    public String getDownurl() {
        return downurl;
    }

    public String getMd5() {
        return md5;
    }

    public boolean isFlag() {
        return flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the eight fields in a fixed order, which the Parcel constructor must mirror;
        // swapping two writes of the same type would silently put values in the wrong fields.
        dest.writeInt(this.appid);
        dest.writeString(this.lastversion);
        dest.writeInt(this.versioncode);
        dest.writeInt(this.filesize);
        dest.writeString(this.downurl);
        dest.writeString(this.md5);
        dest.writeString(this.intro);
        // A Parcel has no boolean write here, so the flag travels as a byte: true becomes 1, false
        // becomes 0.
        dest.writeByte(this.flag ? (byte) 1 : (byte) 0);
    }

    protected VersionUpdateInfo(Parcel in) {
        this.appid = in.readInt();
        this.lastversion = in.readString();
        this.versioncode = in.readInt();
        this.filesize = in.readInt();
        this.downurl = in.readString();
        this.md5 = in.readString();
        this.intro = in.readString();
        // Any nonzero byte reads back as true, so only 0 means false.
        this.flag = in.readByte() != 0;
    }

    /**
     * Android looks up this CREATOR to rebuild instances; createFromParcel is the only path shown
     * that calls the protected constructor.
     */
    public static final Parcelable.Creator<VersionUpdateInfo> CREATOR = new Parcelable.Creator<VersionUpdateInfo>() {
        @Override
        public VersionUpdateInfo createFromParcel(Parcel source) {
            return new VersionUpdateInfo(source);
        }

        @Override
        public VersionUpdateInfo[] newArray(int size) {
            return new VersionUpdateInfo[size];
        }
    };
}
