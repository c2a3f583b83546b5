/*
 * Holds one rental order as a flat set of fields and moves it between Android components through
 * Parcel. writeToParcel writes the fields in a fixed sequence, and the protected Parcel
 * constructor reads them back in that same sequence, so the two must change together. A string
 * list and five typed lists of money, history-car and standby-car entries travel after the scalar
 * fields. Apart from plain accessors, several methods add selected money fields into totals, and
 * getTitle trims the stored title in place when it is read.
 */
package com.oblafen.app.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Fields are package-private, so code in the entity package can read and write them directly,
 * which also bypasses the trimming done in getTitle.
 */
public class OrderEntity implements Parcelable {

    /**
     * renewDays is declared first but sits near the end of the parcel, after rmainDays. Parcel
     * position follows the read and write order, not declaration order.
     */
    int renewDays;
    long id;
    long uid;
    int type;
    long carId;
    long promotionId;
    int city;
    int pm;
    String title;
    int status;
    long createTime;
    /**
     * totalMoney is stored as received. The totals computed below (getChargesTotal and the like)
     * may differ from it.
     */
    double totalMoney;
    double payAmount;
    int payStatus;
    double rentMoney;
    double rentUnitPrice;
    long startTime;
    long endTime;
    long returnTime;
    double depositMoney;
    double violationMoney;
    /**
     * insuranceMoney is left out of every total computed below. Only the rent, deposit, violation,
     * delivery, driver and other amounts are summed.
     */
    double insuranceMoney;
    double deliveryMoney;
    double driverMoney;
    double otherMoney;
    String otherComment;
    String startAddress;
    String returnAddress;
    String orderNo;
    double frontMoney;
    int auditStatus;
    String auditComment;
    long updateTime;
    int days;
    int refundStatus;
    int returnType;
    int getType;
    int renew;
    /**
     * images travels as a string list. A null list is written as null and comes back as null from
     * createStringArrayList.
     */
    ArrayList<String> images;
    String brandName;
    String model;
    String name;
    String driverName;
    long bookingTime;
    int inventoryType;
    String mobile;
    int createPm;
    long stopTime;
    String stopComment;

    double showMoney;
    double deductMoney;

    //到期时间
    int expireDays;
    int rmainDays;//剩余时间
    long startSendTime;// 服务开始时间
    double sendDuration;//  总服务时长(h)

    /**
     * Each list is written with writeTypedList and rebuilt with its element class's CREATOR. A
     * null list comes back as null, and an empty list comes back empty.
     */
    ArrayList<OrderMoneyEntity> violationList;
    ArrayList<OrderMoneyEntity> depositList;
    ArrayList<OrderMoneyEntity> renewList;
    ArrayList<OrderHistoryCarEntity> carHistorys;

    ArrayList<OrderStandbyCarEntity> standbyCarList;


    /**
     * Leaves every field at its Java default: numbers are 0 and strings and lists are null. With
     * these defaults every total below returns 0.
     */
    public OrderEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Inserting, removing or
     * reordering one call on either side shifts every later value and garbles the rest of the
     * order.
     */
    protected OrderEntity(Parcel in) {
        id = in.readLong();
        uid = in.readLong();
        type = in.readInt();
        carId = in.readLong();
        promotionId = in.readLong();
        city = in.readInt();
        pm = in.readInt();
        title = in.readString();
        status = in.readInt();
        createTime = in.readLong();
        totalMoney = in.readDouble();
        payAmount = in.readDouble();
        payStatus = in.readInt();
        rentMoney = in.readDouble();
        rentUnitPrice = in.readDouble();
        startTime = in.readLong();
        endTime = in.readLong();
        returnTime = in.readLong();
        depositMoney = in.readDouble();
        violationMoney = in.readDouble();
        insuranceMoney = in.readDouble();
        deliveryMoney = in.readDouble();
        driverMoney = in.readDouble();
        otherMoney = in.readDouble();
        otherComment = in.readString();
        startAddress = in.readString();
        returnAddress = in.readString();
        orderNo = in.readString();
        frontMoney = in.readDouble();
        auditStatus = in.readInt();
        auditComment = in.readString();
        updateTime = in.readLong();
        days = in.readInt();
        refundStatus = in.readInt();
        returnType = in.readInt();
        getType = in.readInt();
        renew = in.readInt();
        images = in.createStringArrayList();
        brandName = in.readString();
        model = in.readString();
        name = in.readString();
        driverName = in.readString();
        bookingTime = in.readLong();
        inventoryType = in.readInt();
        mobile = in.readString();
        createPm = in.readInt();
        stopTime = in.readLong();
        stopComment = in.readString();
        showMoney = in.readDouble();
        deductMoney = in.readDouble();
        expireDays = in.readInt();
        rmainDays = in.readInt();
        // renewDays is read here, after rmainDays, to mirror writeToParcel.
        renewDays = in.readInt();

        startSendTime = in.readLong();
        sendDuration = in.readDouble();

        // The typed lists come last and in the same order as the writes; OrderMoneyEntity.CREATOR
        // rebuilds three of them.
        violationList = in.createTypedArrayList(OrderMoneyEntity.CREATOR);
        depositList = in.createTypedArrayList(OrderMoneyEntity.CREATOR);
        renewList = in.createTypedArrayList(OrderMoneyEntity.CREATOR);
        carHistorys = in.createTypedArrayList(OrderHistoryCarEntity.CREATOR);

        standbyCarList = in.createTypedArrayList(OrderStandbyCarEntity.CREATOR);
    }

    /**
     * Writes scalars and strings field by field, then the string list and the typed lists. A new
     * field must be added at the same position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(uid);
        dest.writeInt(type);
        dest.writeLong(carId);
        dest.writeLong(promotionId);
        dest.writeInt(city);
        dest.writeInt(pm);
        dest.writeString(title);
        dest.writeInt(status);
        dest.writeLong(createTime);
        // totalMoney is written as held; nothing here recomputes it from the charge fields.
        dest.writeDouble(totalMoney);
        dest.writeDouble(payAmount);
        dest.writeInt(payStatus);
        dest.writeDouble(rentMoney);
        dest.writeDouble(rentUnitPrice);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(returnTime);
        dest.writeDouble(depositMoney);
        dest.writeDouble(violationMoney);
        dest.writeDouble(insuranceMoney);
        dest.writeDouble(deliveryMoney);
        dest.writeDouble(driverMoney);
        dest.writeDouble(otherMoney);
        dest.writeString(otherComment);
        dest.writeString(startAddress);
        dest.writeString(returnAddress);
        dest.writeString(orderNo);
        dest.writeDouble(frontMoney);
        dest.writeInt(auditStatus);
        dest.writeString(auditComment);
        dest.writeLong(updateTime);
        dest.writeInt(days);
        dest.writeInt(refundStatus);
        dest.writeInt(returnType);
        dest.writeInt(getType);
        dest.writeInt(renew);
        // Pairs with createStringArrayList in the constructor.
        dest.writeStringList(images);
        dest.writeString(brandName);
        dest.writeString(model);
        dest.writeString(name);
        dest.writeString(driverName);
        dest.writeLong(bookingTime);
        dest.writeInt(inventoryType);
        dest.writeString(mobile);
        dest.writeInt(createPm);
        dest.writeLong(stopTime);
        dest.writeString(stopComment);
        dest.writeDouble(showMoney);
        dest.writeDouble(deductMoney);
        dest.writeInt(expireDays);

        dest.writeInt(rmainDays);
        dest.writeInt(renewDays);

        dest.writeLong(startSendTime);
        dest.writeDouble(sendDuration);

        // writeTypedList writes each element through that element's own writeToParcel.
        dest.writeTypedList(violationList);
        dest.writeTypedList(depositList);
        dest.writeTypedList(renewList);
        dest.writeTypedList(carHistorys);

        dest.writeTypedList(standbyCarList);
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the contents.
        return 0;
    }

    /**
     * Android uses this to rebuild an order from a parcel, and DepositEntity reaches it through
     * readParcelable with this class's loader. newArray supplies arrays of the requested size.
     */
    public static final Creator<OrderEntity> CREATOR = new Creator<OrderEntity>() {
        @Override
        public OrderEntity createFromParcel(Parcel in) {
            return new OrderEntity(in);
        }

        @Override
        public OrderEntity[] newArray(int size) {
            return new OrderEntity[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCarId() {
        return carId;
    }

    public void setCarId(long carId) {
        this.carId = carId;
    }

    public long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(long promotionId) {
        this.promotionId = promotionId;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getPm() {
        return pm;
    }

    public void setPm(int pm) {
        this.pm = pm;
    }

    /**
     * Trims surrounding whitespace and stores the result back into title, so a read changes the
     * value that writeToParcel writes later. null and "" are returned unchanged. A whitespace-only
     * title such as "   " is not empty to TextUtils.isEmpty, so it is trimmed to "". Example: "
     * City sedan " becomes "City sedan".
     */
    public String getTitle() {
        if (!TextUtils.isEmpty(title)) {
            title = title.trim();
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * Sums six charge fields through their getters and leaves out insuranceMoney, frontMoney,
     * payAmount and the lists. Example: rent 1800, deposit 500, violation 0, driver 100, delivery
     * 50 and other 0 give 2450.
     */
    public double getChargesTotal() {
        return getRentMoney() + getDepositMoney() + getViolationMoney() +
                getDriverMoney() + getDeliveryMoney() + getOtherMoney();
    }
    /**
     * Takes the first three terms of getChargesTotal; with the figures above, 1800 + 500 + 0 =
     * 2300.
     */
    public double getRentAndDepositsTotal() {
        return getRentMoney() + getDepositMoney() + getViolationMoney();
    }
    /**
     * Driver, delivery and other only. With the same figures, 100 + 50 + 0 = 150, and
     * getRentAndDepositsTotal plus this equals getChargesTotal.
     */
    public double getExtraChargesTotal() {
        return getDriverMoney() + getDeliveryMoney() + getOtherMoney();
    }
    /**
     * The same six charges as getChargesTotal, plus every renewal amount when renew is exactly 1.
     * Example: 2450 plus two renewals of 300 gives 3050.
     */
    public double getChargesTotalWithRenewals() {
        // Repeats the six-term sum of getChargesTotal instead of calling it. A change to that
        // formula has to be made in both places to keep the two equal when no renewals are added.
        double result = getRentMoney() + getDepositMoney() + getViolationMoney() +
                    getDriverMoney() + getDeliveryMoney() + getOtherMoney();
        // Renewals count only when renew equals 1 and renewList is non-null. A null list, an empty
        // list or any other renew value leaves result equal to getChargesTotal.
        if (getRenew() == 1 && getRenewList() != null) {
            for (int i = 0; i < getRenewList().size(); i++) {
                // Elements are read by index, and a null element would throw a
                // NullPointerException when getMoney is called on it.
                result += getRenewList().get(i).getMoney();
            }
        }
        return result;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public double getRentMoney() {
        return rentMoney;
    }

    public void setRentMoney(double rentMoney) {
        this.rentMoney = rentMoney;
    }

    public double getRentUnitPrice() {
        return rentUnitPrice;
    }

    public void setRentUnitPrice(double rentUnitPrice) {
        this.rentUnitPrice = rentUnitPrice;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(long returnTime) {
        this.returnTime = returnTime;
    }

    public double getDepositMoney() {
        return depositMoney;
    }

    public void setDepositMoney(double depositMoney) {
        this.depositMoney = depositMoney;
    }

    public double getViolationMoney() {
        return violationMoney;
    }

    public void setViolationMoney(double violationMoney) {
        this.violationMoney = violationMoney;
    }

    public double getInsuranceMoney() {
        return insuranceMoney;
    }

    public void setInsuranceMoney(double insuranceMoney) {
        this.insuranceMoney = insuranceMoney;
    }

    public double getDeliveryMoney() {
        return deliveryMoney;
    }

    public void setDeliveryMoney(double deliveryMoney) {
        this.deliveryMoney = deliveryMoney;
    }

    public double getDriverMoney() {
        return driverMoney;
    }

    public void setDriverMoney(double driverMoney) {
        this.driverMoney = driverMoney;
    }

    public double getOtherMoney() {
        return otherMoney;
    }

    public void setOtherMoney(double otherMoney) {
        this.otherMoney = otherMoney;
    }

    public String getOtherComment() {
        return otherComment;
    }

    public void setOtherComment(String otherComment) {
        this.otherComment = otherComment;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getReturnAddress() {
        return returnAddress;
    }

    public void setReturnAddress(String returnAddress) {
        this.returnAddress = returnAddress;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public double getFrontMoney() {
        return frontMoney;
    }

    public void setFrontMoney(double frontMoney) {
        this.frontMoney = frontMoney;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditComment() {
        return auditComment;
    }

    public void setAuditComment(String auditComment) {
        this.auditComment = auditComment;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public int getReturnType() {
        return returnType;
    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    public int getGetType() {
        return getType;
    }

    public void setGetType(int getType) {
        this.getType = getType;
    }

    /**
     * Only the value 1 makes getChargesTotalWithRenewals add the renewList amounts.
     */
    public int getRenew() {
        return renew;
    }

    public void setRenew(int renew) {
        this.renew = renew;
    }

    /**
     * Returns the held list itself, so changes made through it alter this order and what
     * writeToParcel later writes.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up in this order.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public ArrayList<OrderMoneyEntity> getViolationList() {
        return violationList;
    }

    public void setViolationList(ArrayList<OrderMoneyEntity> violationList) {
        this.violationList = violationList;
    }

    public ArrayList<OrderMoneyEntity> getDepositList() {
        return depositList;
    }

    public void setDepositList(ArrayList<OrderMoneyEntity> depositList) {
        this.depositList = depositList;
    }

    /**
     * This is the list that getChargesTotalWithRenewals walks. It is null after the no-arg
     * constructor or after parcelling a null list.
     */
    public ArrayList<OrderMoneyEntity> getRenewList() {
        return renewList;
    }

    public void setRenewList(ArrayList<OrderMoneyEntity> renewList) {
        this.renewList = renewList;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public long getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(long bookingTime) {
        this.bookingTime = bookingTime;
    }

    public int getInventoryType() {
        return inventoryType;
    }

    public void setInventoryType(int inventoryType) {
        this.inventoryType = inventoryType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getCreatePm() {
        return createPm;
    }

    public void setCreatePm(int createPm) {
        this.createPm = createPm;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public String getStopComment() {
        return stopComment;
    }

    public void setStopComment(String stopComment) {
        this.stopComment = stopComment;
    }

    public double getShowMoney() {
        return showMoney;
    }

    public void setShowMoney(double showMoney) {
        this.showMoney = showMoney;
    }

    public double getDeductMoney() {
        return deductMoney;
    }

    public void setDeductMoney(double deductMoney) {
        this.deductMoney = deductMoney;
    }

    public int getExpireDays() {
        return expireDays;
    }

    public void setExpireDays(int expireDays) {
        this.expireDays = expireDays;
    }

    public int getRmainDays() {
        return rmainDays;
    }

    public void setRmainDays(int rmainDays) {
        this.rmainDays = rmainDays;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRenewDays() {
        return renewDays;
    }

    public void setRenewDays(int renewDays) {
        this.renewDays = renewDays;
    }

    public ArrayList<OrderHistoryCarEntity> getCarHistorys() {
        return carHistorys;
    }

    public void setCarHistorys(ArrayList<OrderHistoryCarEntity> carHistorys) {
        this.carHistorys = carHistorys;
    }

    public ArrayList<OrderStandbyCarEntity> getStandbyCarList() {
        return standbyCarList;
    }

    public void setStandbyCarList(ArrayList<OrderStandbyCarEntity> standbyCarList) {
        this.standbyCarList = standbyCarList;
    }

    public double getSendDuration() {
        return sendDuration;
    }

    public void setSendDuration(double sendDuration) {
        this.sendDuration = sendDuration;
    }

    public long getStartSendTime() {
        return startSendTime;
    }

    public void setStartSendTime(long startSendTime) {
        this.startSendTime = startSendTime;
    }
}
