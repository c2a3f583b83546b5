/*
 * One page of deposit entries from a server response, kept next to the paging limit, the last
 * value and the end flag. The list stays null when it is never set.
 */
package com.oblafen.app.entity.http;

import com.oblafen.app.entity.DepositEntity;

import java.util.ArrayList;

public class HttpDepositList {
    int limit;// 分页布局，每页展示的数量
    long last;
    boolean end;//分页是否已经结束，如果是true，就不要与服务器交互取更多的数据了。
    ArrayList<DepositEntity> list;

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

    public ArrayList<DepositEntity> getList() {
        return list;
    }

    public void setList(ArrayList<DepositEntity> list) {
        this.list = list;
    }
}
