// Stand-in for the Google Mobile Ads SDK (not available here), holding only what this app calls.
// It serves no ads: every load reports a no-fill LoadAdError to its callback on the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Receives the outcome of a full-screen ad load. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /** What every load of this stand-in ends in: a no-fill error, delivered on the main thread. */
    public void postNoFill() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }
}
