package com.melvolor.dapp.adapter;

import com.melvolor.dapp.adapter.base.MultiItem;
import com.melvolor.dapp.bean.BannerInfo;

import java.util.List;

/**
 * Banner row with view type 100, holding the images the banner cycles through.
 */
public class BannerItem implements MultiItem {

    public static final int TYPE = 100;

    private List<BannerInfo> bannerInfoList;

    /**
     * The list is kept by reference, so changing it later changes what the banner holds.
     */
    public BannerItem(List<BannerInfo> bannerInfoList) {
        this.bannerInfoList = bannerInfoList;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    public List<BannerInfo> getBannerInfoList() {
        return bannerInfoList;
    }
}
