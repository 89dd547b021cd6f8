/*
 * Stand-in for the Hpplay/Lelink casting SDK type of this name, which is not served: who creates or joins a meeting.
 */
package com.hpplay.sdk.source.bean;

public class JoinMeetingBean {
    /** user id */
    public String a;
    /** meeting code */
    public String b;
    /** nickname */
    public String c;
    /** avatar */
    public String d;
    /** duration; "-1" = none */
    public String e;
}
