/*
 * Int status and text desc; a missing status reads as 0, which the shown callers test as success.
 */
package com.lorrera.master20.bean;

/**
 * The msg part of every response envelope. Status 0 means success; desc is the server's text.
 */
public class MessageBean {
    private int status;
    private String desc;

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}
