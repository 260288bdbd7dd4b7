/*
 * Wraps a flat list of skills in the same data and msg shape as the other skill beans. DataBean
 * exposes listone, a list of this file's own nested SkillBean. That nested class is distinct from
 * the top-level SkillBean in the same package.
 */
package com.lorrera.master20.bean;

import java.util.List;

public class SkillChildBean {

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
     * Inside this class, the name SkillBean resolves to the nested SkillChildBean.SkillBean,
     * because the nested name shadows the top-level class of the same name.
     */
    public static class DataBean {
        private List<SkillBean> listone;

        public List<SkillBean> getListone() {
            return listone;
        }

        public void setListone(List<SkillBean> listone) {
            this.listone = listone;
        }
    }

    /**
     * A skill entry whose jcId and jsId are Strings, unlike the int ids in
     * SkillBean.SkillDetailBean, and which has no checked flag.
     */
    public static class SkillBean {
        private String jcId;
        private String jsCreateTime;
        private String jsId;
        private String jsIsDelete;
        private String jsMessage1;
        private String jsMessage2;
        private String jsName;
        /**
         * Stored exactly as passed; no numeric format is enforced, so callers must parse it before
         * doing any calculation.
         */
        private String jsPrice;

        public String getJcId() {
            return jcId;
        }

        public String getJsCreateTime() {
            return jsCreateTime;
        }

        public String getJsId() {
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

        public void setJcId(String jcId) {
            this.jcId = jcId;
        }

        public void setJsCreateTime(String jsCreateTime) {
            this.jsCreateTime = jsCreateTime;
        }

        public void setJsId(String jsId) {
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
