/*
 * Holds a sample rate and a channel count, and toJson turns them into a JSON object with the keys
 * "sampleRate" and "channels". For example, 44100 and 2 become {"sampleRate":44100,"channels":2}.
 */
package zenleren.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The format of an audio stream sent to the receiver (see ZenlerenSourceSdk.sendAudioInfos and
 * its SAMPLE_RATE_ and CHANNEL_ constants).
 */
public class AudioInfo {
    public int sampleRate;
    public int channels;

    /** Null for a null info. */
    public static JSONObject toJson(AudioInfo info) {
        if (info == null) {
            return null;
        }
        try {
            return new JSONObject().put("sampleRate", info.sampleRate).put("channels", info.channels);
        } catch (JSONException e) {
            return null;
        }
    }
}
