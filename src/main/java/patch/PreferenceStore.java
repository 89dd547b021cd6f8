/*
 * Lazily created singleton over the default shared preferences that offers typed get and put
 * calls; the patch loader keeps its copy and parse flags here.
 */
package patch;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.ContextHolder;

public class PreferenceStore {

    private static final String TAG = "Preference";
    private static PreferenceStore instance;
    private SharedPreferences prefs;

    private PreferenceStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Falls back to the ContextHolder context when init has not run yet. Both methods are
     * synchronized, so only one instance is created and the first context passed wins.
     */
    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            init(ContextHolder.getInstance().getContext());
        }
        return instance;
    }

    public static synchronized PreferenceStore init(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(String key) {
        return getStringOrDefault(key, null);
    }

    public String getStringOrDefault(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk later, so a get right after
     * a put sees the new value.
     */
    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
    
    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
