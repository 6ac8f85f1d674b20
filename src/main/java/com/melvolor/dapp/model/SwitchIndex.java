/*
 * Holds a set of feature flags and two timestamps as plain fields. Some flags are int and some are
 * String, and the class does nothing to read or check their values. Int fields stay 0 and String
 * fields stay null when their data is absent.
 */
package com.melvolor.dapp.model;

public class SwitchIndex {



    private int switchId;
    private long createTime;
    /**
     * Int flag; the class fixes no set of allowed values.
     */
    private int candyOpenOrShut;
    private int messageOpenOrShut;
    /**
     * Stored as a String, unlike the int flags, so callers must compare it as text.
     */
    private String phbSwitch;
    /**
     * Kept apart from HomeIndex's field of the same name; nothing here syncs the two.
     */
    private int hotActionSwitch;
    /**
     * Also a String, so a missing value arrives as null rather than 0.
     */
    private String activitieSwitch;//活动开关

    private long modifyTime;//修改时间


    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public int getSwitchId() {
        return switchId;
    }

    public void setSwitchId(int switchId) {
        this.switchId = switchId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCandyOpenOrShut() {
        return candyOpenOrShut;
    }

    public void setCandyOpenOrShut(int candyOpenOrShut) {
        this.candyOpenOrShut = candyOpenOrShut;
    }

    public int getMessageOpenOrShut() {
        return messageOpenOrShut;
    }

    public void setMessageOpenOrShut(int messageOpenOrShut) {
        this.messageOpenOrShut = messageOpenOrShut;
    }

    public String getPhbSwitch() {
        return phbSwitch;
    }

    public void setPhbSwitch(String phbSwitch) {
        this.phbSwitch = phbSwitch;
    }

    public int getHotActionSwitch() {
        return hotActionSwitch;
    }

    public void setHotActionSwitch(int hotActionSwitch) {
        this.hotActionSwitch = hotActionSwitch;
    }

    public String getActivitieSwitch() {
        return activitieSwitch;
    }

    public void setActivitieSwitch(String activitieSwitch) {
        this.activitieSwitch = activitieSwitch;
    }
}
