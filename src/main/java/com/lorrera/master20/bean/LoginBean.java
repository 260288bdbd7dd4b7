/*
 * Empty outer class; MsgBean adds nothing to MessageBean.
 */
package com.lorrera.master20.bean;

/**
 * Holds only MsgBean, the msg type of UserInfoBean: the same {status, desc} as every envelope's.
 */
public class LoginBean {

    public static class MsgBean extends MessageBean {
    }
}
