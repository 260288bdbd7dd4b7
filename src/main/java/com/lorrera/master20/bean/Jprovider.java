package com.lorrera.master20.bean;

/**
 * The technician profile (data.jprovider). The same JSON object as UserInfoBean.UserBean, plus the
 * audit state jpMessage1 ("0" rejected, "1" pending, "2" approved), the deposit state jpMessage3
 * ("0" unpaid, "1" paid, "2" refund requested) and the credit score. All fields are Strings.
 */
public class Jprovider {
    private String jpCurrentAddress;
    private String jpHeadImg;
    private String jpIdCard;
    private String jpName;
    private String jpNickName;
    private String jpSex;
    private String mId;
    private String jpMessage1;
    private String jpMessage3;
    private String creaditScore;

    public String getJpHeadImg() {
        return jpHeadImg;
    }

    public String getJpName() {
        return jpName;
    }

    public String getJpMessage1() {
        return jpMessage1;
    }

    public String getJpMessage3() {
        return jpMessage3;
    }

    public String getCreaditScore() {
        return creaditScore;
    }
}
