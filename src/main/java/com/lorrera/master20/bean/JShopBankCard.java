/*
 * Holder for the two account strings; unlike the other reply types it has setters, so an instance
 * can also be filled or changed in code.
 */
package com.lorrera.master20.bean;

/**
 * The bound Alipay account: jsbcMessage1 is the account, jsbcMessage2 the holder's name.
 */
public class JShopBankCard {
    private String jsbcMessage1;
    private String jsbcMessage2;

    public String getJsbcMessage1() {
        return jsbcMessage1;
    }

    public String getJsbcMessage2() {
        return jsbcMessage2;
    }

    public void setJsbcMessage1(String jsbcMessage1) {
        this.jsbcMessage1 = jsbcMessage1;
    }

    public void setJsbcMessage2(String jsbcMessage2) {
        this.jsbcMessage2 = jsbcMessage2;
    }
}
