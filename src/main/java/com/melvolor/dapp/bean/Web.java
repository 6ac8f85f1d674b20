/*
 * Serializable page descriptor: title, URL, optional news item, id, reward amount, message, and a
 * flag for opening in an external browser. Every field has a setter, so callers build it step by
 * step.
 */
package com.melvolor.dapp.bean;

import java.io.Serializable;

/**
 * 传给 WebActivity 的网页信息
 */
public class Web implements Serializable {
    private String title;
    private String url;
    /**
     * A Web can only be serialized because News is Serializable too. Removing that from News would
     * make serializing a Web that holds a news item fail.
     */
    private News news;          // 不为空时是资讯, 可以分享
    private int id;
    private int candyNum;
    private String msg;
    /**
     * Defaults to false, so the page is not sent to a browser unless a caller sets this.
     */
    private boolean browser;    // true:用浏览器打开

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCandyNum() {
        return candyNum;
    }

    public void setCandyNum(int candyNum) {
        this.candyNum = candyNum;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isBrowser() {
        return browser;
    }

    public void setBrowser(boolean browser) {
        this.browser = browser;
    }
}
