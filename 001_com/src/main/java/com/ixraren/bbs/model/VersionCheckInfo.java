/*
 * Carries the result of a version check (an error code, a message and an AppDetailInfo) and
 * implements Parcelable so Android can pass it between components.
 */
package com.ixraren.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionCheckInfo implements Parcelable {

    private int errcode;
    private String message;

    private AppDetailInfo appdetail;

    @Override
    public String toString() {
        return "VersionCheckInfo [errcode=" + errcode + ", message="
                + message + ", appdetail=" + appdetail + "]";
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AppDetailInfo getAppdetail() {
        return appdetail;
    }

    public void setAppdetail(AppDetailInfo appdetail) {
        this.appdetail = appdetail;
    }

    public VersionCheckInfo() {}
    public VersionCheckInfo(int errcode, String message, AppDetailInfo appdetail) {
        super();
        this.errcode = errcode;
        this.message = message;
        this.appdetail = appdetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes errcode, message, then appdetail; the Parcel constructor reads them back in
        // exactly this order, so adding a field means changing both places together.
        dest.writeInt(this.errcode);
        dest.writeString(this.message);
        dest.writeParcelable(this.appdetail, 0);
    }

    public VersionCheckInfo(Parcel in) {
        this.errcode = in.readInt();
        this.message = in.readString();
        // AppDetailInfo's class loader lets the nested object be rebuilt, and a null appdetail
        // written by writeParcelable comes back as null.
        this.appdetail = in.readParcelable(AppDetailInfo.class.getClassLoader());
    }

    /**
     * Android looks up this CREATOR to rebuild instances from a Parcel; newArray only allocates an
     * array of null slots.
     */
    public static final Parcelable.Creator<VersionCheckInfo> CREATOR = new Parcelable.Creator<VersionCheckInfo>() {
        @Override
        public VersionCheckInfo createFromParcel(Parcel source) {
            return new VersionCheckInfo(source);
        }

        @Override
        public VersionCheckInfo[] newArray(int size) {
            return new VersionCheckInfo[size];
        }
    };


}
