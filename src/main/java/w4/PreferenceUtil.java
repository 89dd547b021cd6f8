/*
 * Reads and writes typed values in one private SharedPreferences file. Getters fall back to fixed
 * defaults (false, 0, 0L, "0") for keys that were never set. putObject stores a Serializable by
 * Java-serializing it, Base64-encoding the bytes and saving the text under the key; getObject
 * reverses each of those steps. Every write uses apply.
 */
package w4;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 应用设置与缓存的用户资料（对象序列化后以 Base64 存）。
 */
public class PreferenceUtil {
    private static final String FILE_NAME = "mplearn_prefs";

    private static SharedPreferences prefs(Context context) {
        // Each call looks the file up again by name; MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read straight afterwards already sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /** 没有存过时为 "0"（调用方以 "0" 判断未存），不返回 null */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "0");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putObject(Context context, String key, Serializable value) {
        // A null object removes the key, so a later getObject returns null and not the earlier
        // object.
        if (value == null) {
            prefs(context).edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing flushes the stream's buffered data into bytes; toByteArray must come after
            // it, or the array can be cut short.
            out.close();
            // NO_WRAP leaves out line breaks, and getObject decodes with the same flag.
            putString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (Exception e) {
            // An object that fails to serialize ends up here: nothing is written, and any value
            // already stored under the key stays.
            e.printStackTrace();
        }
    }

    /** 没有存过或读不出时为 null */
    public static Object getObject(Context context, String key) {
        // The default here is "" rather than getString's "0", so a missing key returns null at the
        // isEmpty check. Stored text that does not decode or deserialize lands in the catch and
        // also yields null.
        String encoded = prefs(context).getString(key, "");
        if (encoded.isEmpty()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
