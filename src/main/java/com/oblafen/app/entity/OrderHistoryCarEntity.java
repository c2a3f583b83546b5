/*
 * Carries one car of an order's history between screens as a Parcel. writeToParcel and the Parcel
 * constructor share one field order: type, days, brand name, name, title, pictures, then the
 * current flag. The two methods must keep that order identical.
 */
package com.oblafen.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A car an order has had (type 1 regular car, otherwise a promotion); current marks the car the
 * order now uses.
 */
public class OrderHistoryCarEntity implements Parcelable {

    int type;
    int days;
    String brandName;
    String name;
    String title;
    ArrayList<String> images;
    boolean current;

    public OrderHistoryCarEntity() {
    }

    /**
     * A field added to writeToParcel must be read here at the same position; a mismatch shifts
     * every later read, so images and current would take the wrong bytes.
     */
    protected OrderHistoryCarEntity(Parcel in) {
        type = in.readInt();
        days = in.readInt();
        brandName = in.readString();
        name = in.readString();
        title = in.readString();
        images = in.createStringArrayList();
        current = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(days);
        dest.writeString(brandName);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeStringList(images);
        // current travels as one byte and reads back true for any non-zero value.
        dest.writeByte((byte) (current ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderHistoryCarEntity> CREATOR = new Creator<OrderHistoryCarEntity>() {
        @Override
        public OrderHistoryCarEntity createFromParcel(Parcel in) {
            return new OrderHistoryCarEntity(in);
        }

        @Override
        public OrderHistoryCarEntity[] newArray(int size) {
            return new OrderHistoryCarEntity[size];
        }
    };

    public int getType() {
        return type;
    }

    public int getDays() {
        return days;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored list itself; callers that change it change this car.
     */
    public List<String> getImages() {
        return images;
    }

    public boolean isCurrent() {
        return current;
    }
}
