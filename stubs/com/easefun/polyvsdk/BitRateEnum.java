/* Stand-in for the Polyv SDK's bitrate names: bitrate n is the n-th name. */
package com.easefun.polyvsdk;

import java.util.Arrays;

public class BitRateEnum {
    private static final String[] NAMES = {"流畅", "高清", "超清"};

    public static String[] getBitRateNameArray(int dfNum) {
        return Arrays.copyOf(NAMES, Math.max(0, Math.min(dfNum, NAMES.length)));
    }
}
