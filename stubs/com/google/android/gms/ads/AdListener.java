/*
 * Stand-in for the ads SDK (the ad service is not rebuilt here): told how a banner load ended.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
