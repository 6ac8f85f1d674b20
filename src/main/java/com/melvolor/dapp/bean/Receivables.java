/*
 * Serializable payment-receiving details for a user: display name, Alipay, WeChat and bank
 * entries, plus status, transaction password and user id. Text fields start as the "unset" text
 * and image fields as the "no" marker, so a fresh instance returns those placeholders instead of
 * null. Only the name, Alipay and WeChat entries have setters; status, password, user id and bank
 * entries are read-only here.
 */
package com.melvolor.dapp.bean;

import java.io.Serializable;

/**
 * 收款信息, 未设置的文字为 "未设置", 未上传的图片为 "no"
 */
public class Receivables implements Serializable {
    /**
     * Defaults to 0 when not filled, so an object built locally never reads as the reviewed state
     * 2.
     */
    private int status;                     // 2:已审核, 不能再修改
    private String uname = "未设置";
    private String alipayNum = "未设置";
    private String alipayImg = "no";
    private String weCatNum = "未设置";
    private String weCatImg = "no";
    /**
     * Has no initializer, so it stays null (the unset case) when nothing provides it.
     */
    private String tranPassword;            // 交易密码, 为空表示未设置
    private String user_id;
    private String openingBank = "未设置";
    private String bankNum = "未设置";

    public int getStatus() {
        return status;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAlipayNum() {
        return alipayNum;
    }

    public void setAlipayNum(String alipayNum) {
        this.alipayNum = alipayNum;
    }

    public String getAlipayImg() {
        return alipayImg;
    }

    public void setAlipayImg(String alipayImg) {
        this.alipayImg = alipayImg;
    }

    public String getWeCatNum() {
        return weCatNum;
    }

    public void setWeCatNum(String weCatNum) {
        this.weCatNum = weCatNum;
    }

    public String getWeCatImg() {
        return weCatImg;
    }

    public void setWeCatImg(String weCatImg) {
        this.weCatImg = weCatImg;
    }

    public String getTranPassword() {
        return tranPassword;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public String getBankNum() {
        return bankNum;
    }
}
