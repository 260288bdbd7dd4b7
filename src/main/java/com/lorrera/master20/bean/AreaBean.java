package com.lorrera.master20.bean;

/**
 * Only instantiated, as StaticBean.area; nothing reads or writes its members.
 */
public class AreaBean {
}
