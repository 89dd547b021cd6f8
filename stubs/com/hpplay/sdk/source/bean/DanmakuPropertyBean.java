/*
 * Stand-in for the Hpplay/Lelink casting SDK type of this name, which is not served; the app only passes it on to the casting engine.
 */
package com.hpplay.sdk.source.bean;

public class DanmakuPropertyBean {
}
