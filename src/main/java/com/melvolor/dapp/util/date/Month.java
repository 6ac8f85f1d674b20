/*
 * Lists the twelve months, each with a number from 1 to 12 and Chinese and English names. Short
 * names are built from those fields, and getMonth turns a number back into a constant, which is
 * how Time fills its month field.
 */
package com.melvolor.dapp.util.date;

/**
 * 月份枚举
 */
public enum Month {
    JANUARY(1, "一月", "January"),
    FEBRUARY(2, "二月", "February"),
    MARCH(3, "三月", "March"),
    APRIL(4, "四月", "April"),
    /**
     * The constant is spelled May, and getEnShortName compares against it by that name.
     */
    May(5, "五月", "May"),
    JUNE(6, "六月", "June"),
    JULY(7, "七月", "July"),
    AUGUST(8, "八月", "August"),
    SEPTEMBER(9, "九月", "September"),
    OCTOBER(10, "十月", "October"),
    NOVEMBER(11, "十一月", "November"),
    DECEMBER(12, "十二月", "December");
    
    int number;
    String cnName;
    String enName;
    
    Month(int number, String cnName, String enName) {
        this.number = number;
        this.cnName = cnName;
        this.enName = enName;
    }
    
    /**
     * 获取数字
     */
    public int getNumber() {
        return number;
    }
    
    /**
     * 获取中文全称
     */
    public String getCnName() {
        return cnName;
    }
    
    /**
     * 获取英文全称
     */
    public String getEnName() {
        return enName;
    }
    
    /**
     * 获取中文简称
     */
    public String getCnShortName() {
        // Built from the number, so MARCH gives "3月".
        return number + "月";
    }
    
    /**
     * 获取英文简称
     */
    public String getEnShortName() {
        // Other months are cut to three letters plus a dot, so "September" gives "Sep.".
        if (this != May) {
            // 取英文名称的前三个字母并加点
            return enName.substring(0, 3) + ".";
        } else {
            // May 本身只有三个字母，直接返回全称
            return enName;
        }
    }
    
    /**
     * 通过数字获取枚举
     *
     * @param number 数字
     */
    public static Month getMonth(int number) {
        // value 数组
        for (Month month : Month.values()) {
            // A linear scan over values() that returns the first constant whose number matches.
            if (month.number == number) {
                return month;
            }
        }
        // Any number outside 1 to 12 returns JANUARY, not null or an exception.
        return JANUARY;
    }
}
