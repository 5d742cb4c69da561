package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.ResizeImage;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.utils.MyGlobal;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdBackInterGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.GlobalAppsMedia;

import java.io.File;

/**
 * Smooths the skin inside the face box Beauty_Activity found: the box is blurred by the seek
 * bar's strength and laid back through a mask that fades out towards the box edges.
 */
public class BeautyBlur_Activity extends Activity {

    public Bitmap beautycamera_mainBitmap;
    public Bitmap beautycamera_blurBitmap;
    public Rect beautycamera_faceRect;
    ImageView beautycamera_imgBlur;
    ImageView beautycamera_linDone;
    SeekBar beautycamera_seekBarBlur;
    int beautycamera_seekProgress = 0, beautycamera_seekMax10 = 10, beautycamera_index400 = 400;
    String beautycamera_bitmapPath;
    private static Toast beautycamera_toast;

    public void onCreate(Bundle bundle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.beauty_activity_blur);
        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BeautyBlur_Activity.this.onBackPressed();
            }
        });
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Scaled to the screen width, the size Beauty_Activity found the face box on.
        beautycamera_mainBitmap = new ResizeImage().getScaledBitmap(getIntent().getStringExtra("imagePath"), displayMetrics.widthPixels);
        // A mutable copy, so applyBlur can draw into it. mainBitmap stays the unblurred source
        // that every pass redraws from, so strengths never stack.
        beautycamera_blurBitmap = beautycamera_mainBitmap.copy(Bitmap.Config.ARGB_8888, true);
        beautycamera_imgBlur = findViewById(R.id.imgBlurBitmap);
        beautycamera_imgBlur.setImageBitmap(beautycamera_blurBitmap);
        beautycamera_linDone = findViewById(R.id.linBlurDone);
        beautycamera_linDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                beautycamera_bitmapPath = MyGlobal.saveTempBitmap(beautycamera_blurBitmap);
                Intent intent = new Intent();
                intent.setData(Uri.fromFile(new File(beautycamera_bitmapPath)));
                // Result code 400 tells the caller which screen came back. The data Uri names the
                // saved temp file.
                setResult(beautycamera_index400, intent);
                finish();
            }
        });
        beautycamera_seekBarBlur = findViewById(R.id.blurSeekBar);
        beautycamera_seekBarBlur.setMax(beautycamera_seekMax10);
        beautycamera_seekBarBlur.setProgress(beautycamera_seekProgress);
        beautycamera_seekBarBlur.setOnSeekBarChangeListener(new ClassSeekBarChange());

        // A copy, because intersect shrinks the rect in place and would otherwise change
        // Beauty_Activity's static box.
        beautycamera_faceRect = new Rect(Beauty_Activity.beautycamera_mRects);
        // A face box from the detector may reach past the bitmap; only what is inside is used.
        if (!beautycamera_faceRect.intersect(0, 0, beautycamera_mainBitmap.getWidth(), beautycamera_mainBitmap.getHeight())) {
            showToast("Could not find face...");
            finish();
        }
    }

    /**
     * Redraws the picture with the face box smoothed by the current strength. The strength is the
     * radius of the box blur, so 0 leaves the picture as loaded.
     */
    public void applyBlur() {
        Canvas canvas = new Canvas(beautycamera_blurBitmap);
        canvas.drawBitmap(beautycamera_mainBitmap, 0.0f, 0.0f, null);
        int width = beautycamera_faceRect.width();
        int height = beautycamera_faceRect.height();
        if (beautycamera_seekProgress > 0) {
            // One int per pixel of the box. A 400 by 500 box takes 200,000 ints, and boxBlur
            // allocates the same again.
            int[] pixels = new int[width * height];
            // The stride equals the box width, so row y of the box starts at index y * width.
            beautycamera_mainBitmap.getPixels(pixels, 0, width, beautycamera_faceRect.left, beautycamera_faceRect.top, width, height);
            boxBlur(pixels, width, height, beautycamera_seekProgress);

            // A soft mask the size of the box: a rectangle drawn in from the edges by the blur
            // radius, so its alpha falls to about zero at the box edges.
            int radius = Math.max(1, Math.min(width, height) / 8);
            Bitmap patch = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas patchCanvas = new Canvas(patch);
            Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            maskPaint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
            patchCanvas.drawRect(radius, radius, width - radius, height - radius, maskPaint);
            // SRC_IN keeps the blurred pixels only as far as the mask's alpha reaches.
            Paint inPaint = new Paint();
            inPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            patchCanvas.drawBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888), 0.0f, 0.0f, inPaint);
            canvas.drawBitmap(patch, beautycamera_faceRect.left, beautycamera_faceRect.top, null);
            // The patch is needed only for the draw just made, so its pixels are freed now rather
            // than left for the collector.
            patch.recycle();
        }
        // The ImageView already holds beautycamera_blurBitmap, so invalidate is enough to show the
        // new pixels.
        beautycamera_imgBlur.invalidate();
    }

    /**
     * Box blur in place: every pixel becomes the mean of the (2r+1) pixels around it, first along
     * the rows, then along the columns. Pixels past the edge repeat the edge pixel.
     */
    static void boxBlur(int[] pixels, int width, int height, int r) {
        int[] tmp = new int[pixels.length];
        // Rows pass: pixels advance by 1 and lines by width, writing into tmp. The columns pass
        // swaps the two, reading tmp and writing back into pixels.
        blurLine(pixels, tmp, width, height, r, 1, width);
        blurLine(tmp, pixels, height, width, r, width, 1);
    }

    private static void blurLine(int[] src, int[] dst, int length, int lines, int r, int step, int lineStep) {
        // Strength 3 gives a 7-pixel window. The seek maximum of 10 gives 21 pixels, so a channel
        // sum stays under 255 * 21 and cannot overflow.
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, red = 0, green = 0, blue = 0;
            // Primes the sums with the window centred on index 0, clamping indexes. With r = 2 it
            // holds the first pixel three times plus the next two.
            for (int k = -r; k <= r; k++) {
                int p = src[start + Math.min(length - 1, Math.max(0, k)) * step];
                // The unsigned shift keeps an alpha of 0xFF at 255 instead of a negative value.
                a += p >>> 24;
                red += (p >> 16) & 0xFF;
                green += (p >> 8) & 0xFF;
                blue += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                // Every quotient is at most 255, so each channel fits its own byte and none spills
                // into the next.
                dst[start + i * step] = ((a / window) << 24) | ((red / window) << 16) | ((green / window) << 8) | (blue / window);
                // Slides the window: pixel i - r leaves and pixel i + r + 1 enters, both clamped
                // to the line. The sums then hold the window for i + 1; after the last pixel they
                // go unused.
                int out = src[start + Math.max(0, i - r) * step];
                int in = src[start + Math.min(length - 1, i + r + 1) * step];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xFF) - ((out >> 16) & 0xFF);
                green += ((in >> 8) & 0xFF) - ((out >> 8) & 0xFF);
                blue += (in & 0xFF) - (out & 0xFF);
            }
        }
    }

    public void showToast(String message) {
        if (beautycamera_toast != null) {
            beautycamera_toast.cancel();
        }
        beautycamera_toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        beautycamera_toast.show();
    }

    class ClassSeekBarChange implements SeekBar.OnSeekBarChangeListener {
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only stored while dragging; the box is blurred again when the drag ends.
            BeautyBlur_Activity.this.beautycamera_seekProgress = progress;
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            applyBlur();
        }
    }

    public void onBackPressed() {
        AdBackInterGD.getInstance();
        AdBackInterGD.adBackClick++;
        AdBackInterGD.getInstance();
        // Every app_fb_native_banner-th back press goes through showbackInter, which finishes in
        // its callback. Other presses finish at once.
        if (AdBackInterGD.adBackClick % GlobalAppsMedia.app_fb_native_banner == 0) {
            AdBackInterGD.getInstance().showbackInter(this, new AdBackInterGD.MyCallbackAds() {
                @Override
                public void callbackCall() {
                    BeautyBlur_Activity.this.finish();
                }
            });
        } else {
            finish();
        }
    }
}
