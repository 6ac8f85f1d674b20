package com.melvolor.dapp.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson bean with price and trading fields. Only id has an explicit key, which matches the field
 * name anyway.
 */
public class Test {
    private float ceilingPrice;

    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private float floorPrice;
    private float price;
    /**
     * rise is an int, unlike the float price fields, so a fractional JSON value would fail or lose
     * its fraction on parsing.
     */
    private int rise;
    private float tradingVolume;
    private float turnover;
    private float update;

    public float getCeilingPrice() {
        return ceilingPrice;
    }

    public void setCeilingPrice(float ceilingPrice) {
        this.ceilingPrice = ceilingPrice;
    }

    public float getFloorPrice() {
        return floorPrice;
    }

    public void setFloorPrice(float floorPrice) {
        this.floorPrice = floorPrice;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getRise() {
        return rise;
    }

    public void setRise(int rise) {
        this.rise = rise;
    }

    public float getTradingVolume() {
        return tradingVolume;
    }

    public void setTradingVolume(float tradingVolume) {
        this.tradingVolume = tradingVolume;
    }

    public float getTurnover() {
        return turnover;
    }

    public void setTurnover(float turnover) {
        this.turnover = turnover;
    }

    public float getUpdate() {
        return update;
    }

    public void setUpdate(float update) {
        this.update = update;
    }

    /**
     * Text form lists every field, with id first, for logging.
     */
    @Override
    public String toString() {
        return "Test{" +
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
