/*
 * Stand-in for the Hpplay/Lelink casting SDK type of this name, which is not served: a meeting as the meeting server answers it.
 */
package com.hpplay.sdk.source.bean;

public class MeetingBean {
    /** status */
    public int a;
    /** room id */
    public String b;
    /** meeting code */
    public String c;
}
