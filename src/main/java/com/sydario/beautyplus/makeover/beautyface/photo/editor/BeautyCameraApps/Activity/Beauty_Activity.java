/*
 * Runs the main face-editing screen. It loads the shared image scaled to the screen width and runs
 * dlib face detection in the background, which fills static face-rectangle and landmark fields.
 * Each tool button sends the current image path to a separate screen. Every tool launch and the
 * Done button add to a shared ad counter; on every app_fb_banner-th tap the screen starts only
 * from an interstitial callback. When a tool finishes with one of the five index result codes,
 * onActivityResult loads the image at the returned URI, shows it, and records its path so the next
 * tool edits the latest result. Done opens the filter screen with request code 101; if that
 * returns RESULT_OK, this screen also returns RESULT_OK and finishes.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.Filter_Activity;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.Landmark;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.ResizeImage;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.utils.MyUtil;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdInterGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.GlobalAppsMedia;
import com.tzutalin.dlib.FaceDet;
import com.tzutalin.dlib.VisionDetRet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so one onClick can dispatch the tool rows registered in onCreate;
 * Done and Back use their own anonymous listeners.
 */
public class Beauty_Activity extends Activity implements View.OnClickListener  {

    private ImageView beautycamera_imgBeautyEye;
    private TextView beautycamera_txtBeautyEye;
    private int beautycamera_height;
    /**
     * Static, so the last toast shown by any instance can be cancelled before a new one appears.
     */
    private static Toast beautycamera_toast = null;

    private ImageView beautycamera_imgEditor;
    private ImageView beautycamera_linDone;

    /**
     * Bitmap shown in the editor view and fed to face detection. It is replaced when a tool
     * returns and recycled on back, so afterwards it may be null or recycled.
     */
    public Bitmap beautycamera_myBitmaps;
    public Context beautycamera_myContex;
    /**
     * URI of the last image loaded from a tool result; null until one loads.
     */
    public Uri beautycamera_bitmapUri = null;
    /**
     * Path sent as the imagePath extra to every tool and to the filter screen. It starts as
     * MyUtil.beautycamera_shareuri and becomes the returned URI's path component after each
     * successful tool result.
     */
    public String beautycamera_strBitmapPath;

    /**
     * Request codes for the tool screens: eye uses 100; lips, blush and foundation use 200; blur
     * uses 400; whiten uses 500. onActivityResult compares the result code, not the request code,
     * against all five of these values.
     */
    private int beautycamera_index100 = 100;
    private int beautycamera_index200 = 200;
    private int beautycamera_index300 = 300;
    private int beautycamera_index400 = 400;
    private int beautycamera_index500 = 500;
    private LinearLayout beautycamera_linBeautyLips, beautycamera_linBeautyEyes, beautycamera_linBeautyBlush, beautycamera_linBeautyBlur;
    private LinearLayout beautycamera_linBeautyWhite, beautycamera_linBeautyFoundation, beautycamera_linBeautyBlemish;
    private TextView beautycamera_txtBeautyBlemish, beautycamera_txtBeautyLips, beautycamera_txtBeautyBlush, beautycamera_txtBeautyWhite;
    private TextView beautycamera_txtBeautyBlur, beautycamera_txtBeautyFoundation;
    private ImageView beautycamera_imgBeautyLips, beautycamera_imgBeautyBlush, beautycamera_imgBeautyBlur, beautycamera_imgBeautyWhite;
    private ImageView beautycamera_imgBeautyBlemish, beautycamera_imgBeautyFoundation;

    /**
     * Landmarks of every detected face, filled by FaceDetectTask off the main thread. Because the
     * field is static it outlives this instance; onCreate installs a new empty list and
     * onBackPressed clears it.
     */
    public static List<Landmark> beautycamera_faceLandPoints;
    public List<Landmark> beautycamera_pointSlimLeft = new ArrayList<Landmark>();
    public List<Landmark> beautycamera_pointSlimRIght = new ArrayList<Landmark>();
    /**
     * Left, top, right and bottom of the last face the detector returned, in the scaled bitmap's
     * pixels; beautycamera_mRects mirrors the same four values.
     */
    public static int[] beautycamera_mFaceRects;

    public static Rect beautycamera_mRects;
    ScanFile beautycamera_scanFile;
    public static final String beautycamera_name = "i10";
    public int beautycamera_vertionIndex;
    String beautycamera_strFile;
    public Rect beautycamera_mRect;


    /**
     * Sent as the isBlushChecked extra so the single Beauty_Lip_Activity class can run as the lip
     * colour, blush or foundation tool. Enum constants are Serializable, so putExtra accepts them
     * as they are.
     */
    public enum Options {
        LIPCOLOR,
        BLUSH,
        FOUNDATION,
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_activity_new);
        findViewByIds();
        beautycamera_myContex = this;
        // The list must exist before FaceDetectTask starts, because the task appends to it. A
        // fresh list also drops points left by an earlier instance.
        beautycamera_faceLandPoints = new ArrayList();
        beautycamera_mFaceRects = new int[4];
        beautycamera_mRects = new Rect();
        beautycamera_scanFile = new ScanFile(beautycamera_myContex);

        // The display metrics set the scale of the loaded bitmap: the display width is passed as
        // the target width below.
        final DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        beautycamera_height = displaymetrics.heightPixels;
        beautycamera_vertionIndex = Build.VERSION.SDK_INT;

        // The initial source path is read from the static MyUtil.beautycamera_shareuri.
        beautycamera_strBitmapPath = MyUtil.beautycamera_shareuri;

        // Detection later runs on this scaled bitmap, so all face coordinates are in its pixel
        // space, not the file's.
        beautycamera_myBitmaps = new ResizeImage().getScaledBitmap(beautycamera_strBitmapPath, displaymetrics.widthPixels);
        beautycamera_imgEditor = findViewById(R.id.mainBitmap);
        beautycamera_linDone = findViewById(R.id.linMainDone);
        beautycamera_imgEditor.setImageBitmap(beautycamera_myBitmaps);

        beautycamera_linBeautyBlemish = findViewById(R.id.linMainBlemish);
        beautycamera_linBeautyLips = findViewById(R.id.linMainColor);
        beautycamera_linBeautyEyes = findViewById(R.id.linMainEye);

        beautycamera_linBeautyBlush = findViewById(R.id.linMainBlush);
        beautycamera_linBeautyWhite = findViewById(R.id.linMainWhiten);
        beautycamera_linBeautyBlur = findViewById(R.id.linMainBlur1);
        beautycamera_linBeautyFoundation = findViewById(R.id.linMainFoundation);

        // All seven tool rows share this activity's onClick, which branches on the view id.
        beautycamera_linBeautyBlemish.setOnClickListener(this);
        beautycamera_linBeautyLips.setOnClickListener(this);
        beautycamera_linBeautyEyes.setOnClickListener(this);
        beautycamera_linBeautyBlush.setOnClickListener(this);
        beautycamera_linBeautyWhite.setOnClickListener(this);
        beautycamera_linBeautyBlur.setOnClickListener(this);
        beautycamera_linBeautyFoundation.setOnClickListener(this);

// Starts only after the bitmap is loaded and the landmark containers exist. A modal progress
// dialog covers the screen until detection ends.
new FaceDetectTask().execute();

        beautycamera_linDone.setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View v) {
                                                        // Passes the current path, which after any tool
                                                        // result points at the edited image, to the filter
                                                        // screen.
                                                        Intent intent = new Intent(Beauty_Activity.this, Filter_Activity.class);
                                                        intent.putExtra("imagePath", beautycamera_strBitmapPath);
                                                        AdInterGD.getInstance();
                                                        // Static counter shared with the tool launches in
                                                        // onClick, so taps on tool buttons and on Done
                                                        // advance the same ad cycle.
                                                        AdInterGD.adClick++;
                                                        AdInterGD.getInstance();
                                                        // show an interstitial on every app_fb_banner-th click
                                                        if (AdInterGD.adClick % GlobalAppsMedia.app_fb_banner == 0) {
                                                            AdInterGD.getInstance().showInter(
                                                                    Beauty_Activity.this, new AdInterGD.MyCallbackAds() {
                                                                        @Override
                                                                        public void callbackCall() {
                                                                            // The launch is deferred until AdInterGD invokes
                                                                            // callbackCall; if it never does, the filter screen
                                                                            // does not open.
                                                                            startActivityForResult(intent, 101);
                                                                        }
                                                                    });

                                                        } else {

                                                            // No interstitial this time: the filter screen opens
                                                            // at once under request code 101, which
                                                            // onActivityResult watches for RESULT_OK.
                                                            startActivityForResult(intent, 101);
                                                        }


                                                    }
                                                }

        );

        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the on-screen back arrow through onBackPressed so it also clears the
                // landmarks and recycles the bitmap.
                onBackPressed();
            }
        });
    }

    /**
     * Cancels the previous toast first, so quick messages replace each other instead of queueing.
     * The application context is used, so the static field does not hold this activity.
     */
    public void showToast(String message) {
        if (beautycamera_toast != null)
            beautycamera_toast.cancel();
        beautycamera_toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        beautycamera_toast.show();
    }


    /**
     * Binds the icon and label views that the active methods tint. It must run before any of them
     * is called, which onCreate ensures by calling it first.
     */
    private void findViewByIds() {
        beautycamera_imgBeautyBlemish = findViewById(R.id.imgMainBlemish);
        beautycamera_imgBeautyEye = findViewById(R.id.imgMainEye);
        beautycamera_imgBeautyLips = findViewById(R.id.imgMainColor);
        beautycamera_imgBeautyBlush = findViewById(R.id.imgMainBlush);
        beautycamera_imgBeautyBlur = findViewById(R.id.imgMainBlur1);
        beautycamera_imgBeautyWhite = findViewById(R.id.imgMainWhiten);
        beautycamera_imgBeautyFoundation = findViewById(R.id.imgMainFoundation);

        beautycamera_txtBeautyBlemish = findViewById(R.id.txtMainBlemish);
        beautycamera_txtBeautyEye = findViewById(R.id.txtMainEye);
        beautycamera_txtBeautyLips = findViewById(R.id.txtMainColor);
        beautycamera_txtBeautyBlush = findViewById(R.id.txtMainBlush);
        beautycamera_txtBeautyBlur = findViewById(R.id.txtMainBlur1);
        beautycamera_txtBeautyWhite = findViewById(R.id.txtMainWhiten);
        beautycamera_txtBeautyFoundation = findViewById(R.id.txtMainFoundation);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the five tool codes trigger a reload. RESULT_OK (-1) and RESULT_CANCELED (0) never
        // match them, so the filter screen's result skips this block.
        if (resultCode == this.beautycamera_index300 || resultCode == this.beautycamera_index400 || resultCode == this.beautycamera_index200 || resultCode == this.beautycamera_index100 || resultCode == this.beautycamera_index500) {
            // The returned bitmap can be null when the result carries no URI or loading fails. In
            // that case the current image stays and the user is asked to try again.
            Bitmap edited = loadReturnedImage(data, resultCode, requestCode);
            if (edited == null) {
                showToast("Please try again.");
                return;
            }
            // Recycling frees the old pixels right away; the isRecycled test keeps an already
            // recycled bitmap from being recycled a second time.
            if (!(this.beautycamera_myBitmaps == null || this.beautycamera_myBitmaps.isRecycled())) {
                this.beautycamera_myBitmaps.recycle();
                this.beautycamera_myBitmaps = null;
                System.gc();
            }
            this.beautycamera_myBitmaps = edited;
            this.beautycamera_imgEditor.setImageBitmap(this.beautycamera_myBitmaps);
        }
        // On cancel, the current bitmap is assigned to the view again unchanged.
        if (resultCode == RESULT_CANCELED) {
            this.beautycamera_imgEditor.setImageBitmap(this.beautycamera_myBitmaps);
        }



        // Forwards the filter screen's success to whoever started this screen and closes it; any
        // other result from request 101 keeps the editor open.
        if (resultCode == RESULT_OK && requestCode == 101) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes the activity, and the cleanup below still runs in this
        // same call.
        super.onBackPressed();


        // Drops the detected landmarks held in the static list, which would otherwise outlive this
        // screen.
        beautycamera_faceLandPoints.clear();
        if (!(this.beautycamera_myBitmaps == null || this.beautycamera_myBitmaps.isRecycled())) {
            // The closing screen may still draw its image view, so the view lets go first.
            this.beautycamera_imgEditor.setImageBitmap(null);
            this.beautycamera_myBitmaps.recycle();
            this.beautycamera_myBitmaps = null;
            System.gc();
        }
    }

    /**
     * Loads the image at the intent's data URI and, on success, makes that URI and its path
     * component the current source. A null intent, a missing URI or a failed load all end in null:
     * data.getData() on a null intent throws into the catch. In each of these cases the stored URI
     * and path stay unchanged.
     */
    private Bitmap loadReturnedImage(Intent data, int resultCode, int requestCode) {
        try {
            Uri selectedImage = data.getData();
            if (selectedImage == null) {
                return null;
            }
            // Decodes the image through the content resolver at its stored size; unlike onCreate,
            // no scaling to the screen width is applied here.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
            this.beautycamera_bitmapUri = selectedImage;
            // Assigned only after the bitmap loads, so a failed load never leaves a path pointing
            // at an image that was not shown.
            this.beautycamera_strBitmapPath = this.beautycamera_bitmapUri.getPath().toString();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Highlights the whitening tool: its icon and label take colorAccent, and the other six icons
     * and labels are set to black. All fourteen views are set explicitly, so the result does not
     * depend on which tool was highlighted before.
     */
    private void activeWhitten() {
        beautycamera_imgBeautyBlemish.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyLips.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyBlush.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyBlur.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyFoundation.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyWhite.setColorFilter(getResources().getColor(R.color.colorAccent));
        beautycamera_imgBeautyEye.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_txtBeautyLips.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyBlemish.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyBlur.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyBlush.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyEye.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyFoundation.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyWhite.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Same pattern for blur: accent on the blur icon and label, black on every other icon and
     * label.
     */
    private void activeBlur() {
        beautycamera_imgBeautyBlemish.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyLips.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyBlush.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyBlur.setColorFilter(getResources().getColor(R.color.colorAccent));
        beautycamera_imgBeautyFoundation.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyWhite.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyEye.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_txtBeautyBlemish.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyBlur.setTextColor(getResources().getColor(R.color.colorAccent));
        beautycamera_txtBeautyBlush.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyEye.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyFoundation.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyLips.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyWhite.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Same pattern for eyes: accent on the eye icon and label, black on the rest.
     */
    private void activeEyes() {
        beautycamera_imgBeautyBlemish.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyLips.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyBlush.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyBlur.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyFoundation.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyWhite.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyEye.setColorFilter(getResources().getColor(R.color.colorAccent));
        beautycamera_txtBeautyLips.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyBlemish.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyBlur.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyBlush.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyEye.setTextColor(getResources().getColor(R.color.colorAccent));
        beautycamera_txtBeautyFoundation.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyWhite.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Same pattern for blush: accent on the blush icon and label, black on the rest.
     */
    private void activeBlush() {
        beautycamera_imgBeautyBlemish.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyLips.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyBlush.setColorFilter(getResources().getColor(R.color.colorAccent));
        beautycamera_imgBeautyBlur.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyFoundation.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyWhite.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyEye.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_txtBeautyLips.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyBlemish.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyBlur.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyBlush.setTextColor(getResources().getColor(R.color.colorAccent));
        beautycamera_txtBeautyEye.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyFoundation.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyWhite.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Same pattern for lips: accent on the lip colour icon and label, black on the rest.
     */
    private void activeLips() {
        beautycamera_imgBeautyBlemish.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyLips.setColorFilter(getResources().getColor(R.color.colorAccent));
        beautycamera_imgBeautyBlush.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyBlur.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyFoundation.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyWhite.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyEye.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_txtBeautyLips.setTextColor(getResources().getColor(R.color.colorAccent));
        beautycamera_txtBeautyBlemish.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyBlur.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyBlush.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyEye.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyFoundation.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyWhite.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Tints only the seven icons, with accent on the blemish icon; the label colors are left as
     * they were.
     */
    private void activeBlemish() {
        beautycamera_imgBeautyBlemish.setColorFilter(getResources().getColor(R.color.colorAccent));
        beautycamera_imgBeautyLips.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyBlush.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyBlur.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyFoundation.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyWhite.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyEye.setColorFilter(getResources().getColor(R.color.black));
    }

    /**
     * Same pattern for foundation: accent on the foundation icon and label, black on the rest.
     */
    private void activeFoundation() {
        beautycamera_imgBeautyBlemish.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyLips.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyBlush.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyBlur.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyFoundation.setColorFilter(getResources().getColor(R.color.colorAccent));
        beautycamera_imgBeautyWhite.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgBeautyEye.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_txtBeautyBlemish.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyBlur.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyBlush.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyEye.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyFoundation.setTextColor(getResources().getColor(R.color.colorAccent));
        beautycamera_txtBeautyLips.setTextColor(getResources().getColor(R.color.black));
        beautycamera_txtBeautyWhite.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Runs face detection off the main thread between a modal progress dialog shown in
     * onPreExecute and dismissed in onPostExecute. Results go only into the static rect and
     * landmark fields; the task returns nothing.
     */
    private class FaceDetectTask extends AsyncTask<Void, Void, Void> {
        /**
         * Created with the activity as its context when the task is constructed, which happens on
         * the main thread in onCreate.
         */
        public ProgressDialog dialog = new ProgressDialog(Beauty_Activity.this);

        public void onPreExecute() {
            super.onPreExecute();
            this.dialog.setMessage("Please wait...");
            this.dialog.show();
            // Back cannot dismiss the dialog, so it stays until onPostExecute or the error path
            // closes it.
            this.dialog.setCancelable(false);
        }

        public Void doInBackground(Void... voids) {
            try {
                // The model file lives in the app's private files directory. It is copied from the
                // raw resource only when absent, so the copy happens on the first run.
                beautycamera_strFile = new File(getFilesDir().getAbsolutePath() + "/shape_detector.dat").toString();
                if (!new File(beautycamera_strFile).exists()) {
                    copyDatToSdcard();
                }
                // Each detected face overwrites the rect fields, so after the loop they hold the
                // last face returned. If no face is found, the loop body never runs: the rect
                // stays all zeros as onCreate set it, the list stays empty, and no message is
                // shown.
                for (VisionDetRet visionDetRet : new FaceDet(beautycamera_strFile).detect(beautycamera_myBitmaps)) {
                    Beauty_Activity.beautycamera_mFaceRects[0] = visionDetRet.getLeft();
                    Beauty_Activity.beautycamera_mFaceRects[1] = visionDetRet.getTop();
                    Beauty_Activity.beautycamera_mFaceRects[2] = visionDetRet.getRight();
                    Beauty_Activity.beautycamera_mFaceRects[3] = visionDetRet.getBottom();
                    Beauty_Activity.beautycamera_mRects.left = Beauty_Activity.beautycamera_mFaceRects[0];
                    Beauty_Activity.beautycamera_mRects.top = Beauty_Activity.beautycamera_mFaceRects[1];
                    Beauty_Activity.beautycamera_mRects.right = Beauty_Activity.beautycamera_mFaceRects[2];
                    Beauty_Activity.beautycamera_mRects.bottom = Beauty_Activity.beautycamera_mFaceRects[3];
                    ArrayList<Point> landmarks = visionDetRet.getFaceLandmarks();
                    // Points from every face go into one list, with indices restarting at 0 for
                    // each face. For example, two faces of n points each give 2n entries, indexed
                    // 0 to n-1 twice.
                    for (int i = 0; i != landmarks.size(); i++) {
                        PointF pointF = new PointF();
                        pointF.set(landmarks.get(i).x, landmarks.get(i).y);
                        beautycamera_faceLandPoints.add(new Landmark(pointF, i));
                    }
                }
             } catch(Exception e) {
                // Any Exception, including an IOException from copyDatToSdcard, shows a toast and
                // closes the dialog through runOnUiThread, because this code runs off the main
                // thread. onPostExecute still runs afterwards.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Could not find face...", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
            } catch(Throwable e) {
                // Errors that are not Exceptions, such as running out of memory, land here with no
                // toast; onPostExecute still closes the dialog.
                e.printStackTrace();
            }
            return null;
        }
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground, so both the success path and the
            // caught-error paths end with the dialog closed.
            this.dialog.dismiss();
        }
    }


    // Copies the bundled dlib landmark model to beautycamera_strFile.
    public void copyDatToSdcard() throws IOException {
        // The output file is opened after the resource. If opening it fails, the method returns
        // without writing anything, and because the file is still absent, the next run tries the
        // copy again.
        InputStream in = getResources().openRawResource(R.raw.shape_predictor_68_face_landmarks);
        FileOutputStream out;
        try {
            out = new FileOutputStream(this.beautycamera_strFile);
        } catch (Exception e) {
            return;
        }
        try {
            // Copies in 4096-byte chunks. A 10,000-byte resource would take reads of 4096, 4096
            // and 1808 bytes; then read returns -1 and the loop stops.
            byte[] buff = new byte[4096];
            while (true) {
                int read = in.read(buff);
                // read returns -1 at the end of the stream; a result of 0 is also treated as the
                // end.
                if (read <= 0) {
                    break;
                }
                out.write(buff, 0, read);
            }
            if (in != null) {
                in.close();
            }
            out.close();
        } catch (Exception e) {
            try {
                // On a failed copy, both streams are closed and the file is removed. All of this
                // sits inside a further try, so cleanup errors are only printed.
                e.printStackTrace();
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                        return;
                    }
                }
                // Only the file's existence is checked before a copy, so a partially written
                // model file is deleted; the next launch copies it again.
                out.close();
                new File(this.beautycamera_strFile).delete();
            } catch (Exception cleanupError) {
                cleanupError.printStackTrace();
            }
        } catch (Throwable t) {
            // Errors that are not Exceptions are printed and swallowed, so the caller sees no
            // failure and detection goes on with whatever file exists.
            t.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Each case highlights its tool, builds an intent carrying the current image path, counts
        // the tap toward the shared ad cycle, and starts the tool for a result. Views with no case
        // here do nothing.
        switch (view.getId()) {
            case R.id.linMainBlur1:
                activeBlur();

                // Built before the ad check, so the same intent is used whether the tool starts at
                // once or from the interstitial callback.
                Intent i_blur = new Intent(this, BeautyBlur_Activity.class);
                i_blur.putExtra("imagePath", beautycamera_strBitmapPath);

                AdInterGD.getInstance();
                AdInterGD.adClick++;
                AdInterGD.getInstance();
                // For example, with app_fb_banner at 3, taps 3, 6 and 9 across all buttons show
                // the interstitial first. The value must not be 0, or the modulo throws
                // ArithmeticException.
                if (AdInterGD.adClick % GlobalAppsMedia.app_fb_banner == 0) {
                    AdInterGD.getInstance().showInter(
                            Beauty_Activity.this, new AdInterGD.MyCallbackAds() {
                                @Override
                                public void callbackCall() {
                                    startActivityForResult(i_blur, beautycamera_index400);
                                }
                            });

                } else {

                    startActivityForResult(i_blur, beautycamera_index400);
                }



                break;

            case R.id.linMainBlush:
                activeBlush();
                // Blush, lips and foundation all open Beauty_Lip_Activity with request code 200;
                // only the Options value in isBlushChecked tells them apart.
                final Intent i_blush = new Intent(this, Beauty_Lip_Activity.class);
                i_blush.putExtra("imagePath", beautycamera_strBitmapPath);
                i_blush.putExtra("isBlushChecked", Options.BLUSH);

                AdInterGD.getInstance();
                AdInterGD.adClick++;
                AdInterGD.getInstance();
                if (AdInterGD.adClick % GlobalAppsMedia.app_fb_banner == 0) {
                    AdInterGD.getInstance().showInter(
                            Beauty_Activity.this, new AdInterGD.MyCallbackAds() {
                                @Override
                                public void callbackCall() {
                                    startActivityForResult(i_blush, beautycamera_index200);
                                }
                            });

                } else {

                    startActivityForResult(i_blush, beautycamera_index200);
                }



                break;
            case R.id.linMainColor:
                activeLips();
                // Lip colour mode of the shared screen, selected by Options.LIPCOLOR.
                final Intent i_lipColor = new Intent(this, Beauty_Lip_Activity.class);
                i_lipColor.putExtra("imagePath", beautycamera_strBitmapPath);
                i_lipColor.putExtra("isBlushChecked", Options.LIPCOLOR);

                AdInterGD.getInstance();
                AdInterGD.adClick++;
                AdInterGD.getInstance();
                if (AdInterGD.adClick % GlobalAppsMedia.app_fb_banner == 0) {
                    AdInterGD.getInstance().showInter(
                            Beauty_Activity.this, new AdInterGD.MyCallbackAds() {
                                @Override
                                public void callbackCall() {
                                    startActivityForResult(i_lipColor, beautycamera_index200);
                                }
                            });

                } else {

                    startActivityForResult(i_lipColor, beautycamera_index200);
                }



                break;
            case R.id.linMainEye:
                activeEyes();
                // The eye tool opens its own screen under request code 100.
                final Intent i_eye = new Intent(this, BeautyEye_Activity.class);
                i_eye.putExtra("imagePath", beautycamera_strBitmapPath);

                AdInterGD.getInstance();
                AdInterGD.adClick++;
                AdInterGD.getInstance();
                if (AdInterGD.adClick % GlobalAppsMedia.app_fb_banner == 0) {
                    AdInterGD.getInstance().showInter(
                            Beauty_Activity.this, new AdInterGD.MyCallbackAds() {
                                @Override
                                public void callbackCall() {
                                    startActivityForResult(i_eye, beautycamera_index100);
                                }
                            });

                } else {

                    startActivityForResult(i_eye, beautycamera_index100);
                }



                break;
            case R.id.linMainFoundation:
                activeFoundation();
                // Foundation reuses the lip screen with Options.FOUNDATION and the same request
                // code 200.
                final Intent i_foundation = new Intent(this, Beauty_Lip_Activity.class);
                i_foundation.putExtra("imagePath", beautycamera_strBitmapPath);
                i_foundation.putExtra("isBlushChecked", Options.FOUNDATION);

                AdInterGD.getInstance();
                AdInterGD.adClick++;
                AdInterGD.getInstance();
                if (AdInterGD.adClick % GlobalAppsMedia.app_fb_banner == 0) {
                    AdInterGD.getInstance().showInter(
                            Beauty_Activity.this, new AdInterGD.MyCallbackAds() {
                                @Override
                                public void callbackCall() {
                                    startActivityForResult(i_foundation, beautycamera_index200);
                                }
                            });

                } else {

                    startActivityForResult(i_foundation, beautycamera_index200);
                }



                break;
            case R.id.linMainWhiten:
                activeWhitten();


                // Whitening opens its own screen under request code 500.
                final Intent i_whitten = new Intent(this, BeautyWhite_Activity.class);
                i_whitten.putExtra("imagePath", beautycamera_strBitmapPath);

                AdInterGD.getInstance();
                AdInterGD.adClick++;
                AdInterGD.getInstance();
                if (AdInterGD.adClick % GlobalAppsMedia.app_fb_banner == 0) {
                    AdInterGD.getInstance().showInter(
                            Beauty_Activity.this, new AdInterGD.MyCallbackAds() {
                                @Override
                                public void callbackCall() {
                                    startActivityForResult(i_whitten, beautycamera_index500);
                                }
                            });

                } else {

                    startActivityForResult(i_whitten, beautycamera_index500);
                }



                break;
            default:
                break;
        }
    }
}
