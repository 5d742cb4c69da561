/*
 * Checks BeautyBlur_Activity on a synthetic face photo that is written to the cache directory and
 * passed by path in the imagePath extra. Before each activity is built,
 * Beauty_Lip_ActivityTest.detect is given the image, and photoWithoutFaceCloses passes it a flat
 * one instead to reach the no-face path. The tests move the blur seek bar and then inspect
 * beautycamera_blurBitmap, the result code, the saved file or the toast.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.TestPhotos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautyBlur_ActivityTest {
    Bitmap photo;
    BeautyBlur_Activity activity;

    @Before
    public void setUp() throws Exception {
        photo = TestPhotos.face(320, 400);
        File file = TestPhotos.write(photo, new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png"));
        Beauty_Lip_ActivityTest.detect(photo);
        activity = Robolectric.buildActivity(BeautyBlur_Activity.class,
                new Intent().putExtra("imagePath", file.getPath())).setup().get();
    }

    /** Sum of the differences between horizontal neighbours inside the rect. */
    static long contrast(Bitmap bitmap, Rect rect) {
        // Only the green channel is compared, and the inner loop stops one short of right so x + 1
        // stays inside the rect; a 40 by 40 rect sums 40 rows of 39 differences.
        long sum = 0;
        for (int y = rect.top; y < rect.bottom; y++) {
            for (int x = rect.left; x < rect.right - 1; x++) {
                sum += Math.abs(Color.green(bitmap.getPixel(x, y)) - Color.green(bitmap.getPixel(x + 1, y)));
            }
        }
        return sum;
    }

    void seek(int progress) {
        Beauty_Lip_ActivityTest.seek(activity.findViewById(R.id.blurSeekBar), progress);
    }

    @Test
    public void blurSmoothsInsideFaceBoxOnly_andMoreWithStrength() {
        Rect box = Beauty_Activity.beautycamera_mRects;
        // A 40 by 40 square about the box centre, kept away from the box edges.
        Rect centre = new Rect(box.centerX() - 20, box.centerY() - 20, box.centerX() + 20, box.centerY() + 20);
        // Progress 2 must already drop contrast below the photo's and progress 8 must drop it
        // further, so the effect has to grow strictly with strength.
        seek(2);
        long weak = contrast(activity.beautycamera_blurBitmap, centre);
        assertTrue(weak < contrast(photo, centre));
        seek(8);
        assertTrue(contrast(activity.beautycamera_blurBitmap, centre) < weak);
        // Reads the blur bitmap at every photo coordinate, so beyond requiring untouched pixels
        // outside the box it also needs both bitmaps to have the same size.
        for (int y = 0; y < photo.getHeight(); y++) {
            for (int x = 0; x < photo.getWidth(); x++) {
                if (!box.contains(x, y)) {
                    assertEquals(photo.getPixel(x, y), activity.beautycamera_blurBitmap.getPixel(x, y));
                }
            }
        }
    }

    @Test
    public void doneReturns400WithTheEdit() {
        seek(5);
        activity.findViewById(R.id.linBlurDone).performClick();
        // 400 is the code done must set; the result intent's data carries a file path whose
        // decoded bitmap must match the blur bitmap pixel for pixel and differ from the photo.
        assertEquals(400, shadowOf(activity).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getData().getPath());
        assertTrue(saved.sameAs(activity.beautycamera_blurBitmap));
        assertTrue(!saved.sameAs(photo));
    }

    @Test
    public void backReturnsNothing() {
        seek(5);
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
        // 0 is Activity.RESULT_CANCELED, what an activity reports when it finishes without setting
        // a result.
        assertEquals(0, shadowOf(activity).getResultCode());
    }

    @Test
    public void photoWithoutFaceCloses() {
        // The second activity reuses the first one's file, but detect now holds a flat image, so
        // no face is found and the activity must toast and finish during setup.
        Beauty_Lip_ActivityTest.detect(TestPhotos.flat(320, 400));
        BeautyBlur_Activity flat = Robolectric.buildActivity(BeautyBlur_Activity.class,
                new Intent().putExtra("imagePath", activity.getIntent().getStringExtra("imagePath"))).setup().get();
        assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
        assertTrue(flat.isFinishing());
    }
}
