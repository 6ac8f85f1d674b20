/*
 * Wraps a whole list of Apps records as a single list item of view type 204. The list reference is
 * stored as given, so the caller's later changes show through the getter.
 */
package com.melvolor.dapp.adapter.detail;

import com.melvolor.dapp.adapter.base.MultiItem;
import com.melvolor.dapp.bean.Apps;

import java.util.List;

public class RecommendItem implements MultiItem {

    public static final int TYPE = 204;

    private List<Apps> recommends;

    public RecommendItem(List<Apps> recommends) {
        this.recommends = recommends;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    public List<Apps> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<Apps> recommends) {
        this.recommends = recommends;
    }
}
