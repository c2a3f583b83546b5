/*
 * Read-only holder: the four fields have getters but no setters, and nothing checks them for null.
 */
package com.oblafen.app.entity;

/**
 * Share data of a car or promotion.
 */
public class ShareEntity {

    String url;
    String title;
    String logo;
    String comment;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getComment() {
        return comment;
    }
}
