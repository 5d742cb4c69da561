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
    private InterstitialAd interOne;
    private InterstitialAd interTwo;
    private InterstitialAd interThree;

    public interface MyCallbackAds {
        void callbackCall();
    }

    public static AdInterGD getInstance() {
        if (mInstance == null) {
            mInstance = new AdInterGD();
        }
        return mInstance;
    }

    public void loadInterOne(Activity activity) {
        InterstitialAd.load(activity, GlobalAppsMedia.app_ad_interstitial, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        interOne = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interOne = null;
                    }
                });
    }

    public void loadInterTwo(Activity activity) {
        InterstitialAd.load(activity, GlobalAppsMedia.app_ad_interstitial, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        interTwo = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interTwo = null;
                    }
                });
    }

    public void loadInterThree(Activity activity) {
        InterstitialAd.load(activity, GlobalAppsMedia.app_ad_interstitial, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        interThree = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interThree = null;
                    }
                });
    }

    /**
     * Shows a loaded interstitial and runs the callback once it is dismissed or fails to show;
     * with none loaded the callback runs at once. An interstitial shows only once, so its slot is
     * emptied.
     */
    public void showInter(Activity activity, final MyCallbackAds myCallbackAds) {
        InterstitialAd ad;
        if (interOne != null) {
            ad = interOne;
            interOne = null;
        } else if (interTwo != null) {
            ad = interTwo;
            interTwo = null;
        } else if (interThree != null) {
            ad = interThree;
            interThree = null;
        } else {
            myCallbackAds.callbackCall();
            return;
        }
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
    }
}
