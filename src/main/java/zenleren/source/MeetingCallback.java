/*
 * A single onResult call reports a creation outcome, with either the created meeting or a non-null
 * error.
 */
package zenleren.source;

import com.hpplay.sdk.source.bean.MeetingBean;

/**
 * Told once how creating a meeting ended: the meeting, or null and an error message.
 */
public interface MeetingCallback {
    void onResult(MeetingBean meeting, String error);
}
