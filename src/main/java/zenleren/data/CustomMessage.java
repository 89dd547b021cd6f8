/*
 * Packs name and content into a JSON object. org.json's put removes a key when given null, so a
 * null field leaves its key out; a JSONException gives null.
 */
package zenleren.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An app-defined message sent to the receiver (ZenlerenSourceSdk.sendMessage), as a name and its
 * text.
 */
public class CustomMessage {
    public String name;
    public String content;

    public Object toJson() {
        try {
            return new JSONObject().put("name", name).put("content", content);
        } catch (JSONException e) {
            return null;
        }
    }
}
