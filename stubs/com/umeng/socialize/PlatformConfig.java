/*
 * Stand-in for Umeng share's platform keys. The stand-in hands shares to the platform apps with
 * plain Intents, so the keys are accepted and not used.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
