/*
 * Wraps a private copy of a patch header's bytes and decodes each field at its fixed offset on
 * every call, so a setTag change shows in later getTag and getBytes calls. Arrays of 20 bytes or
 * more are accepted, and only those of 24 or more can answer getPatchSize.
 */
package patchfile;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A patch header read from its bytes. Layout, integers little-endian:
 * <pre>
 *  0..8   tag, ASCII, padded with zero bytes
 *  8      abi code
 *  9..11  reserved
 *  11     compressed (non-zero: the payload is gzipped)
 *  12..16 payload size
 *  16..20 version
 *  20..24 diff size (update headers only)
 * </pre>
 */
public class BinaryPatchHeader implements PatchHeader {
    public static final int SIZE = 20;
    public static final int UPDATE_SIZE = 24;
    private static final int TAG_LENGTH = 8;

    private final byte[] bytes;

    public BinaryPatchHeader(byte[] bytes) {
        if (bytes == null || bytes.length < SIZE) {
            throw new IllegalArgumentException("patch header needs " + SIZE + " bytes");
        }
        // Copied on the way in and again in getBytes, so neither the caller's array nor a returned
        // one can change this header.
        this.bytes = bytes.clone();
    }

    @Override
    public String getTag() {
        // The tag ends at the first zero byte or after eight bytes. Six letters followed by two
        // zero bytes give end 6; eight non-zero bytes give all eight, with no terminator.
        int end = 0;
        while (end < TAG_LENGTH && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end, StandardCharsets.US_ASCII);
    }

    @Override
    public int getSize() {
        return intAt(12);
    }

    @Override
    public boolean isCompressed() {
        return bytes[11] != 0;
    }

    @Override
    public int getVersion() {
        return intAt(16);
    }

    @Override
    public int getAbiCode() {
        // Masked to 0..255 so that a high byte is not sign-extended into a negative code.
        return bytes[8] & 0xff;
    }

    @Override
    public int getPatchSize() {
        if (bytes.length < UPDATE_SIZE) {
            throw new IllegalStateException("not an update header");
        }
        return intAt(20);
    }

    @Override
    public void setTag(String tag) {
        // US_ASCII turns each character it cannot encode into '?', one byte each.
        byte[] ascii = tag.getBytes(StandardCharsets.US_ASCII);
        if (ascii.length > TAG_LENGTH) {
            throw new IllegalArgumentException("tag longer than " + TAG_LENGTH + " bytes");
        }
        // Zeroing all eight bytes first leaves no tail of a longer old tag behind a shorter new
        // one.
        Arrays.fill(bytes, 0, TAG_LENGTH, (byte) 0);
        System.arraycopy(ascii, 0, bytes, 0, ascii.length);
    }

    @Override
    public byte[] getBytes() {
        return bytes.clone();
    }

    private int intAt(int offset) {
        // Reads four bytes little-endian: the hex bytes 10 27 00 00 give 0x2710, which is 10000. A
        // value with the top bit set comes out negative.
        return ByteBuffer.wrap(bytes, offset, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }
}
