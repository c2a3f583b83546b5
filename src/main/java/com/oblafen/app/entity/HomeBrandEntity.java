package com.oblafen.app.entity;

/**
 * A car brand of the garage filter. Two brands are equal when their ids are, so a brand from a
 * reloaded list still matches the selected one.
 */
public class HomeBrandEntity {

    int id;
    String iconUrl;

    public int getId() {
        return id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof HomeBrandEntity && ((HomeBrandEntity) o).id == id);
    }

    @Override
    public int hashCode() {
        return id;
    }
}
