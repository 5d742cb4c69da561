/*
 * Loads the photo scaled to the screen width, puts a MakeUpView over it and fits the palette and
 * title to the chosen effect, then starts ClassFaceDetection. That task copies the landmarks and
 * the largest face box that Beauty_Activity left in its static fields into the view. On success it
 * runs the effect's init on the main thread and queues the first ClassLipColor pass. Each later
 * colour tap, and each end of a seek-bar drag, queues another pass, which reads the current
 * palette index and strength from this activity. Done saves the view's bitmap and returns its file
 * Uri with result code 200.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.ColorAdapter;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.Face;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.Landmark;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.MakeUpView;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.RecyclerItemClickListener;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.ResizeImage;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdBackInterGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.GlobalAppsMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lip colour, blush and foundation. Beauty_Activity picks the effect with the "isBlushChecked"
 * extra; the matching MakeUpView init builds its mask, and the chosen colour is laid on through
 * that mask at the seek bar's strength.
 */
public class Beauty_Lip_Activity extends Activity implements View.OnClickListener {

    // Palettes for the three effects, shown by the colour list.
    public static int[] beautycamera_colorPaletteLip = {
            0xFFC2185B, 0xFFD32F2F, 0xFFE91E63, 0xFFAD1457, 0xFF880E4F, 0xFFFF5252, 0xFFB71C1C, 0xFF8D4A43,
    };
    public static int[] beautycamera_colorPaletteBlush = {
            0xFFF06292, 0xFFFF5C8A, 0xFFE57373, 0xFFFF7043, 0xFFF48FB1, 0xFFFF8A80,
    };
    public static int[] beautycamera_colorPaletteFoundation = {
            0xFFF5D6C6, 0xFFEBC8B2, 0xFFE0B89A, 0xFFD1A384, 0xFFC68E6A, 0xFFA86F4C,
    };

    public MakeUpView beautycamera_lipMakeUpView;
    public Bitmap beautycamera_mainBitmap;
    public Context beautycamera_myContex;
    /**
     * Read from the "isBlushChecked" extra; when it is neither BLUSH nor FOUNDATION, and also when
     * the extra is absent and this is null, every branch below falls through to lip colour.
     */
    public Beauty_Activity.Options beautycamera_option;
    int[] beautycamera_colorPalette;
    /**
     * Index into beautycamera_colorPalette, set straight from the tapped list position; 0 picks
     * the first colour for the opening pass.
     */
    int beautycamera_colorIndex = 0;
    /**
     * index2 divides the face height to raise the box over the forehead, index5 turns the seek
     * value into an alpha, and index200 is the result code sent back on Done.
     */
    int beautycamera_index2 = 2, beautycamera_index5 = 5, beautycamera_index200 = 200;
    /**
     * Starting strength 23 of a maximum of 35, which gives an opening alpha of 23 * 5 = 115.
     */
    int beautycamera_seekCurrentProgress = 23, beautycamera_seekProgress35 = 35;
    String beautycamera_bitmapPath;
    /**
     * The chosen face box as left, top, right, bottom in bitmap pixels; it stays all zero if no
     * box has a positive area.
     */
    int[] beautycamera_mRects1;
    List<Landmark> beautycamera_faceLandPoints = new ArrayList<>();

    LinearLayout beautycamera_linBeauty;
    ImageView beautycamera_linDone;
    TextView beautycamera_txtMsgLip;
    SeekBar beautycamera_seekBarLip;
    private RecyclerView beautycamera_myRecycleView;
    private ColorAdapter beautycamera_myColorAdapter;
    private static Toast beautycamera_toast;

    public void onCreate(Bundle bundle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.beauty_activity_lip);
        beautycamera_myContex = this;
        // getSerializableExtra returns Serializable, so the cast is needed to compare against the
        // enum constants below.
        beautycamera_option = (Beauty_Activity.Options) getIntent().getSerializableExtra("isBlushChecked");
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Beauty_Lip_Activity.this.onBackPressed();
            }
        });
        beautycamera_linBeauty = findViewById(R.id.linLipBitmap);
        beautycamera_linDone = findViewById(R.id.linLipDone);
        beautycamera_linDone.setOnClickListener(this);
        beautycamera_txtMsgLip = findViewById(R.id.txtLipHeader);
        if (beautycamera_option == Beauty_Activity.Options.BLUSH) {
            beautycamera_colorPalette = beautycamera_colorPaletteBlush;
            beautycamera_txtMsgLip.setText("Blush");
        } else if (beautycamera_option == Beauty_Activity.Options.FOUNDATION) {
            beautycamera_colorPalette = beautycamera_colorPaletteFoundation;
            beautycamera_txtMsgLip.setText("Foundation");
        } else {
            beautycamera_colorPalette = beautycamera_colorPaletteLip;
            beautycamera_txtMsgLip.setText("Lip Color");
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Scaled to the screen width, as Beauty_Activity scaled the bitmap it detected the face
        // on, so the landmarks fall on the same pixels.
        beautycamera_mainBitmap = new ResizeImage().getScaledBitmap(getIntent().getStringExtra("imagePath"), displayMetrics.widthPixels);
        beautycamera_myRecycleView = findViewById(R.id.lipRecycleView);
        beautycamera_myRecycleView.setHasFixedSize(true);
        beautycamera_myRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets the same array the passes index into, so a list position is also a
        // palette index.
        beautycamera_myColorAdapter = new ColorAdapter(beautycamera_myContex, beautycamera_colorPalette, false);
        beautycamera_myRecycleView.setAdapter(beautycamera_myColorAdapter);
        beautycamera_myRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(beautycamera_myContex, new ClassColorClick()));
        beautycamera_lipMakeUpView = new MakeUpView(this, beautycamera_mainBitmap);
        beautycamera_linBeauty.addView(beautycamera_lipMakeUpView);
        beautycamera_seekBarLip = findViewById(R.id.lipSeekBar);
        // With this maximum the alpha in ClassLipColor never goes past 35 * 5 = 175.
        beautycamera_seekBarLip.setMax(beautycamera_seekProgress35);
        beautycamera_seekBarLip.setProgress(beautycamera_seekCurrentProgress);
        beautycamera_seekBarLip.setOnSeekBarChangeListener(new ClassSeekBarChange());
        // execute() and the explicit SERIAL_EXECUTOR used for colour passes share one queue, so a
        // pass started by an early tap runs after this background step. Until the effect's init
        // has run, the isInit checks keep that pass from adding any colour.
        new ClassFaceDetection(beautycamera_lipMakeUpView).execute();
    }

    /**
     * Gives the view the face from Beauty_Activity's landmarks, then runs the init of the chosen
     * effect and lays on the first colour.
     */
    public class ClassFaceDetection extends AsyncTask<Void, Void, Boolean> {
        MakeUpView makeUpView;

        public ClassFaceDetection(MakeUpView view) {
            makeUpView = view;
        }

        public Boolean doInBackground(Void... voids) {
            try {
                // Only the list reference is assigned, so this screen reads the same list object
                // Beauty_Activity holds.
                Beauty_Lip_Activity.this.beautycamera_faceLandPoints = Beauty_Activity.beautycamera_faceLandPoints;
                int[] faceRects = Beauty_Activity.beautycamera_mFaceRects;
                Beauty_Lip_Activity.this.beautycamera_mRects1 = new int[4];
                // Starting at zero means a box with zero or negative area can never win. For
                // example, boxes [10,20,110,140] (area 12000) and [0,0,50,50] (area 2500) leave
                // the first one, clamped to the bitmap.
                int largestArea = 0;
                // The largest face box wins, kept inside the bitmap.
                for (int i = 0; i < faceRects.length / 4; i++) {
                    int offset = i * 4;
                    int area = ((faceRects[offset + 2] - faceRects[offset]) * (faceRects[offset + 3] - faceRects[offset + 1]));
                    if (area > largestArea) {
                        Beauty_Lip_Activity.this.beautycamera_mRects1[0] = Math.max(0, faceRects[offset]);
                        Beauty_Lip_Activity.this.beautycamera_mRects1[1] = Math.max(0, faceRects[offset + 1]);
                        Beauty_Lip_Activity.this.beautycamera_mRects1[2] = Math.min(faceRects[offset + 2], Beauty_Lip_Activity.this.beautycamera_mainBitmap.getWidth());
                        Beauty_Lip_Activity.this.beautycamera_mRects1[3] = Math.min(faceRects[offset + 3], Beauty_Lip_Activity.this.beautycamera_mainBitmap.getHeight());
                        largestArea = area;
                    }
                }
                // Built from the landmarks and the box just chosen; the eye and slim lists below
                // come from this Face, the mouth lists straight from the raw points.
                this.makeUpView.beautycamera_face = new Face(Beauty_Lip_Activity.this.beautycamera_faceLandPoints, Beauty_Lip_Activity.this.beautycamera_mRects1);
                this.makeUpView.beautycamera_eyeLeftLandmarks.addAll(this.makeUpView.beautycamera_face.getLeftEyeLandmarks());
                this.makeUpView.beautycamera_eyeRightLandmarks.addAll(this.makeUpView.beautycamera_face.getRightEyeLandmarks());
                this.makeUpView.beautycamera_slimLeftLandmarks.addAll(this.makeUpView.beautycamera_face.getLeftSlimLandmarks());
                this.makeUpView.beautycamera_slimRightLandmarks.addAll(this.makeUpView.beautycamera_face.getRightSlimLandmarks());
                // The mouth runs of the 68 points: 48-59 the outer lip line, 60-67 the opening.
                this.makeUpView.beautycamera_mouthOutLandmarks.addAll(Beauty_Lip_Activity.this.beautycamera_faceLandPoints.subList(48, 60));
                this.makeUpView.beautycamera_mouthInLandmarks.addAll(Beauty_Lip_Activity.this.beautycamera_faceLandPoints.subList(60, 68));
                // The face box widened as in the eye screen: an eighth of its width each side,
                // half its height up (the forehead) and an eighth down, kept inside the bitmap.
                Rect faceRect = this.makeUpView.beautycamera_face.getBeautycamera_faceRect();
                int width = faceRect.width(), height = faceRect.height();
                faceRect.set(Math.max(0, faceRect.left - width / 8), Math.max(0, faceRect.top - height / beautycamera_index2),
                        Math.min(beautycamera_mainBitmap.getWidth(), faceRect.right + width / 8),
                        Math.min(beautycamera_mainBitmap.getHeight(), faceRect.bottom + height / 8));
                this.makeUpView.beautycamera_faceRect = faceRect;
            } catch (Exception unused) {
                Beauty_Lip_Activity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        Beauty_Lip_Activity.this.showToast("Could not find face...");
                        Beauty_Lip_Activity.this.finish();
                    }
                });
                return false;
            }
            return true;
        }

        /**
         * Runs on the main thread, so the effect's init finishes before the view is next drawn.
         */
        public void onPostExecute(Boolean faceFound) {
            if (faceFound) {
                if (beautycamera_option == Beauty_Activity.Options.BLUSH) {
                    // Shape 2: the cheek outline less the point below the ear, shrunk about the
                    // middle of the cheek.
                    makeUpView.BlushInit(2);
                } else if (beautycamera_option == Beauty_Activity.Options.FOUNDATION) {
                    makeUpView.baseInit();
                } else {
                    makeUpView.LipInit();
                }
                // The first pass, with the opening palette index and strength.
                new ClassLipColor(makeUpView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        }
    }

    /**
     * Lays the chosen colour through the effect's mask onto the session bitmap. Every pass starts
     * from the saved session, so a new colour or strength replaces the last one.
     */
    public class ClassLipColor extends AsyncTask<Void, Void, Void> {
        MakeUpView makeUpView;

        public ClassLipColor(MakeUpView view) {
            makeUpView = view;
        }

        public Void doInBackground(Void... voids) {
            // Each pass first restores the saved session, so the previous colour and strength are
            // painted over instead of stacking up.
            makeUpView.beautycamera_sessionCanvas.drawBitmap(makeUpView.beautycamera_savedSessionBitmap, 0.0f, 0.0f, null);
            makeUpView.beautycamera_progress = beautycamera_seekCurrentProgress;
            // Both the palette, which is fixed in onCreate, and the index are read when the pass
            // runs, so a quick run of taps leaves the last tapped colour on screen.
            int color = beautycamera_colorPalette[beautycamera_colorIndex];
            // The strength is the seek value times five: at most 175 of 255.
            int alpha = makeUpView.beautycamera_progress * beautycamera_index5;
            if (beautycamera_option == Beauty_Activity.Options.BLUSH) {
                // The flag belongs to the view; while it is false a pass leaves only the restored
                // session.
                if (makeUpView.beautycamera_isInitBlush) {
                    makeUpView.beautycamera_blushPaint.setColor(color);
                    // The shape is painted opaque into its own bitmap, and the strength is applied
                    // once, as the alpha of the paint that composites that bitmap onto the
                    // session.
                    makeUpView.beautycamera_blushDrawPaint.setAlpha(alpha);
                    // Cleared before each pass so that no part of the last colour's shape remains
                    // under the new one.
                    makeUpView.beautycamera_blushLeftBitmap.eraseColor(Color.TRANSPARENT);
                    makeUpView.beautycamera_blushLeftCanvas.drawPath(makeUpView.beautycamera_blushLeftPath, makeUpView.beautycamera_blushPaint);
                    // Each cheek bitmap is placed at the top-left corner of its own rect on the
                    // session canvas.
                    makeUpView.beautycamera_sessionCanvas.drawBitmap(makeUpView.beautycamera_blushLeftBitmap, makeUpView.beautycamera_blushLeftRect.left, makeUpView.beautycamera_blushLeftRect.top, makeUpView.beautycamera_blushDrawPaint);
                    makeUpView.beautycamera_blushRightBitmap.eraseColor(Color.TRANSPARENT);
                    makeUpView.beautycamera_blushRightCanvas.drawPath(makeUpView.beautycamera_blushRightPath, makeUpView.beautycamera_blushPaint);
                    makeUpView.beautycamera_sessionCanvas.drawBitmap(makeUpView.beautycamera_blushRightBitmap, makeUpView.beautycamera_blushRightRect.left, makeUpView.beautycamera_blushRightRect.top, makeUpView.beautycamera_blushDrawPaint);
                }
            } else if (beautycamera_option == Beauty_Activity.Options.FOUNDATION) {
                if (makeUpView.beautycamera_isInitBase) {
                    // The blurred face-sized overlay, with the corners, the eyes and the mouth cut
                    // out of it.
                    makeUpView.beautycamera_basePaint.setColor(color);
                    makeUpView.beautycamera_baseDrawPaint.setAlpha(alpha);
                    makeUpView.beautycamera_baseBitmap.eraseColor(Color.TRANSPARENT);
                    makeUpView.beautycamera_baseCanvas.drawPath(makeUpView.beautycamera_basePath, makeUpView.beautycamera_basePaint);
                    // The corners are cut with the overlay's own blur, so they fade like its
                    // edges; the eyes and mouth with a slight one, as the mouth opening.
                    Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // CLEAR sets every pixel the path covers to transparent, which cuts holes in
                    // the overlay rather than painting over it.
                    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    // The mask filter is taken from beautycamera_basePaint, so it matches whatever
                    // blur the init gave the overlay.
                    clearPaint.setMaskFilter(makeUpView.beautycamera_basePaint.getMaskFilter());
                    makeUpView.beautycamera_baseCanvas.drawPath(makeUpView.beautycamera_border, clearPaint);
                    makeUpView.beautycamera_baseCanvas.drawPath(makeUpView.beautycamera_border1, clearPaint);
                    makeUpView.beautycamera_baseCanvas.drawPath(makeUpView.beautycamera_border2, clearPaint);
                    makeUpView.beautycamera_baseCanvas.drawPath(makeUpView.beautycamera_border3, clearPaint);
                    // Blur radius 2 pixels for the eye and mouth holes.
                    clearPaint.setMaskFilter(new BlurMaskFilter(2, BlurMaskFilter.Blur.NORMAL));
                    makeUpView.beautycamera_baseCanvas.drawPath(makeUpView.beautycamera_baseEyePathLeft, clearPaint);
                    makeUpView.beautycamera_baseCanvas.drawPath(makeUpView.beautycamera_baseEyePathRight, clearPaint);
                    makeUpView.beautycamera_baseCanvas.drawPath(makeUpView.beautycamera_baseMouthPath, clearPaint);
                    // The overlay bitmap is sized to the widened face box, so it is placed at that
                    // box's top-left corner.
                    makeUpView.beautycamera_sessionCanvas.drawBitmap(makeUpView.beautycamera_baseBitmap, makeUpView.beautycamera_faceRect.left, makeUpView.beautycamera_faceRect.top, makeUpView.beautycamera_baseDrawPaint);
                }
            } else if (makeUpView.beautycamera_isInitLip) {
                // The outer lip shape in the colour, less the mouth opening.
                makeUpView.beautycamera_lipOuterPaint.setColor(color);
                makeUpView.beautycamera_lipDrawPaint.setAlpha(alpha);
                // Cleared before each pass so that no part of the last lip shape remains under the
                // new one.
                makeUpView.beautycamera_lipMaskBitmap.eraseColor(Color.TRANSPARENT);
                makeUpView.beautycamera_lipCanvas.drawPath(makeUpView.beautycamera_lipOutPath, makeUpView.beautycamera_lipOuterPaint);
                makeUpView.beautycamera_lipCanvas.drawPath(makeUpView.beautycamera_lipInPath, makeUpView.beautycamera_lipInnerPaint);
                // Placed at the top-left corner of the lip rect, at the strength's alpha.
                makeUpView.beautycamera_sessionCanvas.drawBitmap(makeUpView.beautycamera_lipMaskBitmap, makeUpView.beautycamera_lipRect.left, makeUpView.beautycamera_lipRect.top, makeUpView.beautycamera_lipDrawPaint);
            }
            return null;
        }

        public void onPostExecute(Void voids) {
            // Called on the main thread once the background drawing on the session canvas has
            // finished, then redrawn.
            makeUpView.applyFilter();
            makeUpView.invalidate();
        }
    }

    public void showToast(String message) {
        if (beautycamera_toast != null) {
            beautycamera_toast.cancel();
        }
        beautycamera_toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        beautycamera_toast.show();
    }

    public void onClick(View view) {
        if (view.getId() == R.id.linLipDone) {
            // The view saves its own bitmap and returns the path, which goes back to the caller as
            // a file Uri.
            beautycamera_bitmapPath = beautycamera_lipMakeUpView.saveBitmap();
            Intent intent = new Intent();
            intent.setData(Uri.fromFile(new File(beautycamera_bitmapPath)));
            setResult(beautycamera_index200, intent);
            finish();
        }
    }

    class ClassColorClick implements RecyclerItemClickListener.OnItemClickListener {
        public void onItemClick(View view, int position) {
            Beauty_Lip_Activity.this.beautycamera_colorIndex = position;
            // The serial executor runs passes one after another, so two passes never draw on the
            // shared session canvas at the same time.
            new ClassLipColor(Beauty_Lip_Activity.this.beautycamera_lipMakeUpView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    class ClassSeekBarChange implements SeekBar.OnSeekBarChangeListener {
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only stored while dragging; the colour is laid on again when the drag ends.
            Beauty_Lip_Activity.this.beautycamera_seekCurrentProgress = progress;
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            // One pass for the whole drag, using the last stored value.
            new ClassLipColor(Beauty_Lip_Activity.this.beautycamera_lipMakeUpView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    /**
     * Every back press raises a shared counter. When the counter is a multiple of
     * app_fb_native_banner, the interstitial is shown and the screen closes in its callback; any
     * other press closes the screen straight away.
     */
    public void onBackPressed() {
        AdBackInterGD.getInstance();
        AdBackInterGD.adBackClick++;
        AdBackInterGD.getInstance();
        if (AdBackInterGD.adBackClick % GlobalAppsMedia.app_fb_native_banner == 0) {
            AdBackInterGD.getInstance().showbackInter(this, new AdBackInterGD.MyCallbackAds() {
                @Override
                public void callbackCall() {
                    Beauty_Lip_Activity.this.finish();
                }
            });
        } else {
            finish();
        }
    }
}
