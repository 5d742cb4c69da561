package com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Interstitials for back presses, apart from AdInterGD's: FirstSplashActivity preloads three with
 * the app_ad_interstitial unit, and each showbackInter shows the first one still unused.
 */
public class AdBackInterGD {
    private static AdBackInterGD mInstance;
    // Back presses counted across all screens; the screens call showbackInter on every
    // GlobalAppsMedia.app_fb_native_banner-th one.
    public static int adBackClick = 0;
    /**
     * Kept apart from AdInterGD's slots, so back presses and forward taps never use up each
     * other's preloaded ads.
     */
    private final InterstitialAd[] backInters = new InterstitialAd[3];

    /**
     * Extends AdInterGD's callback so the shared show can take it.
     */
    public interface MyCallbackAds extends AdInterGD.MyCallbackAds {
    }

    public static AdBackInterGD getInstance() {
        if (mInstance == null) {
            mInstance = new AdBackInterGD();
        }
        return mInstance;
    }

    public void loadbackInterOne(Activity activity) {
        // Shares AdInterGD's loader and unit; the slots are 0 to 2.
        AdInterGD.load(activity, backInters, 0);
    }

    public void loadbackInterTwo(Activity activity) {
        AdInterGD.load(activity, backInters, 1);
    }

    public void loadbackInterThree(Activity activity) {
        AdInterGD.load(activity, backInters, 2);
    }

    public void showbackInter(Activity activity, MyCallbackAds myCallbackAds) {
        AdInterGD.show(activity, backInters, myCallbackAds);
    }
}
