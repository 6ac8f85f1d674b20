/*
 * Groups one trade's data in a single object: the order, the other user, and separate payment
 * details for buyer and seller. Both payment fields share the Receivables type, so only the field
 * tells buyer from seller. The getters keep the field spellings as they are.
 */
package com.melvolor.dapp.model;

import com.melvolor.dapp.bean.Market;
import com.melvolor.dapp.bean.Receivables;
import com.melvolor.dapp.bean.User;

public class TradeDetail {

    /**
     * The field name starts with a capital letter, so the setter can assign it without this.
     */
    private Market OrderInfo;
    private User targetUserInfo;
    private Receivables buyReceiVables;  //买家
    private Receivables seleReceiVables;  //卖家

    public Receivables getSeleReceiVables() {
        return seleReceiVables;
    }

    public void setSeleReceiVables(Receivables seleReceiVables) {
        this.seleReceiVables = seleReceiVables;
    }

    public User getTargetUserInfo() {
        return targetUserInfo;
    }

    public void setTargetUserInfo(User targetUserInfo) {
        this.targetUserInfo = targetUserInfo;
    }

    public Market getOrderInfo() {
        return OrderInfo;
    }

    /**
     * The parameter differs from the field only in its first letter's case, so the bare name on
     * the left refers to the field.
     */
    public void setOrderInfo(Market orderInfo) {
        OrderInfo = orderInfo;
    }

    public Receivables getBuyReceiVables() {
        return buyReceiVables;
    }

    public void setBuyReceiVables(Receivables buyReceiVables) {
        this.buyReceiVables = buyReceiVables;
    }
}
