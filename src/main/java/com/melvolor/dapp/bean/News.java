/*
 * Serializable news item holding an id, title, body, creation time, share reward, repost marker
 * and cover path. Only the title and creation time have setters, so these are the two fields a
 * caller can change after loading.
 */
package com.melvolor.dapp.bean;

import java.io.Serializable;

/**
 * 资讯/快讯
 */
public class News implements Serializable {
    /**
     * Int and long fields default to 0 when not filled, so a missing reward reads as zero TTP.
     */
    private int id;
    private String name;        // 标题
    private String msg;         // 内容
    private long createTime;
    private int candyNum;       // 分享奖励 TTP
    private String newId;       // 有值表示转载
    private String path;        // 封面图片

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsg() {
        return msg;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCandyNum() {
        return candyNum;
    }

    public String getNewId() {
        return newId;
    }

    public String getPath() {
        return path;
    }
}
