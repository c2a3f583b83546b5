/*
 * Listener given the new user info entity whenever that info changes.
 */
package com.oblafen.app.callback;

import com.oblafen.app.entity.UserInfoEntity;

public interface UserInfoListener {
    void onUserInfoChange(UserInfoEntity event);
}
