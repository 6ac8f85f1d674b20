/*
 * Immutable event that carries the index of the home tab to switch to.
 */
package com.melvolor.dapp.event;

/**
 * 切换首页标签事件
 */
public class TurnToEvent {
    // 标签序号
    private int index;

    public TurnToEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
