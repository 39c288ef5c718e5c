/*
 * Stand-in for the ads SDK (the ad service is not rebuilt here): told how a rewarded ad load ended.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
