/*
 * Stores the session in Realm: tokens, user id, the two expiry times and a link to the user's
 * UserInfoEntity profile, all read through getters.
 */
package com.oblafen.app.entity;

import io.realm.RealmObject;

/**
 * The session of the logged-in user, kept in Realm. The two expiry times are epoch milliseconds.
 */
public class UserLoginEntity extends RealmObject {

    String token;
    long uid;
    String refreshToken;
    long accessExpiresIn;
    long refreshExpiresIn;
    UserInfoEntity info;

    public UserLoginEntity() {
    }

    public String getToken() {
        return token;
    }

    public long getUid() {
        return uid;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getAccessExpiresIn() {
        return accessExpiresIn;
    }

    public long getRefreshExpiresIn() {
        return refreshExpiresIn;
    }

    public UserInfoEntity getInfo() {
        return info;
    }

    /**
     * Leaves out token and refreshToken; info is printed through UserInfoEntity.toString, which in
     * turn prints the bank card.
     */
    @Override
    public String toString() {
        return "UserLoginEntity{uid=" + uid + ", accessExpiresIn=" + accessExpiresIn
                + ", refreshExpiresIn=" + refreshExpiresIn + ", info=" + info + "}";
    }
}
