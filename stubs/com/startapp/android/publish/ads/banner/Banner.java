/*
 * Stand-in for StartApp's banner ad view (an ad service, not rebuilt here): a plain placeholder of a
 * banner's size that loads and shows no ad.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class Banner extends TextView {

    /**
     * Shows a grey 320 by 50 dp label, unlike StartApp's Banner, which requests and shows an ad.
     */
    public Banner(Context context) {
        this(context, 320, 50);
    }

    Banner(Context context, int widthDp, int heightDp) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (widthDp * density), (int) (heightDp * density)));
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
        setGravity(Gravity.CENTER);
        setText("Ad");
    }
}
