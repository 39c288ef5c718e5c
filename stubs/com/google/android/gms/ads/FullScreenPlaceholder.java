/*
 * Stand-in for the ads SDK (the ad service is not rebuilt here): what a shown interstitial or rewarded ad
 * puts on the screen: a solid full-screen view over the activity, with the word Close, until it is
 * clicked.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class FullScreenPlaceholder {
    public static void show(Activity activity, int color, Runnable onClosed) {
        TextView view = new TextView(activity);
        view.setText("Close");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        view.setOnClickListener(v -> {
            ((ViewGroup) v.getParent()).removeView(v);
            onClosed.run();
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
