/*
 * Keeps app-wide state in public static fields that any code can read or overwrite. The values
 * last as long as the class stays loaded. Each field starts as an empty string, as null (jwallet,
 * jprovider, jShopBankCard, userConfig, count), or, for area, as a fresh AreaBean.
 */
package com.lorrera.master20.bean;

public class StaticBean {

    public static String photoImg = "";

    public static String jcIdList = "";

    public static String cashPay = "";
    public static String serviceId = "";
    public static String yue = "";
    public static String jwallet;
    public static String creaditScore = "";
    public static String headPic = "";
    public static Jprovider jprovider;

    public static JShopBankCard jShopBankCard;
    public static MemberInfo userConfig;
    public static AreaBean area = new AreaBean();
    public static String count;
}
