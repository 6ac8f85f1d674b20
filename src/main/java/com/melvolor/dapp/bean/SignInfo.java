package com.melvolor.dapp.bean;

import com.melvolor.dapp.util.date.Time;

import java.util.List;

/**
 * Holds sign-in data from the server: a candy reward table with one amount for each of seven days
 * and a list of past sign-in records. toSign condenses both into a Sign, which holds the seven
 * amounts joined with commas, the record count as the day count and whether the first record falls
 * on the current day. Time supplies the day values compared.
 */
public class SignInfo {

    private List<ListCandy> listCandy;

    private List<ListSign> listSignedNum;

    public List<ListCandy> getListCandy() {
        return listCandy;
    }

    public void setListCandy(List<ListCandy> listCandy) {
        this.listCandy = listCandy;
    }

    public List<ListSign> getListSignedNum() {
        return listSignedNum;
    }

    public void setListSignedNum(List<ListSign> listSignedNum) {
        this.listSignedNum = listSignedNum;
    }

    /**
     * Only listCandy.get(0) is read, so a null or empty listCandy throws before any Sign field is
     * set; with amounts 1..7 the array string is "1.0,2.0,3.0,4.0,5.0,6.0,7.0", and a null amount
     * prints as "null".
     */
    public Sign toSign() {
        Sign sign = new Sign();
        sign.setCandyArray(listCandy.get(0).oneDay + "," + listCandy.get(0).twoDay + "," + listCandy.get(0).threeDay + "," + listCandy.get(0).fourDay
                + "," + listCandy.get(0).fiveDay + "," + listCandy.get(0).sixDay + "," + listCandy.get(0).sevenDay);
        // A null listSignedNum counts as zero days, the same as an empty list.
        sign.setDay(listSignedNum == null ? 0 : listSignedNum.size());
        // With no records setSigned is never called, so the Sign keeps whatever signed value it
        // was created with.
        if (listSignedNum != null && listSignedNum.size() > 0) {

            // Only the record at index 0 is compared with today; later records never affect the
            // signed flag.
            ListSign latestSign = listSignedNum.get(0);
            int signDay = Time.getInstance(latestSign.createTime).getDay();
            int currentDay = Time.getInstance().getDay();
            boolean signed = false;
            // Equal day values from Time for the record's createTime and for now mark the sign as
            // done for today.
            if (signDay == currentDay) {
                signed = true;
            }
            sign.setSigned(signed);
        }
        return sign;
    }

    /**
     * One row of the reward table; the day amounts are Double objects, so a missing key stays null
     * rather than 0.0.
     */
    public static class ListCandy {
        private int candyNumId;
        private Double oneDay;
        private Double twoDay;
        private Double threeDay;
        private Double fourDay;
        private Double fiveDay;
        private Double sixDay;
        private Double sevenDay;
        private long modifyTime;
        private long createTime;

        public Double getOneDay() {
            return oneDay;
        }

        public void setOneDay(Double oneDay) {
            this.oneDay = oneDay;
        }

        public Double getTwoDay() {
            return twoDay;
        }

        public void setTwoDay(Double twoDay) {
            this.twoDay = twoDay;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public Double getSevenDay() {
            return sevenDay;
        }

        public void setSevenDay(Double sevenDay) {
            this.sevenDay = sevenDay;
        }

        public Double getSixDay() {
            return sixDay;
        }

        public void setSixDay(Double sixDay) {
            this.sixDay = sixDay;
        }

        public Double getThreeDay() {
            return threeDay;
        }

        public void setThreeDay(Double threeDay) {
            this.threeDay = threeDay;
        }

        public Double getFiveDay() {
            return fiveDay;
        }

        public void setFiveDay(Double fiveDay) {
            this.fiveDay = fiveDay;
        }

        public int getCandyNumId() {
            return candyNumId;
        }

        public void setCandyNumId(int candyNumId) {
            this.candyNumId = candyNumId;
        }

        public Double getFourDay() {
            return fourDay;
        }

        public void setFourDay(Double fourDay) {
            this.fourDay = fourDay;
        }
    }

    /**
     * One past sign-in record; toSign uses only createTime, while candySignedId and userId are
     * carried along unused there.
     */
    public static class ListSign {
        private int candySignedId;
        private String userId;
        private long createTime;

        public int getCandySignedId() {
            return candySignedId;
        }

        public void setCandySignedId(int candySignedId) {
            this.candySignedId = candySignedId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
