/*
 * Two-level envelope: msg carries the status and data the list of rows, each level possibly null.
 */
package com.lorrera.master20.bean;

import java.util.List;

/**
 * Reply of getBalanceDetails: one page of wallet rows.
 */
public class MoneyDetailBean {

    private MessageBean msg;
    private DataBean data;

    public MessageBean getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<JBalanceDetailsListBean> jBalanceDetailsList;

        /**
         * Can return null, so callers must check before iterating.
         */
        public List<JBalanceDetailsListBean> getJBalanceDetailsList() {
            return jBalanceDetailsList;
        }

        /**
         * JSWD_STATE 1 is income and 2 a withdrawal; JSWD_CREATE_TIME is a server date.
         */
        public static class JBalanceDetailsListBean {
            /**
             * Being int, a missing state reads as 0, which is neither 1 nor 2.
             */
            private int JSWD_STATE;
            /**
             * The amount is kept as text and not parsed here, so its format is whatever the reply
             * contains.
             */
            private String JSWD_MONEY;
            /**
             * Kept as text; nothing in this class parses or orders it.
             */
            private String JSWD_CREATE_TIME;

            public int getJSWD_STATE() {
                return JSWD_STATE;
            }

            public String getJSWD_MONEY() {
                return JSWD_MONEY;
            }

            public String getJSWD_CREATE_TIME() {
                return JSWD_CREATE_TIME;
            }
        }
    }
}
