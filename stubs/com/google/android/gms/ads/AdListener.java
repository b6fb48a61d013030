/*
 * Stand-in for the mobile ads SDK's AdListener (com.google.android.gms.ads), which is not served
 * here. An ad service is not rebuilt: see AdView and InterstitialAd.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
