/*
 * Two-field member record that can be written into a Parcel and rebuilt from one; CREATOR is what
 * Android uses to rebuild it.
 */
package com.lorrera.master20.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The logged-in member (data.memberInfo of the login reply). M_ID is the mId every request sends.
 * Parcelable so that SharedPreUtil can store it.
 */
public class MemberInfo implements Parcelable {
    private String M_ID;
    private String M_NAME;

    /**
     * Leaves both fields null.
     */
    public MemberInfo() {
    }

    /**
     * Reads in the order writeToParcel writes; changing either order alone would swap the id and
     * the name.
     */
    protected MemberInfo(Parcel in) {
        M_ID = in.readString();
        M_NAME = in.readString();
    }

    /**
     * Must be public, static, final and named CREATOR for the Parcelable mechanism to find it.
     */
    public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
        @Override
        public MemberInfo createFromParcel(Parcel in) {
            return new MemberInfo(in);
        }

        @Override
        public MemberInfo[] newArray(int size) {
            return new MemberInfo[size];
        }
    };

    public String getM_ID() {
        return M_ID;
    }

    public String getM_NAME() {
        return M_NAME;
    }

    @Override
    public int describeContents() {
        // 0: none of the fields holds a file descriptor.
        return 0;
    }

    /**
     * Same fields in the same order as the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(M_ID);
        dest.writeString(M_NAME);
    }
}
