/*
 * Stand-in for the ads SDK (the ad service is not rebuilt here): an interstitial; shown, it is a full-
 * screen placeholder until closed.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenPlaceholder;

public class InterstitialAd {
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        callback.answer(context, request, new InterstitialAd());
    }

    public void show(Activity activity) {
        FullScreenPlaceholder.show(activity, 0xFF37474F, () -> { });
    }
}
