/*
 * Stand-in for the Polyv SDK's storage information, read from the device: internal storage is the
 * primary shared storage; an SD card is a readable removable volume under /storage.
 */
package com.easefun.polyvsdk;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class PolyvDevMountInfo {
    private static final PolyvDevMountInfo INSTANCE = new PolyvDevMountInfo();

    public static PolyvDevMountInfo getInstance() {
        return INSTANCE;
    }

    /** The first removable volume, or "" when there is none. */
    public String getExternalSDCardPath() {
        File[] volumes = new File("/storage").listFiles();
        if (volumes != null) {
            for (File volume : volumes) {
                String name = volume.getName();
                if (!name.equals("emulated") && !name.equals("self") && volume.isDirectory() && volume.canRead()) {
                    return volume.getPath();
                }
            }
        }
        return "";
    }

    public long getSDCardTotalSpace() {
        String path = getExternalSDCardPath();
        return path.isEmpty() ? 0 : totalBytes(path);
    }

    public long getSDCardAvailSpace() {
        String path = getExternalSDCardPath();
        return path.isEmpty() ? 0 : availableBytes(path);
    }

    public String getInternalSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static long getTotalInternalMemorySize() {
        return totalBytes(Environment.getExternalStorageDirectory().getPath());
    }

    public static long getAvailableInternalMemorySize() {
        return availableBytes(Environment.getExternalStorageDirectory().getPath());
    }

    private static long totalBytes(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getBlockCountLong() * stat.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    private static long availableBytes(String path) {
        try {
            StatFs stat = new StatFs(path);
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
