package com.oblafen.app.entity;

/**
 * A shortcut button of the home garage page: label, icon and the page it opens.
 */
public class HomeCarButtonEntity {

    String name;
    String btnImage;
    String url;

    public String getName() {
        return name;
    }

    public String getBtnImage() {
        return btnImage;
    }

    public String getUrl() {
        return url;
    }
}
