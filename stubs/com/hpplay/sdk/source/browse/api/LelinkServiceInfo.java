/*
 * Stand-in for the Hpplay/Lelink casting SDK type of this name, which is not served: a receiver (TV) found on the network; the app only passes it on to the casting engine.
 */
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {
}
