/*
 * A key/value thread category that can be passed through a Parcel; writeToParcel and the Parcel
 * constructor must write and read key then value in the same order, or the two fields swap.
 */
package com.ixraren.bbs.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 主题分类，key "0" 为全部
 */
public class TypesEntity implements Parcelable {
    private String key;
    private String value;

    public TypesEntity() {
    }

    protected TypesEntity(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    /**
     * Required by Parcelable: Android uses this static field to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<TypesEntity> CREATOR = new Creator<TypesEntity>() {
        @Override
        public TypesEntity createFromParcel(Parcel source) {
            return new TypesEntity(source);
        }

        @Override
        public TypesEntity[] newArray(int size) {
            return new TypesEntity[size];
        }
    };
}
