/*
 * Stand-in for the Hpplay/Lelink casting SDK type of this name, which is not served: the meeting a TV shows.
 */
package com.hpplay.sdk.source.bean;

public class TVMeetingBean {
    /** room id */
    public String a;
}
