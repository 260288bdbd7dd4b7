/*
 * Wraps a user profile. data holds a DataBean with a UserBean under jprovider plus an uploadImg
 * string. msg is typed as LoginBean.MsgBean, so getMsg returns that type rather than the MsgBean
 * nested in this class. All fields are null until set.
 */
package com.lorrera.master20.bean;

public class UserInfoBean {

    private DataBean data;
    /**
     * Typed as LoginBean.MsgBean. The nested UserInfoBean.MsgBean extends nothing, so it cannot be
     * passed to setMsg.
     */
    private LoginBean.MsgBean msg;

    public DataBean getData() {
        return data;
    }

    public LoginBean.MsgBean getMsg() {
        return msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(LoginBean.MsgBean msg) {
        this.msg = msg;
    }

    public static class DataBean {
        /**
         * Named jprovider but typed as UserBean, not the Jprovider class that StaticBean.jprovider
         * holds, so one cannot be assigned to the other.
         */
        private UserBean jprovider;
        private String uploadImg;

        public UserBean getJprovider() {
            return jprovider;
        }

        public String getUploadImg() {
            return uploadImg;
        }

        public void setJprovider(UserBean jprovider) {
            this.jprovider = jprovider;
        }

        public void setUploadImg(String uploadImg) {
            this.uploadImg = uploadImg;
        }
    }

    /**
     * Every profile field is a String. The accessors for mId are getmId and setmId, which keep the
     * lower-case m.
     */
    public static class UserBean {
        private String jpCurrentAddress;
        private String jpHeadImg;
        private String jpIdCard;
        private String jpName;
        private String jpNickName;
        private String jpSex;
        private String mId;

        public String getJpCurrentAddress() {
            return jpCurrentAddress;
        }

        public String getJpHeadImg() {
            return jpHeadImg;
        }

        public String getJpIdCard() {
            return jpIdCard;
        }

        public String getJpName() {
            return jpName;
        }

        public String getJpNickName() {
            return jpNickName;
        }

        public String getJpSex() {
            return jpSex;
        }

        public String getmId() {
            return mId;
        }


        public void setJpCurrentAddress(String jpCurrentAddress) {
            this.jpCurrentAddress = jpCurrentAddress;
        }

        public void setJpHeadImg(String jpHeadImg) {
            this.jpHeadImg = jpHeadImg;
        }

        public void setJpIdCard(String jpIdCard) {
            this.jpIdCard = jpIdCard;
        }

        public void setJpName(String jpName) {
            this.jpName = jpName;
        }

        public void setJpNickName(String jpNickName) {
            this.jpNickName = jpNickName;
        }

        public void setJpSex(String jpSex) {
            this.jpSex = jpSex;
        }

        public void setmId(String mId) {
            this.mId = mId;
        }

    }

    /**
     * Pairs a text desc with an int status; status reads 0 when it has never been set.
     */
    public static class MsgBean {
        private String desc;
        private int status;

        public String getDesc() {
            return desc;
        }

        public int getStatus() {
            return status;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
