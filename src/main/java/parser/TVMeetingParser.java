/*
 * Turns an already parsed answer about a TV's meeting into a TVMeetingBean that holds only the
 * room id.
 */
package parser;

import com.hpplay.sdk.source.bean.TVMeetingBean;

import org.json.JSONObject;

/**
 * Reads the meeting server's answer about the meeting shown on a TV, {code, msg, data{roomid}},
 * into a TVMeetingBean. A non-zero code or no room gives null.
 */
public class TVMeetingParser {
    private final JSONObject answer;

    public TVMeetingParser(JSONObject answer) {
        this.answer = answer;
    }

    public TVMeetingBean parse() {
        JSONObject data = answer.optInt("code", -1) == 0 ? answer.optJSONObject("data") : null;
        // optString gives the empty string for a missing roomid, so an absent id and an empty one
        // both count as no room; a missing code reads as -1 and fails too.
        if (data == null || data.optString("roomid").isEmpty()) {
            return null;
        }
        TVMeetingBean bean = new TVMeetingBean();
        bean.a = data.optString("roomid");
        return bean;
    }
}
