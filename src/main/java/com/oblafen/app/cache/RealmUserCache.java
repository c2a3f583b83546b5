/*
 * Keeps the signed-in user's login record, profile and bank card in a local Realm file, and
 * mirrors each save into UserManager. One lazily created instance opens the Realm once in its
 * constructor and uses it in every method. Realm instances are tied to the thread that opened
 * them. Each save first updates UserManager, then deletes the first stored record of that type,
 * then copies the new object in. The delete and the copy run in separate transactions. The getters
 * return the first stored record of each type, or null.
 */
package com.oblafen.app.cache;

import com.oblafen.app.App;
import com.oblafen.app.entity.UserBankEntity;
import com.oblafen.app.entity.UserInfoEntity;
import com.oblafen.app.entity.UserLoginEntity;
import com.oblafen.app.manager.UserManager;
import com.jkl.mymvp.log.Logger;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.realm.RealmResults;

/**
 * 用户登录信息 持久化
 */
public class RealmUserCache {

    /**
     * Tag passed to Logger by every log call here.
     */
    public static String TAG = "RealmUserCache";

    private static RealmUserCache instance;
    private Realm realm;

    public RealmUserCache() {
        initRealm();
    }

    /**
     * The first call builds the instance and opens the Realm on the calling thread.
     */
    public static RealmUserCache getInstance() {
        if (instance == null) {
            synchronized (RealmUserCache.class) {
                if (instance == null) {
                    instance = new RealmUserCache();
                }
            }
        }
        return instance;
    }

    private void initRealm() {

        // Realm.init must run before the configuration is built and the Realm is opened.
        Realm.init(App.getInstance());

        // Schema version 1 is paired with a migration that changes nothing.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("barcar.realm")
                .schemaVersion(1L)
                .migration(new UserRealmMigration())
                .build();
        realm = Realm.getInstance(config);
        String str = realm.getPath();
        Logger.info(TAG, "initRealm str:" + str);
    }

    /**
     * 保存 UserLoginEntity 数据
     */
    public void saveUserLogin(UserLoginEntity loginEntity) {
        // A null argument is logged and ignored, and neither UserManager nor the stored data
        // changes.
        if (null == loginEntity) {
            Logger.error(TAG, "result is null");
            return;
        }
        Logger.debug(TAG, "saveUserLoginResult MRealm " + loginEntity.toString());

        //更新全局单例数据
        UserManager.getInstance().setLoginInfo(loginEntity);

        deleteLogin();

        // Each executeTransaction commits on its own. If a later copy fails, the earlier deletes
        // and copies stay committed.
        realm.executeTransaction(realm -> {
            realm.copyToRealm(loginEntity);
        });



        // Profile and bank card are replaced only when present. With no profile, the stored
        // profile and card are left as they were.
        UserInfoEntity info = loginEntity.getInfo();
        if (null != info) {

            deleteInfo();
            realm.executeTransaction(realm -> {
                realm.copyToRealm(info);
            });

            UserBankEntity card = info.getBankCard();
            if (null != card) {

                deleteBank();
                realm.executeTransaction(realm -> {
                    realm.copyToRealm(card);
                });

            }

        }

    }

    /**
     * 保存 UserInfoEntity 数据
     */
    public void saveUserInfo(UserInfoEntity infoEntity) {
        if (null == infoEntity) {
            Logger.error(TAG, "result is null");
            return;
        }
        Logger.debug(TAG, "saveUserInfoResult MRealm " + infoEntity.toString());

        //更新全局单例数据
        UserManager.getInstance().setUserInfo(infoEntity);

        // Same delete-then-copy steps as for the login. The stored card is replaced only when the
        // profile carries one, and otherwise the old card stays.
        deleteInfo();

        realm.executeTransaction(realm -> {
            realm.copyToRealm(infoEntity);
        });

        UserBankEntity card = infoEntity.getBankCard();
        if (null != card) {

            deleteBank();
            realm.executeTransaction(realm -> {
                realm.copyToRealm(card);
            });

        }
    }

    /**
     * 保存 UserBankEntity 数据
     */
    public void saveUserBank(UserBankEntity bankEntity) {
        if (null == bankEntity) {
            Logger.error(TAG, "result is null");
            return;
        }
        Logger.debug(TAG, "saveUserBankResult MRealm " + bankEntity.toString());

        //更新全局单例数据
        UserManager.getInstance().setBankCard(bankEntity);

        deleteBank();
        realm.executeTransaction(realm -> {
            realm.copyToRealm(bankEntity);
        });
    }

    /**
     * 获取 UserLoginEntity 数据
     */
    public UserLoginEntity getLogin() {
        // findFirst gives null when nothing is stored. The result is a Realm-managed object tied
        // to this Realm.
        UserLoginEntity entity = realm.where(UserLoginEntity.class).findFirst();
        return entity;
    }

    /**
     * 获取 UserInfoEntity 数据
     */
    public UserInfoEntity getInfo() {
        UserInfoEntity entity = realm.where(UserInfoEntity.class).findFirst();
        return entity;
    }

    /**
     * 获取 UserBankEntity 数据
     */
    public UserBankEntity getBank() {
        UserBankEntity entity = realm.where(UserBankEntity.class).findFirst();
        return entity;
    }

    /**
     * 删除 UserLoginEntity 数据
     */
    public void deleteLogin() {
        // Deletes only the first stored login, and opens no transaction when none exists.
        final RealmResults<UserLoginEntity> historyResults = realm.where(UserLoginEntity.class).findAll();
        if (0 < historyResults.size()) {
            realm.executeTransaction(realm -> {
                historyResults.get(0).deleteFromRealm();
            });
        }
    }

    /**
     * 删除 UserInfoEntity 数据
     */
    public void deleteInfo() {
        final RealmResults<UserInfoEntity> historyResults = realm.where(UserInfoEntity.class).findAll();
        if (0 < historyResults.size()) {
            realm.executeTransaction(realm -> {
                historyResults.get(0).deleteFromRealm();
            });
        }
    }

    /**
     * 删除 UserBankEntity 数据
     */
    public void deleteBank() {
        final RealmResults<UserBankEntity> historyResults = realm.where(UserBankEntity.class).findAll();
        if (0 < historyResults.size()) {
            realm.executeTransaction(realm -> {
                historyResults.get(0).deleteFromRealm();
            });
        }
    }


    //版本升级
    class UserRealmMigration implements RealmMigration {

        /**
         * Realm calls this when the stored schema is older than version 1. It leaves the data
         * unchanged.
         */
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        }
    }
}
