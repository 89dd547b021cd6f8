/*
 * Builds an instance only through parse, which returns it with users filled, one id per element of
 * data.
 */
package parser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the meeting server's user list answer, {code, msg, data[{userid, ...}]}: users holds the
 * user ids in order. Text that isn't such an answer, or a non-zero code, gives null.
 */
public class UserListParser {
    public final List<String> users = new ArrayList<>();

    private UserListParser() {
    }

    public static UserListParser parse(String body) {
        // Any failure, such as malformed JSON or an element that is not an object or lacks userid,
        // gives null rather than a partial list.
        try {
            JSONObject answer = new JSONObject(body);
            // A missing code reads as -1 and fails like a non-zero code; an empty data array gives
            // an instance with no users.
            JSONArray data = answer.optInt("code", -1) == 0 ? answer.optJSONArray("data") : null;
            if (data == null) {
                return null;
            }
            UserListParser parser = new UserListParser();
            for (int i = 0; i < data.length(); i++) {
                parser.users.add(data.getJSONObject(i).getString("userid"));
            }
            return parser;
        } catch (Exception e) {
            return null;
        }
    }
}
