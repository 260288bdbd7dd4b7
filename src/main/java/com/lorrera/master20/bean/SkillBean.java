/*
 * Holds a two-level skill tree. The top level wraps a DataBean and a MessageBean. The DataBean
 * holds a list of BigCategory entries, and each BigCategory carries its own list of
 * SkillDetailBean entries in listone. Callers walk from data to jclasslist to listone to reach a
 * single skill. There is no logic beyond getters and setters. Every field starts as null, zero or
 * false until it is set, so code reaching through getData or getListone must handle null at each
 * step.
 */
package com.lorrera.master20.bean;

import java.util.List;

public class SkillBean {

    /**
     * Null until setData is called, and getData returns it as is, so callers must check it before
     * reading jclasslist.
     */
    private DataBean data;
    private MessageBean msg;

    public DataBean getData() {
        return data;
    }

    public MessageBean getMsg() {
        return msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(MessageBean msg) {
        this.msg = msg;
    }

    /**
     * Holds only the category list. The getter returns the stored reference, so changes made to
     * the returned list are seen by every holder of this DataBean.
     */
    public static class DataBean {
        private List<BigCategory> jclasslist;

        public List<BigCategory> getJclasslist() {
            return jclasslist;
        }

        public void setJclasslist(List<BigCategory> jclasslist) {
            this.jclasslist = jclasslist;
        }
    }

    /**
     * One category with its skills nested in listone. jcId is an int here, while jcParentId is a
     * String, so comparing a category id with a parent id needs a conversion on one side.
     */
    public static class BigCategory {
        private String jcCreateTime;
        /**
         * Defaults to 0 when never set, which cannot be told apart from a real id of 0.
         */
        private int jcId;
        private String jcImg;
        private String jcIsDelete;
        private String jcMessage1;
        private String jcMessage2;
        private String jcName;
        private String jcParentId;
        /**
         * Null unless setListone was called; the list passed in is kept as the same reference.
         */
        private List<SkillDetailBean> listone;

        public String getJcCreateTime() {
            return jcCreateTime;
        }

        public int getJcId() {
            return jcId;
        }

        public String getJcImg() {
            return jcImg;
        }

        public String getJcIsDelete() {
            return jcIsDelete;
        }

        public String getJcMessage1() {
            return jcMessage1;
        }

        public String getJcMessage2() {
            return jcMessage2;
        }

        public String getJcName() {
            return jcName;
        }

        public String getJcParentId() {
            return jcParentId;
        }

        public List<SkillDetailBean> getListone() {
            return listone;
        }

        public void setJcCreateTime(String jcCreateTime) {
            this.jcCreateTime = jcCreateTime;
        }

        public void setJcId(int jcId) {
            this.jcId = jcId;
        }

        public void setJcImg(String jcImg) {
            this.jcImg = jcImg;
        }

        public void setJcIsDelete(String jcIsDelete) {
            this.jcIsDelete = jcIsDelete;
        }

        public void setJcMessage1(String jcMessage1) {
            this.jcMessage1 = jcMessage1;
        }

        public void setJcMessage2(String jcMessage2) {
            this.jcMessage2 = jcMessage2;
        }

        public void setJcName(String jcName) {
            this.jcName = jcName;
        }

        public void setJcParentId(String jcParentId) {
            this.jcParentId = jcParentId;
        }

        public void setListone(List<SkillDetailBean> listone) {
            this.listone = listone;
        }
    }

    /**
     * One skill entry. checked has no js or jc prefix and is a selection flag: it starts false and
     * changes only through setChecked.
     */
    public static class SkillDetailBean {
        private boolean checked;

        /**
         * Uses the same int type as BigCategory.getJcId, so the two can be compared with ==
         * without parsing.
         */
        private int jcId;
        private String jsCreateTime;
        private int jsId;
        private String jsIsDelete;
        private String jsMessage1;
        private String jsMessage2;
        private String jsName;
        /**
         * The price is kept as text, so arithmetic needs parsing first, with handling for values
         * that do not parse.
         */
        private String jsPrice;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getJcId() {
            return jcId;
        }

        public String getJsCreateTime() {
            return jsCreateTime;
        }

        public int getJsId() {
            return jsId;
        }

        public String getJsIsDelete() {
            return jsIsDelete;
        }

        public String getJsMessage1() {
            return jsMessage1;
        }

        public String getJsMessage2() {
            return jsMessage2;
        }

        public String getJsName() {
            return jsName;
        }

        public String getJsPrice() {
            return jsPrice;
        }

        public void setJcId(int jcId) {
            this.jcId = jcId;
        }

        public void setJsCreateTime(String jsCreateTime) {
            this.jsCreateTime = jsCreateTime;
        }

        public void setJsId(int jsId) {
            this.jsId = jsId;
        }

        public void setJsIsDelete(String jsIsDelete) {
            this.jsIsDelete = jsIsDelete;
        }

        public void setJsMessage1(String jsMessage1) {
            this.jsMessage1 = jsMessage1;
        }

        public void setJsMessage2(String jsMessage2) {
            this.jsMessage2 = jsMessage2;
        }

        public void setJsName(String jsName) {
            this.jsName = jsName;
        }

        public void setJsPrice(String jsPrice) {
            this.jsPrice = jsPrice;
        }
    }
}
