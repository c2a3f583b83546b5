package com.oblafen.app.entity;

import java.util.ArrayList;

/**
 * A city of /city/list. Top-level cities carry their sub cities in subList; parent and
 * parentCityEntity are set on the client while the list is flattened and are not part of the JSON.
 */
public class CityEntity {

    int id;
    int parentId;
    String name;
    String shopAddr;
    double longitude;
    double latitude;
    ArrayList<CityEntity> subList;

    transient boolean parent;
    transient CityEntity parentCityEntity;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getShopAddr() {
        return shopAddr;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public ArrayList<CityEntity> getSubList() {
        return subList;
    }

    public boolean isParent() {
        return parent;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    public CityEntity getParentCityEntity() {
        return parentCityEntity;
    }

    public void setParentCityEntity(CityEntity parentCityEntity) {
        this.parentCityEntity = parentCityEntity;
    }
}
