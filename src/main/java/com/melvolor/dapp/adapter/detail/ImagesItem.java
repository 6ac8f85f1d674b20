/*
 * Row item carrying the screenshots of one app, shown together in a single row; its fixed view
 * type 201 picks the matching layout in the detail list.
 */
package com.melvolor.dapp.adapter.detail;

import com.melvolor.dapp.adapter.base.MultiItem;
import com.melvolor.dapp.bean.Image;

import java.util.List;

/**
 * The screenshots of an app in one row, view type 201.
 */
public class ImagesItem implements MultiItem {

    public static final int TYPE = 201;

    private List<Image> images;

    public ImagesItem(List<Image> images) {
        this.images = images;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    public List<Image> getImages() {
        return images;
    }
}
