/*
 * One page of orders together with its paging fields.
 */
package com.oblafen.app.entity.http;

import com.oblafen.app.entity.OrderEntity;

import java.util.ArrayList;
import java.util.List;

public class HttpOrderListResult {
    int limit;// 分页布局，每页展示的数量
    long last;
    boolean end;//分页是否已经结束，如果是true，就不要与服务器交互取更多的数据了。
    List<OrderEntity> list;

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

    public List<OrderEntity> getList() {
        // Returns a new empty list when none was set, so callers can loop without a null check.
        // That empty list is not stored, so items added to it are lost.
        return list==null ? new ArrayList<>() : list;
    }

    public void setList(List<OrderEntity> list) {
        this.list = list;
    }
}
