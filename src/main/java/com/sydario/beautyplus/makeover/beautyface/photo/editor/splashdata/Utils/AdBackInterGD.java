package com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Interstitials for back presses, apart from AdInterGD's: FirstSplashActivity preloads three with
 * the app_ad_interstitial unit, and each showbackInter shows the first one still unused.
 */
public class AdBackInterGD {
    private static AdBackInterGD mInstance;
    // Back presses counted across all screens; the screens call showbackInter on every
    // GlobalAppsMedia.app_fb_native_banner-th one.
    public static int adBackClick = 0;
    private InterstitialAd backInterOne;
    private InterstitialAd backInterTwo;
    private InterstitialAd backInterThree;

    public interface MyCallbackAds {
        void callbackCall();
    }

    public static AdBackInterGD getInstance() {
        if (mInstance == null) {
            mInstance = new AdBackInterGD();
        }
        return mInstance;
    }

    public void loadbackInterOne(Activity activity) {
        InterstitialAd.load(activity, GlobalAppsMedia.app_ad_interstitial, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        backInterOne = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        backInterOne = null;
                    }
                });
    }

    public void loadbackInterTwo(Activity activity) {
        InterstitialAd.load(activity, GlobalAppsMedia.app_ad_interstitial, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        backInterTwo = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        backInterTwo = null;
                    }
                });
    }

    public void loadbackInterThree(Activity activity) {
        InterstitialAd.load(activity, GlobalAppsMedia.app_ad_interstitial, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        backInterThree = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        backInterThree = null;
                    }
                });
    }

    /**
     * Shows a loaded interstitial and runs the callback once it is dismissed or fails to show;
     * with none loaded the callback runs at once. An interstitial shows only once, so its slot is
     * emptied.
     */
    public void showbackInter(Activity activity, final MyCallbackAds myCallbackAds) {
        InterstitialAd ad;
        if (backInterOne != null) {
            ad = backInterOne;
            backInterOne = null;
        } else if (backInterTwo != null) {
            ad = backInterTwo;
            backInterTwo = null;
        } else if (backInterThree != null) {
            ad = backInterThree;
            backInterThree = null;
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
