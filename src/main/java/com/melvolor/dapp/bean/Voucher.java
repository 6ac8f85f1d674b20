/*
 * Holds one voucher record as plain fields with a getter and setter each and no logic between
 * them. Only createTime is read from a JSON key that differs from its field name; every other
 * field uses its own name as the key.
 */
package com.melvolor.dapp.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 优惠券
 */
public class Voucher {
    private int voucherId;
    /**
     * Gson reads the key "crerteTime" into createTime. If the annotation or the key is changed so
     * that they no longer match, createTime keeps its default of 0.
     */
    @SerializedName("crerteTime")
    private long createTime;
    private long modifyTime;
    private String voucherName;
    private String voucherInfo;
    private String voucherImg;
    /**
     * The class gives no meaning to status values; callers decide how to read them.
     */
    private int  voucherStatus;
    private int voucherMoney;

    public String getVoucherImg() {
        return voucherImg;
    }

    public void setVoucherImg(String voucherImg) {
        this.voucherImg = voucherImg;
    }


    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }

    public String getVoucherInfo() {
        return voucherInfo;
    }

    public void setVoucherInfo(String voucherInfo) {
        this.voucherInfo = voucherInfo;
    }

    public int getVoucherStatus() {
        return voucherStatus;
    }

    public void setVoucherStatus(int voucherStatus) {
        this.voucherStatus = voucherStatus;
    }

    public int getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(int voucherId) {
        this.voucherId = voucherId;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Accepts any long value as given; nothing here checks the range or the order against
     * modifyTime.
     */
    public void setCreateTime(long createTime) {

        this.createTime = createTime;
    }


    public int getVoucherMoney() {
        return voucherMoney;
    }

    public void setVoucherMoney(int voucherMoney) {
        this.voucherMoney = voucherMoney;
    }
}
