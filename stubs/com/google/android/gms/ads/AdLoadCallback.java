/*
 * Stand-in for the ads SDK (the ad service is not rebuilt here): told how a full-screen ad load ended.
 */
package com.google.android.gms.ads;

import android.content.Context;

public abstract class AdLoadCallback<AdT> {
    public abstract void onAdLoaded(AdT ad);

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);

    /** Answers a load: the ad when the request reaches the server, else a failure. */
    public final void answer(Context context, AdRequest request, AdT ad) {
        if (request.reachesServer(context)) {
            onAdLoaded(ad);
        } else {
            onAdFailedToLoad(new LoadAdError());
        }
    }
}
