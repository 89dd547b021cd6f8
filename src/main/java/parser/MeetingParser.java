/*
 * Turns an already parsed meeting server answer into a MeetingBean; each parse call builds a new
 * bean.
 */
package parser;

import com.hpplay.sdk.source.bean.MeetingBean;

import org.json.JSONObject;

/**
 * Reads a meeting server answer {code, msg, data{roomid, mcode, status}} into a MeetingBean.
 * A non-zero code or a missing data object gives null.
 */
public class MeetingParser {
    private final JSONObject answer;

    public MeetingParser(JSONObject answer) {
        this.answer = answer;
    }

    public MeetingBean parse() {
        // A missing code reads as -1, so it fails like any non-zero code. Missing data fields
        // become 0 or the empty string, since optInt and optString do not throw.
        JSONObject data = answer.optInt("code", -1) == 0 ? answer.optJSONObject("data") : null;
        if (data == null) {
            return null;
        }
        MeetingBean bean = new MeetingBean();
        bean.a = data.optInt("status");
        bean.b = data.optString("roomid");
        bean.c = data.optString("mcode");
        return bean;
    }
}
