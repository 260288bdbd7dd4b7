/*
 * Exposes only the reply's msg; nothing in this class assigns it.
 */
package com.lorrera.master20.bean;

/**
 * Envelope of the calls whose data the app does not read.
 */
public class ParentBean {

    private MessageBean msg;

    public MessageBean getMsg() {
        return msg;
    }
}
