package com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils;

import android.app.Activity;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Native ads: each call requests one with the app_ad_native unit and, once it has loaded, shows
 * its headline in the given container; when none loads the container is left as it is.
 */
public class AdNativeGD {
    private static AdNativeGD mInstance;

    public static AdNativeGD getInstance() {
        if (mInstance == null) {
            mInstance = new AdNativeGD();
        }
        return mInstance;
    }

    /**
     * The ad takes 300 dp of the container's height.
     */
    public void showNative300(Activity activity, LinearLayout container) {
        // Converts dp to pixels by density: at density 2.0, 300 dp is 600 px.
        showNative(activity, container, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300,
                activity.getResources().getDisplayMetrics()));
    }

    /**
     * The ad fills the container, for the tall screens that give it a large one.
     */
    public void showNativeBigFix(Activity activity, LinearLayout container) {
        showNative(activity, container, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void showNative(final Activity activity, final LinearLayout container, final int height) {
        // A new loader and request on every call; nothing is cached, so two calls make two
        // requests.
        AdLoader adLoader = new AdLoader.Builder(activity, GlobalAppsMedia.app_ad_native)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // The screen may have closed while the ad loaded.
                        if (activity.isFinishing()) {
                            // An ad that will never be shown is destroyed to free what it holds.
                            nativeAd.destroy();
                            return;
                        }
                        NativeAdView adView = new NativeAdView(activity);
                        TextView headline = new TextView(activity);
                        headline.setText(nativeAd.getHeadline());
                        adView.addView(headline);
                        // The headline view is registered before setNativeAd so that the ad view
                        // knows its asset views when it binds the ad.
                        adView.setHeadlineView(headline);
                        adView.setNativeAd(nativeAd);
                        // Old content is cleared, so repeated calls leave at most one ad in the
                        // container.
                        container.removeAllViews();
                        // The width always fills; the height is either the pixel count or
                        // MATCH_PARENT.
                        container.addView(adView, new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, height));
                    }
                })
                .build();
        // No failure listener is set, so a failed load leaves the container untouched.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
