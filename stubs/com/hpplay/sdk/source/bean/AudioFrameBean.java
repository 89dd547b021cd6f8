/*
 * Stand-in for the Hpplay/Lelink casting SDK type of this name, which is not served: the format of one pushed audio frame (fields as ZenlerenSourceSdk.pushAudioFrame fills
 * them).
 */
package com.hpplay.sdk.source.bean;

public class AudioFrameBean {
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;
}
