/*
 * Main launcher screen after the splash pages: it shows a native ad sized by screen height and
 * offers share, rate, policy, more-apps and start actions. Start asks for both storage permissions
 * first, and once they are granted it goes to Option_Activity, sometimes after an interstitial.
 * The back key opens ThankyouSplashActivity, sometimes after a back interstitial. The two ads use
 * separate counters in the AdInterGD and AdBackInterGD singletons, and each is compared against
 * its own GlobalAppsMedia modulus.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity.Option_Activity;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdBackInterGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdInterGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdNativeGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.GlobalAppsMedia;

import java.io.File;
import java.io.FileOutputStream;

public class ThirdSplashActivity extends AppCompatActivity {
    private ImageView splash_start_btn,splash_rate,splash_share,splash_policy,splash_more;
    private Uri urishare;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa_activity_thirdsplash);



        // The height is in physical pixels, so a 1280-pixel screen gets the big ad and a
        // 1200-pixel one gets the 300 variant.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        // Tall screens get the large native ad
        if (metrics.heightPixels > 1200) {
            AdNativeGD.getInstance().showNativeBigFix(ThirdSplashActivity.this,
                    findViewById(R.id.native_ad_container));
        } else {
            AdNativeGD.getInstance().showNative300(ThirdSplashActivity.this,
                    findViewById(R.id.native_ad_container));

        }


        splash_share=findViewById(R.id.splash_share);
        splash_rate=findViewById(R.id.splash_rate);
        splash_policy=findViewById(R.id.splash_policy);
        splash_more=findViewById(R.id.splash_more);
        splash_start_btn=findViewById(R.id.splash_start_btn);


        splash_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }

        });
        splash_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             launchMarket("https://play.google.com/store/apps/details?id=" + getPackageName());
            }

        });
        splash_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ThirdSplashActivity.this, PolicySplashActivity.class);
                startActivity(i);
            }

        });
        splash_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the store's developer page, using app_acc_link as its id parameter.
                launchMarket("https://play.google.com/store/apps/developer?id=" + GlobalAppsMedia.app_acc_link);
            }

        });
        splash_start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a permission is missing, the check itself has already sent the request, so
                // this tap does nothing more; the user must tap start again after granting.
                if (!checkAllPermissions()) {
                    checkAllPermissions();
                } else {


                    // This is the same singleton counter that SecondSplashActivity increments, so
                    // clicks on both screens advance one shared cycle.
                    AdInterGD.getInstance().adClick++;
                    if (AdInterGD.getInstance().adClick % GlobalAppsMedia.app_fb_banner == 0) {
                        AdInterGD.getInstance().showInter(ThirdSplashActivity.this, new AdInterGD.MyCallbackAds() {
                            @Override
                            public void callbackCall() {
                                Intent i = new Intent(ThirdSplashActivity.this, Option_Activity.class);
                                startActivity(i);

                            }
                        });
                    } else {
                        Intent i = new Intent(ThirdSplashActivity.this, Option_Activity.class);
                        startActivity(i);
                    }


                }
            }

        });


    }
    /**
     * Returns true only when both read and write storage are granted; otherwise it sends the
     * request and returns false right away, without waiting for the user's answer.
     */
    public boolean checkAllPermissions() {
        boolean checkAllpermission;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
            checkAllpermission = true;
        } else {
            checkPermissions();
            checkAllpermission = false;
        }
        return checkAllpermission;
    }
    private void checkPermissions() {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Runtime permission requests exist only from API 23; below that, permissions are granted
        // at install and nothing is requested.
        if (Build.VERSION.SDK_INT > 22) {
            this.requestPermissions(permissions, 101);
        }
    }
    private void launchMarket(String link) {
        Uri uri = Uri.parse(link);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Writes the banner image to image.png in the external cache, replacing any earlier copy each
     * time, then offers it with the store link through a share chooser.
     */
    private void shareApp() {

        Bitmap bitmap = BitmapFactory.decodeResource(ThirdSplashActivity.this.getResources(), R.mipmap.banner);
        File f = new File(getExternalCacheDir() + "/" + "image.png");

        try (FileOutputStream outputStream = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            // A failed write is rethrown unchecked, so the share crashes rather than sending a
            // missing file.
            throw new RuntimeException(e);
        }
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The authority must match a FileProvider declared in the manifest, or getUriForFile
            // throws; content URIs are used on API 23 and above.
            urishare = FileProvider.getUriForFile(ThirdSplashActivity.this, getPackageName() + ".provider", f);
        } else {
            urishare = Uri.fromFile(f);
        }
        intent.putExtra(Intent.EXTRA_STREAM, urishare);
        Intent shareIntentChooser = Intent.createChooser(intent, "Share Image using");
        startActivity(shareIntentChooser);
    }

    @Override
    public void onBackPressed() {

        // A counter separate from the start button's counter, tested against app_fb_native_banner,
        // so this activity stays on the stack under the thank-you screen.
        AdBackInterGD.getInstance().adBackClick++;
        if (AdBackInterGD.getInstance().adBackClick % GlobalAppsMedia.app_fb_native_banner == 0) {
            AdBackInterGD.getInstance().showbackInter(ThirdSplashActivity.this, new AdBackInterGD.MyCallbackAds() {
                @Override
                public void callbackCall() {


                    Intent i = new Intent(ThirdSplashActivity.this, ThankyouSplashActivity.class);
                    startActivity(i);

                }
            });
        } else {
            Intent i = new Intent(ThirdSplashActivity.this, ThankyouSplashActivity.class);
            startActivity(i);
        }

    }


}
