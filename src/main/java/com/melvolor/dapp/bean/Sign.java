/*
 * Mutable sign-in state: the reward string for the week, the current streak length, and whether
 * today is already signed. Every field has a setter.
 */
package com.melvolor.dapp.bean;

/**
 * 签到信息
 */
public class Sign {
    /**
     * Reading one day's reward means splitting this string on commas and indexing into the result.
     */
    private String candyArray;  // 7 天的奖励, 逗号分隔
    private int day;            // 已连续签到天数
    private boolean signed;     // 今天是否已签到

    public String getCandyArray() {
        return candyArray;
    }

    public void setCandyArray(String candyArray) {
        this.candyArray = candyArray;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }
}
