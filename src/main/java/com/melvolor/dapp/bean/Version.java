package com.melvolor.dapp.bean;

import java.io.Serializable;

/**
 * Holds one app version record (id, image, description, version number and two timestamps) with
 * pass-through accessors, and is Serializable so a whole instance can be handed to APIs that take
 * one.
 */
public class Version implements Serializable {
    private int versionInfoId;
    private long modifyTime;
    private String versionInfoImg; // 版本图片
    private long createTime;
    private String versionInfoMsg; // 版本描述
    /**
     * The version number is a String, so comparing two versions needs parsing first; compared as
     * plain strings, "10" sorts before "9".
     */
    private String versionInfoNum; // 版本号

    public int getVersionInfoId() {
        return versionInfoId;
    }

    public void setVersionInfoId(int versionInfoId) {
        this.versionInfoId = versionInfoId;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getVersionInfoImg() {
        return versionInfoImg;
    }

    public void setVersionInfoImg(String versionInfoImg) {
        this.versionInfoImg = versionInfoImg;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getVersionInfoMsg() {
        return versionInfoMsg;
    }

    public void setVersionInfoMsg(String versionInfoMsg) {
        this.versionInfoMsg = versionInfoMsg;
    }

    public String getVersionInfoNum() {
        return versionInfoNum;
    }

    public void setVersionInfoNum(String versionInfoNum) {
        this.versionInfoNum = versionInfoNum;
    }
}
