/*
 * Moves one money line of an order between screens as a Parcel; writeToParcel writes title,
 * remark, amount and refund in that order, and the Parcel constructor reads them back the same
 * way.
 */
package com.oblafen.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A money line of an order (violation, deposit or renewal): title, amount, remark and the
 * refunded amount.
 */
public class OrderMoneyEntity implements Parcelable {

    String title;
    String moneyComment;
    double money;
    double refund;

    public OrderMoneyEntity() {
    }

    /**
     * Reading must follow the write order exactly: swapping the two doubles would silently give
     * money the refund value and the other way round.
     */
    protected OrderMoneyEntity(Parcel in) {
        title = in.readString();
        moneyComment = in.readString();
        money = in.readDouble();
        refund = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(moneyComment);
        dest.writeDouble(money);
        dest.writeDouble(refund);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a line from a Parcel; newArray sizes arrays of lines.
     */
    public static final Creator<OrderMoneyEntity> CREATOR = new Creator<OrderMoneyEntity>() {
        @Override
        public OrderMoneyEntity createFromParcel(Parcel in) {
            return new OrderMoneyEntity(in);
        }

        @Override
        public OrderMoneyEntity[] newArray(int size) {
            return new OrderMoneyEntity[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getMoneyComment() {
        return moneyComment;
    }

    public double getMoney() {
        return money;
    }

    public double getRefund() {
        return refund;
    }
}
