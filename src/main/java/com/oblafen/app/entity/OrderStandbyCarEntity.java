/*
 * Moves a standby car of an order between screens as a Parcel, with writeToParcel and the Parcel
 * constructor sharing one field order: brand name, name, daily rent, pictures.
 */
package com.oblafen.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A standby car booked with an order: brand, name, daily rent and pictures.
 */
public class OrderStandbyCarEntity implements Parcelable {

    String brandName;
    String name;
    double rent;
    ArrayList<String> images;

    public OrderStandbyCarEntity() {
    }

    /**
     * The strings, the rent double and the picture list are read in write order; any new field
     * needs the same slot in both methods.
     */
    protected OrderStandbyCarEntity(Parcel in) {
        brandName = in.readString();
        name = in.readString();
        rent = in.readDouble();
        images = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brandName);
        dest.writeString(name);
        dest.writeDouble(rent);
        // A null list is written as such and comes back null from createStringArrayList, so
        // callers of getImages must allow for null.
        dest.writeStringList(images);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderStandbyCarEntity> CREATOR = new Creator<OrderStandbyCarEntity>() {
        @Override
        public OrderStandbyCarEntity createFromParcel(Parcel in) {
            return new OrderStandbyCarEntity(in);
        }

        @Override
        public OrderStandbyCarEntity[] newArray(int size) {
            return new OrderStandbyCarEntity[size];
        }
    };

    public String getBrandName() {
        return brandName;
    }

    public String getName() {
        return name;
    }

    public double getRent() {
        return rent;
    }

    public List<String> getImages() {
        return images;
    }
}
