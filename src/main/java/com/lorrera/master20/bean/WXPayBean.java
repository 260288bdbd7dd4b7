/*
 * Read two levels deep: a caller takes getData, checks WXData's code, then reads the six MsgBean
 * strings. Every MsgBean field, timestamp included, is text, so the values pass on unchanged.
 */
package com.lorrera.master20.bean;

/**
 * Reply of weixinpayinfo. Code 200 in data means msg holds the fields of the WeChat pay request.
 */
public class WXPayBean {

    private WXData data;

    public WXData getData() {
        return data;
    }

    public static class WXData {
        /**
         * An absent code reads as 0, which never equals 200, so a reply without one never passes
         * the 200 check.
         */
        private int code;
        private MsgBean msg;

        public int getCode() {
            return code;
        }

        public MsgBean getMsg() {
            return msg;
        }
    }

    public static class MsgBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
