/*
 * marshall and unmarshall are inverses: bytes from marshall, given to unmarshall, yield a parcel
 * that the same type's CREATOR can read back.
 */
package com.lorrera.master20.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Turns a Parcelable into bytes and back, for storing it as text.
 */
public class ParcelUtil {

    public static byte[] marshall(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    /**
     * The returned parcel is positioned at its start, ready for CREATOR.createFromParcel.
     */
    public static Parcel unmarshall(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end of the data, so reading can start only after
        // this reset; the caller should recycle the returned parcel.
        parcel.setDataPosition(0);
        return parcel;
    }
}
