/*
 * Read-only container for an app detail page: reviews, recommended apps and a switch-settings
 * object, each null unless populated.
 */
package com.melvolor.dapp.model;

import com.melvolor.dapp.bean.Apps;
import com.melvolor.dapp.bean.Evaluate;

import java.util.List;

/**
 * 应用详情页数据
 */
public class AppsIndex {

    private List<Evaluate> evaluates;   // 评价
    private List<Apps> recommends;      // 推荐应用
    private SwitchIndex switchMap;

    public List<Evaluate> getEvaluates() {
        return evaluates;
    }

    public List<Apps> getRecommends() {
        return recommends;
    }

    public SwitchIndex getSwitchMap() {
        return switchMap;
    }
}
