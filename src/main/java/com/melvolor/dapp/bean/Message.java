/*
 * Read-only message entry with two sets of name fields (history and info) plus shared text and a
 * creation time. The class never inspects historyType itself.
 */
package com.melvolor.dapp.bean;

/**
 * 消息, historyType 为 1 时是历史记录, 否则是资讯
 */
public class Message {
    /**
     * Defaults to 0 when not filled, which under the class comment means an info item rather than
     * a history record.
     */
    private int historyType;
    private String historyName;
    private String historyContent;
    private String infoName;
    private String msg;
    private long createTime;

    public int getHistoryType() {
        return historyType;
    }

    public String getHistoryName() {
        return historyName;
    }

    public String getHistoryContent() {
        return historyContent;
    }

    public String getInfoName() {
        return infoName;
    }

    public String getMsg() {
        return msg;
    }

    public long getCreateTime() {
        return createTime;
    }
}
