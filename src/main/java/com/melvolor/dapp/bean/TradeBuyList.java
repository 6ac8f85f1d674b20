/*
 * Read-only row of the buy-request list: order id, buyer avatar and nickname, quantity and fee as
 * Double, and three price figures as strings.
 */
package com.melvolor.dapp.bean;

/**
 * 求购列表的一项
 */
public class TradeBuyList {
    private Integer order_id;
    private String avatar;
    private String nick_name;
    /**
     * Boxed Double values can be null when the source omits them. Unboxing a null here, for
     * example in arithmetic, throws NullPointerException.
     */
    private Double number;          // 求购 TTP 数量
    private Double chargeNumber;    // 手续费
    private String china_price;
    private String price;
    private String total_money;

    public Integer getOrder_id() {
        return order_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public Double getNumber() {
        return number;
    }

    public Double getChargeNumber() {
        return chargeNumber;
    }

    public String getChina_price() {
        return china_price;
    }

    public String getPrice() {
        return price;
    }

    public String getTotal_money() {
        return total_money;
    }
}
