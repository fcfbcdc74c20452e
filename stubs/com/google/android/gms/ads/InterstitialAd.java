// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a full-screen ad that
// never loads. There is no ad server, so each load tells the listener that no ad came, isLoaded()
// stays false and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private static final int NO_AD_SERVER = 3;

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Fails at once, within the call, while the SDK loads over the network and calls the listener
     * later.
     */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(NO_AD_SERVER);
        }
    }

    /**
     * Always false, unlike the SDK, which returns true once an ad has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
