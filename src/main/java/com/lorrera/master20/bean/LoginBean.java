package com.lorrera.master20.bean;

/**
 * Holds only MsgBean, the msg type of UserInfoBean.
 */
public class LoginBean {

    public static class MsgBean {
        private int status;
        private String desc;

        public int getStatus() {
            return status;
        }

        public String getDesc() {
            return desc;
        }
    }
}
