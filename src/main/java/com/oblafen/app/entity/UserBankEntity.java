/*
 * Holds the bound card's holder name, number, bank and bank address as a Realm object with getters
 * only.
 */
package com.oblafen.app.entity;

import io.realm.RealmObject;

/**
 * The bank card bound for deposit refunds, kept in Realm.
 */
public class UserBankEntity extends RealmObject {

    String name;
    String cardNo;
    String bank;
    String bankAddr;

    public UserBankEntity() {
    }

    public String getName() {
        return name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getBank() {
        return bank;
    }

    public String getBankAddr() {
        return bankAddr;
    }

    /**
     * Prints only name and bank; cardNo and bankAddr are left out of the text.
     */
    @Override
    public String toString() {
        return "UserBankEntity{name=" + name + ", bank=" + bank + "}";
    }
}
