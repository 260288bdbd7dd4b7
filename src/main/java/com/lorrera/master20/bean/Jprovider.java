/*
 * Adds three String fields to the inherited UserBean fields. Since the codes are Strings, tests
 * must use equals("2") and the like, not numeric comparison; a missing key leaves the field null.
 */
package com.lorrera.master20.bean;

/**
 * The technician profile (data.jprovider). The same JSON object as UserInfoBean.UserBean, plus the
 * audit state jpMessage1 ("0" rejected, "1" pending, "2" approved), the deposit state jpMessage3
 * ("0" unpaid, "1" paid, "2" refund requested) and the credit score. All fields are Strings.
 */
public class Jprovider extends UserInfoBean.UserBean {
    private String jpMessage1;
    private String jpMessage3;
    private String creaditScore;

    public String getJpMessage1() {
        return jpMessage1;
    }

    public String getJpMessage3() {
        return jpMessage3;
    }

    public String getCreaditScore() {
        return creaditScore;
    }
}
