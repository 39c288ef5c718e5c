/*
 * Stand-in for the ads SDK (the ad service is not rebuilt here): what initialize hands its listener.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
