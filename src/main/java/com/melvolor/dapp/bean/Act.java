/*
 * Holds one activity record as parsed with Gson, whose SerializedName annotations map JSON keys
 * such as activitiesName and activitiesPath onto shorter field names. The accessors only read and
 * write fields, with no checks or defaults, so unset strings stay null and unset numbers stay
 * zero. Being Serializable, a whole instance can be passed to any API that takes a Serializable.
 */
package com.melvolor.dapp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Act implements Serializable {
    /**
     * activitiesId, modifyTime, softwareId and createTime have no annotation, so Gson fills them
     * only from keys spelled exactly like the field names.
     */
    private int activitiesId;
    private long modifyTime;
    private int softwareId;
    private long createTime;
    @SerializedName("activitiesName")
    private String name;//活动名
    /**
     * Gson reads firmName only from the key "fimName" as written here; a payload keyed "firmName"
     * leaves it null.
     */
    @SerializedName("fimName")
    private String firmName;//开发商名
    private String firmLogo;//开发商图标
    private String receiveMethod;//领取方式
    @SerializedName("activitiesPath")
    private String path;//主图路径
    @SerializedName("activitiesInfo")
    private String info;// 简介
    /**
     * Gson fills status only from the key "activitisStatus" as spelled here; any other spelling in
     * the payload leaves status at 0.
     */
    @SerializedName("activitisStatus")
    private int status; // 活动状态
    @SerializedName("activitiesPriority")
    private int priority; //权重
    @SerializedName("activitiesMsg")
    private String msg; //活动规则
    /**
     * candyNum and reprintNum are int, so a missing key reads as 0 and cannot be told apart from a
     * real zero.
     */
    private int candyNum; //糖果数量
    private int reprintNum; //转载数量


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getReceiveMethod() {
        return receiveMethod;
    }

    public void setReceiveMethod(String receiveMethod) {
        this.receiveMethod = receiveMethod;
    }

    public int getActivitiesId() {
        return activitiesId;
    }

    public void setActivitiesId(int activitiesId) {
        this.activitiesId = activitiesId;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getSoftwareId() {
        return softwareId;
    }

    public void setSoftwareId(int softwareId) {
        this.softwareId = softwareId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public String getFirmLogo() {
        return firmLogo;
    }

    public void setFirmLogo(String firmLogo) {
        this.firmLogo = firmLogo;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Unlike the other setters this returns the same instance, so calls can be chained, e.g.
     * act.setPriority(5).getPriority() yields 5.
     */
    public Act setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getCandyNum() {
        return candyNum;
    }

    public void setCandyNum(int candyNum) {
        this.candyNum = candyNum;
    }

    public int getReprintNum() {
        return reprintNum;
    }

    public void setReprintNum(int reprintNum) {
        this.reprintNum = reprintNum;
    }
}
