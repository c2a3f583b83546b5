/*
 * One page of home-screen promotion entries, with the same paging fields as the other home
 * results. The list is null until it is set.
 */
package com.oblafen.app.entity.http;

import com.oblafen.app.entity.HomeCarPromotionEntity;

import java.util.ArrayList;

public class HttpHomePromotionResult {
    int limit;// 分页布局，每页展示的数量
    long last;
    boolean end;//分页是否已经结束，如果是true，就不要与服务器交互取更多的数据了。
    ArrayList<HomeCarPromotionEntity> list;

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

    public ArrayList<HomeCarPromotionEntity> getList() {
        return list;
    }

    public void setList(ArrayList<HomeCarPromotionEntity> list) {
        this.list = list;
    }
}
