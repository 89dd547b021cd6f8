/*
 * A single onResult call reports a push to a TV; on failure the bean is null and the error text is
 * set.
 */
package zenleren.source;

import com.hpplay.sdk.source.bean.MeetingBean;

/**
 * Told once how pushing a meeting to a TV ended: a bean carrying the status, or null and an error
 * message.
 */
public interface PushMeetingCallback {
    void onResult(MeetingBean result, String error);
}
