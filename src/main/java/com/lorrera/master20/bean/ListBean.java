package com.lorrera.master20.bean;

import java.io.Serializable;

/**
 * One order row of the order lists (data.list). Serializable because it is passed to
 * TaskInfoActivity as an Intent extra. JO_PRICE is a number; the other fields are Strings.
 */
public class ListBean implements Serializable {
    /**
     * Every field must stay Serializable, as String and double are, or putting the row into an
     * Intent extra fails.
     */
    private String JO_ID;
    private String JC_NAME;
    private String JO_DOMAIN;
    private String JO_MESSAGE_1;
    private String JO_MESSAGE_3;
    /**
     * Both dates are kept as text; nothing here parses or compares them.
     */
    private String JO_DATE;
    private String JO_CREATE_TIME;
    private String JO_SEX;
    private String JO_INFO;
    private String JO_PHONE;
    /**
     * The only numeric field: a missing price reads as 0.0, not null, so absent and zero cannot be
     * told apart.
     */
    private double JO_PRICE;
    private String JO_SCHEDULE;

    public String getJO_ID() {
        return JO_ID;
    }

    public String getJC_NAME() {
        return JC_NAME;
    }

    public String getJO_DOMAIN() {
        return JO_DOMAIN;
    }

    public String getJO_MESSAGE_1() {
        return JO_MESSAGE_1;
    }

    public String getJO_MESSAGE_3() {
        return JO_MESSAGE_3;
    }

    public String getJO_DATE() {
        return JO_DATE;
    }

    public String getJO_CREATE_TIME() {
        return JO_CREATE_TIME;
    }

    public String getJO_SEX() {
        return JO_SEX;
    }

    public String getJO_INFO() {
        return JO_INFO;
    }

    public String getJO_PHONE() {
        return JO_PHONE;
    }

    public double getJO_PRICE() {
        return JO_PRICE;
    }

    public String getJO_SCHEDULE() {
        return JO_SCHEDULE;
    }
}
