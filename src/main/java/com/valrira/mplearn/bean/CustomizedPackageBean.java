package com.valrira.mplearn.bean;

/**
 * A package that matches the chosen grade and textbook (getCustomizedPackageData).
 */
public class CustomizedPackageBean extends PagckageBean {
}
