/*
 * Reads the system partition's build.prop into a Properties table on the first getInstance call
 * and keeps that one table for later calls. Every lookup and view method passes straight through
 * to the table.
 */
package app.image;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BuildProp {

    /**
     * Null until a load succeeds. If the constructor throws, this stays null, so the next
     * getInstance call reads the file again.
     */
    private static BuildProp instance;

    private final Properties props;

    private BuildProp() throws IOException {
        props = new Properties();
        FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            props.load(in);
        } finally {
            // Closed in finally so the stream is released even when load throws on a bad file.
            in.close();
        }
    }

    public static BuildProp getInstance() throws IOException {
        if (instance == null) {
            instance = new BuildProp();
        }
        return instance;
    }

    public boolean containsKey(Object key) {
        return props.containsKey(key);
    }

    public boolean containsValue(Object value) {
        return props.containsValue(value);
    }

    public Set<Map.Entry<Object,Object>> entrySet() {
        return props.entrySet();
    }

    public String getProperty(String key) {
        return props.getProperty(key);
    }

    public String getPropertyOrDefault(String key, String defaultValue) {
        // Returns defaultValue only when the key is absent from the loaded file.
        return props.getProperty(key, defaultValue);
    }

    public boolean isEmpty() {
        return props.isEmpty();
    }

    public Set keySet() {
        return props.keySet();
    }

    public Enumeration keys() {
        return props.keys();
    }

    public int size() {
        return props.size();
    }

    public Collection values() {
        return props.values();
    }
}
