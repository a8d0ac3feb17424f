package com.belbevik.core.countyserver;

/**
 * 我的服务拖动排序: the drag callback of the user's list reports each step of a drag here.
 */
public interface MineServerOnMove {

    /**
     * The item at from is dragged over position to.
     */
    void onItemChange(int from, int to);
}
