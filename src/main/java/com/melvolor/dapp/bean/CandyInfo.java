/*
 * One TTP record with project name, creation time, direction flag and amount, read through getters
 * only.
 */
package com.melvolor.dapp.bean;

/**
 * TTP 收支记录
 */
public class CandyInfo {
    private String projectName;
    private long createTime;
    private int isAdd;          // 1:收入, 否则支出
    /**
     * A double, so fractional amounts keep their decimals.
     */
    private double candyNum;

    public String getProjectName() {
        return projectName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getIsAdd() {
        return isAdd;
    }

    public double getCandyNum() {
        return candyNum;
    }
}
