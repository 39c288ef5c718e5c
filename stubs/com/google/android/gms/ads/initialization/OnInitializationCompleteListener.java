/*
 * Stand-in for the ads SDK (the ad service is not rebuilt here): told when initialize has finished.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
