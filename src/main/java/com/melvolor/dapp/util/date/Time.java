/*
 * Wraps a Calendar and keeps copies of its fields, including the day of week and month as the Week
 * and Month enums. Each factory builds or takes a Calendar and hands it to the constructor. Every
 * setter and adder changes the calendar first and then calls resetTime, so the cached fields
 * always match it after these calls. Output goes through SimpleDateFormat in the default locale,
 * and timestamp2Date converts raw second or millisecond strings.
 */
package com.melvolor.dapp.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间帮助类
 */
public class Time {
    
    /**
     * The source of truth, and the fields below are copies refreshed by resetTime.
     */
    private Calendar calendar;
    private int year; // 年
    private int day; // 日
    private int hour; // 时
    private int minute; // 分
    private int second; // 秒
    private int millis; // 毫秒
    private Week week; // 周
    private Month month; // 月
    
    /**
     * @return 以当前时间为值的实例
     */
    public static Time getInstance() {
        return new Time(Calendar.getInstance());
    }
    
    /**
     * @return 根据时间戳生成的实例
     */
    public static Time getInstance(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return new Time(calendar);
    }
    
    /**
     * @return 根据日期生成的实例
     */
    public static Time getInstance(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return new Time(calendar);
    }
    
    /**
     * @return 根据日历生成的实例
     */
    public static Time getInstance(Calendar calendar) {
        // The calendar is stored as given, so the caller and this object share it.
        return new Time(calendar);
    }
    
    /**
     * @return 根据字符串日期生成的实例
     */
    public static Time getInstance(String time, String pattern) {
        // Parsing uses the default locale, so month or weekday names in the text must match that
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        // Starts as the current time, so if parsing throws, the instance falls back to now.
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getInstance(date);
    }
    
    private Time(Calendar calendar) {
        this.calendar = calendar;
        // Fills the cached fields right away, so the getters are valid straight after
        // construction.
        resetTime();
    }
    
    // 刷新时间
    private void resetTime() {
        year = calendar.get(Calendar.YEAR); // 年
        day = calendar.get(Calendar.DAY_OF_MONTH); // 日
        // HOUR_OF_DAY is the 24-hour field, 0 to 23, so 15:00 reads as 15, as HH in toString prints.
        hour = calendar.get(Calendar.HOUR_OF_DAY); // 时
        minute = calendar.get(Calendar.MINUTE); // 分
        second = calendar.get(Calendar.SECOND); // 秒
        millis = calendar.get(Calendar.MILLISECOND); // 毫秒
        int week; // 周
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK); // 返回值 1=周日、2=周一... 7=周六
        // Maps Calendar's Sunday-first numbering onto Week's numbers: Sunday 1 becomes 7 and
        // Monday 2 becomes 1.
        week = dayOfWeek != 1 ? dayOfWeek - 1 : 7; // 就为了一周从周一开始
        // Calendar.MONTH starts at 0, so March, which is 2, becomes 3 for Month.getMonth.
        int month = calendar.get(Calendar.MONTH) + 1; // 月，从 0 开始
        this.week = Week.getWeek(week); // 数字转枚举
        this.month = Month.getMonth(month); // 数字转枚举
    }
    
    /**
     * 设置年
     */
    public Time setYear(int year) {
        // A lenient Calendar normalizes values out of range when resetTime reads the fields, so
        // setDay(32) in January rolls over into February.
        calendar.set(Calendar.YEAR, year);
        resetTime();
        return this;
    }
    
    /**
     * 设置月
     */
    public Time setMonth(int month) {
        // Takes a month from 1 to 12 and stores month - 1, because Calendar counts months from 0.
        calendar.set(Calendar.MONTH, month - 1);
        resetTime();
        return this;
    }
    
    /**
     * 设置日
     */
    public Time setDay(int day) {
        calendar.set(Calendar.DAY_OF_MONTH, day);
        resetTime();
        return this;
    }
    
    /**
     * 设置时
     */
    public Time setHour(int hour) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        resetTime();
        return this;
    }
    
    /**
     * 设置分
     */
    public Time setMinute(int minute) {
        calendar.set(Calendar.MINUTE, minute);
        resetTime();
        return this;
    }
    
    /**
     * 设置秒
     */
    public Time setSecond(int second) {
        calendar.set(Calendar.SECOND, second);
        resetTime();
        return this;
    }
    
    /**
     * 设置毫秒
     */
    public Time setMillisecond(int millis) {
        calendar.set(Calendar.MILLISECOND, millis);
        resetTime();
        return this;
    }
    
    /**
     * 设置时间戳
     */
    public Time setTimeInMillis(long time) {
        calendar.setTimeInMillis(time);
        resetTime();
        return this;
    }
    
    /**
     * 增加年
     */
    public Time addYear(int year) {
        calendar.add(Calendar.YEAR, year);
        resetTime();
        return this;
    }
    
    /**
     * 增加月
     */
    public Time addMonth(int month) {
        // Carries into the year when needed, and a day past the new month's end is pinned, so
        // January 31 plus one month gives the last day of February.
        calendar.add(Calendar.MONTH, month);
        resetTime();
        return this;
    }
    
    /**
     * 增加日
     */
    public Time addDay(int day) {
        calendar.add(Calendar.DAY_OF_MONTH, day);
        resetTime();
        return this;
    }
    
    /**
     * 增加时
     */
    public Time addHour(int hour) {
        // Adding to HOUR moves the time by that many hours and carries into the day as needed.
        calendar.add(Calendar.HOUR, hour);
        resetTime();
        return this;
    }
    
    /**
     * 增加分
     */
    public Time addMinute(int minute) {
        calendar.add(Calendar.MINUTE, minute);
        resetTime();
        return this;
    }
    
    /**
     * 增加秒
     */
    public Time addSecond(int second) {
        calendar.add(Calendar.SECOND, second);
        resetTime();
        return this;
    }
    
    /**
     * 增加毫秒
     */
    public Time addMillis(int millis) {
        calendar.add(Calendar.MILLISECOND, millis);
        resetTime();
        return this;
    }
    
    /**
     * @return 获取年
     */
    public int getYear() {
        return year;
    }
    
    /**
     * @return 获取日
     */
    public int getDay() {
        return day;
    }
    
    /**
     * @return 获取时
     */
    public int getHour() {
        return hour;
    }
    
    /**
     * @return 获取分
     */
    public int getMinute() {
        return minute;
    }
    
    /**
     * @return 获取秒
     */
    public int getSecond() {
        return second;
    }
    
    /**
     * @return 获取毫秒
     */
    public int getMillis() {
        return millis;
    }
    
    /**
     * @return 获取周
     */
    public Week getWeek() {
        return week;
    }
    
    /**
     * @return 获取月
     */
    public Month getMonth() {
        return month;
    }
    
    /**
     * @return 获取时间戳
     */
    public long toLong() {
        return calendar.getTimeInMillis();
    }
    
    /**
     * @return 获取日期
     */
    public Date toDate() {
        return calendar.getTime();
    }
    
    /**
     * @return 获取日历
     */
    public Calendar toCalendar() {
        // Returns the live calendar, so changes made through it skip resetTime and the getters
        // keep old values until a setter or adder runs.
        return calendar;
    }
    
    /**
     * @return 生成一个默认格式化的字符串时间
     */
    @Override
    public String toString() {
        // E prints the weekday name in the default locale's language.
        return toString("yyyy年MM月dd日 E HH:mm:ss");
    }
    
    /**
     * @param pattern 指定格式
     * @return 生成一个指定格式化的字符串时间
     */
    public String toString(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        return sdf.format(calendar.getTime());
    }

    /**
     * 时间戳转日期
     * @param timestamp 时间戳(13 位为毫秒，否则按秒处理)
     * @param format 日期格式
     * @return 格式化后的日期
     */
    public static String timestamp2Date(String timestamp, String format) {
        // No locale is given, so the device default locale is used.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Exactly 13 digits are read as milliseconds, and any other length is read as seconds.
        if (timestamp.length() == 13) {
            return sdf.format(new Date(Long.parseLong(timestamp)));
        } else {
            // Seconds must fit in an int or parseInt throws, and the long literal 1000l keeps the
            // multiplication from overflowing int.
            return sdf.format(new Date(Integer.parseInt(timestamp) * 1000l));
        }
    }
}
