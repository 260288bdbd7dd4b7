/*
 * Two-level envelope: msg carries the status and data holds at most one account, each level
 * possibly null.
 */
package com.lorrera.master20.bean;

/**
 * Reply of viewbindbank: the bound Alipay account, or a null jshopbankcard when none is bound.
 */
public class AliInfoBean {

    private MessageBean msg;
    private DataBean data;

    public MessageBean getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private JShopBankCard jshopbankcard;

        public JShopBankCard getJshopbankcard() {
            return jshopbankcard;
        }
    }
}
