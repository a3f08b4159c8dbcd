/*
 * Stand-in for StartApp's interstitial ad (an ad service, not rebuilt here): it loads and shows
 * nothing, so the screens that call it go on as after a closed ad.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    /**
     * Empty; StartApp's showAd displays a loaded interstitial.
     */
    public void showAd() {
    }
}
