/*
 * Lists the seven weekdays numbered 1 for Monday through 7 for Sunday, which is the numbering
 * Time.resetTime produces from Calendar. Each constant carries Chinese and English names, short
 * names are derived from them, and getWeek turns a number back into a constant.
 */
package com.melvolor.dapp.util.date;

/**
 * 周枚举
 */
public enum Week {
    MONDAY(1, "星期一", "Monday"),
    TUESDAY(2, "星期二", "Tuesday"),
    WEDNESDAY(3, "星期三", "Wednesday"),
    THURSDAY(4, "星期四", "Thursday"),
    FRIDAY(5, "星期五", "Friday"),
    SATURDAY(6, "星期六", "Saturday"),
    SUNDAY(7, "星期日", "Sunday");
    
    int number;
    String cnName;
    String enName;
    
    Week(int number, String cnName, String enName) {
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
        // 替换文字
        return cnName.replace("星期", "周");
    }
    
    /**
     * 获取英文简称
     */
    public String getEnShortName() {
        // Tuesday and Thursday keep four letters, giving "Tues." and "Thur.", while the other days
        // keep three, such as "Mon.".
        if (this != TUESDAY && this != THURSDAY) {
            // 取英文名称的前三个字母并加点
            return enName.substring(0, 3) + ".";
        } else {
            // 周二、周四取前四个字母并加点
            return enName.substring(0, 4) + ".";
        }
    }
    
    /**
     * 通过数字获取枚举
     *
     * @param number 数字
     */
    public static Week getWeek(int number) {
        // value 数组
        for (Week week : Week.values()) {
            // Returns the first constant whose number matches.
            if (week.number == number) {
                return week;
            }
        }
        // Any number outside 1 to 7 returns MONDAY, not null or an exception.
        return MONDAY;
    }
}
