/*
 * Stand-in for the Hpplay/Lelink casting SDK type of this name, which is not served: what to mirror
 * and to which receiver. Nothing is cast, so what it is given is not kept. Setter names as the
 * SDK's build has them.
 */
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class LelinkPlayerInfo {
    public void R(boolean startCamera) {
    }

    public void C(boolean startScreen) {
    }

    public void L(LelinkServiceInfo service) {
    }
}
