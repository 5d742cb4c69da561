// Stand-in for the Google Mobile Ads SDK (not available here), holding only what this app calls.
// It serves no ads: every load reports a no-fill LoadAdError to its callback on the main thread.
package com.google.android.gms.ads;

/** The error a failed load reports. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** What every load of this stand-in reports. */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
    }
}
