/*
 * Walks a patch payload forward with a little-endian ByteBuffer. Each next() call parses one whole
 * entry into current, and the read methods return fields of that entry. Call next() first and stop
 * when it returns 0; the read methods always refer to the entry from the last next().
 */
package patchfile;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the entries of a patch payload one by one. Each entry, integers little-endian:
 * <pre>
 *  type      1 byte: 1 = component dex, 2 = JNI library
 *  name      2-byte length, then UTF-8 bytes
 *  abi       4 bytes, JNI entries only
 *  data      4-byte length, then the bytes
 * </pre>
 * A truncated entry throws IllegalArgumentException.
 */
public class PatchReader {
    public static final int TYPE_DEX = 1;
    public static final int TYPE_JNI = 2;

    private final ByteBuffer buffer;
    private Entry current;

    private static class Entry {
        int type;
        String name;
        int abi;
        byte[] data;
    }

    public PatchReader(byte[] payload) {
        buffer = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** Moves to the next entry and returns its type; 0 when there are no more. */
    public int next() {
        // Cleared first, so after the end of the payload or a truncated entry, current() gives
        // null.
        current = null;
        if (!buffer.hasRemaining()) {
            return 0;
        }
        try {
            Entry entry = new Entry();
            entry.type = buffer.get() & 0xff;
            // Only types 1 and 2 carry a name and data; any other type byte is consumed on its own
            // and returned with name and data null.
            if (entry.type == TYPE_DEX || entry.type == TYPE_JNI) {
                // The name length is unsigned 16-bit, 0..65535. Example: 01 03 00 'a' 'b' 'c' 02
                // 00 00 00 x y reads a dex entry named abc with two data bytes, using twelve
                // bytes.
                byte[] name = new byte[buffer.getShort() & 0xffff];
                buffer.get(name);
                entry.name = new String(name, StandardCharsets.UTF_8);
                if (entry.type == TYPE_JNI) {
                    entry.abi = buffer.getInt();
                }
                int length = buffer.getInt();
                // Without this check, a negative length would fail in the array allocation with a
                // different exception.
                if (length < 0) {
                    throw new IllegalArgumentException("negative entry size");
                }
                entry.data = new byte[length];
                buffer.get(entry.data);
            }
            current = entry;
            return entry.type;
        } catch (BufferUnderflowException e) {
            throw new IllegalArgumentException("truncated patch entry", e);
        }
    }

    /** The entry next() moved to, or null. */
    public Object current() {
        return current;
    }

    public String readComponentName() {
        return current.name;
    }

    public String readName() {
        return current.name;
    }

    public int readJniAbi() {
        return current.abi;
    }

    public byte[] getData() {
        return current.data;
    }
}
