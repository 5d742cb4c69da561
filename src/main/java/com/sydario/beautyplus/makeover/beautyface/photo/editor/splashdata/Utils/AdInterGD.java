package com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Interstitials for forward taps: FirstSplashActivity preloads three with the
 * app_ad_interstitial unit, and each showInter shows the first one still unused.
 */
public class AdInterGD {
    private static AdInterGD mInstance;
    // Forward taps counted across all screens; the screens call showInter on every
    // GlobalAppsMedia.app_fb_banner-th one.
    public static int adClick = 0;
    /**
     * Three independent slots; the order in which loads finish does not matter, since show always
     * takes the lowest filled index.
     */
    private final InterstitialAd[] inters = new InterstitialAd[3];

    public interface MyCallbackAds {
        /**
         * Runs once per show call: on dismissal, on a failure to show, or at once when nothing is
         * loaded.
         */
        void callbackCall();
    }

    public static AdInterGD getInstance() {
        if (mInstance == null) {
            mInstance = new AdInterGD();
        }
        return mInstance;
    }

    public void loadInterOne(Activity activity) {
        load(activity, inters, 0);
    }

    public void loadInterTwo(Activity activity) {
        load(activity, inters, 1);
    }

    public void loadInterThree(Activity activity) {
        load(activity, inters, 2);
    }

    public void showInter(Activity activity, MyCallbackAds myCallbackAds) {
        show(activity, inters, myCallbackAds);
    }

    /** Loads an interstitial of the app_ad_interstitial unit into slots[slot]; a failed load empties it. */
    static void load(Activity activity, final InterstitialAd[] slots, final int slot) {
        // The slot is filled only when the load callback runs later; a show before then treats it
        // as empty.
        InterstitialAd.load(activity, GlobalAppsMedia.app_ad_interstitial, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // A later successful load into the same slot replaces the ad held there.
                        slots[slot] = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Nothing retries; the slot stays empty until a loadInter method is called
                        // again.
                        slots[slot] = null;
                    }
                });
    }

    /**
     * Shows the first loaded interstitial of slots and runs the callback once it is dismissed or
     * fails to show; with none loaded the callback runs at once. An interstitial shows only once,
     * so its slot is emptied.
     */
    static void show(Activity activity, InterstitialAd[] slots, final MyCallbackAds myCallbackAds) {
        // Lowest index first. With slots [empty, A, B] a call shows A and leaves [empty, empty,
        // B]; once all three are used, every call runs the callback at once.
        for (int i = 0; i < slots.length; i++) {
            InterstitialAd ad = slots[i];
            if (ad != null) {
                // Emptied before showing, so a shown ad is never offered again, even when showing
                // it fails.
                slots[i] = null;
                // Set before show so that a dismissal or a failure is always reported.
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        myCallbackAds.callbackCall();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        myCallbackAds.callbackCall();
                    }
                });
                ad.show(activity);
                return;
            }
        }
        // With nothing loaded, the screen goes on at once and is not held up by the ad.
        myCallbackAds.callbackCall();
    }
}
