/*
 * Stand-in for the ads SDK (the ad service is not rebuilt here): told of the reward once a rewarded ad has
 * been watched.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
