/*
 * Holds one referral entry for a user: an id string, a creation time, user details and a grade,
 * all passed through the accessors unchanged.
 */
package com.melvolor.dapp.bean;

public class RecommendInfo {
    private String oneDistributionId;

    public String getOneDistributionId() {
        return oneDistributionId;
    }

    public void setOneDistributionId(String oneDistributionId) {
        this.oneDistributionId = oneDistributionId;
    }

    /**
     * crerteTime is both the field name and, with no annotation, the exact JSON key, and it is a
     * String rather than a long, so no date conversion happens here.
     */
    private String crerteTime;
    private String userId;
    private String userImg;
    private String userNIName;
    /**
     * grade is an Integer, so a missing value stays null and unboxing it into an int would throw
     * NullPointerException.
     */
    private Integer grade;//等级
    private String userPhone;

    public String getCrerteTime() {
        return crerteTime;
    }

    public void setCrerteTime(String crerteTime) {
        this.crerteTime = crerteTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserNIName() {
        return userNIName;
    }

    public void setUserNIName(String userNIName) {
        this.userNIName = userNIName;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
