/*
 * A single onResult call reports the join outcome, with either the joined meeting or a non-null
 * error.
 */
package zenleren.source;

import com.hpplay.sdk.source.bean.MeetingBean;

/**
 * Told once how joining a meeting ended: the meeting, or null and an error message.
 */
public interface JoinMeetingCallback {
    void onResult(MeetingBean meeting, String error);
}
