/*
 * A bare holder with one public field and no methods; callers read and write title directly.
 */
package com.valrira.mplearn.bean;

/**
 * One bitrate a video can be downloaded at; title is its name.
 */
public class CJKTVideo {
    public String title;
}
