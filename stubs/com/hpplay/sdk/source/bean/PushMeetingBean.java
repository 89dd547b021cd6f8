/*
 * Stand-in for the Hpplay/Lelink casting SDK type of this name, which is not served: which meeting to show on which TV.
 */
package com.hpplay.sdk.source.bean;

public class PushMeetingBean {
    /** user id */
    public String a;
    /** room id */
    public String b;
    /** the TV's uid */
    public String c;
    /** the TV's app id */
    public String d;
}
