/*
 * Posts this app's package name to a settings endpoint when created, copies each returned settings
 * object into GlobalAppsMedia fields, then acts on app_live. When it is true, after 500 ms it
 * loads an app-open ad and six interstitials, and once that ad is dismissed or fails to load or
 * show it moves to SecondSplashActivity if flag is true or ThirdSplashActivity otherwise; when
 * false it opens the store page for newappurl. A failed request or bad response shows its message
 * in a toast and leaves the screen open.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdBackInterGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdInterGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.GlobalAppsMedia;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.MyApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FirstSplashActivity extends AppCompatActivity {

    /**
     * Assigned in initAppOpenAds, so the activity holds the load callback while the ad loads.
     */
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa_activity_firstsplash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Runs on every onCreate, so a screen recreated by a configuration change sends the
        // request again.
        callSplashAPI();
    }

    public void callSplashAPI() {

        // The URL is the three GlobalAppsMedia strings joined with no separator, so any slash must
        // already be inside them; the body comes from getParams below.
        StringRequest request = new StringRequest(Request.Method.POST, GlobalAppsMedia.global_mainapi+
                GlobalAppsMedia.global_apps+ GlobalAppsMedia.global_setting,
                new Response.Listener<String>() {
                    @SuppressLint("WrongConstant")
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // A missing globalappdata key throws into the catch; an empty array
                            // skips the loop, so no ad loads, no store page opens and the screen
                            // stays as it is.
                            JSONArray jsonArray = object.getJSONArray("globalappdata");
                            // Every element writes the same static fields, so with two elements
                            // the second's values replace the first's; each element with app_live
                            // true posts its own delayed task, and since those tasks run after the
                            // loop ends they all read the final values.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);

                                // getBoolean, getString and getInt throw when a key is missing or
                                // has the wrong type; the catch below then stops processing,
                                // leaving the fields set so far updated and the screen open, and
                                // shows the error in a toast as a failed request does.
                                GlobalAppsMedia.flag = obj.getBoolean("flag");
                                GlobalAppsMedia.app_ad_banner = obj.getString("app_ad_banner");
                                GlobalAppsMedia.app_ad_interstitial = obj.getString("app_ad_interstitial");
                                GlobalAppsMedia.app_ad_native = obj.getString("app_ad_native");
                                GlobalAppsMedia.app_ad_open_ads = obj.getString("app_ad_open_ads");

                                GlobalAppsMedia.app_fb_banner = obj.getInt("app_fb_banner");
                                GlobalAppsMedia.app_fb_interstitial = obj.getString("app_fb_interstitial");
                                GlobalAppsMedia.app_fb_native = obj.getString("app_fb_native");
                                GlobalAppsMedia.app_fb_native_banner = obj.getInt("app_fb_native_banner");
                                GlobalAppsMedia.app_fb_on_off = obj.getString("app_fb_on_off");

                                GlobalAppsMedia.app_acc_name = obj.getString("app_acc_name");
                                GlobalAppsMedia.app_acc_link = obj.getString("app_acc_link");
                                GlobalAppsMedia.app_acc_policy = obj.getString("app_acc_policy");
                                GlobalAppsMedia.app_first_app_list = obj.getString("app_first_app_list");
                                GlobalAppsMedia.app_back_app_list = obj.getString("app_back_app_list");

                                GlobalAppsMedia.app_live = obj.getBoolean("app_live");
                                GlobalAppsMedia.newappurl = obj.getString("newappurl");

                                if (GlobalAppsMedia.app_live) {
                                    // This Handler uses the looper of the thread running
                                    // onResponse, which Volley delivers on the main thread, so the
                                    // task runs on the UI thread 500 ms later with every field
                                    // already set.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Started first because its callbacks alone lead to
                                            // the next screen; nothing in this class waits for the
                                            // six interstitial loads that follow.
                                            initAppOpenAds();

                                            AdInterGD.getInstance().loadInterOne(FirstSplashActivity.this);
                                            AdInterGD.getInstance().loadInterTwo(FirstSplashActivity.this);
                                            AdInterGD.getInstance().loadInterThree(FirstSplashActivity.this);

                                            AdBackInterGD.getInstance().loadbackInterOne(FirstSplashActivity.this);
                                            AdBackInterGD.getInstance().loadbackInterTwo(FirstSplashActivity.this);
                                            AdBackInterGD.getInstance().loadbackInterThree(FirstSplashActivity.this);

                                        }
                                    }, 500);
                                } else {
                                    openApp("https://play.google.com/store/apps/details?id="+ GlobalAppsMedia.newappurl);

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached once the retry policy gives up or the server answers with an error; the
                // screen stays with only the toast and no navigation happens.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            // Sent as a form-encoded POST body with one field, packagename, holding this app's
            // package name.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<String, String>();
                param.put("packagename", getPackageName());
                return param;
            }
        };
        int socketTimeout = 75000;
        // Each attempt waits up to 75000 ms and the retry count and backoff multiplier are
        // Volley's defaults, so with a silent server the error listener fires only after every
        // attempt times out.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(retryPolicy);
        // The app's one shared queue, so a recreated screen starts no new dispatcher threads.
        MyApplication.getInstance().addToRequestQueue(request, "volly_req");
    }

    private void openApp(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // The view intent goes to any app that handles the URL, a browser included, so the
            // exception and toast come only when none can.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    private void initAppOpenAds() {


        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        showAdIfAvailable(ad);
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed ad load still moves on, so the user is not held on the splash.
                        finishSplashActivity();
                    }
                };
        AdRequest request = new AdRequest.Builder().build();
        // The ad unit id is the app_ad_open_ads value stored by the settings response, which has
        // to be parsed before this runs.
        AppOpenAd.load(
                this, GlobalAppsMedia.app_ad_open_ads, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);

    }

    public void showAdIfAvailable(AppOpenAd appOpenAd) {

        final FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        finishSplashActivity();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        finishSplashActivity();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                    }
                };

        // Set before show so that dismissal or a show failure reaches the callback and leads to
        // the next screen.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(this);


    }

    private void finishSplashActivity() {
        if (GlobalAppsMedia.flag) {
            Intent i = new Intent(FirstSplashActivity.this, SecondSplashActivity.class);
            startActivity(i);
            // finish removes the splash from the back stack, so Back from the next screen does not
            // return here.
            finish();
        } else {
            Intent i = new Intent(FirstSplashActivity.this, ThirdSplashActivity.class);
            startActivity(i);
            finish();
        }
    }

}
