// Stand-in for the Google Mobile Ads SDK (not available here), holding only what this app calls.
// It serves no ads: every load reports a no-fill LoadAdError to its callback on the main thread.
package com.google.android.gms.ads;

/** Events of a full-screen ad being shown. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
