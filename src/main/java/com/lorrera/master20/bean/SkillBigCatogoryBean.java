/*
 * Mirrors the data and msg wrapper of SkillBean, but for categories alone. DataBean holds
 * jclasslist, and its BigCategory entries carry no nested skill list. Each type is a plain holder
 * with getters and setters, and every field is null until set.
 */
package com.lorrera.master20.bean;

import java.util.List;

public class SkillBigCatogoryBean {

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
     * Holds only the category list, which is null until setJclasslist is called.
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
     * Differs from SkillBean.BigCategory in two ways: jcId is a String instead of an int, and
     * there is no listone. Instances of the two classes therefore cannot be used in place of one
     * another.
     */
    public static class BigCategory {
        private String jcCreateTime;
        /**
         * Kept as text, so matching it against SkillBean.BigCategory.getJcId needs
         * Integer.parseInt or String.valueOf on one side; parseInt throws NumberFormatException on
         * non-numeric text.
         */
        private String jcId;
        private String jcImg;
        private String jcIsDelete;
        private String jcMessage1;
        private String jcMessage2;
        private String jcName;
        private String jcParentId;

        public String getJcCreateTime() {
            return jcCreateTime;
        }

        public String getJcId() {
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

        public void setJcCreateTime(String jcCreateTime) {
            this.jcCreateTime = jcCreateTime;
        }

        public void setJcId(String jcId) {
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
    }
}
