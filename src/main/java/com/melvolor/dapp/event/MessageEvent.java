/*
 * Event that carries a refresh flag fixed at construction and a badge flag that can be set
 * afterwards and starts as false.
 */
package com.melvolor.dapp.event;

/**
 * 消息事件
 */
public class MessageEvent {
    // true:需要重新获取消息
    private boolean refresh;
    // 是否显示未读角标
    private boolean showBadge;

    public MessageEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public boolean isShowBadge() {
        return showBadge;
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }
}
