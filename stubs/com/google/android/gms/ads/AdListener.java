// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the listener that
// SettingPage and GalleryImage override. By itself it does nothing.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
