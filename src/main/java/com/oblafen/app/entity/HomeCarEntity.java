/*
 * Holds a car from the server and moves it between screens as a Parcel. writeToParcel writes every
 * field in one fixed order, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same order. The subclass HomeCarPromotionEntity writes its own fields after these, so
 * this class's block must stay in step on both sides. The detail and money fields have no getters
 * in this class.
 */
package com.oblafen.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A car of the garage lists and of /car/detail. The detail and booking fields are only read
 * through HomeCarPromotionEntity (a car with a promotion's fields added), which the detail and
 * booking screens show; HomeCarPromotionEntity(HomeCarEntity) wraps a plain car.
 * checked is the client-side selection of the recommended-car list.
 */
public class HomeCarEntity implements Parcelable {

    int id;
    int status;
    String name;
    String brandName;
    double vip1Price;
    String iconUrl;
    /**
     * Picture URLs for the lists; getImages hands out this same list, not a copy.
     */
    ArrayList<String> images;
    /**
     * Sent over the Parcel as one byte, 1 for true and 0 for false.
     */
    boolean checked;

    String years;
    String model;
    double price;
    String color;
    String sweptVolume;
    String acceleration;
    String videoUrl;
    String coverUrl;
    /**
     * Written with writeTypedList, so each element goes through HomeCarDetailImageEntity's own
     * writeToParcel.
     */
    ArrayList<HomeCarDetailImageEntity> detailImages;
    double depositMoney;
    double violationMoney;
    double frontMoney;

    public HomeCarEntity() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    protected HomeCarEntity(Parcel in) {
        // Any field added later must be read here at the same position it is written in
        // writeToParcel. Otherwise every later value is read from the wrong bytes, including the
        // subclass's title, days and promotionPrice.
        id = in.readInt();
        status = in.readInt();
        name = in.readString();
        brandName = in.readString();
        vip1Price = in.readDouble();
        iconUrl = in.readString();
        images = in.createStringArrayList();
        checked = in.readByte() != 0;
        years = in.readString();
        model = in.readString();
        price = in.readDouble();
        color = in.readString();
        sweptVolume = in.readString();
        acceleration = in.readString();
        videoUrl = in.readString();
        coverUrl = in.readString();
        // Rebuilds each picture through HomeCarDetailImageEntity.CREATOR, matching writeTypedList
        // below.
        detailImages = in.createTypedArrayList(HomeCarDetailImageEntity.CREATOR);
        depositMoney = in.readDouble();
        violationMoney = in.readDouble();
        frontMoney = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(status);
        dest.writeString(name);
        dest.writeString(brandName);
        dest.writeDouble(vip1Price);
        dest.writeString(iconUrl);
        dest.writeStringList(images);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(years);
        dest.writeString(model);
        dest.writeDouble(price);
        dest.writeString(color);
        dest.writeString(sweptVolume);
        dest.writeString(acceleration);
        dest.writeString(videoUrl);
        dest.writeString(coverUrl);
        dest.writeTypedList(detailImages);
        dest.writeDouble(depositMoney);
        dest.writeDouble(violationMoney);
        dest.writeDouble(frontMoney);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a plain car; HomeCarPromotionEntity declares its own CREATOR so that its extra
     * fields are read too.
     */
    public static final Creator<HomeCarEntity> CREATOR = new Creator<HomeCarEntity>() {
        @Override
        public HomeCarEntity createFromParcel(Parcel in) {
            return new HomeCarEntity(in);
        }

        @Override
        public HomeCarEntity[] newArray(int size) {
            return new HomeCarEntity[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getBrandName() {
        return brandName;
    }

    public double getVip1Price() {
        return vip1Price;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getImages() {
        return images;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
