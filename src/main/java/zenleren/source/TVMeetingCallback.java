/*
 * A single onResult call gives the meeting a TV is showing, or null with an error when there is
 * none.
 */
package zenleren.source;

import com.hpplay.sdk.source.bean.TVMeetingBean;

/**
 * Told the meeting a TV shows, or null and an error message.
 */
public interface TVMeetingCallback {
    void onResult(TVMeetingBean meeting, String error);
}
