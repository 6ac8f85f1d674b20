/*
 * Read-only holder for four exchange-description strings (text, ratio, gain, setting). It has no
 * constructor arguments or setters, so every field stays null unless something fills it
 * reflectively.
 */
package com.melvolor.dapp.bean;

/**
 * 兑换说明
 */
public class ChangeInfo {
    private String info;
    private String ratio;
    private String gain;
    private String set;

    public String getInfo() {
        return info;
    }

    public String getRatio() {
        return ratio;
    }

    public String getGain() {
        return gain;
    }

    public String getSet() {
        return set;
    }
}
