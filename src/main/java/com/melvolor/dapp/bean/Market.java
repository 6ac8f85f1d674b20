/*
 * Serializable trade order with getters for the id, status, order number, buyer and seller ids,
 * creation time, quantity, prices and proof image. Only the image has a setter; every other field
 * keeps whatever value it was filled with.
 */
package com.melvolor.dapp.bean;

import java.io.Serializable;

/**
 * 交易订单
 */
public class Market implements Serializable {
    private Integer id;
    private Integer status;                 // 订单状态, 见 util/Market.getStatusText
    private String order_number;
    private String user_id;                 // 买家
    private String target_user_id;          // 卖家
    private String create_time;             // 毫秒时间戳
    /**
     * The quantity, the price and both totals are strings rather than numbers, so callers must
     * parse them before doing any arithmetic and must handle text that does not parse.
     */
    private String number;                  // TTP 数量
    private String price;
    private String total_price;
    private String total_price_china;
    private String image;                   // 付款凭证

    public Integer getId() {
        return id;
    }

    public Integer getStatus() {
        return status;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getTarget_user_id() {
        return target_user_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getNumber() {
        return number;
    }

    public String getPrice() {
        return price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getTotal_price_china() {
        return total_price_china;
    }

    public String getImage() {
        return image;
    }

    /**
     * The only setter on the order, so the proof image can be replaced on an order object that
     * already exists.
     */
    public void setImage(String image) {
        this.image = image;
    }
}
