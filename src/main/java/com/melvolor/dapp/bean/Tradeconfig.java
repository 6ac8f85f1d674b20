package com.melvolor.dapp.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Holds trading figures parsed by Gson: an open flag, an exchange rate, a ceiling and floor price,
 * the current price, volume, turnover, a rise value and an update value. Price figures are
 * nullable Double, while status, id, rise and update fall back to false or 0 when absent. toString
 * prints most fields but leaves out status and usd.
 */
public class Tradeconfig {
    /**
     * status and usd have getters but no setters, so only parsing or reflection can fill them.
     */
    private boolean status; // 交易是否开放
    private Double usd; // 美元兑人民币汇率
    private Double ceilingPrice;

    /**
     * The annotation names the same key as the field, so Gson reads "id" either way.
     */
    @SerializedName("id")
    private int id;

    public boolean getStatus() {
        return status;
    }

    public Double getUsd() {
        return usd;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private Double floorPrice;
    private Double price;
    /**
     * rise is an int, unlike the Double price fields, so a fractional JSON value would fail or lose
     * its fraction on parsing.
     */
    private int rise;
    private Double tradingVolume;
    private Double turnover;
    /**
     * update is a primitive float, so a missing key reads as 0.0 and cannot be told apart from a
     * real zero.
     */
    private float update;

    public Double getCeilingPrice() {
        return ceilingPrice;
    }

    public void setCeilingPrice(Double ceilingPrice) {
        this.ceilingPrice = ceilingPrice;
    }

    public Double getFloorPrice() {
        return floorPrice;
    }

    public void setFloorPrice(Double floorPrice) {
        this.floorPrice = floorPrice;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public int getRise() {
        return rise;
    }

    public void setRise(int rise) {
        this.rise = rise;
    }

    public Double getTradingVolume() {
        return tradingVolume;
    }

    public void setTradingVolume(Double tradingVolume) {
        this.tradingVolume = tradingVolume;
    }

    public Double getTurnover() {
        return turnover;
    }

    public void setTurnover(Double turnover) {
        this.turnover = turnover;
    }

    public float getUpdate() {
        return update;
    }

    public void setUpdate(float update) {
        this.update = update;
    }

    @Override
    public String toString() {
        // A null Double field prints as "null" in this string, e.g. "price=null", rather than
        // throwing.
        return "Tradeconfig{" +
                "id=" + id +
                ", ceilingPrice=" + ceilingPrice +
                ", floorPrice=" + floorPrice +
                ", price=" + price +
                ", rise=" + rise +
                ", tradingVolume=" + tradingVolume +
                ", turnover=" + turnover +
                ", update=" + update +
                '}';
    }
}
