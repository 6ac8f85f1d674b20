/*
 * Describes a software or game category, built either by Gson or by one of the constructors.
 * Alternate SerializedName keys let the same class parse payloads that use softwareType...,
 * gameType... or plain type key names. The api field starts as a default list endpoint URL;
 * constructors that take an api argument replace it, and getApi returns whichever value is held.
 */
package com.melvolor.dapp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {

    /**
     * Any of softwareTypeId, type or gameTypeId fills id; if none is present id stays 0.
     */
    @SerializedName(value = "softwareTypeId",alternate = {"type","gameTypeId"})
    private int id; // 类型ID
    @SerializedName(value = "softwareTypeStatus",alternate = "gameTypeStatus")
    private int status; // 状态
    @SerializedName("typeEngName")
    private String nameEn; // 类型英文名
    @SerializedName(value = "typeName",alternate = "gameTypeName")
    private String name; // 类型名称
    private long modifyTime; //最后一次修改时间
    private long createTime; // 创建时间

    @SerializedName("hotTypeImgPath")
    private Object hotImagePath;
    @SerializedName(value = "imgPath",alternate = "gameTypeImgPath")
    private Object imgPath; // 类型图片

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The field initializer runs before every constructor body, so the no-argument constructor
     * (which Gson uses) and the four-argument name/nameEn/imgPath/id constructor keep this URL,
     * while the others overwrite it, even with null.
     */
    private String api="http://api-host.example:81/api/version/softwareType/selectSoftwareList";
    private int hotType; // 热门类型

    public Category() {
    }

    /**
     * The int hotImagePath is autoboxed into an Integer inside the Object field, so
     * getHotImagePath returns an Integer for instances built here but whatever type Gson produced
     * for parsed ones.
     */
    public Category(String name, int hotImagePath, int id, String api) {
        this.name = name;
        this.hotImagePath = hotImagePath;
        this.id = id;
        this.api = api;
    }

    public Category(String name, int id, String api) {
        this.name = name;
        this.api = api;
        this.id = id;
    }

    /**
     * id is not set here and stays 0.
     */
    public Category(String name, Object imgPath, String api) {
        this.name = name;
        this.imgPath = imgPath;
        this.api = api;
    }


    public Category(String name, String nameEn, Object imgPath, int id) {
        this.name = name;
        this.nameEn = nameEn;
        this.imgPath = imgPath;
        this.id = id;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public Object getImgPath() {
        return imgPath;
    }

    public void setImgPath(Object imgPath) {
        this.imgPath = imgPath;
    }

    public int getHotType() {
        return hotType;
    }

    public void setHotType(int hotType) {
        this.hotType = hotType;
    }

    public Object getHotImagePath() {
        return hotImagePath;
    }

    public void setHotImagePath(Object hotImagePath) {
        this.hotImagePath = hotImagePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

}
