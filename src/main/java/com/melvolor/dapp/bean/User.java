/*
 * Serializable user profile. It carries session data (user id, token, third-party open id, login
 * type), profile fields, VIP grade, balances, invitation code, push preference and
 * identity-verification data. Most profile and identity fields have setters so a profile can be
 * edited in place. Token, open id, pond balance, invitation code, push flag and identity type are
 * read-only here. As a Serializable object, a whole User can be written out and passed between
 * components.
 */
package com.melvolor.dapp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户信息
 */
public class User implements Serializable {
    private String userId;
    private String token;
    private String openId;                  // 微信授权登录时未绑定手机号才有值
    private int empowerType;                // 授权登录类型 2:微信
    private String userPhone;
    /**
     * Gson reads and writes this field under the JSON key userNIName, not nickname. Renaming the
     * Java field leaves the wire key unchanged, but editing the annotation changes it.
     */
    @SerializedName("userNIName")
    private String nickname;
    private String userImg;
    /**
     * Integer and Double fields are boxed and can be null when the source omits them. Unboxing a
     * null, as in comparing grade with 0 using == or adding to candyNum, throws
     * NullPointerException.
     */
    private Integer grade;                  // VIP 等级, 0 为普通用户
    private Double candyNum;                // TTP 数量
    private Double userPond;
    private String invitationCode;          // 邀请码
    /**
     * Int fields default to 0 when absent. A missing push value therefore reads as 0, which is not
     * the 1 that marks accepting pushes.
     */
    private int push;                       // 1:接受推送
    private int identityType;               // 实名认证状态
    private String identityName;
    private String identityCard;
    private String idFrontPhotoImagePath;
    private String idBehindPhotoImagePath;
    private String handHeldIdCardImagePath;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getOpenId() {
        return openId;
    }

    public int getEmpowerType() {
        return empowerType;
    }

    public void setEmpowerType(int empowerType) {
        this.empowerType = empowerType;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public Double getCandyNum() {
        return candyNum;
    }

    public void setCandyNum(Double candyNum) {
        this.candyNum = candyNum;
    }

    public Double getUserPond() {
        return userPond;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public int getPush() {
        return push;
    }

    public int getIdentityType() {
        return identityType;
    }

    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getIdFrontPhotoImagePath() {
        return idFrontPhotoImagePath;
    }

    public void setIdFrontPhotoImagePath(String idFrontPhotoImagePath) {
        this.idFrontPhotoImagePath = idFrontPhotoImagePath;
    }

    public String getIdBehindPhotoImagePath() {
        return idBehindPhotoImagePath;
    }

    public void setIdBehindPhotoImagePath(String idBehindPhotoImagePath) {
        this.idBehindPhotoImagePath = idBehindPhotoImagePath;
    }

    public void setHandHeldIdCardImagePath(String handHeldIdCardImagePath) {
        this.handHeldIdCardImagePath = handHeldIdCardImagePath;
    }
}
