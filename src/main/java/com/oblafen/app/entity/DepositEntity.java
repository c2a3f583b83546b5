/*
 * Carries one money record, with a nested order, between Android components by implementing
 * Parcelable. writeToParcel writes the fourteen fields in a fixed sequence, and the protected
 * Parcel constructor reads them back in that same sequence. CREATOR calls that constructor, which
 * is the only constructor declared, so in the shown code instances come only from a parcel. The
 * nested OrderEntity is written and read through its own parcel methods.
 */
package com.oblafen.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DepositEntity implements Parcelable {

    /**
     * Fields are package-private, so code in the entity package can read and change them without
     * going through the accessors.
     */
    int id;
    String appid;
    String accountId;
    String opposite;
    String tranNum;
    String tradeNum;
    /**
     * money and doubleMoney are stored and parcelled separately. Nothing here converts one into
     * the other, so setting one leaves the other unchanged.
     */
    int money;
    double doubleMoney;
    int type;
    int btype;
    String btypeDesc;
    String comment;
    long createTime;
    OrderEntity ordersDTO;

    /**
     * Each read must match the type and position of its write in writeToParcel. Swapping two
     * calls, such as the int money and the double doubleMoney, misaligns every value that follows.
     */
    protected DepositEntity(Parcel in) {
        id = in.readInt();
        appid = in.readString();
        accountId = in.readString();
        opposite = in.readString();
        tranNum = in.readString();
        tradeNum = in.readString();
        money = in.readInt();
        doubleMoney = in.readDouble();
        type = in.readInt();
        btype = in.readInt();
        btypeDesc = in.readString();
        comment = in.readString();
        createTime = in.readLong();
        // Passing OrderEntity's class loader lets the parcel find OrderEntity.CREATOR. A null
        // ordersDTO written by writeParcelable reads back as null.
        ordersDTO = in.readParcelable(OrderEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(appid);
        dest.writeString(accountId);
        dest.writeString(opposite);
        dest.writeString(tranNum);
        dest.writeString(tradeNum);
        dest.writeInt(money);
        dest.writeDouble(doubleMoney);
        dest.writeInt(type);
        dest.writeInt(btype);
        dest.writeString(btypeDesc);
        dest.writeString(comment);
        dest.writeLong(createTime);
        // flags is handed on, so the nested order is written with the same flags as this record.
        dest.writeParcelable(ordersDTO, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds records through the protected constructor; newArray sizes arrays for typed-array
     * reads.
     */
    public static final Creator<DepositEntity> CREATOR = new Creator<DepositEntity>() {
        @Override
        public DepositEntity createFromParcel(Parcel in) {
            return new DepositEntity(in);
        }

        @Override
        public DepositEntity[] newArray(int size) {
            return new DepositEntity[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getOpposite() {
        return opposite;
    }

    public void setOpposite(String opposite) {
        this.opposite = opposite;
    }

    public String getTranNum() {
        return tranNum;
    }

    public void setTranNum(String tranNum) {
        this.tranNum = tranNum;
    }

    public String getTradeNum() {
        return tradeNum;
    }

    public void setTradeNum(String tradeNum) {
        this.tradeNum = tradeNum;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public double getDoubleMoney() {
        return doubleMoney;
    }

    public void setDoubleMoney(double doubleMoney) {
        this.doubleMoney = doubleMoney;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBtype() {
        return btype;
    }

    public void setBtype(int btype) {
        this.btype = btype;
    }

    public String getBtypeDesc() {
        return btypeDesc;
    }

    public void setBtypeDesc(String btypeDesc) {
        this.btypeDesc = btypeDesc;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public OrderEntity getOrdersDTO() {
        return ordersDTO;
    }

    public void setOrdersDTO(OrderEntity ordersDTO) {
        this.ordersDTO = ordersDTO;
    }
}
