// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the banner that the
// layouts inflate. There is no ad server, so it loads nothing and stays empty, taking no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing, while the SDK's version requests and shows a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
