/*
 * Stand-in for the ads SDK (the ad service is not rebuilt here): the reward of a watched rewarded ad.
 */
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
