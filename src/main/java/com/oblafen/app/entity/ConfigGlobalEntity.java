package com.oblafen.app.entity;

/**
 * Global settings of /config/global: service phone, car-use notice page and car-hosting page.
 */
public class ConfigGlobalEntity {

    String phone;
    String noticeUrl;
    String tuoguanUrl;

    public String getPhone() {
        return phone;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public String getTuoguanUrl() {
        return tuoguanUrl;
    }
}
