/*
 * Version-check envelope: msg for the status, data for a list of release entries. Each entry
 * carries an int version code and status, dialog texts and a download address; nothing here
 * compares versions or acts on them.
 */
package com.lorrera.master20.bean;

import java.util.List;

/**
 * Reply of the version check; the app reads the first entry of masterDowloadList (sic).
 */
public class MasterDownBean {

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
         * May be null or empty; reading the first entry needs both checks, or get(0) throws.
         */
        private List<MasterDowloadListBean> masterDowloadList;

        public List<MasterDowloadListBean> getMasterDowloadList() {
            return masterDowloadList;
        }

        public static class MasterDowloadListBean {
            /**
             * Being int, a missing versionCode or versionStatus reads as 0, so absent and zero
             * look the same.
             */
            private int versionCode;
            private int versionStatus;
            private String updateTitle;
            private String updateMessage;
            /**
             * updateRight and updateLeft are kept as plain text; this class gives them no meaning.
             */
            private String updateRight;
            private String updateLeft;
            private String dowloadUrl;

            public int getVersionCode() {
                return versionCode;
            }

            public int getVersionStatus() {
                return versionStatus;
            }

            public String getUpdateTitle() {
                return updateTitle;
            }

            public String getUpdateMessage() {
                return updateMessage;
            }

            public String getUpdateRight() {
                return updateRight;
            }

            public String getUpdateLeft() {
                return updateLeft;
            }

            public String getDowloadUrl() {
                return dowloadUrl;
            }
        }
    }
}
