/*
 * Stand-in for the ads SDK (the ad service is not rebuilt here): told how an interstitial load ended.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
