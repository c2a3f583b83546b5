/*
 * Wraps one picture URL so it can travel in a Parcel, for instance inside HomeCarEntity's
 * detailImages list, which is read back through CREATOR below.
 */
package com.oblafen.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a car's detail page.
 */
public class HomeCarDetailImageEntity implements Parcelable {

    String url;

    public HomeCarDetailImageEntity() {
    }

    /**
     * Reads the single string that writeToParcel writes; a null url round-trips as null.
     */
    protected HomeCarDetailImageEntity(Parcel in) {
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * HomeCarEntity's createTypedArrayList uses this to rebuild each picture.
     */
    public static final Creator<HomeCarDetailImageEntity> CREATOR = new Creator<HomeCarDetailImageEntity>() {
        @Override
        public HomeCarDetailImageEntity createFromParcel(Parcel in) {
            return new HomeCarDetailImageEntity(in);
        }

        @Override
        public HomeCarDetailImageEntity[] newArray(int size) {
            return new HomeCarDetailImageEntity[size];
        }
    };

    public String getUrl() {
        return url;
    }
}
