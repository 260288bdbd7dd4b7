/*
 * Skill row whose id and name are read-only while check can be flipped; check starts false for
 * every new row.
 */
package com.lorrera.master20.bean;

/**
 * One skill of a category (data.listone). check is set by the app only, when the skill is ticked.
 */
public class ListOne {
    private String jsId;
    private String jsName;
    private boolean check;

    public String getJsId() {
        return jsId;
    }

    public String getJsName() {
        return jsName;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * The only setter, so the tick state is the only thing the app changes on a row.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
