/*
 * One envelope type shared by several replies. Which of the three lists is non-null depends on the
 * reply, so readers must null-check the one they use.
 */
package com.lorrera.master20.bean;

import java.util.List;

/**
 * Envelope of the calls that answer with system messages, area rows or a category's skills. Its
 * list holds area rows, not the order rows of RootBean's list.
 */
public class FatherBean {

    private MessageBean msg;
    private DataBean data;

    public MessageBean getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Plain strings, with no per-message fields.
         */
        private List<String> sysmess;
        private List<DomainBean> list;
        /**
         * Items are ListOne rows, whose check flag is the only state here that the app changes.
         */
        private List<ListOne> listone;

        public List<String> getSysmess() {
            return sysmess;
        }

        public List<DomainBean> getList() {
            return list;
        }

        public List<ListOne> getListone() {
            return listone;
        }

        /**
         * One area row; D_CODE is the area code.
         */
        public static class DomainBean {
            /**
             * Read through getD_CODE; there is no setter.
             */
            private String D_CODE;

            public String getD_CODE() {
                return D_CODE;
            }
        }
    }
}
