/*
 * Runs an eye retouching screen: it loads the image path from the launching intent, scales the
 * image to the screen width and shows it in a MakeUpView. A face-detection task takes the
 * landmarks and face rectangles that Beauty_Activity keeps in static fields, picks the largest
 * face and sets up the view's eye data, which the effect tasks then rely on. Each of four effects
 * (colour, enlarge, brightness, dark circle) is an AsyncTask. It redraws the view's session canvas
 * from the saved session bitmap and applies the effect at the seek bar's strength. Done commits
 * the preview, close discards it, and submit saves the image and returns its file URI.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.BeautyHelper;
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
 * Acts as its own click and touch listener: onClick dispatches on the view id of the four mode
 * buttons and the done, close and submit buttons, while onTouch serves only the compare image.
 */
public class BeautyEye_Activity extends Activity implements View.OnClickListener, View.OnTouchListener {
    Animation beautycamera_animSlideDown, beautycamera_animSlideUp;


    Activity beautycamera_myAct1;

    /**
     * The single editing view; every effect task is handed this instance, and the colour task also
     * reads its eyeRadius through this field rather than through the task's own reference.
     */
    public MakeUpView beautycamera_eyeMakeUpView;

    ImageView beautycamera_imgCompare;
    private Context beautycamera_contexView;
    private ImageView beautycamera_imgSrcEyeColor, beautycamera_imgSrcInlarge, beautycamera_imgSrcBrightness, beautycamera_imgSrcEyeDarkCircle;
    ImageView beautycamera_linDone, beautycamera_linSubmit, beautycamera_linClose;
    /**
     * Unedited image scaled to the screen width; the compare button shows it while no effect panel
     * is open, and the chosen face rectangle and widened face rect are clamped to its width and
     * height.
     */
    public Bitmap beautycamera_mainBitmap;
    public Context beautycamera_myContex;
    /**
     * colorIndex is the palette index the colour task reads on a background thread; effectIndex
     * picks the effect that slider releases re-run and stays 0 until a mode is opened. index2
     * halves the eye radius and doubles brightness, index5 scales alpha, and index100 is the
     * result code.
     */
    int beautycamera_colorIndex, beautycamera_effectIndex, beautycamera_index1, beautycamera_index2, beautycamera_indexSave1, beautycamera_indexSave2, beautycamera_panelIndex2, beautycamera_index5, beautycamera_index4, beautycamera_index3, beautycamera_index100;
    final String beautycamera_strFile;
    int bottomIndex, beautycamera_panelIndex1;
    LinearLayout beautycamera_linBottom, beautycamera_linRecycle, beautycamera_linSeekBar, beautycamera_linBeauty;
    LinearLayout beautycamera_linEyeColor, beautycamera_linEyeInLarge, beautycamera_linEyeBrightness, beautycamera_linEyeDarkCircle, beautycamera_linEyeModes;

    private TextView beautycamera_txtMsgEye, beautycamera_txtMsgBright, beautycamera_txtMsgEnlarge, beautycamera_txtMsgEyeColor, beautycamera_txtMsgEyeDarkCircle;
    private static Toast beautycamera_toast;
    SeekBar beautycamera_seekBarEye;
    /**
     * Effect strength shared with the tasks: the seek bar listener writes it on the UI thread and
     * doInBackground reads it. It starts at 23, inside the bar's 0 to 35 range taken from
     * seekProgress35.
     */
    int beautycamera_seekCurrentProgress, beautycamera_seekMaxProgress80, beautycamera_seekProgress35;


    boolean beautycamera_boolSmoothDetect, beautycamera_boolFaceDetect1, beautycamera_boolFaceDetect2, beautycamera_boolEyeDetect;
    boolean beautycamera_boolAnimation, beautycamera_boolEyeLash, beautycamera_boolSave;
    private RecyclerView beautycamera_myRecycleView;
    private ColorAdapter beautycamera_myColorAdapter;
    private int beautycamera_selectColor, beautycamera_unSelectColor;
    /**
     * ClassFaceDetection replaces this empty list with a reference to the list Beauty_Activity
     * holds, so both fields then point at the same object.
     */
    List<Landmark> beautycamera_faceLandPoints = new ArrayList<>();


    public MakeUpView.BEAUTY_MODE beautycamera_beautyMode1 = MakeUpView.BEAUTY_MODE.NONE;
    public MakeUpView.BEAUTY_MODE beautycamera_beautyMode2 = MakeUpView.BEAUTY_MODE.NONE;
    String beautycamera_bitmapPath;
    /**
     * Largest face as left, top, right and bottom, filled by ClassFaceDetection; it stays all zero
     * when no rectangle has a positive area.
     */
    int[] beautycamera_mRects1;
    Animation beautycamera_animRightInner;

    /**
     * Runs before onCreate, so the two Context fields only keep a reference to this activity.
     * bottomIndex is copied from panelIndex1 before that field is assigned, so bottomIndex takes
     * the int default 0.
     */
    public BeautyEye_Activity() {
        beautycamera_boolAnimation = false;
        beautycamera_boolEyeDetect = false;
        beautycamera_boolEyeLash = false;
        beautycamera_boolFaceDetect1 = true;
        beautycamera_boolFaceDetect2 = true;
        beautycamera_boolSave = false;
        beautycamera_boolSmoothDetect = false;
        bottomIndex = beautycamera_panelIndex1;
        beautycamera_colorIndex = 0;
        beautycamera_effectIndex = 0;
        beautycamera_index1 = 1;
        beautycamera_index100 = 100;
        beautycamera_index2 = 2;
        beautycamera_index3 = 3;
        beautycamera_index4 = 4;
        beautycamera_index5 = 5;
        beautycamera_indexSave1 = 4;
        beautycamera_indexSave2 = 3;
        beautycamera_myAct1 = this;
        beautycamera_myContex = this;
        beautycamera_panelIndex1 = 1;
        beautycamera_panelIndex2 = 3;
        beautycamera_seekCurrentProgress = 23;
        beautycamera_seekMaxProgress80 = 80;
        beautycamera_seekProgress35 = 35;
        beautycamera_strFile = BeautyEye_Activity.class.getSimpleName();
    }

    /**
     * Recolours both irises. It tints the lens mask with the chosen palette colour, cuts each eye
     * out of the saved session, lays the lens over the cut-out and blends the crop back at an
     * alpha tied to the seek bar. The right eye is processed only inside the left eye's success
     * branch, so a missing left-eye piece skips both eyes.
     */
    public class ClassEyeColor extends AsyncTask<Void, Void, Void> {
        MakeUpView makeUpView;

        public ClassEyeColor(MakeUpView view) {
            makeUpView = view;
        }

        public Void doInBackground(Void... voids) {
            // Starting from the saved session makes each run replace the previous preview instead
            // of tinting on top of it, so repeated slider releases do not stack colour.
            makeUpView.beautycamera_sessionCanvas.drawBitmap(this.makeUpView.beautycamera_savedSessionBitmap, 0.0f, 0.0f, null);
            if (makeUpView.beautycamera_eyeLensMaskPix != null) {
                BeautyHelper.eyeColorBlendMultiply(this.makeUpView.beautycamera_eyeLensMaskPix, BeautyHelper.beautycamera_colorPaletteEyeColor[BeautyEye_Activity.this.beautycamera_colorIndex]);
                // setPixels copies the whole pixel array back into the mask bitmap, with stride
                // equal to the width and covering its full width and height, so the drawing steps
                // below see the tinted values.
                this.makeUpView.beautycamera_eyeLensMask.setPixels(this.makeUpView.beautycamera_eyeLensMaskPix, 0, this.makeUpView.beautycamera_eyeLensMask.getWidth(), 0, 0, this.makeUpView.beautycamera_eyeLensMask.getWidth(), this.makeUpView.beautycamera_eyeLensMask.getHeight());
                if (!(this.makeUpView.beautycamera_eyeLens == null || this.makeUpView.beautycamera_eyeLens.isRecycled())) {
                    this.makeUpView.beautycamera_eyeLensCanvas = new Canvas(this.makeUpView.beautycamera_eyeLens);
                    Paint paint = new Paint();
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
                    if (!(this.makeUpView.beautycamera_eyeLensMask == null || this.makeUpView.beautycamera_eyeLensMask.isRecycled())) {
                        // The mask is drawn onto the lens bitmap with a null paint, so default
                        // source-over compositing applies.
                        this.makeUpView.beautycamera_eyeLensCanvas.drawBitmap(this.makeUpView.beautycamera_eyeLensMask, 0.0f, 0.0f, null);
                        if (!(this.makeUpView.beautycamera_eyeColorLeftBp == null || this.makeUpView.beautycamera_eyeColorLeftBp.isRecycled())) {
                            Canvas canvas = new Canvas(this.makeUpView.beautycamera_eyeColorLeftBp);
                            // Copies the left-eye region of the saved session into the left crop
                            // bitmap at origin 0,0; from here on the crop works in its own
                            // coordinates.
                            canvas.drawBitmap(this.makeUpView.beautycamera_savedSessionBitmap, this.makeUpView.beautycamera_leftMaskRect, new Rect(0, 0, this.makeUpView.beautycamera_leftMaskRect.width(), this.makeUpView.beautycamera_leftMaskRect.height()), null);
                            if (!(this.makeUpView.beautycamera_eyeLeftLandmarks == null || this.makeUpView.beautycamera_eyeLeftLandmarks.size() == 0)) {
                                this.makeUpView.beautycamera_eyeLeftPath = BeautyHelper.drawPath(this.makeUpView.beautycamera_eyeLeftLandmarks);
                                // Shifting the outline by minus the mask rect's corner moves it
                                // into crop coordinates; for example, with leftMaskRect at (120,
                                // 200) a landmark at (150, 230) lands at (30, 30).
                                this.makeUpView.beautycamera_eyeLeftPath.offset((float) (-this.makeUpView.beautycamera_leftMaskRect.left), (float) (-this.makeUpView.beautycamera_leftMaskRect.top));
                                // INVERSE_EVEN_ODD fills everything outside the outline, so the
                                // CLEAR draw erases every pixel except the eye shape and leaves
                                // transparency around it.
                                this.makeUpView.beautycamera_eyeLeftPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
                                Paint clearPaint = new Paint();
                                clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                                canvas.drawPath(this.makeUpView.beautycamera_eyeLeftPath, clearPaint);
                                Paint lensPaint = new Paint();
                                // SRC_IN keeps lens pixels only where the crop still has alpha,
                                // which confines the lens to the eye shape left by the clear step.
                                lensPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                if (!(this.makeUpView.beautycamera_eyeLens == null || this.makeUpView.beautycamera_eyeLens.isRecycled() || this.makeUpView.beautycamera_pupilLeft == null)) {
                                    // The lens bitmap's top-left is set at the pupil minus half
                                    // the eye radius, then shifted into crop coordinates. With
                                    // pupil (160, 240), eyeRadius 20 and mask corner (120, 200),
                                    // it is drawn at (160-10-120, 240-10-200) = (30, 30).
                                    canvas.drawBitmap(this.makeUpView.beautycamera_eyeLens, (this.makeUpView.beautycamera_pupilLeft.x - BeautyEye_Activity.this.beautycamera_eyeMakeUpView.beautycamera_eyeRadius / BeautyEye_Activity.this.beautycamera_index2) - this.makeUpView.beautycamera_leftMaskRect.left, (this.makeUpView.beautycamera_pupilLeft.y - BeautyEye_Activity.this.beautycamera_eyeMakeUpView.beautycamera_eyeRadius / BeautyEye_Activity.this.beautycamera_index2) - this.makeUpView.beautycamera_leftMaskRect.top, lensPaint);
                                    this.makeUpView.beautycamera_sessionCanvas.drawBitmap(this.makeUpView.beautycamera_savedSessionBitmap, 0.0f, 0.0f, null);
                                    Paint alphaPaint = new Paint();
                                    this.makeUpView.beautycamera_progress = BeautyEye_Activity.this.beautycamera_seekCurrentProgress;
                                    // Alpha is the progress times 5: the default 15 gives 75, the
                                    // starting 23 gives 115 and the bar's maximum 35 gives 175,
                                    // all inside Paint's 0 to 255 alpha range.
                                    alphaPaint.setAlpha(this.makeUpView.beautycamera_progress * BeautyEye_Activity.this.beautycamera_index5);
                                    // A 2 pixel NORMAL blur mask softens the edge of the pasted
                                    // crop against the surrounding image.
                                    alphaPaint.setMaskFilter(new BlurMaskFilter(2.0f, BlurMaskFilter.Blur.NORMAL));
                                    if (!(this.makeUpView.beautycamera_eyeColorLeftBp == null || this.makeUpView.beautycamera_eyeColorLeftBp.isRecycled())) {
                                        // Drawing the crop at the mask rect's corner undoes the
                                        // earlier offset and puts the recoloured eye back in place
                                        // over the saved image.
                                        this.makeUpView.beautycamera_sessionCanvas.drawBitmap(this.makeUpView.beautycamera_eyeColorLeftBp, this.makeUpView.beautycamera_leftMaskRect.left, this.makeUpView.beautycamera_leftMaskRect.top, alphaPaint);
                                        if (!(this.makeUpView.beautycamera_eyeColorRightBp == null || this.makeUpView.beautycamera_eyeColorRightBp.isRecycled())) {
                                            Canvas rightCanvas = new Canvas(this.makeUpView.beautycamera_eyeColorRightBp);
                                            // The right eye repeats the left-eye steps against
                                            // rightMaskRect and the right landmarks; the lens
                                            // paint and the alpha paint from the left eye are
                                            // reused.
                                            rightCanvas.drawBitmap(this.makeUpView.beautycamera_savedSessionBitmap, this.makeUpView.beautycamera_rightMaskRect, new Rect(0, 0, this.makeUpView.beautycamera_rightMaskRect.width(), this.makeUpView.beautycamera_rightMaskRect.height()), null);
                                            if (!(this.makeUpView.beautycamera_eyeRightLandmarks == null || this.makeUpView.beautycamera_eyeRightLandmarks.size() == 0)) {
                                                this.makeUpView.beautycamera_eyeRightPath = BeautyHelper.drawPath(this.makeUpView.beautycamera_eyeRightLandmarks);
                                                this.makeUpView.beautycamera_eyeRightPath.offset((float) (-this.makeUpView.beautycamera_rightMaskRect.left), (float) (-this.makeUpView.beautycamera_rightMaskRect.top));
                                                this.makeUpView.beautycamera_eyeRightPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
                                                // clearPaint is the CLEAR paint made for the left eye
                                                // and is reused here for the right eye.
                                                rightCanvas.drawPath(this.makeUpView.beautycamera_eyeRightPath, clearPaint);
                                                if (!(this.makeUpView.beautycamera_eyeLens == null || this.makeUpView.beautycamera_eyeLens.isRecycled() || this.makeUpView.beautycamera_pupilRight == null)) {
                                                    // Same placement rule as the left lens, using the
                                                    // right pupil and the right mask rect's corner.
                                                    rightCanvas.drawBitmap(this.makeUpView.beautycamera_eyeLens, (this.makeUpView.beautycamera_pupilRight.x - BeautyEye_Activity.this.beautycamera_eyeMakeUpView.beautycamera_eyeRadius / BeautyEye_Activity.this.beautycamera_index2) - this.makeUpView.beautycamera_rightMaskRect.left, (this.makeUpView.beautycamera_pupilRight.y - BeautyEye_Activity.this.beautycamera_eyeMakeUpView.beautycamera_eyeRadius / BeautyEye_Activity.this.beautycamera_index2) - this.makeUpView.beautycamera_rightMaskRect.top, lensPaint);
                                                    if (!(this.makeUpView.beautycamera_eyeColorRightBp == null || this.makeUpView.beautycamera_eyeColorRightBp.isRecycled())) {
                                                        this.makeUpView.beautycamera_sessionCanvas.drawBitmap(this.makeUpView.beautycamera_eyeColorRightBp, this.makeUpView.beautycamera_rightMaskRect.left, this.makeUpView.beautycamera_rightMaskRect.top, alphaPaint);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread once the background drawing has finished, then calls applyFilter
         * and invalidate so the view redraws.
         */
        public void onPostExecute(Void voids) {
            this.makeUpView.applyFilter();
            this.makeUpView.invalidate();
        }
    }

    /**
     * Enlarges each eye whose enlarge rect is not empty, with the seek value as the strength;
     * unlike the colour task, an empty rect skips only its own eye.
     */
    public class ClassEyeInLarge extends AsyncTask<Void, Void, Void> {
        MakeUpView makeUpView;

        public ClassEyeInLarge(MakeUpView view) {
            makeUpView = view;
        }

        public Void doInBackground(Void... voids) {
            this.makeUpView.beautycamera_progress = BeautyEye_Activity.this.beautycamera_seekCurrentProgress;
            // Resetting from the saved session means a slider release enlarges the committed image
            // afresh instead of enlarging the previous preview again.
            this.makeUpView.beautycamera_sessionCanvas.drawBitmap(this.makeUpView.beautycamera_savedSessionBitmap, 0.0f, 0.0f, null);
            if (!this.makeUpView.beautycamera_enlargeLeftRect.isEmpty()) {
                BeautyHelper.enlargeEyes(this.makeUpView.beautycamera_sessionCanvas, this.makeUpView.beautycamera_sessionBitmap, this.makeUpView.beautycamera_eyeLeftLandmarks, this.makeUpView.beautycamera_enlargeLeftRect, this.makeUpView.beautycamera_progress, this.makeUpView.beautycamera_paintBtm);
            }
            if (!this.makeUpView.beautycamera_enlargeRightRect.isEmpty()) {
                BeautyHelper.enlargeEyes(this.makeUpView.beautycamera_sessionCanvas, this.makeUpView.beautycamera_sessionBitmap, this.makeUpView.beautycamera_eyeRightLandmarks, this.makeUpView.beautycamera_enlargeRightRect, this.makeUpView.beautycamera_progress, this.makeUpView.beautycamera_paintBtm);
            }
            return null;
        }

        public void onPostExecute(Void voids) {
            this.makeUpView.applyFilter();
            this.makeUpView.invalidate();
        }
    }

    /**
     * Lightens the dark circles under both eyes at the seek value's strength and pastes each
     * result at the corner of its bag rect. The right eye is handled only when the left result is
     * non-null and not recycled, and the right result is recycled once drawn.
     */
    public class ClassEyeDarkCircle extends AsyncTask<Void, Void, Void> {
        MakeUpView myView;

        public ClassEyeDarkCircle(MakeUpView makeUpView) {
            myView = makeUpView;
        }

        public Void doInBackground(Void... voids) {
            this.myView.beautycamera_sessionCanvas.drawBitmap(this.myView.beautycamera_savedSessionBitmap, 0.0f, 0.0f, null);
            // A null or recycled return is treated as failure by the check below and skips both
            // eyes' draws.
            Bitmap leftResult = BeautyHelper.removeDarkCircles(this.myView.beautycamera_tmpCanvas, this.myView.beautycamera_leftEyeBag, this.myView.beautycamera_leftEyeBagPath, this.myView.beautycamera_BpaintPath, this.myView.beautycamera_BrectPaint, BeautyEye_Activity.this.beautycamera_seekCurrentProgress);
            if (!(leftResult == null || leftResult.isRecycled())) {
                this.myView.beautycamera_sessionCanvas.drawBitmap(leftResult, this.myView.beautycamera_leftRectBag.left, this.myView.beautycamera_leftRectBag.top, null);
                Bitmap rightResult = BeautyHelper.removeDarkCircles(this.myView.beautycamera_tmpCanvas, this.myView.beautycamera_rightEyeBag, this.myView.beautycamera_rightEyeBagPath, this.myView.beautycamera_BpaintPath, this.myView.beautycamera_BrectPaint, BeautyEye_Activity.this.beautycamera_seekCurrentProgress);
                if (!(rightResult == null || rightResult.isRecycled())) {
                    this.myView.beautycamera_sessionCanvas.drawBitmap(rightResult, this.myView.beautycamera_rightRectBag.left, this.myView.beautycamera_rightRectBag.top, null);
                    rightResult.recycle();
                }
            }
            return null;
        }

        public void onPostExecute(Void voids) {
            this.myView.applyFilter();
            this.myView.invalidate();
        }
    }

    /**
     * Brightens the area inside each eye path at twice the seek value, so the default 15 gives 30
     * and the maximum 35 gives 70; a null path skips only that eye.
     */
    public class ClassEyeBrightness extends AsyncTask<Void, Void, Void> {
        MakeUpView makeupView;

        public ClassEyeBrightness(MakeUpView makeUpView) {
            makeupView = makeUpView;
        }

        public Void doInBackground(Void... voids) {
            this.makeupView.beautycamera_progress = BeautyEye_Activity.this.beautycamera_seekCurrentProgress;
            this.makeupView.beautycamera_sessionCanvas.drawBitmap(this.makeupView.beautycamera_savedSessionBitmap, 0.0f, 0.0f, null);
            // ClassEyeColor leaves its own outlines in the shared eye paths; rebuild the brighten ones.
            this.makeupView.BrightenEyesInit();
            if (!(this.makeupView.beautycamera_eyeLeftPath == null)) {
                BeautyHelper.brightenEyes(this.makeupView.beautycamera_sessionCanvas, this.makeupView.beautycamera_tmpCanvas, this.makeupView.beautycamera_savedSessionBitmap, this.makeupView.beautycamera_eyeLeftPath, this.makeupView.beautycamera_brightLeftRect, this.makeupView.beautycamera_BpaintPath, this.makeupView.beautycamera_BrectPaint, this.makeupView.beautycamera_paintBtm, this.makeupView.beautycamera_progress * BeautyEye_Activity.this.beautycamera_index2);
            }
            if (!(this.makeupView.beautycamera_eyeRightPath == null)) {
                BeautyHelper.brightenEyes(this.makeupView.beautycamera_sessionCanvas, this.makeupView.beautycamera_tmpCanvas, this.makeupView.beautycamera_savedSessionBitmap, this.makeupView.beautycamera_eyeRightPath, this.makeupView.beautycamera_brightRightRect, this.makeupView.beautycamera_BpaintPath, this.makeupView.beautycamera_BrectPaint, this.makeupView.beautycamera_paintBtm, this.makeupView.beautycamera_progress * BeautyEye_Activity.this.beautycamera_index2);
            }
            return null;
        }

        public void onPostExecute(Void voids) {
            this.makeupView.applyFilter();
            this.makeupView.invalidate();
        }
    }

    /**
     * Wires the buttons, builds the colour list and the MakeUpView, starts face detection and sets
     * up the seek bar. findViewByIds runs here before any click can arrive, since ColorSplash and
     * the click branches use the views it looks up.
     */
    public void onCreate(Bundle bundle) {
        // Window features must be requested before content is set, so this call comes before
        // super.onCreate and setContentView.
        requestWindowFeature(beautycamera_index1);
        super.onCreate(bundle);
        setContentView(R.layout.makeup_activity_eye_new);
        getWindowManager();
        beautycamera_contexView = this;
        getIntent().getStringExtra("imagePath");
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BeautyEye_Activity.this.onBackPressed();
            }
        });
        beautycamera_linBeauty = findViewById(R.id.linEyeBitmap);
        beautycamera_linEyeColor = findViewById(R.id.linEyeColor);
        beautycamera_linEyeColor.setOnClickListener(this);
        beautycamera_linEyeInLarge = findViewById(R.id.linEyeLarge);
        beautycamera_linEyeInLarge.setOnClickListener(this);
        beautycamera_linEyeBrightness = findViewById(R.id.linEyeBright);
        beautycamera_linEyeBrightness.setOnClickListener(this);
        beautycamera_linEyeDarkCircle = findViewById(R.id.linEyeDarkCircle);
        beautycamera_linEyeDarkCircle.setOnClickListener(this);
        beautycamera_imgCompare = findViewById(R.id.imgEyeCompare);
        beautycamera_imgCompare.setOnTouchListener(this);
        beautycamera_linDone = findViewById(R.id.linIbDone);
        beautycamera_linSubmit = findViewById(R.id.linEyeDone);
        beautycamera_linClose = findViewById(R.id.linIbClose);
        beautycamera_linDone.setOnClickListener(this);
        beautycamera_linClose.setOnClickListener(this);
        beautycamera_linSubmit.setOnClickListener(this);
        findViewByIds();
        beautycamera_animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_slide_downs);
        beautycamera_animSlideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_upper_anim);
        beautycamera_animRightInner = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.act_from_right);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The image is scaled to the display width in pixels, and its resulting size bounds the
        // face rectangles clamped in ClassFaceDetection.
        beautycamera_mainBitmap = new ResizeImage().getScaledBitmap(getIntent().getStringExtra("imagePath"), displayMetrics.widthPixels);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(beautycamera_mainBitmap.getWidth(), beautycamera_mainBitmap.getHeight());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        beautycamera_myRecycleView = findViewById(R.id.eyeRecycleView);
        beautycamera_myRecycleView.setHasFixedSize(true);
        beautycamera_myRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter shows the same palette array that ClassEyeColor indexes with colorIndex, so
        // a list position maps directly to a palette entry.
        beautycamera_myColorAdapter = new ColorAdapter(beautycamera_contexView, BeautyHelper.beautycamera_colorPaletteEyeColor, false);
        beautycamera_myRecycleView.setAdapter(beautycamera_myColorAdapter);
        beautycamera_myRecycleView.addOnItemTouchListener(new RecyclerItemClickListener(beautycamera_myContex, new ClassColorClick()));
        beautycamera_eyeMakeUpView = new MakeUpView(this, beautycamera_mainBitmap);
        beautycamera_linBeauty.addView(beautycamera_eyeMakeUpView);
        // execute() uses AsyncTask's default serial executor, the same queue the effect tasks use
        // through SERIAL_EXECUTOR, so their background parts run after this one.
        new ClassFaceDetection(beautycamera_eyeMakeUpView, false).execute();
        beautycamera_seekBarEye = findViewById(R.id.eyeSeekBar);
        beautycamera_linSeekBar = findViewById(R.id.linEyeSeekbar);
        beautycamera_linRecycle = findViewById(R.id.linEyeRecycleView);
        beautycamera_linBottom = findViewById(R.id.linEyeBottom);
        beautycamera_linEyeModes = findViewById(R.id.linEyeBottomMain);
        // The bar runs from 0 to 35 and starts at 23; each mode button later resets it to 15.
        beautycamera_seekBarEye.setMax(beautycamera_seekProgress35);
        beautycamera_seekBarEye.setProgress(beautycamera_seekCurrentProgress);
        beautycamera_seekBarEye.setOnSeekBarChangeListener(new ClassSeekBarChange());
    }

    /**
     * Takes the largest face from Beauty_Activity's static rect array, builds a Face from it,
     * copies the eye landmarks into the view and widens the view's face rect. onPostExecute then
     * runs each eye setup the view has not yet done.
     */
    public class ClassFaceDetection extends AsyncTask<Void, Void, Boolean> {
        boolean boolStates;
        MakeUpView makeUpView;

        public Boolean doInBackground(Void... voids) {
            try {
                // A null rect array makes the length read below throw inside the try, which posts
                // the failure toast and finishes the activity.
                BeautyEye_Activity.this.beautycamera_faceLandPoints = Beauty_Activity.beautycamera_faceLandPoints;
                int[] faceRects = Beauty_Activity.beautycamera_mFaceRects;
                BeautyEye_Activity.this.beautycamera_mRects1 = new int[4];
                int largestArea = 0;
                // faceRects holds four ints per face (left, top, right, bottom); integer division
                // ignores any trailing ints. For [10,20,110,220, 0,0,50,50] the areas are 100*200
                // = 20000 and 50*50 = 2500, so the first face is kept.
                for (int i = 0; i < faceRects.length / 4; i++) {
                    int offset = i * 4;
                    int area = ((faceRects[offset + 2] - faceRects[offset]) * (faceRects[offset + 3] - faceRects[offset + 1]));
                    // Strict greater-than keeps the earlier face on a tie and never picks a face
                    // whose area is zero or negative.
                    if (area > largestArea) {
                        // Left and top are clamped at 0, while right and bottom are clamped
                        // against the bitmap's width and height respectively. Each clamp works on
                        // one edge at a time.
                        BeautyEye_Activity.this.beautycamera_mRects1[0] = Math.max(0, faceRects[offset]);
                        BeautyEye_Activity.this.beautycamera_mRects1[1] = Math.max(0, faceRects[offset + 1]);
                        BeautyEye_Activity.this.beautycamera_mRects1[2] = Math.min(faceRects[offset + 2], BeautyEye_Activity.this.beautycamera_mainBitmap.getWidth());
                        BeautyEye_Activity.this.beautycamera_mRects1[3] = Math.min(faceRects[offset + 3], BeautyEye_Activity.this.beautycamera_mainBitmap.getHeight());
                        largestArea = area;
                    }
                }
                this.makeUpView.beautycamera_face = new Face(BeautyEye_Activity.this.beautycamera_faceLandPoints, BeautyEye_Activity.this.beautycamera_mRects1);
                // The Face's eye landmarks are appended to the view's lists rather than replacing
                // them, so a second run on the same view would add them twice.
                this.makeUpView.beautycamera_eyeLeftLandmarks.addAll(this.makeUpView.beautycamera_face.getLeftEyeLandmarks());
                this.makeUpView.beautycamera_eyeRightLandmarks.addAll(this.makeUpView.beautycamera_face.getRightEyeLandmarks());
                this.makeUpView.beautycamera_faceRect = this.makeUpView.beautycamera_face.getBeautycamera_faceRect();
                // The rect is widened by an eighth of its width on each side, raised by half its
                // height and lowered by an eighth, each step using the rect as already changed.
                // For (80, 200, 400, 360): left becomes 40 and top 120, then width 360 gives right
                // 445 and height 240 gives bottom 390, before clamping to the bitmap.
                this.makeUpView.beautycamera_faceRect.left = Math.max(0, this.makeUpView.beautycamera_faceRect.left - (this.makeUpView.beautycamera_faceRect.width() / 8));
                this.makeUpView.beautycamera_faceRect.top = Math.max(0, this.makeUpView.beautycamera_faceRect.top - (this.makeUpView.beautycamera_faceRect.height() / BeautyEye_Activity.this.beautycamera_index2));
                this.makeUpView.beautycamera_faceRect.right = Math.max(0, Math.min(BeautyEye_Activity.this.beautycamera_mainBitmap.getWidth(), this.makeUpView.beautycamera_faceRect.right + (this.makeUpView.beautycamera_faceRect.width() / 8)));
                this.makeUpView.beautycamera_faceRect.bottom = Math.max(0, Math.min(BeautyEye_Activity.this.beautycamera_mainBitmap.getHeight(), this.makeUpView.beautycamera_faceRect.bottom + (this.makeUpView.beautycamera_faceRect.height() / 8)));
            } catch (Exception unused) {
                // The toast and finish must run on the UI thread, so ClassNotFindFace is posted
                // there from the background.
                BeautyEye_Activity.this.runOnUiThread(new ClassNotFindFace());
            }
            // True is returned after a failure too, so onPostExecute still runs the eye setup even
            // when ClassNotFindFace has been posted.
            return true;
        }

        public class ClassNotFindFace implements Runnable {
            ClassNotFindFace() {
            }

            public void run() {
                BeautyEye_Activity.this.showToast("Could not find eyes...");
                BeautyEye_Activity.this.finish();
            }
        }

        public ClassFaceDetection(MakeUpView view, boolean state) {
            makeUpView = view;
            boolStates = state;
        }

        public void onPreExecute() {
            BeautyEye_Activity.this.beautycamera_boolFaceDetect2 = true;
        }

        /**
         * Each setup call is guarded by its own flag on the view, so a part that is already set up
         * is not redone; boolFaceDetect1 ends false, and boolFaceDetect2 turns false once
         * detection completes.
         */
        public void onPostExecute(Boolean faceFound) {
            if (faceFound) {
                BeautyEye_Activity.this.beautycamera_boolFaceDetect1 = true;
                BeautyEye_Activity.this.beautycamera_boolFaceDetect2 = false;
                BeautyEye_Activity.this.beautycamera_boolFaceDetect1 = false;
                if (!BeautyEye_Activity.this.beautycamera_eyeMakeUpView.beautycamera_isInitEyeColor) {
                    BeautyEye_Activity.this.beautycamera_eyeMakeUpView.EyeColorInit();
                }
                if (!BeautyEye_Activity.this.beautycamera_eyeMakeUpView.beautycamera_isInitEnlarge) {
                    BeautyEye_Activity.this.beautycamera_eyeMakeUpView.EnlargeEyesInit();
                }
                if (!BeautyEye_Activity.this.beautycamera_eyeMakeUpView.beautycamera_isInitBrighten) {
                    BeautyEye_Activity.this.beautycamera_eyeMakeUpView.BrightenEyesInit();
                }
                if (!BeautyEye_Activity.this.beautycamera_eyeMakeUpView.beautycamera_isInitDarkCircle) {
                    BeautyEye_Activity.this.beautycamera_eyeMakeUpView.DarkCirclesInit();
                }
            }
        }
    }

    /**
     * Resets all four mode icons and labels to black. Each mode branch calls this first and then
     * tints only its own icon and label in the accent colour, so just the chosen mode looks
     * selected.
     */
    public void ColorSplash() {
        beautycamera_imgSrcBrightness.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_txtMsgBright.setTextColor(getResources().getColor(R.color.black));
        beautycamera_imgSrcEyeColor.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_txtMsgEyeColor.setTextColor(getResources().getColor(R.color.black));
        beautycamera_imgSrcEyeDarkCircle.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_txtMsgEyeDarkCircle.setTextColor(getResources().getColor(R.color.black));
        beautycamera_imgSrcInlarge.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_txtMsgEnlarge.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Looks up the icons and labels that ColorSplash and onClick tint, plus the header text;
     * onCreate calls it before any of them is used.
     */
    private void findViewByIds() {
        beautycamera_imgSrcEyeColor = findViewById(R.id.imgEyeColor);
        beautycamera_imgSrcInlarge = findViewById(R.id.imgEyeLarge);
        beautycamera_imgSrcBrightness = findViewById(R.id.imgEyeBright);
        beautycamera_imgSrcEyeDarkCircle = findViewById(R.id.imgEyeDarkCircle);
        beautycamera_txtMsgEyeColor = findViewById(R.id.txtEyeColor);
        beautycamera_txtMsgEnlarge = findViewById(R.id.txtEyeLarge);
        beautycamera_txtMsgBright = findViewById(R.id.txtEyeBright);
        beautycamera_txtMsgEye = findViewById(R.id.txtEyeHeader);
        beautycamera_txtMsgEyeDarkCircle = findViewById(R.id.txtEyeDarkCircle);
    }

    /**
     * With the modes panel visible (no effect open), pressing shows the untouched main bitmap and
     * releasing shows the saved session. With an effect open, pressing shows the saved session and
     * releasing shows the current preview held in the session bitmap.
     */
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Holding the button shows the earlier image, and releasing it restores the current one.
        if (action != MotionEvent.ACTION_DOWN) {
            // Actions other than down and up, such as move or cancel, leave the filter canvas as
            // it is.
            if (action == MotionEvent.ACTION_UP) {
                if (beautycamera_linEyeModes.getVisibility() == View.VISIBLE) {
                    this.beautycamera_eyeMakeUpView.beautycamera_filterCanvas.drawBitmap(this.beautycamera_eyeMakeUpView.beautycamera_savedSessionBitmap, 0.0f, 0.0f, null);
                    this.beautycamera_eyeMakeUpView.invalidate();
                } else {
                    this.beautycamera_eyeMakeUpView.beautycamera_filterCanvas.drawBitmap(this.beautycamera_eyeMakeUpView.beautycamera_sessionBitmap, 0.0f, 0.0f, null);
                    this.beautycamera_eyeMakeUpView.invalidate();
                }
            }
        } else if (beautycamera_linEyeModes.getVisibility() == View.VISIBLE) {
            this.beautycamera_eyeMakeUpView.beautycamera_filterCanvas.drawBitmap(this.beautycamera_mainBitmap, 0.0f, 0.0f, null);
            this.beautycamera_eyeMakeUpView.invalidate();
        } else {
            this.beautycamera_eyeMakeUpView.beautycamera_filterCanvas.drawBitmap(this.beautycamera_eyeMakeUpView.beautycamera_savedSessionBitmap, 0.0f, 0.0f, null);
            this.beautycamera_eyeMakeUpView.invalidate();
        }
        // Returning true consumes the down event, which is what lets this listener receive the
        // matching up.
        return true;
    }

    /**
     * The toast is kept in a static field, so a new message cancels one still on screen, even one
     * shown by an earlier instance of this activity.
     */
    public void showToast(String message) {
        if (beautycamera_toast != null) {
            beautycamera_toast.cancel();
        }
        beautycamera_toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        beautycamera_toast.show();
    }

    /**
     * Each mode button highlights itself, resets the bar to 15, opens the bottom panel and starts
     * its effect task. Done commits the preview, close discards it or leaves, and submit saves and
     * returns the image.
     */
    public void onClick(View view) {
        // Whenever the compare button is invisible, any click reveals it and slides it in from the
        // right.
        if (beautycamera_imgCompare.getVisibility() == View.INVISIBLE) {
            beautycamera_imgCompare.setVisibility(View.VISIBLE);
            beautycamera_imgCompare.startAnimation(beautycamera_animRightInner);
        }
        int id = view.getId();
        if (id == R.id.linEyeBright) {
            ColorSplash();
            beautycamera_imgSrcBrightness.setColorFilter(getResources().getColor(R.color.colorAccent));
            beautycamera_txtMsgBright.setTextColor(getResources().getColor(R.color.colorAccent));
            // setProgress also fires onProgressChanged, so seekCurrentProgress is already 15 when
            // the task started below reads it.
            beautycamera_seekBarEye.setProgress(15);
            if (beautycamera_myRecycleView.getVisibility() == View.VISIBLE) {
                beautycamera_myRecycleView.setVisibility(View.GONE);
            }
            if (beautycamera_seekBarEye.getVisibility() == View.INVISIBLE) {
                beautycamera_seekBarEye.setVisibility(View.VISIBLE);
            }
            beautycamera_linBottom.setVisibility(View.VISIBLE);
            beautycamera_linEyeModes.setVisibility(View.INVISIBLE);
            beautycamera_linBottom.startAnimation(beautycamera_animSlideUp);
            // effectIndex chooses which effect the seek bar and colour list re-run: 1 is colour, 2 is
            // enlarge, 3 is brightness and 4 is dark circle.
            beautycamera_effectIndex = 3;
            beautycamera_txtMsgEye.setText("Eye Brightness");
            beautycamera_linRecycle.setVisibility(View.GONE);
            // SERIAL_EXECUTOR runs tasks one at a time, so the background parts of rapid clicks
            // and slider releases never overlap on the shared session canvas.
            new ClassEyeBrightness(this.beautycamera_eyeMakeUpView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else if (id != R.id.linIbClose) {
            if (id == R.id.linIbDone) {
                beautycamera_boolEyeLash = false;
                MakeUpView makeUpView = this.beautycamera_eyeMakeUpView;
                // Applying an edit commits the current result by saving it and reloading it as the
                // new saved session. Later effects then build on it.
                // A failed save leaves no file; the last saved session is then kept.
                Bitmap saved = BitmapFactory.decodeFile(makeUpView.saveBitmap());
                if (saved != null) makeUpView.beautycamera_savedSessionBitmap = saved;
                // Hiding the bottom panel and showing the modes panel again also changes what the
                // compare button shows.
                beautycamera_linBottom.setVisibility(View.INVISIBLE);
                beautycamera_linEyeModes.setVisibility(View.VISIBLE);
                beautycamera_linEyeModes.startAnimation(beautycamera_animSlideUp);
                beautycamera_seekBarEye.setMax(beautycamera_seekProgress35);
            } else if (id != R.id.linEyeDone) {
                switch (id) {
                    case R.id.linEyeColor:
                        ColorSplash();
                        beautycamera_imgSrcEyeColor.setColorFilter(getResources().getColor(R.color.colorAccent));
                        beautycamera_txtMsgEyeColor.setTextColor(getResources().getColor(R.color.colorAccent));
                        beautycamera_seekBarEye.setProgress(15);
                        if (beautycamera_myRecycleView.getVisibility() == View.GONE || beautycamera_myRecycleView.getVisibility() == View.INVISIBLE) {
                            beautycamera_myRecycleView.setVisibility(View.VISIBLE);
                        }
                        // A new adapter over the same palette is set each time the colour panel
                        // opens.
                        beautycamera_myColorAdapter = new ColorAdapter(beautycamera_contexView, BeautyHelper.beautycamera_colorPaletteEyeColor, false);
                        beautycamera_myRecycleView.setAdapter(beautycamera_myColorAdapter);
                        beautycamera_linEyeModes.setVisibility(View.INVISIBLE);
                        beautycamera_linBottom.setVisibility(View.VISIBLE);
                        if (beautycamera_seekBarEye.getVisibility() == View.INVISIBLE) {
                            beautycamera_seekBarEye.setVisibility(View.VISIBLE);
                        }
                        beautycamera_linBottom.startAnimation(beautycamera_animSlideUp);
                        beautycamera_beautyMode1 = MakeUpView.BEAUTY_MODE.APPLY;
                        beautycamera_effectIndex = 1;
                        beautycamera_linRecycle.setVisibility(View.VISIBLE);
                        beautycamera_txtMsgEye.setText("Eye Color");
                        // Opening the colour panel always starts from palette entry 5, whatever
                        // colour was picked before.
                        beautycamera_colorIndex = 5;
                        new ClassEyeColor(this.beautycamera_eyeMakeUpView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                        return;
                    case R.id.linEyeDarkCircle:
                        ColorSplash();
                        beautycamera_imgSrcEyeDarkCircle.setColorFilter(getResources().getColor(R.color.colorAccent));
                        beautycamera_txtMsgEyeDarkCircle.setTextColor(getResources().getColor(R.color.colorAccent));
                        beautycamera_seekBarEye.setProgress(15);
                        beautycamera_effectIndex = 4;
                        beautycamera_txtMsgEye.setText("Eye DarkCircle");
                        beautycamera_linRecycle.setVisibility(View.GONE);
                        if (beautycamera_myRecycleView.getVisibility() == View.VISIBLE) {
                            beautycamera_myRecycleView.setVisibility(View.GONE);
                        }
                        beautycamera_linBottom.setVisibility(View.VISIBLE);
                        if (beautycamera_seekBarEye.getVisibility() == View.INVISIBLE) {
                            beautycamera_seekBarEye.setVisibility(View.VISIBLE);
                        }
                        beautycamera_linEyeModes.setVisibility(View.INVISIBLE);
                        beautycamera_linBottom.startAnimation(beautycamera_animSlideUp);
                        new ClassEyeDarkCircle(this.beautycamera_eyeMakeUpView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                        return;
                    case R.id.linEyeLarge:
                        ColorSplash();
                        beautycamera_imgSrcInlarge.setColorFilter(getResources().getColor(R.color.colorAccent));
                        beautycamera_txtMsgEnlarge.setTextColor(getResources().getColor(R.color.colorAccent));
                        beautycamera_seekBarEye.setProgress(15);
                        if (beautycamera_myRecycleView.getVisibility() == View.VISIBLE) {
                            beautycamera_myRecycleView.setVisibility(View.GONE);
                        }
                        beautycamera_linBottom.setVisibility(View.VISIBLE);
                        if (beautycamera_seekBarEye.getVisibility() == View.INVISIBLE) {
                            beautycamera_seekBarEye.setVisibility(View.VISIBLE);
                        }
                        beautycamera_linEyeModes.setVisibility(View.INVISIBLE);
                        beautycamera_linBottom.startAnimation(beautycamera_animSlideUp);
                        beautycamera_effectIndex = 2;
                        beautycamera_linRecycle.setVisibility(View.GONE);
                        beautycamera_txtMsgEye.setText("Eye Large");
                        new ClassEyeInLarge(this.beautycamera_eyeMakeUpView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
                        return;
                    default:
                        return;
                }
            } else {
                beautycamera_boolEyeLash = false;
                beautycamera_seekBarEye.setMax(beautycamera_seekProgress35);
                // The path returned by saveBitmap is sent back as a file URI with result code 100
                // rather than RESULT_OK.
                beautycamera_bitmapPath = this.beautycamera_eyeMakeUpView.saveBitmap();
                Intent intent = new Intent();
                intent.setData(Uri.fromFile(new File(beautycamera_bitmapPath)));
                setResult(beautycamera_index100, intent);
                finish();
            }
        } else {
            beautycamera_boolEyeLash = false;
            beautycamera_seekBarEye.setMax(beautycamera_seekProgress35);
            // With no effect open, close leaves the activity. Otherwise it drops the preview by
            // drawing the saved session onto the filter canvas and returns to the modes panel,
            // leaving the saved session unchanged.
            if (beautycamera_linEyeModes.getVisibility() == View.VISIBLE) {
                finish();
            } else {
                this.beautycamera_eyeMakeUpView.beautycamera_filterCanvas.drawBitmap(this.beautycamera_eyeMakeUpView.beautycamera_savedSessionBitmap, 0.0f, 0.0f, null);
                beautycamera_linBottom.setVisibility(View.INVISIBLE);
                beautycamera_linEyeModes.setVisibility(View.VISIBLE);
                beautycamera_linEyeModes.startAnimation(beautycamera_animSlideUp);
            }
        }
    }

    /**
     * Stores the tapped position as the palette index; the colour task reruns only while
     * effectIndex is 1.
     */
    class ClassColorClick implements RecyclerItemClickListener.OnItemClickListener {
        ClassColorClick() {
        }

        public void onItemClick(View view, int position) {
            BeautyEye_Activity.this.beautycamera_colorIndex = position;
            if (BeautyEye_Activity.this.beautycamera_effectIndex == 1) {
                new ClassEyeColor(BeautyEye_Activity.this.beautycamera_eyeMakeUpView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        }
    }

    /**
     * Dragging only records the value; the chosen effect is redrawn once when the finger lifts, so
     * a drag does not queue one task per step.
     */
    class ClassSeekBarChange implements SeekBar.OnSeekBarChangeListener {
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        ClassSeekBarChange() {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            BeautyEye_Activity.this.beautycamera_seekCurrentProgress = progress;
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            // effectIndex 0, its value before any mode is opened, matches no branch, so releasing
            // the bar then does nothing.
            int i = BeautyEye_Activity.this.beautycamera_effectIndex;
            if (i == 1) {
                new ClassEyeColor(BeautyEye_Activity.this.beautycamera_eyeMakeUpView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            } else if (i == 2) {
                new ClassEyeInLarge(BeautyEye_Activity.this.beautycamera_eyeMakeUpView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            } else if (i == 3) {
                new ClassEyeBrightness(BeautyEye_Activity.this.beautycamera_eyeMakeUpView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            } else if (i == 4) {
                new ClassEyeDarkCircle(BeautyEye_Activity.this.beautycamera_eyeMakeUpView).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        }
    }

    /**
     * Counts back presses in AdBackInterGD's static counter. When the count is a multiple of
     * app_fb_native_banner, the interstitial is shown and its callback finishes the activity; with
     * 3, the 3rd and 6th presses do this. Other presses finish at once, and the ivBack button
     * routes here too.
     */
    public void onBackPressed() {
        AdBackInterGD.getInstance();
        AdBackInterGD.adBackClick++;
        AdBackInterGD.getInstance();
        if (AdBackInterGD.adBackClick % GlobalAppsMedia.app_fb_native_banner == 0) {
            AdBackInterGD.getInstance().showbackInter(this, new AdBackInterGD.MyCallbackAds() {
                @Override
                public void callbackCall() {
                    BeautyEye_Activity.this.finish();
                }
            });
        } else {
            finish();
        }
    }
}
