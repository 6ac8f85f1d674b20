/*
 * Holds the home page data: a banner list, one category list, several app lists, a news list, an
 * int switch and a nested SwitchIndex. Every field except hotList uses its own name as the JSON
 * key. No list is given a default value, so any key missing from the data leaves that list null.
 * hotActionSwitch is kept here apart from the field of the same name inside switchMap; nothing in
 * either class copies one into the other.
 */
package com.melvolor.dapp.model;

import com.google.gson.annotations.SerializedName;
import com.melvolor.dapp.bean.Apps;
import com.melvolor.dapp.bean.BannerInfo;
import com.melvolor.dapp.bean.Category;
import com.melvolor.dapp.bean.News;

import java.util.List;

public class HomeIndex {

    private List<BannerInfo> indexImg;
    private List<Category> hotTypeList;       //首页应用分类
    /**
     * The key has a capital I ("hotLIst"); data sent under "hotList" would leave this field null.
     */
    @SerializedName("hotLIst")
    private List<Apps> hotList;               //首页热点
    private List<Apps> bourseList;            //交易所
    private List<Apps> toolAppList;           //工具
    private List<Apps> newInfoList;
    private List<Apps> walletList;            //钱包
    private List<Apps> accidenceList;
    private List<Apps> marketAppList;
    /**
     * Unlike the other content lists, this one holds News items rather than Apps.
     */
    private List<News> informationList;
    /**
     * Stays 0 when the key is absent; the class gives no meaning to its values.
     */
    private int hotActionSwitch;
    /**
     * A nested object with its own flags; it is null if the data has no "switchMap" key.
     */
    private SwitchIndex switchMap;

    public List<BannerInfo> getIndexImg() {
        return indexImg;
    }

    public void setIndexImg(List<BannerInfo> indexImg) {
        this.indexImg = indexImg;
    }

    public List<Category> getHotTypeList() {
        return hotTypeList;
    }

    public void setHotTypeList(List<Category> hotTypeList) {
        this.hotTypeList = hotTypeList;
    }

    public List<Apps> getBourseList() {
        return bourseList;
    }

    public void setBourseList(List<Apps> bourseList) {
        this.bourseList = bourseList;
    }

    public List<Apps> getToolAppList() {
        return toolAppList;
    }

    public void setToolAppList(List<Apps> toolAppList) {
        this.toolAppList = toolAppList;
    }

    public List<Apps> getHotList() {
        return hotList;
    }

    public void setHotList(List<Apps> hotList) {
        this.hotList = hotList;
    }

    public List<Apps> getNewInfoList() {
        return newInfoList;
    }

    public void setNewInfoList(List<Apps> newInfoList) {
        this.newInfoList = newInfoList;
    }

    public List<Apps> getWalletList() {
        return walletList;
    }

    public void setWalletList(List<Apps> walletList) {
        this.walletList = walletList;
    }

    public List<Apps> getAccidenceList() {
        return accidenceList;
    }

    public void setAccidenceList(List<Apps> accidenceList) {
        this.accidenceList = accidenceList;
    }

    public List<Apps> getMarketAppList() {
        return marketAppList;
    }

    public void setMarketAppList(List<Apps> marketAppList) {
        this.marketAppList = marketAppList;
    }

    public List<News> getInformationList() {
        return informationList;
    }

    public void setInformationList(List<News> informationList) {
        this.informationList = informationList;
    }

    public int getHotActionSwitch() {
        return hotActionSwitch;
    }

    /**
     * Unlike the other setters, this one returns this, so calls on it can be chained.
     */
    public HomeIndex setHotActionSwitch(int hotActionSwitch) {
        this.hotActionSwitch = hotActionSwitch;
        return this;
    }

    public SwitchIndex getSwitchMap() {
        return switchMap;
    }

    public void setSwitchMap(SwitchIndex switchMap) {
        this.switchMap = switchMap;
    }
}
