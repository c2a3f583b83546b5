/*
 * Car section of the home data: one page of car entries, plus the button entries and brand entries
 * that come with it, and the paging fields. Each of the three lists is set on its own and may be
 * null, since nothing here gives a default or checks them.
 */
package com.oblafen.app.entity.http;

import com.oblafen.app.entity.HomeBrandEntity;
import com.oblafen.app.entity.HomeCarButtonEntity;
import com.oblafen.app.entity.HomeCarEntity;

import java.util.ArrayList;

public class HttpHomeCarResult {
    int limit;// 分页布局，每页展示的数量
    long last;
    boolean end;//分页是否已经结束，如果是true，就不要与服务器交互取更多的数据了。
    ArrayList<HomeCarEntity> list;
    ArrayList<HomeCarButtonEntity> buttons;
    ArrayList<HomeBrandEntity> brandList;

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

    public ArrayList<HomeCarEntity> getList() {
        return list;
    }

    public void setList(ArrayList<HomeCarEntity> list) {
        this.list = list;
    }

    public ArrayList<HomeCarButtonEntity> getButtons() {
        return buttons;
    }

    public void setButtons(ArrayList<HomeCarButtonEntity> buttons) {
        this.buttons = buttons;
    }

    public ArrayList<HomeBrandEntity> getBrandList() {
        return brandList;
    }

    public void setBrandList(ArrayList<HomeBrandEntity> brandList) {
        this.brandList = brandList;
    }
}
