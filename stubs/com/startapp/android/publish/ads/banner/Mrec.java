/*
 * Stand-in for StartApp's MREC ad view (an ad service, not rebuilt here): a plain placeholder of a
 * medium rectangle's size that loads and shows no ad.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;

public class Mrec extends Banner {

    /**
     * Fixed 300 by 250 dp, scaled by density.
     */
    public Mrec(Context context) {
        super(context, 300, 250);
    }
}
