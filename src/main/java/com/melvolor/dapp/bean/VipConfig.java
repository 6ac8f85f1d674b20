/*
 * Holds the VIP share-reward multiplier as an unparsed, read-only string.
 */
package com.melvolor.dapp.bean;

/**
 * VIP 配置
 */
public class VipConfig {
    private String gradeShare;  // 分享奖励倍数

    public String getGradeShare() {
        return gradeShare;
    }
}
