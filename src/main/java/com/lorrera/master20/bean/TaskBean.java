/*
 * Holds one task record in two separate sets of fields. The constructor fills title, time, sex,
 * money, location, id, status and isComplete. The upper-case D_, JC_, JO_ and M_ fields start null
 * and change only through their setters. The two sets are not linked, so setting JO_PRICE leaves
 * money untouched, and likewise JO_STATUS and status. There is no no-argument constructor, so
 * every new TaskBean call must supply all eight values.
 */
package com.lorrera.master20.bean;

public class TaskBean {
    private String title;
    private String time;
    private String sex;
    private String money;
    private String location;
    private String id;
    /**
     * An int, unlike the String JO_STATUS; updating one leaves the other unchanged.
     */
    private int status;
    /**
     * The getter is isComplete and the setter is setComplete, so the setter drops the "is" prefix
     * that the field and getter keep.
     */
    private boolean isComplete;

    /**
     * None of the upper-case fields from here down is assigned by the constructor, so each reads
     * null until its setter runs.
     */
    private String D_CODE;
    private String D_NAME;
    private String D_PARENTID;
    private String JC_ID;
    private String JC_NAME;
    private String JO_ADD_INFO;
    private String JO_CREATE_TIME;
    private String JO_DATE;
    private String JO_DOMAIN;
    private String JO_ID;
    private String JO_INFO;
    private String JO_IS_DELETE;
    private String JO_JPID;
    private String JO_MESSAGE_1;
    private String JO_MESSAGE_2;
    private String JO_MESSAGE_3;
    private String JO_OID;
    /**
     * A text price held apart from money; the two are never synchronised.
     */
    private String JO_PRICE;
    private String JO_SCHEDULE;
    private String JO_SEX;
    private String JO_STATUS;
    private String M_ID;



    /**
     * Arguments follow a different order from the field declarations: id comes before isComplete,
     * and status comes last. For example, new TaskBean(t, tm, s, m, loc, "7", false, 2) sets id to
     * "7", isComplete to false and status to 2.
     */
    public TaskBean(String title, String time, String sex, String money, String location, String id, boolean isComplete, int status) {
        this.title = title;
        this.time = time;
        this.sex = sex;
        this.money = money;
        this.location = location;
        this.id = id;
        this.isComplete = isComplete;
        this.status = status;
    }

    public String getD_CODE() {
        return D_CODE;
    }

    public String getD_NAME() {
        return D_NAME;
    }

    public String getD_PARENTID() {
        return D_PARENTID;
    }

    public String getId() {
        return id;
    }

    public String getJC_ID() {
        return JC_ID;
    }

    public String getJC_NAME() {
        return JC_NAME;
    }

    public String getJO_ADD_INFO() {
        return JO_ADD_INFO;
    }

    public String getJO_CREATE_TIME() {
        return JO_CREATE_TIME;
    }

    public String getJO_DATE() {
        return JO_DATE;
    }

    public String getJO_DOMAIN() {
        return JO_DOMAIN;
    }

    public String getJO_ID() {
        return JO_ID;
    }

    public String getJO_INFO() {
        return JO_INFO;
    }

    public String getJO_IS_DELETE() {
        return JO_IS_DELETE;
    }

    public String getJO_JPID() {
        return JO_JPID;
    }

    public String getJO_MESSAGE_1() {
        return JO_MESSAGE_1;
    }

    public String getJO_MESSAGE_2() {
        return JO_MESSAGE_2;
    }

    public String getJO_MESSAGE_3() {
        return JO_MESSAGE_3;
    }

    public String getJO_OID() {
        return JO_OID;
    }

    public String getJO_PRICE() {
        return JO_PRICE;
    }

    public String getJO_SCHEDULE() {
        return JO_SCHEDULE;
    }

    public String getJO_SEX() {
        return JO_SEX;
    }

    public String getJO_STATUS() {
        return JO_STATUS;
    }

    public String getLocation() {
        return location;
    }

    public String getM_ID() {
        return M_ID;
    }

    public String getMoney() {
        return money;
    }

    public String getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setD_CODE(String d_CODE) {
        // The parameter d_CODE differs from the field D_CODE only in case, so the plain assignment
        // reaches the field without needing a this prefix.
        D_CODE = d_CODE;
    }

    public void setD_NAME(String d_NAME) {
        D_NAME = d_NAME;
    }

    public void setD_PARENTID(String d_PARENTID) {
        D_PARENTID = d_PARENTID;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJC_ID(String JC_ID) {
        this.JC_ID = JC_ID;
    }

    public void setJC_NAME(String JC_NAME) {
        this.JC_NAME = JC_NAME;
    }

    public void setJO_ADD_INFO(String JO_ADD_INFO) {
        this.JO_ADD_INFO = JO_ADD_INFO;
    }

    public void setJO_CREATE_TIME(String JO_CREATE_TIME) {
        this.JO_CREATE_TIME = JO_CREATE_TIME;
    }

    public void setJO_DATE(String JO_DATE) {
        this.JO_DATE = JO_DATE;
    }

    public void setJO_DOMAIN(String JO_DOMAIN) {
        this.JO_DOMAIN = JO_DOMAIN;
    }

    public void setJO_ID(String JO_ID) {
        this.JO_ID = JO_ID;
    }

    public void setJO_INFO(String JO_INFO) {
        this.JO_INFO = JO_INFO;
    }

    public void setJO_IS_DELETE(String JO_IS_DELETE) {
        this.JO_IS_DELETE = JO_IS_DELETE;
    }

    public void setJO_JPID(String JO_JPID) {
        this.JO_JPID = JO_JPID;
    }

    public void setJO_MESSAGE_1(String JO_MESSAGE_1) {
        this.JO_MESSAGE_1 = JO_MESSAGE_1;
    }

    public void setJO_MESSAGE_2(String JO_MESSAGE_2) {
        this.JO_MESSAGE_2 = JO_MESSAGE_2;
    }

    public void setJO_MESSAGE_3(String JO_MESSAGE_3) {
        this.JO_MESSAGE_3 = JO_MESSAGE_3;
    }

    public void setJO_OID(String JO_OID) {
        this.JO_OID = JO_OID;
    }

    public void setJO_PRICE(String JO_PRICE) {
        this.JO_PRICE = JO_PRICE;
    }

    public void setJO_SCHEDULE(String JO_SCHEDULE) {
        this.JO_SCHEDULE = JO_SCHEDULE;
    }

    public void setJO_SEX(String JO_SEX) {
        this.JO_SEX = JO_SEX;
    }

    public void setJO_STATUS(String JO_STATUS) {
        this.JO_STATUS = JO_STATUS;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setM_ID(String m_ID) {
        M_ID = m_ID;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        // Any int is accepted, and no range is checked.
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
