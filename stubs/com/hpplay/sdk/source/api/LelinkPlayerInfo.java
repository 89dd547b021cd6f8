package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

/**
 * Stand-in for the Hpplay/Lelink casting SDK type of this name, which is not served: what to mirror and to which receiver. Setter names as the SDK's build has them.
 */
public class LelinkPlayerInfo {
    public boolean startCamera;
    public boolean startScreen;
    public LelinkServiceInfo service;

    public void R(boolean startCamera) {
        this.startCamera = startCamera;
    }

    public void C(boolean startScreen) {
        this.startScreen = startScreen;
    }

    public void L(LelinkServiceInfo service) {
        this.service = service;
    }
}
