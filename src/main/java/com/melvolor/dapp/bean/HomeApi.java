package com.melvolor.dapp.bean;

import java.util.List;

/**
 * Groups the lists of Apps sent for a home screen, each list under its own JSON key. With no
 * SerializedName annotations, keys must match field names exactly, including "hotLIst" with its
 * capital I. Accessors hand back and store the same list references, so changing a returned list
 * changes the one held here, and a key absent from the payload leaves its list null.
 */
public class HomeApi {
    private List<Apps> bourseList;
    private List<Apps> toolAppList;
    private List<Apps> hotLIst;
    private List<Apps> newInfoList;
    private List<Apps> walletList;
    // 热门类型整合
    private List<Apps> hotTypeList;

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

    public List<Apps> getHotLIst() {
        return hotLIst;
    }

    public void setHotLIst(List<Apps> hotLIst) {
        this.hotLIst = hotLIst;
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

    public List<Apps> getHotTypeList() {
        return hotTypeList;
    }

    public void setHotTypeList(List<Apps> hotTypeList) {
        this.hotTypeList = hotTypeList;
    }

    /**
     * Declared between the methods but parsed like the other lists; Gson matches fields by name,
     * so where a field sits in the class does not matter.
     */
    private List<Apps> accidenceList;

    public List<Apps> getAccidenceList() {
        return accidenceList;
    }

    public void setAccidenceList(List<Apps> accidenceList) {
        this.accidenceList = accidenceList;
    }

    private List<Apps> marketAppList;

    public List<Apps> getMarketAppList() {
        return marketAppList;
    }

    public void setMarketAppList(List<Apps> marketAppList) {
        this.marketAppList = marketAppList;
    }


    /**
     * Like every list here, informationList may be null when its key is missing, so callers should
     * check before iterating.
     */
    private List<Apps> informationList;

    public List<Apps> getInformationList() {
        return informationList;
    }

    public void setInformationList(List<Apps> informationList) {
        this.informationList = informationList;
    }
}
