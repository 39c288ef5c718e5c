/*
 * Stand-in for the ads SDK (the ad service is not rebuilt here): why a load failed; here always for want
 * of a network.
 */
package com.google.android.gms.ads;

public class LoadAdError {
}
