/*
 * Holds one storage target; unlike the decoded beans, every field has a setter, so a caller builds
 * it field by field.
 */
package com.valrira.mplearn.bean;

/**
 * A storage the downloads can go to, with its size and free space in bytes.
 */
public class StorageBean {
    private String storageName;
    private String storagePath;
    /**
     * Sizes are longs in bytes, so used space is totalSize minus avaSize, e.g. 64000000000 minus
     * 9000000000 leaves 55000000000 bytes used.
     */
    private long totalSize;
    private long avaSize;

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getAvaSize() {
        return avaSize;
    }

    public void setAvaSize(long avaSize) {
        this.avaSize = avaSize;
    }
}
