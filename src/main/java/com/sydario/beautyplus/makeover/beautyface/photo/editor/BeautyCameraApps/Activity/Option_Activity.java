/*
 * Home screen with four entry points: pick a gallery photo for the beauty flow, take a camera
 * photo, pick a gallery photo for makeup, or open the album. Gallery results are decoded into the
 * public static bitmap field, and public static flags are set before Crop_Activity is started. The
 * camera writes its photo to a file, so only the flag is set for it. The three option buttons
 * share one tap guard that is cleared after a delay. Album taps and back presses each bump an ad
 * counter, and every Nth one routes the navigation through an interstitial callback.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Crop.Crop_Activity;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.MyCreation.MyCreationActivity;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.utils.MyGlobal;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdBackInterGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdInterGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdNativeGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.GlobalAppsMedia;

import java.io.File;
import java.io.IOException;

public class Option_Activity extends Activity {

    private static Toast beautycamera_toast;
    /**
     * Holds the last gallery image decoded in onActivityResult for either the beauty or makeup
     * pick; the camera path leaves it untouched.
     */
    public static Bitmap cartoonphotoeditor_gallery_piv;
    /**
     * Display width minus 4 dp and height minus 109 dp, computed in onCreate; e.g. if dpToPx(this,
     * 4) returns 12 on a 1080-pixel-wide screen, the width is 1068.
     */
    public static int beautycamera_bitmapWidth;
    public static int beautycamera_bitmapHeight;

    public static final String beautycamera_name = "grand";

    public Context beautycamera_myContex;
    float beautycamera_deviceWidth;
    float beautycamera_deviceHeight;
    /**
     * Tap guard shared by the three option buttons: set on a tap and cleared 1000 ms later by
     * BoolBeauty, BoolCamera or BoolMakeUp, so further taps within that second are ignored.
     */
    public boolean beautycamera_boolClick = false;
    /**
     * Set true by the makeup button and false by the other two before the tap guard is checked, so
     * even an ignored tap changes it.
     */
    public boolean beautycamera_boolMakeUp = false;

    public final String beautycamera_APP_TAG = "MyCustomApp";
    public String beautycamera_photoFileName = "photo.jpg";
    File beautycamera_photoFile;
    /**
     * Set by a successful camera or beauty-gallery result; beautycamera_flag1 instead marks a
     * makeup-gallery pick. Neither is cleared in this class.
     */
    public static boolean beautycamera_flag = false;
    public static boolean beautycamera_flag1 = false;
    ImageView beautycamera_Beauty, beautycamera_BeautyCamera, beautycamera_Makeup, beautycamera_my_album;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);

        // Read and write storage are requested together, under request code 1, when either one is
        // not yet granted.
        if (!checkPermission()) {
            requestPermission();
        }

        LinearLayout native_ad_container = findViewById(R.id.native_ad_container);
        AdNativeGD.getInstance().showNative300(this, native_ad_container);


        beautycamera_myContex = this;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        this.beautycamera_deviceWidth = displaymetrics.widthPixels - MyGlobal.dpToPx(this, 4);
        this.beautycamera_deviceHeight = displaymetrics.heightPixels - MyGlobal.dpToPx(this, 109);
        DisplayMetrics displayMetrics1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics1);
        beautycamera_bitmapWidth = displayMetrics1.widthPixels - MyGlobal.dpToPx(this, 4);
        beautycamera_bitmapHeight = displayMetrics1.heightPixels - MyGlobal.dpToPx(this, 109);
        ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(new DisplayMetrics());


        beautycamera_my_album = findViewById(R.id.my_album);
        // Each album tap bumps the shared interstitial counter; when it is a multiple of
        // GlobalAppsMedia.app_fb_banner the album screen opens only from the ad callback,
        // otherwise it opens at once.
        beautycamera_my_album.setOnClickListener(view -> {

            Intent intent = new Intent(Option_Activity.this, MyCreationActivity.class);

            AdInterGD.getInstance().adClick++;
            if (AdInterGD.getInstance().adClick % GlobalAppsMedia.app_fb_banner == 0) {
                AdInterGD.getInstance().showInter(Option_Activity.this, new AdInterGD.MyCallbackAds() {
                    @Override
                    public void callbackCall() {
                        startActivity(intent);
                    }
                });
            } else {
                startActivity(intent);
            }

        });


        beautycamera_Beauty = findViewById(R.id.Beauty);
        beautycamera_BeautyCamera = findViewById(R.id.BeautyCamera);
        beautycamera_Makeup = findViewById(R.id.Makeup);


        beautycamera_Beauty.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                beautycamera_boolMakeUp = false;
                if (!beautycamera_boolClick) {
                    beautycamera_boolClick = true;
                    v.postDelayed(new BoolBeauty(), 1000);
                    imageChooser();
                }
            }
        });

        beautycamera_BeautyCamera.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                beautycamera_boolMakeUp = false;
                if (!beautycamera_boolClick) {
                    beautycamera_boolClick = true;
                    v.postDelayed(new BoolCamera(), 1000);
                    onLaunchCamera();
                }
            }
        });


        beautycamera_Makeup.setOnClickListener(new ImageView.OnClickListener() {
            public void onClick(View v) {
                beautycamera_boolMakeUp = true;
                if (!beautycamera_boolClick) {
                    beautycamera_boolClick = true;
                    v.postDelayed(new BoolMakeUp(), 1000);
                    imageChooserForMakeUp();
                }
            }
        });
    }


    /**
     * Each of the three runnables only clears the tap guard; they differ just in which button
     * posts them.
     */
    class BoolMakeUp implements Runnable {
        BoolMakeUp() {
        }

        public void run() {
            beautycamera_boolClick = false;
        }
    }

    class BoolCamera implements Runnable {
        BoolCamera() {
        }

        public void run() {
            beautycamera_boolClick = false;
        }
    }

    class BoolBeauty implements Runnable {
        BoolBeauty() {
        }

        public void run() {
            beautycamera_boolClick = false;
        }
    }


    /**
     * The camera app is told to write to photo.jpg under the app's pictures folder, shared through
     * the FileProvider authority made of the package name plus ".provider". Every capture uses the
     * same path, and the result returns under request code 1001.
     */
    public void onLaunchCamera() {
        // create Intent to take a picture and return control to the calling application
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        beautycamera_photoFile = getPhotoFileUri(beautycamera_photoFileName);
// wrap File object into a content provider
// required for API >= 24
        Uri fileProvider = FileProvider.getUriForFile(this, getPackageName() + ".provider", beautycamera_photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileProvider);
// If you call startActivityForResult() using an intent that no app can handle, your app will crash.
// So as long as the result is not null, it's safe to use the intent.
        if (intent.resolveActivity(getPackageManager()) != null) {
// Start the image capture intent to take photo
            startActivityForResult(intent, 1001);
        }
    }

    /**
     * Builds <app external pictures dir>/MyCustomApp/<fileName>; if the folder cannot be made it
     * only logs, and the path is still returned.
     */
    public File getPhotoFileUri(String fileName) {
// Get safe storage directory for photos
// Use `getExternalFilesDir` on Context to access package-specific directories.
        File mediaStorageDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), beautycamera_APP_TAG);
// Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d(beautycamera_APP_TAG, "failed to create directory");
        }
// Return the file target for the photo based on filename
        return new File(mediaStorageDir.getPath() + File.separator + fileName);
    }

    /**
     * Gallery pick for the beauty flow, answered under request code 1010; imageChooserForMakeUp
     * below differs only in using 1011.
     */
    void imageChooser() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1010);
    }

    void imageChooserForMakeUp() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1011);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 is the camera: on success no bitmap is decoded here, only the flag is set
        // and Crop_Activity is started without waiting for a result; any other result code shows a
        // toast.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                beautycamera_flag = true;
                Intent intentPass = new Intent(Option_Activity.this, Crop_Activity.class);
                startActivity(intentPass);
            } else {
                Toast.makeText(this, "Picture wasn't taken!", Toast.LENGTH_SHORT).show();
            }
        }

        // Gallery picks act only on RESULT_OK, so a cancel does nothing. The flag is set before
        // decoding, so it stays set even when decoding fails and the method returns after the
        // toast.
        if (resultCode == RESULT_OK && requestCode == 1010) {
            beautycamera_flag = true;
            try {
                // Decodes the full picked image through the content resolver into the shared
                // static field before Crop_Activity starts.
                cartoonphotoeditor_gallery_piv = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, Crop_Activity.class);
            startActivityForResult(intent, 777);
        }
        if (resultCode == RESULT_OK && requestCode == 1011) {
            beautycamera_flag1 = true;
            try {
                cartoonphotoeditor_gallery_piv = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Please try again.", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, Crop_Activity.class);
            startActivityForResult(intent, 777);
        }
    }


    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }


    public boolean checkPermission() {
        return (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onBackPressed() {

        // Back presses have their own counter; when it is a multiple of
        // GlobalAppsMedia.app_fb_native_banner, finish() waits for the back interstitial's
        // callback, otherwise it runs at once.
        AdBackInterGD.getInstance().adBackClick++;
        if (AdBackInterGD.getInstance().adBackClick % GlobalAppsMedia.app_fb_native_banner == 0) {
            AdBackInterGD.getInstance().showbackInter(this, new AdBackInterGD.MyCallbackAds() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });
        } else {
            finish();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
