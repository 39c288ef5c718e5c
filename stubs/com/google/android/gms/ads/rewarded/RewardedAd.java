/*
 * Stand-in for the ads SDK (the ad service is not rebuilt here): a rewarded ad; shown, it is a full-screen
 * placeholder, and closing it (the ad watched) reports the reward to the listener.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenPlaceholder;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        callback.answer(context, request, new RewardedAd());
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        FullScreenPlaceholder.show(activity, 0xFF6A1B9A, () -> listener.onUserEarnedReward(new RewardItem()));
    }
}
