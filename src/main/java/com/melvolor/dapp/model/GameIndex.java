/*
 * Holds the data for a game index: banner images, categories, a hot list and a recommended list.
 * Three fields are read from JSON keys that differ from their names, while foundImg uses its own
 * name as the key. Any list whose key is absent stays null, so callers must check for null before
 * they iterate.
 */
package com.melvolor.dapp.model;

import com.google.gson.annotations.SerializedName;
import com.melvolor.dapp.bean.Apps;
import com.melvolor.dapp.bean.BannerInfo;
import com.melvolor.dapp.bean.Category;

import java.util.List;

public class GameIndex {
    private List<BannerInfo> foundImg;
    /**
     * Gson fills categories from the key "gameTypeList".
     */
    @SerializedName("gameTypeList")
    private List<Category> categories;
    /**
     * Gson fills hotList from the key "hotGameList".
     */
    @SerializedName("hotGameList")
    private List<Apps> hotList;
    /**
     * Gson fills recommendList from the key "priorityGameList".
     */
    @SerializedName("priorityGameList")
    private List<Apps>  recommendList;

    public List<BannerInfo> getFoundImg() {
        return foundImg;
    }

    public void setFoundImg(List<BannerInfo> foundImg) {
        this.foundImg = foundImg;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public List<Apps> getHotList() {
        return hotList;
    }

    public void setHotList(List<Apps> hotList) {
        this.hotList = hotList;
    }

    public List<Apps> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<Apps> recommendList) {
        this.recommendList = recommendList;
    }
}
