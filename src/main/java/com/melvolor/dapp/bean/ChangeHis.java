/*
 * One exchange record with status, creation time, amount and withdrawal address, read through
 * getters only.
 */
package com.melvolor.dapp.bean;

/**
 * 兑换记录
 */
public class ChangeHis {
    private int status;                 // 0/1/其他, 见 ChangeListActivity
    private long createTime;
    /**
     * An int here, unlike CandyInfo's double amount, so a fractional value cannot be held.
     */
    private int candyNum;
    private String practicalAdder;      // 提币地址

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCandyNum() {
        return candyNum;
    }

    public String getPracticalAdder() {
        return practicalAdder;
    }
}
