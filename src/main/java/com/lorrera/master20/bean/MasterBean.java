/*
 * Collects the registration form into one object. The constructor takes nineteen Strings and keeps
 * fourteen, and four setters let the password, code, phone number and sex be replaced afterwards.
 * Every value, age and birthday included, is a plain String with no parsing or range check here.
 */
package com.lorrera.master20.bean;

/**
 * The registration form's values, sent by RegistActivity.submitMaster. Not read from JSON.
 */
public class MasterBean {
    private String name;
    private String age;
    private String pwd;
    private String jpCode;
    private String birthday;
    private String phoneNumber;
    private String cardNumber;
    private String national;
    private String conatoct;
    private String conatoctPhone;
    private String img2;
    private String img3;
    private String img5;
    private String sex;

    /**
     * Argument order: name, age, pwd, jpCode, birthday, phoneNumber, cardNumber, (8), (9),
     * national, conatoct (emergency contact), conatoctPhone, img1, img2 (ID front), img3 (ID back),
     * img4, img5 (skill certificate), sex, (19). Slots 8, 9 and 19 and the two images the app
     * never uploads (img1, img4) are always "" at the call sites and are not kept.
     */
    public MasterBean(String name, String age, String pwd, String jpCode, String birthday,
                      String phoneNumber, String cardNumber, String unused8, String unused9,
                      String national, String conatoct, String conatoctPhone, String img1,
                      String img2, String img3, String img4, String img5, String sex,
                      String unused19) {
        // Arguments are positional and all Strings, so swapping two at a call site still compiles
        // and stores each value in the wrong field; keep to the order in the constructor's
        // comment.
        this.name = name;
        this.age = age;
        this.pwd = pwd;
        this.jpCode = jpCode;
        this.birthday = birthday;
        this.phoneNumber = phoneNumber;
        this.cardNumber = cardNumber;
        this.national = national;
        this.conatoct = conatoct;
        this.conatoctPhone = conatoctPhone;
        // img1 and img4 are skipped, so img2, img3 and img5 keep their own numbers instead of
        // being renumbered.
        this.img2 = img2;
        this.img3 = img3;
        this.img5 = img5;
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public String getAge() {
        return age;
    }

    public String getPwd() {
        return pwd;
    }

    public String getJpCode() {
        return jpCode;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getNational() {
        return national;
    }

    public String getConatoct() {
        return conatoct;
    }

    public String getConatoctPhone() {
        return conatoctPhone;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }

    public String getImg5() {
        return img5;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Setters exist only for these four fields; every other value is fixed once the constructor
     * has run.
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setJpCode(String jpCode) {
        this.jpCode = jpCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
