/*
 * Stand-in for the casting SDK's engine factory (the engine is a device SDK that can't be had):
 * hands out the one StandInSdk of the process.
 */
package zenleren.impl;

import zenleren.source.SdkImpl;

public class SdkFactory {
    private static final StandInSdk instance = new StandInSdk();

    private SdkFactory() {
    }

    public static SdkImpl getInstance() {
        return instance;
    }
}
