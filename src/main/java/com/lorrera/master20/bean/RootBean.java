/*
 * Read-only model of a server reply: a MessageBean status plus one DataBean whose fields cover
 * every call, so a given reply fills a few of them and the rest stay at their Java defaults, null
 * or 0. Callers reach everything through getters; nothing here writes a field.
 */
package com.lorrera.master20.bean;

import java.util.List;

/**
 * The envelope most calls answer with. Each call fills only the data fields it needs.
 */
public class RootBean {

    private MessageBean msg;
    private DataBean data;

    public MessageBean getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Before using a field, callers should null-check it, because a reply built for another call
     * leaves it unset; list and jolist are null rather than empty when absent.
     */
    public static class DataBean {
        private MemberInfo memberInfo;
        private Jprovider jprovider;
        private List<String> jcIdList;
        private String jcId;
        /**
         * Figures such as count, money, income and jwallet are kept as text, so any arithmetic
         * needs a parse by the caller, which must cope with an empty or non-numeric value.
         */
        private String count;
        private String jwallet;
        private String income;
        private String uploadImg;
        private String money;
        private String payinfo;
        private PageInfoBean pageInfo;
        private List<Jo> jolist;
        private List<ListBean> list;
        private MemberBean member;

        public MemberInfo getMemberInfo() {
            return memberInfo;
        }

        public Jprovider getJprovider() {
            return jprovider;
        }

        public List<String> getJcIdList() {
            return jcIdList;
        }

        public String getJcId() {
            return jcId;
        }

        public String getCount() {
            return count;
        }

        public String getJwallet() {
            return jwallet;
        }

        public String getIncome() {
            return income;
        }

        public String getUploadImg() {
            return uploadImg;
        }

        public String getMoney() {
            return money;
        }

        public String getPayinfo() {
            return payinfo;
        }

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public List<Jo> getJolist() {
            return jolist;
        }

        public List<ListBean> getList() {
            return list;
        }

        public MemberBean getMember() {
            return member;
        }

        public static class PageInfoBean {
            /**
             * Only the page count is mapped; a pageInfo sent without totalPage reads 0.
             */
            private int totalPage;

            public int getTotalPage() {
                return totalPage;
            }
        }

        /**
         * The member who published an order (taskdetails).
         */
        public static class MemberBean {
            private String mPhone;
            private String mRealName;

            public String getmPhone() {
                return mPhone;
            }

            public String getmRealName() {
                return mRealName;
            }
        }
    }
}
