/*
 * Models one application entry as parsed by Gson, mapping keys such as softwareId,
 * androidUploadAddress and officialWebsiteAddress onto fields with other names. Most accessors
 * pass fields straight through, but a few derive values: the cover getter rewrites a loopback host
 * prefix, the video path getter turns null into an empty string, and the download count adds two
 * separately parsed counts. Equality stays identity-based, since equals and hashCode only defer to
 * Object.
 */
package com.melvolor.dapp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Apps implements Serializable {
    /**
     * The id comes from the JSON key "softwareId"; a payload keyed "id" leaves it at 0.
     */
    @SerializedName("softwareId")
    private int id; // 应用ID
    private long modifyTime; //最后一次更新时间
    private String infoImg1; //应用截图1
    private String infoImg2; //应用截图2
    private String infoImg3; //应用截图3
    private long createTime; // 应用创建时间
    private int visitDayNum; // 应用日访问量
    private int accidence;
    private int candyNum; // 糖果数量
    private int priority; // 权重
    private int visitNum; // 应用总访问量
    private String softwareForeignKey;
    private String softwareFilePath; // 应用视频路径
    private int softwareType; // 应用类型
    private String applyIntroduce;
    private String majorFunction;
    private String otherFunction;
    private String applySize;
    private String gameType;
    private int softwareStatus; // 应用状态
    private String softwareName; // 应用名称
    private String softwareMsg; //简介
    private int hot; //是否是热门应用
    /**
     * Typed Object so Gson accepts any JSON type here: a string arrives as String, a number as
     * Double, null or a missing key as null; only the String case is rewritten by getSoftwarePath.
     */
    private Object softwarePath; // 封面地址
    /**
     * The Android and iOS addresses and the website come from differently named keys
     * (androidUploadAddress, iosUploadAddress, officialWebsiteAddress), so renaming these fields
     * does not change what Gson reads.
     */
    @SerializedName("androidUploadAddress")
    private String downloadPath;// 下载地址
    private String androidAppSize;
    @SerializedName("iosUploadAddress")
    private String iosDownloadPath;// ios下载地址
    @SerializedName("officialWebsiteAddress")
    private String webSite; // 官网地址
    private String softwareStart;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSoftwareName() {
        return softwareName;
    }

    public void setSoftwareName(String softwareName) {
        this.softwareName = softwareName;
    }

    public String getSoftwareMsg() {
        return softwareMsg;
    }

    public void setSoftwareMsg(String softwareMsg) {
        this.softwareMsg = softwareMsg;
    }

    public Object getSoftwarePath() {
        //这里将图片地址替换成了自己的服务器地址
        if (softwarePath instanceof String) {
            String path = (String) softwarePath;
            if (path.startsWith("http://127.0.0.1")) {
                path = path.replace("http://127.0.0.1", "http://api-host.example:81");
            }
            return path;
        }
        return softwarePath;
    }

    public void setSoftwarePath(Object softwarePath) {
        this.softwarePath = softwarePath;
    }

    public String getSoftwareForeignKey() {
        return softwareForeignKey;
    }

    public void setSoftwareForeignKey(String softwareForeignKey) {
        this.softwareForeignKey = softwareForeignKey;
    }

    public String getSoftwareFilePath() {

        // Null becomes "" so callers can test isEmpty or length without a null check; an empty
        // stored string also returns "".
        return softwareFilePath == null ? "" : softwareFilePath;
    }

    public void setSoftwareFilePath(String softwareFilePath) {
        this.softwareFilePath = softwareFilePath;
    }

    public String getApplySize() {
        return applySize;
    }

    public void setApplySize(String applySize) {
        this.applySize = applySize;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public int getSoftwareStatus() {
        return softwareStatus;
    }

    public void setSoftwareStatus(int softwareStatus) {
        this.softwareStatus = softwareStatus;
    }

    public int getSoftwareType() {
        return softwareType;
    }

    public void setSoftwareType(int softwareType) {
        this.softwareType = softwareType;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public String getApplyIntroduce() {
        return applyIntroduce;
    }

    public void setApplyIntroduce(String applyIntroduce) {
        this.applyIntroduce = applyIntroduce;
    }

    public String getMajorFunction() {
        return majorFunction;
    }

    public void setMajorFunction(String majorFunction) {
        this.majorFunction = majorFunction;
    }

    public String getOtherFunction() {
        return otherFunction;
    }

    public void setOtherFunction(String otherFunction) {
        this.otherFunction = otherFunction;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * The counts under downLoadNum and downLoadNumX are kept in separate fields and only exposed
     * as their sum through getDownloadNum.
     */
    @SerializedName("downLoadNum")
    private int downloadNum1; // 下载量
    @SerializedName("downLoadNumX")
    private int downloadNum2; // 下载量

    /**
     * Adds both parsed counts, e.g. 120 and 30 give 150; a missing key counts as 0, and with int
     * arithmetic a sum above Integer.MAX_VALUE wraps to a negative number.
     */
    public int getDownloadNum() {
        return downloadNum1 + downloadNum2;
    }

    /**
     * There is no getter for either part alone; each setter changes one addend of getDownloadNum.
     */
    public void setDownloadNum1(int downloadNum) {
        this.downloadNum1 = downloadNum;
    }

    public void setDownloadNum2(int downloadNum) {
        this.downloadNum2 = downloadNum;
    }

    public int getVisitDayNum() {
        return visitDayNum;
    }

    public void setVisitDayNum(int visitDayNum) {
        this.visitDayNum = visitDayNum;
    }

    public int getVisitNum() {
        return visitNum;
    }

    public void setVisitNum(int visitNum) {
        this.visitNum = visitNum;
    }

    public int getCandyNum() {
        return candyNum;
    }

    public void setCandyNum(int candyNum) {
        this.candyNum = candyNum;
    }

    public int getAccidence() {
        return accidence;
    }

    public void setAccidence(int accidence) {
        this.accidence = accidence;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Both overrides defer to Object, so two Apps parsed from identical JSON are unequal and
     * usually hash differently; a set or map lookup finds only the very same instance.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getInfoImg1() {
        return infoImg1;
    }

    public void setInfoImg1(String infoImg1) {
        this.infoImg1 = infoImg1;
    }

    public String getInfoImg2() {
        return infoImg2;
    }

    public void setInfoImg2(String infoImg2) {
        this.infoImg2 = infoImg2;
    }

    public String getInfoImg3() {
        return infoImg3;
    }

    public void setInfoImg3(String infoImg3) {
        this.infoImg3 = infoImg3;
    }

    public String getAndroidAppSize() {
        return androidAppSize;
    }

    /**
     * Returns this for chaining, unlike most setters in this class.
     */
    public Apps setAndroidAppSize(String androidAppSize) {
        this.androidAppSize = androidAppSize;
        return this;
    }

    public String getIosDownloadPath() {
        return iosDownloadPath;
    }

    public void setIosDownloadPath(String iosDownloadPath) {
        this.iosDownloadPath = iosDownloadPath;
    }

    public String getSoftwareStart() {
        return softwareStart;
    }

    public void setSoftwareStart(String softwareStart) {
        this.softwareStart = softwareStart;
    }
}
