package com.oblafen.app;

import android.app.Application;
import android.content.Context;

import com.oblafen.app.cache.RealmUserCache;
import com.oblafen.app.manager.UserManager;
import com.oblafen.app.util.ChannelUtils;

/**
 * The application: process-wide context, channel, located city and login hooks.
 */
public class App extends Application {

    private static App instance;

    private String locationCity;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The saved login comes back with the app.
        UserManager.getInstance().restoreFromCache();
    }

    public String getChannelName() {
        return ChannelUtils.getChannel();
    }

    public void onUserLoggedIn() {
        UserManager.getInstance().reloadSession();
    }

    /**
     * An account without a mobile is not logged in until one is bound.
     */
    public void onMobileUnbound() {
        UserManager.getInstance().clearLogin();
    }

    public void clearLoginInfo() {
        RealmUserCache.getInstance().deleteLogin();
        UserManager.getInstance().clearLogin();
    }

    public void setLocationCity(String city) {
        locationCity = city;
    }

    public String getCity() {
        return locationCity;
    }
}
