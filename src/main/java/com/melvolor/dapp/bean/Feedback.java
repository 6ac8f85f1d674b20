/*
 * Read-only feedback record holding a numeric handling state, the feedback text and a creation
 * time. Until filled, fields default to 0 or null.
 */
package com.melvolor.dapp.bean;

/**
 * 意见反馈
 */
public class Feedback {
    private int state;          // 处理状态
    private String content;
    private long createTime;

    public int getState() {
        return state;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
