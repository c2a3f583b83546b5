/*
 * Keeps the signed-in user's session in memory: the login entity, the profile and the bank card.
 * setLoginInfo passes a non-null nested profile to setUserInfo, which passes a non-null nested
 * bank card to setBankCard, so one login entity can fill all three fields. Profile changes go out
 * to observers that are held weakly. The attached presenter requests profile loads, token
 * refreshes and the global config, and onUserInfoUpdated and notifyLogin pass profiles on to the
 * observers.
 */
package com.oblafen.app.manager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.oblafen.app.cache.RealmUserCache;
import com.oblafen.app.callback.ActionCallback;
import com.oblafen.app.callback.ProgressCallback;
import com.oblafen.app.callback.UserInfoListener;
import com.oblafen.app.entity.UserBankEntity;
import com.oblafen.app.entity.UserInfoEntity;
import com.oblafen.app.entity.UserLoginEntity;
import com.oblafen.app.presenter.UserPresenter;
import com.oblafen.app.ui.LoginActivity;
import com.jkl.mymvp.AppManager;
import com.jkl.mymvp.mvp.IView;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class UserManager implements IView {

    private UserPresenter presenter;

    public final String TAG = getClass().getSimpleName();

    private static UserManager instance;

    private UserLoginEntity loginInfo;

    private UserInfoEntity userInfo;

    private UserBankEntity bankCard;

    /**
     * Weak keys let an observer that nothing else holds be collected and drop out without
     * removeObserver; the Integer value is always 0 and only fills the map slot.
     */
    private Map<UserInfoListener, Integer> observers = new WeakHashMap<>();

    private ActionCallback loginListener;

    private ProgressCallback logoutListener;

    /**
     * A login entity with a null or empty token counts as logged out.
     */
    public boolean isLoggedIn() {
        return loginInfo != null && !TextUtils.isEmpty(loginInfo.getToken());
    }

    public UserManager() {
        presenter = new UserPresenter();
        presenter.attachView(this);
    }

    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public void setLoginListener(ActionCallback callback) {
        this.loginListener = callback;
    }
    public void setLogoutListener(ProgressCallback callback) {

        this.logoutListener = callback;
    }

    public UserLoginEntity getLoginInfo() {
        return loginInfo;
    }

    /**
     * Nested parts are copied down only when non-null, so a login without info keeps the previous
     * profile and bank card.
     */
    public void setLoginInfo(UserLoginEntity loginInfo) {
        this.loginInfo = loginInfo;

        if (loginInfo != null) {
            UserInfoEntity userInfo = loginInfo.getInfo();
            if (userInfo != null) {

                setUserInfo(userInfo);
            }
        }
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    /**
     * A profile without a bank card leaves the stored bank card as it was.
     */
    public synchronized void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
        if (this.userInfo != null) {
            UserBankEntity userBankInfo = this.userInfo.getBankCard();
            if (userBankInfo != null) {
                setBankCard(userBankInfo);
            }
        }
    }

    public UserBankEntity getBankCard() {
        return bankCard;
    }

    public void setBankCard(UserBankEntity bankCard) {
        this.bankCard = bankCard;
    }

    /**
     * Unlike the setters, this overwrites all three fields with whatever the cache returns, nulls
     * included.
     */
    public synchronized void restoreFromCache() {
        loginInfo = RealmUserCache.getInstance().getLogin();
        userInfo = RealmUserCache.getInstance().getInfo();
        bankCard = RealmUserCache.getInstance().getBank();
    }

    public void loadGlobalConfig() {
        presenter.loadGlobalConfig();
    }

    public synchronized void addObserver(UserInfoListener observer) {
        observers.put(observer, 0);
    }

    public synchronized void removeObserver(UserInfoListener observer) {
        if (observer == null) {
            return;
        }

        if (observers != null) {
            observers.remove(observer);
        }
    }

    /**
     * The loop runs over a copy of the keys, so an observer that adds or removes observers from
     * its callback doesn't disturb the map it walks; the lock stays held while observers run.
     */
    public void notifyUserInfoChanged(UserInfoEntity userInfo) {
        synchronized (this) {
            Set<UserInfoListener> set = new HashSet<>(observers.keySet());
            for (UserInfoListener observer : set) {
                observer.onUserInfoChange(userInfo);
            }
        }
    }

    /**
     * uid and token are not used; only the login listener's onStart fires, if one is set.
     */
    public void onLoginRequired(String uid, String token) {
        if (this.loginListener != null) {
            this.loginListener.onStart();
        }
    }

    public void onRetry(int count) {

    }

    /**
     * Only error code 20020 opens the login screen, and only when a current activity exists; every
     * other code is ignored.
     */
    public void onTokenExpired(int errorCode) {
        if (errorCode == 20020) {
            Activity activity = AppManager.getInstance().currentActivity();
            if (activity != null) {
                LoginActivity.start(activity, 0);
            }
        }
    }

    public void onUserInfoUpdated(UserInfoEntity userInfo) {
        notifyUserInfoChanged(userInfo);
    }

    /**
     * A non-null observer first gets the current profile, which may be null. With monitor it is
     * also registered and a fresh load is requested; without monitor nothing is loaded. A null
     * observer only triggers the load.
     */
    public void observeUserInfo(UserInfoListener observer, boolean monitor) {
        if (observer != null) {
            observer.onUserInfoChange(userInfo);
            if (monitor) {
                addObserver(observer);
                presenter.loadUserInfo();
            }
        } else {
            presenter.loadUserInfo();
        }
    }

    public void reloadSession() {
        presenter.loadUserInfo();
    }

    /**
     * loginEntity must be non-null; only its nested profile reaches the observers.
     */
    public void notifyLogin(UserLoginEntity loginEntity) {
        notifyUserInfoChanged(loginEntity.getInfo());
    }

    public synchronized void refreshToken() {
        if (loginInfo == null) {
            return;
        }

        // The refresh runs once now is past the access expiry minus five days (432,000,000 ms) and
        // still before the refresh expiry. For example, an access expiry 3 days away with a later
        // refresh expiry triggers a refresh, while 6 days away does not.
        if (System.currentTimeMillis() > loginInfo.getAccessExpiresIn() - 5 * 24 * 60 * 60 * 1000L && System.currentTimeMillis() < loginInfo.getRefreshExpiresIn()) {
            presenter.refreshToken(loginInfo.getRefreshToken());
        }
    }

    /**
     * Only the login is cleared; the profile and bank card stay set, but isLoggedIn turns false.
     */
    public synchronized void clearLogin() {
        loginInfo = null;
    }

    @Override

    public void bindEvent() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void bindUI(View rootView) {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    public void onStart() {

    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public Object newP() {
        return null;
    }

}
