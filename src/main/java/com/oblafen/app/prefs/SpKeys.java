/*
 * Names the preference keys for the chosen city and its store with the store's coordinates, a data
 * refresh time tag, and global config values.
 */
package com.oblafen.app.prefs;

/**
 * Fields of an interface are implicitly public static final, so each key is a compile-time
 * constant.
 */
public interface SpKeys {
    // 城市名称
    String CITY_SELECT_NAME = "city_select_name";
    // 城市id
    String CITY_SELECT_PARENTID = "city_select_parentid";
    // 当前城市下的门店名称
    String CITY_SELECT_SHOPADDRESS = "city_select_shopaddress";
    // 当前城市下的门店纬度
    String CITY_SELECT_LATITUDE = "city_select_latitude";
    // 当前城市下的门店经度
    String CITY_SELECT_LONGITUDE = "city_select_longitude";

    // 项目刷新数据时间标志
    String REFRESH_TIME_TAG = "refresh_time_tag";

    // config全局电话
    String CONFIG_GLOBAL_PHONE = "config_global_phone";
    //公告url名称
    String CONFIG_GLOBAL_NOTICEURL = "config_global_noticeurl";
    //托管url名称
    String CONFIG_GLOBAL_TUOGUANURL = "config_global_tuoguanUrl";
}
