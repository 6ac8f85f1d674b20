/*
 * Pairs an app with a text string in one object that carries no logic.
 */
package com.melvolor.dapp.event;

import com.melvolor.dapp.bean.Apps;

/**
 * 评价事件
 */
public class EvaluateEvent {
    //应用数据模型
    private Apps apps;
    /**
     * Holds the text for the evaluation; nothing here checks it for null or empty.
     */
    private String content;


    public Apps getApps() {
        return apps;
    }

    public void setApps(Apps apps) {
        this.apps = apps;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
