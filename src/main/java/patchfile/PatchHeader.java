/*
 * Exposes the header's fields for reading and its tag for rewriting. getBytes returns the whole
 * header, including any tag changed by setTag.
 */
package patchfile;

/**
 * The fixed header in front of a patch file's payload. A patch file ("zenleren") has a 20-byte
 * header; an update file ("lpatch"), a binary diff against a patch file's payload, has 24 bytes,
 * the first 20 laid out the same way.
 */
public interface PatchHeader {
    String getTag();

    /** Payload size in bytes as stored (for an update: the size after merging). */
    int getSize();

    boolean isCompressed();

    int getVersion();

    int getAbiCode();

    /** Size of an update's diff data, which follows its 24-byte header. */
    int getPatchSize();

    void setTag(String tag);

    byte[] getBytes();
}
