package com.hpplay.sdk.source.bean;

/**
 * Stand-in for the Hpplay/Lelink casting SDK type of this name, which is not served: the meeting a TV shows.
 */
public class TVMeetingBean {
    /** room id */
    public String a;
}
