/*
 * Models the result of a finished paper: a result flag and a DatasEntity of scoring fields. Counts
 * such as total, right and wrong are ints, while rates, score, stars, coin and the ids are strings
 * kept as received. Only getTimecost does more than return a field: it turns a millisecond count
 * into a minutes:seconds:milliseconds string.
 */
package com.caldania.kousuan.resp;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class BillResp {

    private DatasEntity datas;

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public boolean isResult() {
        return result;
    }

    private boolean result;

    /**
     * DatasEntity is an inner, non-static class, so each instance is tied to a BillResp. Creating
     * one in code needs an outer instance, as in bill.new DatasEntity().
     */
    public class DatasEntity {

        private int total;
        private String coin;
        private String wrongrate;
        private String answertype;
        private String userid;
        private String stars;
        private String score;
        private String accound;
        private String billid;
        private String correctrate;
        private String winrate;
        /**
         * wrong and right are int counts, while wrongrate and correctrate are strings. Nothing
         * here ties the counts to the rates or checks that they add up to total.
         */
        private int wrong;
        private String timecost;
        private String paperid;
        private int right;

        public void setTotal(int total) {
            this.total = total;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public void setWrongrate(String wrongrate) {
            this.wrongrate = wrongrate;
        }

        public void setAnswertype(String answertype) {
            this.answertype = answertype;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setAccound(String accound) {
            this.accound = accound;
        }

        public void setBillid(String billid) {
            this.billid = billid;
        }

        public void setStars(String stars) {
            this.stars = stars;
        }

        public void setCorrectrate(String correctrate) {
            this.correctrate = correctrate;
        }

        public void setWinrate(String winrate) {
            this.winrate = winrate;
        }

        public void setWrong(int wrong) {
            this.wrong = wrong;
        }

        public void setTimecost(String timecost) {
            this.timecost = timecost;
        }

        public void setPaperid(String paperid) {
            this.paperid = paperid;
        }

        public void setRight(int right) {
            this.right = right;
        }

        public int getTotal() {
            return total;
        }

        public String getCoin() {
            return coin;
        }

        public String getWrongrate() {
            return wrongrate;
        }

        public String getAnswertype() {
            return answertype;
        }

        public String getUserid() {
            return userid;
        }

        public String getScore() {
            return score;
        }

        public String getAccound() {
            return accound;
        }

        public String getBillid() {
            return billid;
        }

        public String getStars() {
            return stars;
        }

        public String getCorrectrate() {
            return correctrate;
        }

        public String getWinrate() {
            return winrate;
        }

        public int getWrong() {
            return wrong;
        }

        /**
         * getTimecost does not return what setTimecost stored. It parses timecost as milliseconds
         * and formats it as minutes:seconds:milliseconds in UTC, e.g. "83456"
         * gives "01:23:456". Hours are not shown, so an hour or more wraps the minutes. A null or
         * non-numeric timecost throws NumberFormatException.
         */
        public String getTimecost() {
            long time = Long.parseLong(timecost);// 耗时，精确到毫秒
            Date date = new Date(time);
            // A new formatter is built on each call. SimpleDateFormat is not thread-safe, so
            // sharing one instance across threads would need guarding.
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss:SSS");
            // UTC stops the device time zone from shifting the duration. A zone offset of half an
            // hour would otherwise add 30 to the minutes shown.
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Logs the raw string under the tag "AAA" on every call.
            Log.d("AAA","timecost:"+timecost);
            // For example, 3723456 ms, which is 1 h 2 min 3.456 s, formats as "02:03:456" because
            // the hour is dropped.
            return formatter.format(date);
        }

        public String getPaperid() {
            return paperid;
        }

        public int getRight() {
            return right;
        }
    }
}
