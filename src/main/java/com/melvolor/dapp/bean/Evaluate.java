/*
 * Read-only holder for one app review: the reviewer's nickname and avatar path, the review text,
 * and a creation time stored as a long. It has no setters.
 */
package com.melvolor.dapp.bean;

/**
 * 应用评价
 */
public class Evaluate {
    private String nickname;
    private String content;
    private long createTime;
    private String userImg;

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getUserImg() {
        return userImg;
    }
}
