/*
 * Envelope with only a data part and no msg, so success cannot be read from this class; the order
 * count is an int and the income a double.
 */
package com.lorrera.master20.bean;

/**
 * Reply of dailyinfo: today's accepted orders and today's income.
 */
public class DayInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int singularNum;
        private double dailyIncome;

        public int getSingularNum() {
            return singularNum;
        }

        public double getDailyIncome() {
            return dailyIncome;
        }
    }
}
