/*
 * Holds one banner image record parsed with Gson, where the address field is read from the key
 * "imgAdderss" as spelled there. Several fields are typed Object so any JSON value is stored as it
 * arrives, and the accessors pass values through unchanged. Unlike most beans alongside it, this
 * class is not Serializable.
 */
package com.melvolor.dapp.bean;

import com.google.gson.annotations.SerializedName;

public class BannerInfo {

    private int imgId;

    private String imgName;
    private int imgType; // 图片类型

    /**
     * imgBlock, imgForeignKey and modifyTime are Object, so callers must check the runtime type:
     * Gson gives a Double for a JSON number, a String for a string and null for a missing key.
     */
    private Object imgBlock;
    private Object imgForeignKey;

    private Object modifyTime;
    /**
     * createTime is a primitive long while modifyTime is Object, so the two timestamps cannot be
     * compared without first checking and converting modifyTime.
     */
    private long createTime;

    @SerializedName("imgAdderss")
    private String imgAddress; // banner图片地址
    /**
     * imgPath has no annotation and is filled from the key "imgPath", separately from imgAddress;
     * the two can differ or either can be null.
     */
    private String imgPath; // 地址

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public Object getImgBlock() {
        return imgBlock;
    }

    public void setImgBlock(Object imgBlock) {
        this.imgBlock = imgBlock;
    }

    public Object getImgForeignKey() {
        return imgForeignKey;
    }

    public void setImgForeignKey(Object imgForeignKey) {
        this.imgForeignKey = imgForeignKey;
    }

    public Object getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Object modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgAddress() {
        return imgAddress;
    }

    public void setImgAddress(String imgAddress) {
        this.imgAddress = imgAddress;
    }

    public int getImgType() {
        return imgType;
    }

    public void setImgType(int imgType) {
        this.imgType = imgType;
    }
}
