/*
 * Keeps the user's profile in Realm with read-only getters; the bound card is a nested
 * UserBankEntity, reached through getBankCard.
 */
package com.oblafen.app.entity;

import io.realm.RealmObject;

/**
 * Profile of the logged-in user, kept in Realm. verifyStatus 1 means verified; birthday is epoch
 * milliseconds; bankCard is null when no card is bound.
 */
public class UserInfoEntity extends RealmObject {

    String name;
    String mobile;
    String avatar;
    int verifyStatus;
    double totalConsume;
    double depositTotal;
    /**
     * Zero when unset, since the field is a primitive long.
     */
    long birthday;
    String wxNo;
    String commonAddr;
    /**
     * A Realm link to another stored object rather than a copy of its fields.
     */
    UserBankEntity bankCard;

    public UserInfoEntity() {
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public double getTotalConsume() {
        return totalConsume;
    }

    public double getDepositTotal() {
        return depositTotal;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getWxNo() {
        return wxNo;
    }

    public String getCommonAddr() {
        return commonAddr;
    }

    public UserBankEntity getBankCard() {
        return bankCard;
    }

    /**
     * Prints name, mobile, verifyStatus and the card through UserBankEntity.toString, leaving out
     * the other fields.
     */
    @Override
    public String toString() {
        return "UserInfoEntity{name=" + name + ", mobile=" + mobile + ", verifyStatus=" + verifyStatus
                + ", bankCard=" + bankCard + "}";
    }
}
