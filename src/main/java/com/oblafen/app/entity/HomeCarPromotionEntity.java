package com.oblafen.app.entity;

import android.os.Parcel;

import java.util.List;

/**
 * A promotion (a car for a fixed number of days at promotionPrice), or a plain car wrapped by
 * HomeCarPromotionEntity(HomeCarEntity); the detail and booking screens read both through this
 * class. It is the car with the promotion's own fields added. status 1 means the promotion is open.
 */
public class HomeCarPromotionEntity extends HomeCarEntity {

    String title;
    int days;
    double promotionPrice;

    public HomeCarPromotionEntity() {
    }

    /**
     * Carries every field of the car over (but the list selection, checked); the promotion-only
     * fields (title, days, promotionPrice) stay empty.
     */
    public HomeCarPromotionEntity(HomeCarEntity car) {
        id = car.id;
        status = car.status;
        name = car.name;
        brandName = car.brandName;
        iconUrl = car.iconUrl;
        images = car.images;
        vip1Price = car.vip1Price;
        depositMoney = car.depositMoney;
        violationMoney = car.violationMoney;
        frontMoney = car.frontMoney;
        price = car.price;
        years = car.years;
        model = car.model;
        color = car.color;
        sweptVolume = car.sweptVolume;
        acceleration = car.acceleration;
        videoUrl = car.videoUrl;
        coverUrl = car.coverUrl;
        detailImages = car.detailImages;
    }

    /**
     * Reads the car's fields, then the promotion's, in the order writeToParcel writes.
     */
    protected HomeCarPromotionEntity(Parcel in) {
        super(in);
        title = in.readString();
        days = in.readInt();
        promotionPrice = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeInt(days);
        dest.writeDouble(promotionPrice);
    }

    public static final Creator<HomeCarPromotionEntity> CREATOR = new Creator<HomeCarPromotionEntity>() {
        @Override
        public HomeCarPromotionEntity createFromParcel(Parcel in) {
            return new HomeCarPromotionEntity(in);
        }

        @Override
        public HomeCarPromotionEntity[] newArray(int size) {
            return new HomeCarPromotionEntity[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public int getDays() {
        return days;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public double getDepositMoney() {
        return depositMoney;
    }

    public double getViolationMoney() {
        return violationMoney;
    }

    public double getFrontMoney() {
        return frontMoney;
    }

    public double getPrice() {
        return price;
    }

    public String getYears() {
        return years;
    }

    public String getModel() {
        return model;
    }

    public String getColor() {
        return color;
    }

    public String getSweptVolume() {
        return sweptVolume;
    }

    public String getAcceleration() {
        return acceleration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public List<HomeCarDetailImageEntity> getDetailImages() {
        return detailImages;
    }
}
