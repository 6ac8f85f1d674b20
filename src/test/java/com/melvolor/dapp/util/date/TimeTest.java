/*
 * Checks Time's parsing and calendar helpers: timestamp length picks milliseconds or seconds,
 * weeks run Monday to Sunday, months count from one and hours use the 24-hour clock.
 */
package com.melvolor.dapp.util.date;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;

public class TimeTest {

    @Test
    public void timestampsOfThirteenDigitsAreMillisOthersSeconds() {
        // The expected texts assume GMT+8 as the default zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        assertEquals("2017-07-14 10:40", Time.timestamp2Date("1500000000000", "yyyy-MM-dd HH:mm"));
        // The 10-digit value is the same instant in seconds, so both give the same text.
        assertEquals("2017-07-14 10:40", Time.timestamp2Date("1500000000", "yyyy-MM-dd HH:mm"));
    }

    @Test
    public void weeksStartOnMondayAndMonthsCountFromOne() {
        Time time = Time.getInstance("2018-12-31", "yyyy-MM-dd");
        assertEquals(Week.MONDAY, time.getWeek());
        assertEquals(Month.DECEMBER, time.getMonth());
        time.addDay(6);
        assertEquals(Week.SUNDAY, time.getWeek());
        assertEquals(2019, time.getYear());
        // Month 2 is February: the day and year stay and only the month changes.
        assertEquals("2019-02-06", time.setMonth(2).toString("yyyy-MM-dd"));
    }

    @Test
    public void hoursCountTheWholeDay() {
        Time time = Time.getInstance("2019-02-06 14:30", "yyyy-MM-dd HH:mm");
        assertEquals(14, time.getHour());
        assertEquals("2019-02-06 15:30", time.setHour(15).toString("yyyy-MM-dd HH:mm"));
        assertEquals(15, time.getHour());
    }
}
