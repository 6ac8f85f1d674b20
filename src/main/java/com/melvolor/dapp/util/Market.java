/*
 * Provides text and field-selection helpers for trade-order screens. Most methods share one rule:
 * when the current user id equals the order's user id, the counterparty's value is shown;
 * otherwise the current user's own value is. isTradeDetailNull is a guard that shows a toast for
 * the first missing piece of trade information and reports whether the screen should stop.
 */
package com.melvolor.dapp.util;

import com.melvolor.dapp.model.TradeDetail;

public class Market {
    /**
     * Maps order status 1 to 4 to labels. Any other value keeps the default, which is the same
     * label as status 1; for example 7 gives "待匹配".
     */
    public static String getStatusText(Integer status) {
        String statusText = "待匹配";
        if (status == 1) {
            statusText = "待匹配";
        }
        if (status == 2) {
            statusText = "待付款";
        }
        if (status == 3) {
            statusText = "已付款";
        }
        if (status == 4) {
            statusText = "已完成";
        }
        return statusText;
    }

    /**
     * Example: thisUserid "5" and orderUserId "5" returns targetUserPhone; with orderUserId "8" it
     * returns thisUserPhone. The bank, Alipay and WeChat getters below follow the same rule.
     */
    public static String getPhone(String thisUserid, String orderUserId, String thisUserPhone, String targetUserPhone) {
        String phone = thisUserPhone;
        if (thisUserid.equals(orderUserId)) {
            phone = targetUserPhone;
        }
        return phone;
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast is shown. For status 2
     * or above, the target user info and the seller's receivables must be present. The buyer's
     * receivables are checked for every status.
     */
    public static boolean isTradeDetailNull(TradeDetail tradeDetail) {
        if (tradeDetail.getOrderInfo().getStatus() >= 2) {
            // "Missing" means null or equal to an empty string.
            if (tradeDetail.getTargetUserInfo() == null || "".equals(tradeDetail.getTargetUserInfo())) {
                To.show("卖家信息不存在");
                return true;
            }
            if (tradeDetail.getSeleReceiVables() == null || "".equals(tradeDetail.getSeleReceiVables())) {
                To.show("卖家未完善收款信息");
                return true;
            }
        }
        if (tradeDetail.getBuyReceiVables() == null || "".equals(tradeDetail.getBuyReceiVables())) {
            To.show("您未完善收款信息");
            return true;
        }
        return false;
    }

    public static String getBankUname(String thisUserid, String orderUserId, String thisUname, String targetUname) {
        if (thisUserid.equals(orderUserId)) {
            return targetUname;
        }
        return thisUname;
    }

    public static String getBankOpening(String thisUserid, String orderUserId, String thisBankOpening, String targetBankOpening) {
        if (thisUserid.equals(orderUserId)) {
            return targetBankOpening;
        }
        return thisBankOpening;
    }

    public static String getBankNum(String thisUserid, String orderUserId, String thisBankNum, String targetBankNum) {
        if (thisUserid.equals(orderUserId)) {
            return targetBankNum;
        }
        return thisBankNum;
    }


    public static String getAlipayNum(String thisUserid, String orderUserId, String thisalipayAccount, String targetalipayAccount) {
        if (thisUserid.equals(orderUserId)) {
            return targetalipayAccount;
        }
        return thisalipayAccount;

    }

    public static String getAlipayImg(String thisUserid, String orderUserId, String thisalipayQRCode, String targetalipayQRCode) {
        if (thisUserid.equals(orderUserId)) {
            return targetalipayQRCode;
        }
        return thisalipayQRCode;
    }

    public static String getWecatNum(String thisUserid, String orderUserId, String thiswechatAccount, String targetwechatAccount) {
        if (thisUserid.equals(orderUserId)) {
            return targetwechatAccount;
        }
        return thiswechatAccount;
    }

    public static String getWecatImg(String thisUserid, String orderUserId, String thiswechatQRCode, String targetwechatQRCode) {
        if (thisUserid.equals(orderUserId)) {
            return targetwechatQRCode;
        }
        return thiswechatQRCode;
    }

    /**
     * The user who owns the order sees "买入订单" (buy order); anyone else sees "卖出订单" (sell order).
     */
    public static String getType(String thisUserid, String orderUserId) {
        if (thisUserid.equals(orderUserId)) {
            return "买入订单";
        }
        return "卖出订单";
    }
}
