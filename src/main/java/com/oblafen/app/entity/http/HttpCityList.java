/*
 * Holds one page of city data parsed from a server response: the paging fields, a main city list
 * and a separate hot-city list. No field has a default, so either list stays null when it is never
 * set.
 */
package com.oblafen.app.entity.http;

import com.oblafen.app.entity.CityEntity;

import java.util.ArrayList;

public class HttpCityList {
    int limit;// 分页布局，每页展示的数量
    long last;
    boolean end;//分页是否已经结束，如果是true，就不要与服务器交互取更多的数据了。
    ArrayList<CityEntity> list;
    ArrayList<CityEntity> hotList;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public long getLast() {
        return last;
    }

    public void setLast(long last) {
        this.last = last;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public ArrayList<CityEntity> getList() {
        return list;
    }

    public void setList(ArrayList<CityEntity> list) {
        this.list = list;
    }

    public ArrayList<CityEntity> getHotList() {
        return hotList;
    }

    public void setHotList(ArrayList<CityEntity> hotList) {
        this.hotList = hotList;
    }

    @Override
    public String toString() {
        // Logs list sizes rather than list contents, and prints 0 for a null list, so large pages
        // stay short in logs.
        return "HttpCityList{" +
                "limit=" + limit +
                ", last=" + last +
                ", end=" + end +
                ", list=" + (null != list ? list.size() : 0) +
                ", hotList=" + ( null != hotList ? hotList.size() : 0) +
                '}';
    }
}
