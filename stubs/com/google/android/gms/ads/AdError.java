// Stand-in for the Google Mobile Ads SDK (not available here), holding only what this app calls.
// It serves no ads: every load reports a no-fill LoadAdError to its callback on the main thread.
package com.google.android.gms.ads;

/** An ad error: a code and a message. */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
