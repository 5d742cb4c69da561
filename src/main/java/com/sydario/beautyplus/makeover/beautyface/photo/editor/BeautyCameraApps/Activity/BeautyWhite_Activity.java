/*
 * Lets the user paint whitening onto a photo by erasing a top layer to reveal a filtered copy
 * beneath, then returns the result to the caller. Two stacked ImageViewTouch views hold the
 * layers: the lower shows either the filtered bitmap (whiten mode) or the scaled original (erase
 * mode). The upper shows beautycamera_finalBitmap, whose pixels onTouch clears along finger
 * strokes. Switching mode bakes the current pair into a new upper layer through combinedTopImage,
 * so earlier strokes persist. Done merges both layers, writes a PNG and hands its file URI back
 * through setResult, while back finishes with result code 0 and no data.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.ResizeImage;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.draw.ImageViewTouch;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.draw.ImageViewTouchAndDraw;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.subfile.TouchImageView;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.utils.MyGlobal;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdBackInterGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.GlobalAppsMedia;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class BeautyWhite_Activity extends Activity implements View.OnTouchListener {

    /**
     * Static, so it outlives any one activity instance; onDestroy recycles it and clears the
     * reference when it is set.
     */
    public static Bitmap beautycamera_myBitmapWhite;
    /**
     * Minimum finger movement, in view pixels on either axis, before touch_move adds a stroke
     * segment.
     */
    protected final float beautycamera_indexOnePointZeroF = 1.0f;
    Context beautycamera_myContex;
    /**
     * Upper layer at the scaled image size; strokes clear its pixels so the lower view shows
     * through. It is replaced by a new bitmap on every mode switch and by the merged image on
     * Done.
     */
    public Bitmap beautycamera_finalBitmap = null;
    /**
     * Last touch point in view coordinates; touch_move uses it as the curve's control point and to
     * test the movement threshold.
     */
    protected float beautycamera_floatingX, beautycamera_floatingY;
    protected Path beautycamera_imagePath;
    private ImageViewTouch beautycamera_imgTouch1, beautycamera_imgTouch2;
    public android.widget.ImageView beautycamera_imgWhiteErase;
    public android.widget.ImageView beautycamera_imgWhiteDone;
    /**
     * Set by any touch on the upper view and by the Whiten and Erase buttons; on Done it decides
     * whether a new image is saved and whether the result code is 500 or 0.
     */
    public Boolean beautycamera_boolClick = false;
    /**
     * While true, touches pan and zoom both views instead of painting; the Whiten and Erase
     * buttons clear it.
     */
    public boolean beautycamera_boolZoom = false;
    public TextView beautycamera_txtWhiteErase;
    public TextView beautycamera_txtWhiteSubmit;
    public String beautycamera_strPath;
    public TouchImageView beautycamera_touch_image;
    private int beautycamera_bitmapHeight = 0, beautycamera_bitmapWidth = 0;
    /**
     * True only from findViewByIds1 until its own drawMode call, which then loads the layers
     * without merging anything.
     */
    private boolean beautycamera_boolFirstColor = false;
    private Canvas beautycamera_finalCanvas;
    private int beautycamera_selectColor, beautycamera_unselectColor;
    private android.widget.ImageView beautycamera_linWhiteTeeth;
    private ImageView beautycamera_imgWhiteZoom;
    private Paint beautycamera_myPaint;
    private TextView beautycamera_txtWhiteZoom, beautycamera_txtWhiteEdit;
    private LinearLayout beautycamera_linearZoom, beautycamera_linMainWhite, beautycamera_linWhiteErase;
    private File beautycamera_myFile;
    private Context beautycamera_contex2;
    /**
     * colorBitmap is the filtered copy from toColor, used as the lower layer in whiten mode;
     * finalBitmaps is scratch space in which combinedTopImage flattens both layers.
     */
    private Bitmap beautycamera_colorBitmap = null, beautycamera_finalBitmaps = null;
    /**
     * index1 selects whiten mode in drawMode; index500 is the result code sent when the image was
     * edited.
     */
    private int beautycamera_index1 = 1, beautycamera_index500 = 500;

    private Canvas beautycamera_myCanvas = null;
    /**
     * Scaled original; its width and height fix the size of every layer bitmap.
     */
    private Bitmap beautycamera_upperImage = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_activity_whiten);
        beautycamera_myContex = this;
        beautycamera_strPath = getIntent().getStringExtra("imagePath");
        DisplayMetrics mertrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mertrics);
        // The screen width is passed to ResizeImage; the size of the returned bitmap, read next,
        // sizes all layers and the painting canvas.
        beautycamera_upperImage = new ResizeImage().getScaledBitmap(getIntent().getStringExtra("imagePath"), mertrics.widthPixels);
        beautycamera_bitmapWidth = beautycamera_upperImage.getWidth();
        beautycamera_bitmapHeight = beautycamera_upperImage.getHeight();
        beautycamera_linearZoom = findViewById(R.id.linWhiteZoom);
        beautycamera_linMainWhite = findViewById(R.id.linWhiten);
        beautycamera_linWhiteErase = findViewById(R.id.linWhiteDone);
        beautycamera_imgTouch1 = findViewById(R.id.mViewWhite1);
        beautycamera_imgTouch2 = findViewById(R.id.mViewWhite2);
        beautycamera_linWhiteTeeth = findViewById(R.id.linDoneWhite);
        beautycamera_touch_image = findViewById(R.id.touch_image);
        // Only the upper view listens; in zoom mode onTouch forwards each event to the lower view
        // too so both move together.
        beautycamera_imgTouch2.setOnTouchListener(this);
        beautycamera_contex2 = getBaseContext();
        // Must run before findViewByIds1, whose drawMode call puts this bitmap into the lower
        // view.
        beautycamera_colorBitmap = toColor(beautycamera_upperImage);
        findViewByIds1();
        findViewByIds2();
        beautycamera_linMainWhite.setOnClickListener(new ClassWhitenClick());
        beautycamera_linWhiteErase.setOnClickListener(new ClassEraseClick());
        beautycamera_linWhiteTeeth.setOnClickListener(new ClassDoneClick());
        beautycamera_linearZoom.setOnClickListener(new ClassZoomClick());
        // Whiten starts highlighted because findViewByIds1 opens in whiten mode.
        beautycamera_imgWhiteDone.setColorFilter(getResources().getColor(R.color.colorAccent));
        beautycamera_txtWhiteSubmit.setTextColor(getResources().getColor(R.color.colorAccent));
        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Enters pan-and-zoom mode; a tap while already zooming does nothing.
     */
    class ClassZoomClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!beautycamera_boolZoom) {
                beautycamera_boolZoom = true;
                zoomAndPanBtnClicked();
            }
        }
    }

    public void zoomAndPanBtnClicked() {
        beautycamera_touch_image.setPan(false);
        if (beautycamera_boolZoom == false)
            beautycamera_boolZoom = true;
    }

    private void findViewByIds2() {
        beautycamera_imgWhiteZoom = findViewById(R.id.imgWhiteZoom);
        beautycamera_imgWhiteDone = findViewById(R.id.imgWhiten);
        beautycamera_imgWhiteErase = findViewById(R.id.imgWhiteErase);
        beautycamera_txtWhiteZoom = findViewById(R.id.txtWhiteZoom);
        beautycamera_txtWhiteSubmit = findViewById(R.id.txtWhiten);
        beautycamera_txtWhiteErase = findViewById(R.id.txtWhiteErase);
        beautycamera_txtWhiteEdit = findViewById(R.id.txtHeaderWhite);

    }

    /**
     * Resets the Whiten and Erase buttons to black; their click handlers then tint only their own
     * button with the accent color.
     */
    public void ColorSplash() {
        beautycamera_imgWhiteDone.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_txtWhiteSubmit.setTextColor(getResources().getColor(R.color.black));
        beautycamera_imgWhiteErase.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_txtWhiteErase.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Returns the file at msg as a file URI and closes the screen, with result code 500 if the
     * user edited and 0 otherwise. If no file exists at msg, nothing is sent and the screen stays
     * open.
     */
    public void SendURL(String msg) {
        File file = new File(msg);
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent();
            intent.setData(uri);
            if (beautycamera_boolClick) {
                setResult(beautycamera_index500, intent);
            } else {
                setResult(0, intent);
            }
            beautycamera_boolClick = false;
            finish();
        }
    }

    /**
     * Flattens mui (lower layer) under musk (upper layer) into beautycamera_finalBitmaps, then
     * copies that into a fresh beautycamera_finalBitmap, the new upper layer. Both inputs are
     * drawn before the old upper bitmap is recycled, which matters because musk is normally that
     * same bitmap. The painting canvas is rebuilt on the new bitmap, so its matrix must be set
     * again, which onTouch does on every event.
     */
    public void combinedTopImage(Bitmap mui, Bitmap musk) {
        if (beautycamera_finalBitmaps != null) {
            beautycamera_finalBitmaps.recycle();
            beautycamera_finalBitmaps = null;
        }
        beautycamera_finalBitmaps = Bitmap.createBitmap(beautycamera_bitmapWidth, beautycamera_bitmapHeight, Bitmap.Config.ARGB_8888);
        beautycamera_myCanvas = new Canvas();
        beautycamera_myCanvas.setBitmap(beautycamera_finalBitmaps);
        beautycamera_myCanvas.drawBitmap(mui, 0, 0, null);
        beautycamera_myCanvas.drawBitmap(musk, 0, 0, null);

        if (beautycamera_finalBitmap != null) {
            beautycamera_finalBitmap.recycle();
            beautycamera_finalBitmap = null;
            beautycamera_finalBitmap = Bitmap.createBitmap(beautycamera_bitmapWidth, beautycamera_bitmapHeight, Bitmap.Config.ARGB_8888);
        }
        beautycamera_finalCanvas = new Canvas();
        beautycamera_finalCanvas.setBitmap(beautycamera_finalBitmap);
        beautycamera_finalCanvas.drawBitmap(beautycamera_finalBitmaps, 0, 0, null);
    }

    /**
     * Values are row-major: index 0 and 4 are the x and y scale, 2 and 5 the x and y translation,
     * which is how onTouch reads them.
     */
    public static float[] getMatrixValues(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        beautycamera_boolClick = true;
        ImageViewTouchAndDraw draw;
        // The cast holds because only the upper view has this listener.
        draw = (ImageViewTouchAndDraw) v;
        draw.setScaleType(ImageView.ScaleType.MATRIX);

        if (beautycamera_boolZoom) {
            // Both views get the same event stream so the lower layer stays aligned with the upper
            // while zooming; an IllegalArgumentException from the views ends handling of that
            // event with false.
            beautycamera_imgTouch1.setScaleType(ImageView.ScaleType.MATRIX);
            try {
                ((ImageViewTouchAndDraw) beautycamera_imgTouch1).setDrawMode(ImageViewTouchAndDraw.TouchMode.IMAGE);
                ((ImageViewTouchAndDraw) beautycamera_imgTouch2).setDrawMode(ImageViewTouchAndDraw.TouchMode.IMAGE);
                beautycamera_imgTouch1.onTouchEvent(event);
                return draw.onTouchEvent(event);
            } catch (IllegalArgumentException e) {
                return false;
            }
        } else {
            // Builds a view-to-bitmap map by undoing the image matrix's translation, then its
            // scale; entries 0 and 4 of the inverted matrix are the reciprocal scales when there
            // is no rotation or skew. Example: scale 2 and translation (10, 20) map a touch at
            // (50, 60) to (40 * 0.5, 40 * 0.5) = (20, 20) in the bitmap.
            Matrix inverted = new Matrix();
            Matrix m = new Matrix(draw.getImageMatrix());
            inverted.reset();
            float[] mValues = getMatrixValues(m);
            m.invert(m);

            float[] mInvertedValues = getMatrixValues(m);

            inverted.postTranslate(-mValues[2], -mValues[5]);
            inverted.postScale(mInvertedValues[0], mInvertedValues[4]);
            // The matrix goes on beautycamera_finalCanvas, so touch_move can pass raw view coordinates
            // to drawPath.
            beautycamera_finalCanvas.setMatrix(inverted);
            // Actions other than down, move and up, such as cancel or a second finger, change
            // nothing in the bitmap.
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                touch_start(event.getX(), event.getY());
            } else if (action == MotionEvent.ACTION_UP) {
                touch_up();
            } else if (action == MotionEvent.ACTION_MOVE) {
                touch_move(event.getX(), event.getY());
            }
            // Setting the bitmap again on each event makes the view show the pixels just cleared;
            // returning true keeps the move and up events of the stroke coming.
            draw.setImageBitmap(beautycamera_finalBitmap);
            return true;
        }
    }

    /**
     * Chooses the lower layer: WhichOne 1 shows the filtered bitmap so strokes reveal whitening, 2
     * shows the original so strokes remove it. On the first call it only loads the layers with
     * setImageBitmapReset; after that, a nonzero click first merges the current pair into a new
     * upper layer, so switching modes keeps earlier strokes. A click of 0 after the first call
     * does nothing.
     */
    public void drawMode(int click, int WhichOne) {
        if (beautycamera_boolFirstColor) {
            beautycamera_boolFirstColor = false;
            if (WhichOne == 1) {
                beautycamera_imgTouch1.setImageBitmapReset(beautycamera_colorBitmap, true);
                beautycamera_imgTouch2.setImageBitmapReset(beautycamera_finalBitmap, true);
            } else if (WhichOne == 2) {
                beautycamera_imgTouch1.setImageBitmapReset(beautycamera_upperImage, true);
                beautycamera_imgTouch2.setImageBitmapReset(beautycamera_finalBitmap, true);
            }
        } else {// beautycamera_boolFirstColor = false
            if (click != 0) {

                // Reads the bitmaps both views show now, so the merge captures the mode that was
                // active before this click.
                combinedTopImage((((BitmapDrawable) beautycamera_imgTouch1
                        .getDrawable()).getBitmap()), (((BitmapDrawable) beautycamera_imgTouch2
                        .getDrawable()).getBitmap()));

                if (WhichOne == 1) {
                    beautycamera_imgTouch1.setImageBitmap(beautycamera_colorBitmap);
                    beautycamera_imgTouch2.setImageBitmap(beautycamera_finalBitmap);
                    beautycamera_imgTouch2.setOnTouchListener(this);
                } else {
                    if (WhichOne == 2) {
                        beautycamera_imgTouch1.setImageBitmap(beautycamera_upperImage);
                        beautycamera_imgTouch2.setImageBitmap(beautycamera_finalBitmap);
                        beautycamera_imgTouch2.setOnTouchListener(this);
                    }
                }
            }
        }
    }

    /**
     * Sets up the eraser paint, the path and the upper layer as a copy of the scaled original,
     * then shows whiten mode. DST_IN keeps the destination scaled by the source alpha, and with
     * paint alpha 0 every covered pixel turns transparent, so strokes cut holes in the upper
     * layer; the blur mask feathers the edge. Needs the bitmap size and colorBitmap set first.
     */
    public void findViewByIds1() {
        this.beautycamera_myPaint = new Paint();
        int alpha1 = 0x00;
        this.beautycamera_myPaint.setAlpha(alpha1);
        this.beautycamera_myPaint
                .setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.beautycamera_myPaint.setAntiAlias(true);
        this.beautycamera_myPaint.setStyle(Paint.Style.STROKE);
        this.beautycamera_myPaint.setStrokeJoin(Paint.Join.ROUND);
        this.beautycamera_myPaint.setStrokeCap(Paint.Cap.ROUND);
        // touch_start sets the width to 55 at the start of each stroke.
        this.beautycamera_myPaint.setStrokeWidth(30.0f);
        this.beautycamera_myPaint.setMaskFilter(new BlurMaskFilter(15.0f,
                BlurMaskFilter.Blur.NORMAL));
        this.beautycamera_myPaint.setFilterBitmap(false);
        this.beautycamera_imagePath = new Path();
        this.beautycamera_finalBitmap = Bitmap.createBitmap(beautycamera_bitmapWidth, beautycamera_bitmapHeight,
                Bitmap.Config.ARGB_8888);
        this.beautycamera_finalCanvas = new Canvas();
        this.beautycamera_finalCanvas.setBitmap(this.beautycamera_finalBitmap);
        // The upper layer starts as an exact copy of the original, so the screen looks unedited
        // until a stroke clears pixels.
        this.beautycamera_finalCanvas.drawBitmap(beautycamera_upperImage, 0, 0, null);
        this.beautycamera_boolFirstColor = true;
        // With boolFirstColor true this call only loads the layers, since the views hold no
        // bitmaps yet to merge.
        this.drawMode(0, beautycamera_index1);
    }

    /**
     * Returns the original bitmap if the filter throws or memory runs out, so the base layer is
     * never null.
     */
    public Bitmap toColor(Bitmap bmpOriginal) {
        Bitmap bitmap = null;
        try {
            GPUImageFilterTools filterTools = new GPUImageFilterTools();
            GPUImage mGPUImage = new GPUImage(this);
            mGPUImage.setFilter(filterTools.ApplyColorBlending(beautycamera_myContex));
            mGPUImage.setImage(bmpOriginal);
            bitmap = mGPUImage.getBitmapWithFilterApplied(bmpOriginal);

        } catch (Exception e) {
            bitmap = bmpOriginal;
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to reach
            // the fallback.
            bitmap = bmpOriginal;
        }
        return bitmap;
    }

    /**
     * Starts a stroke at the down point; nothing is drawn until the finger moves at least one
     * pixel. The 55 width is in view pixels, because the canvas matrix scales the stroke along
     * with the path, so it looks the same size at any zoom.
     */
    private void touch_start(float x, float y) {
        beautycamera_imagePath.reset();
        beautycamera_imagePath.moveTo(x, y);
        beautycamera_floatingX = x;
        beautycamera_floatingY = y;
        this.beautycamera_myPaint.setStrokeWidth(55.0f);
    }

    /**
     * Draws each segment at once instead of growing one long path: a quadratic curve from the
     * previous midpoint, bending toward the last point, ends at the midpoint of the last and new
     * points, where the path restarts. Example: last point (0, 0) and a move to (4, 2) draw up to
     * (2, 1), and the next segment starts there. Moves under one pixel on both axes do not update
     * the last point, so slow drags add up until the threshold is met.
     */
    private void touch_move(float x, float y) {
        float dx = Math.abs(x - beautycamera_floatingX);
        float dy = Math.abs(y - beautycamera_floatingY);
        if (dx >= beautycamera_indexOnePointZeroF || dy >= beautycamera_indexOnePointZeroF) {
            // To draw the curve smoothly using quadTo
            beautycamera_imagePath.quadTo(beautycamera_floatingX, beautycamera_floatingY, (x + beautycamera_floatingX) / 2,
                    (y + beautycamera_floatingY) / 2);
            beautycamera_finalCanvas.drawPath(beautycamera_imagePath, this.beautycamera_myPaint);
            beautycamera_imagePath.reset();
            beautycamera_imagePath.moveTo((x + beautycamera_floatingX) / 2, (y + beautycamera_floatingY) / 2);
            beautycamera_floatingX = x;
            beautycamera_floatingY = y;
        }
    }

    /**
     * Ends the stroke; the path holds at most one segment, already drawn by touch_move, so
     * clearing it removes nothing drawn.
     */
    private void touch_up() {
        beautycamera_imagePath.reset();
    }

    /**
     * Flattens the current lower layer, filtered or original depending on mode, under the upper
     * layer so its cleared areas show the lower one; same order as combinedTopImage, but into a
     * new bitmap returned to the caller.
     */
    public Bitmap createFinalImage() {
        Bitmap b = Bitmap.createBitmap(beautycamera_upperImage.getWidth(),
                beautycamera_upperImage.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap b1 = ((BitmapDrawable) beautycamera_imgTouch1.getDrawable())
                .getBitmap();
        Canvas canvas = new Canvas();
        canvas.setBitmap(b);
        canvas.drawBitmap(b1, 0, 0, null);
        canvas.drawBitmap(beautycamera_finalBitmap, 0, 0, null);
        return b;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRecycled checks matter because toColor may return its input, making colorBitmap
        // and upperImage the same object; whichever is recycled first makes the later check skip
        // it.
        if (beautycamera_finalBitmap != null && !beautycamera_finalBitmap.isRecycled()) {
            beautycamera_finalBitmap.recycle();
            beautycamera_finalBitmap = null;
            System.gc();
        }
        if (beautycamera_myBitmapWhite != null && !beautycamera_myBitmapWhite.isRecycled()) {
            beautycamera_myBitmapWhite.recycle();
            beautycamera_myBitmapWhite = null;
            System.gc();
        }
        if (beautycamera_finalBitmaps != null && !beautycamera_finalBitmaps.isRecycled()) {
            beautycamera_finalBitmaps.recycle();
            beautycamera_finalBitmaps = null;
            System.gc();
        }
        if (beautycamera_colorBitmap != null && !beautycamera_colorBitmap.isRecycled()) {
            beautycamera_colorBitmap.recycle();
            beautycamera_colorBitmap = null;
            System.gc();
        }
        if (beautycamera_upperImage != null && !beautycamera_upperImage.isRecycled()) {
            beautycamera_upperImage.recycle();
            beautycamera_upperImage = null;
            System.gc();
        }
    }

    @Override
    public void onBackPressed() {
        // Counts back presses in the shared AdBackInterGD instance; when the count is a multiple
        // of GlobalAppsMedia.app_fb_native_banner the screen closes only from the ad callback,
        // otherwise at once.
        AdBackInterGD.getInstance().adBackClick++;
        if (AdBackInterGD.getInstance().adBackClick % GlobalAppsMedia.app_fb_native_banner == 0) {
            AdBackInterGD.getInstance().showbackInter(BeautyWhite_Activity.this, new AdBackInterGD.MyCallbackAds() {
                @Override
                public void callbackCall() {
                    setResult(0, new Intent());
                    beautycamera_boolClick = false;
                    finish();
                }
            });
        } else {
            setResult(0, new Intent());
            beautycamera_boolClick = false;
            finish();
        }

    }

    /**
     * Switches to whiten mode: highlights this button, leaves zoom mode and bakes the current
     * layers before showing the filtered image underneath.
     */
    class ClassWhitenClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ColorSplash();
            beautycamera_imgWhiteDone.setColorFilter(getResources().getColor(R.color.colorAccent));
            beautycamera_txtWhiteSubmit.setTextColor(getResources().getColor(R.color.colorAccent));
            beautycamera_boolClick = true;
            beautycamera_boolZoom = false;
            drawMode(1, 1);
        }
    }

    /**
     * Switches to erase mode, where strokes reveal the original and so undo whitening; the current
     * layers are baked first so earlier whitening stays.
     */
    class ClassEraseClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ColorSplash();
            beautycamera_imgWhiteErase.setColorFilter(getResources().getColor(R.color.colorAccent));
            beautycamera_txtWhiteErase.setTextColor(getResources().getColor(R.color.colorAccent));
            beautycamera_boolClick = true;
            beautycamera_boolZoom = false;
            drawMode(1, 2);
        }
    }

    class ClassDoneClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Saves only if the user touched the image or picked a mode; otherwise
            // beautycamera_strPath still holds the input path from the intent, so SendURL returns
            // that file with result code 0.
            if (beautycamera_boolClick) {
                beautycamera_finalBitmap = createFinalImage();
                beautycamera_strPath = saveBitmap(beautycamera_finalBitmap);

            }
            SendURL(beautycamera_strPath);
        }
    }

    /**
     * Writes b as temp.png in the temp folder, replacing any earlier file of that name, so each
     * save overwrites the last. The returned path and beautycamera_strPath are set even when
     * writing fails.
     */
    public String saveBitmap(Bitmap b) {
        String path = MyGlobal.beautycamera_TEMP_FOLDER_NAME;
        new File(path).mkdirs();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 5;
        beautycamera_strPath = path + File.separator + "temp.png";
        beautycamera_myFile = new File(beautycamera_strPath);
        if (beautycamera_myFile.exists()) {
            beautycamera_myFile.delete();
            try {
                beautycamera_myFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                beautycamera_myFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try (FileOutputStream out = new FileOutputStream(beautycamera_myFile);
             BufferedOutputStream bos = new BufferedOutputStream(out)) {
            // PNG is lossless, so the quality value 100 is ignored. If the write fails the file is
            // deleted, so SendURL finds no file and the screen stays open.
            b.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
            MediaScannerConnection.scanFile(BeautyWhite_Activity.this,
                    new String[]{beautycamera_myFile.toString()}, null,
                    new MyScanView());

        } catch (Exception e) {
            e.printStackTrace();
            beautycamera_myFile.delete();
        }
        return beautycamera_strPath;
    }

    /**
     * Completion listener for the media scan; onScanCompleted does nothing, so nothing here
     * depends on the scan finishing.
     */
    public class MyScanView implements MediaScannerConnection.OnScanCompletedListener {

        MyScanView() {
        }

        @Override
        public void onScanCompleted(String newpath, Uri newuri) {

        }

    }

}
