package com.oblafen.app.entity;

/**
 * A discovery article: cover image, page url and the comment used as page title.
 */
public class HomeDiscoveryEntity {

    String imageUrl;
    String url;
    String comment;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getComment() {
        return comment;
    }
}
