// Stand-in for the Google Mobile Ads SDK (not available here), holding only what this app calls.
// It serves no ads: every load reports a no-fill LoadAdError to its callback on the main thread.
package com.google.android.gms.ads;

/** A request for an ad; this stand-in's requests carry nothing. */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
