/* Stand-in for Umeng push's message entity: the fields the click handler reads. */
package com.umeng.message.entity;

public class UMessage {
    public String custom;
    public String url;
    public String activity;
}
