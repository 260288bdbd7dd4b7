/*
 * Read-only pair of strings with no setters; both stay null unless the reply supplies them.
 */
package com.lorrera.master20.bean;

/**
 * One service item of an order: joId is the order's JO_ID, josName the item's name.
 */
public class Jo {
    private String joId;
    private String josName;

    public String getJoId() {
        return joId;
    }

    public String getJosName() {
        return josName;
    }
}
