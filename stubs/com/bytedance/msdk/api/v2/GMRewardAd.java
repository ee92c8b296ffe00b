/*
 * Stand-in for a GroMore rewarded-video ad, from the outside ad service: loading makes it ready at
 * once; it shows nothing.
 */
package com.bytedance.msdk.api.v2;

import android.app.Activity;

public class GMRewardAd {
    private boolean ready;

    public GMRewardAd(Activity activity, String adUnitId) {
    }

    public void loadAd() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }
}
