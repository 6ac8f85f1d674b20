/*
 * Read-only holder for the receivables object plus two int status flags. A missing flag reads as
 * 0, which for isReceivables matches neither the 1 nor the 100 code.
 */
package com.melvolor.dapp.model;

import com.melvolor.dapp.bean.Receivables;

/**
 * 用户的收款信息和认证状态
 */
public class PayInfo {

    private Receivables receivables;
    private int isReceivables;  // 1:未填写收款信息, 100:已填写
    private int isidentityok;   // 0:未实名认证或未设置交易密码, 1:已完成

    public Receivables getReceivables() {
        return receivables;
    }

    public int getIsReceivables() {
        return isReceivables;
    }

    public int getIsidentityok() {
        return isidentityok;
    }
}
