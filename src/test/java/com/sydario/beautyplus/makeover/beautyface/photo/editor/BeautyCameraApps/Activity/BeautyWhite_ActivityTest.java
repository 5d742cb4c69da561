/*
 * Tests for the whitening screen, which stacks two ImageViewTouchAndDraw views. The lower view
 * shows the whitened or original layer, and the upper view shows the top bitmap,
 * activity.beautycamera_finalBitmap, which strokes erase. Each test builds the activity with an
 * imagePath extra pointing to a cached face photo, sends synthetic touches to the upper view, and
 * reads results in bitmap coordinates through the inverse image matrix. Without OpenGL the lower
 * layer starts as the original, so whitenedBelow puts a white bitmap there when a test needs a
 * visible difference.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.draw.ImageViewTouchAndDraw;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.TestPhotos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautyWhite_ActivityTest {
    File file;
    Bitmap photo;
    BeautyWhite_Activity activity;
    ImageViewTouchAndDraw lower, upper;

    @Before
    public void setUp() throws Exception {
        // The photo is decoded back from the written file, so comparisons use exactly what the
        // activity loaded after the encode round trip.
        file = TestPhotos.write(TestPhotos.face(320, 400), new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png"));
        photo = BitmapFactory.decodeFile(file.getPath());
        activity = Robolectric.buildActivity(BeautyWhite_Activity.class,
                new Intent().putExtra("imagePath", file.getPath())).setup().get();
        lower = activity.findViewById(R.id.mViewWhite1);
        upper = activity.findViewById(R.id.mViewWhite2);
    }

    /** Puts the whitened bitmap that GPUImage gives with GL below, as onCreate's drawMode does. */
    void whitenedBelow() {
        // Same 320 by 400 size as the photo, so bitmap coordinates in both layers line up.
        Bitmap white = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        lower.setImageBitmapReset(white, true);
    }

    static MotionEvent event(int action, float... xy) {
        // Builds one pointer per x, y pair with ids 0, 1 and so on; for example,
        // event(ACTION_MOVE, 1, 2, 3, 4) gives two pointers at (1, 2) and (3, 4).
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    void stroke(float x0, float x1, float y) {
        upper.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x0, y));
        // Moves in 5-pixel steps, the last landing on x1; from 100 to 220 that is 24 moves, from
        // 105 to 220, followed by the up event at 220.
        for (float x = x0 + 5; x <= x1; x += 5) {
            upper.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x, y));
        }
        upper.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x1, y));
    }

    /** The bitmap pixel under view point (x, y). */
    int[] under(float x, float y) {
        Matrix inverse = new Matrix();
        // The inverse image matrix maps view points to bitmap points, and the int casts truncate
        // towards zero.
        upper.getImageMatrix().invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return new int[]{(int) p[0], (int) p[1]};
    }

    /** Cleared on the stroke's path; as before wherever the finger came no nearer than 70 view px. */
    void assertErasedUnderFingerOnly(Bitmap before, float x0, float x1, float y) {
        int[] a = under(x0, y), b = under(x1, y);
        // Index 0 of the matrix values is the x scale, so this converts view pixels to bitmap
        // pixels; 70 view pixels become 70 times scale in the bitmap.
        float scale = 1 / values(upper.getImageMatrix())[0];
        Bitmap top = activity.beautycamera_finalBitmap;
        for (int by = 0; by < top.getHeight(); by++) {
            for (int bx = 0; bx < top.getWidth(); bx++) {
                // Distance from the bitmap pixel to the horizontal segment from a to b on row
                // a[1]. Left of a it uses a[0] minus bx, right of b it uses bx minus b[0], and
                // between them only the vertical gap counts.
                double d = Math.hypot(bx < a[0] ? a[0] - bx : bx > b[0] ? bx - b[0] : 0, by - a[1]);
                // Far pixels must be exact. Pixels within 3 of the path, short of the last 10 view
                // pixels, must be nearly transparent. The soft band in between is not checked.
                if (d > 70 * scale) {
                    assertEquals(before.getPixel(bx, by), top.getPixel(bx, by));
                } else if (d < 3 && bx < b[0] - 10 * scale) {
                    assertTrue(Color.alpha(top.getPixel(bx, by)) < 10);
                }
            }
        }
    }

    static float[] values(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return v;
    }

    static void assertNear(int expected, int actual) {
        // Compares blue, green and red (shifts 0, 8 and 16), allowing each to differ by up to 7;
        // alpha is not compared.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Math.abs((expected >> shift & 255) - (actual >> shift & 255)) < 8);
        }
    }

    @Test
    public void opensWithTheOriginalFittedOnTop_andTheOriginalBelowWithoutGl() {
        assertTrue(((BitmapDrawable) upper.getDrawable()).getBitmap().sameAs(photo));
        // Fit-centre matrix: the scale is the smaller of width over 320 and height over 400, and
        // the leftover space is split evenly. For example, a 480 by 800 view gives scale 1.5, x
        // offset 0 and y offset 100.
        float s = Math.min(upper.getWidth() / 320f, upper.getHeight() / 400f);
        assertArrayEquals(new float[]{s, 0, (upper.getWidth() - 320 * s) / 2, 0, s, (upper.getHeight() - 400 * s) / 2, 0, 0, 1},
                values(upper.getImageMatrix()), 0.01f);
        // new GPUImage(context) throws without OpenGL ES, so toColor gave the original back.
        assertTrue(((BitmapDrawable) lower.getDrawable()).getBitmap().sameAs(photo));
        // Switching to erase bakes both layers together.
        activity.findViewById(R.id.linWhiteDone).performClick();
        // With both layers holding the original, baking them together must reproduce the photo.
        assertTrue(activity.beautycamera_finalBitmap.sameAs(photo));
    }

    @Test
    public void strokeClearsTheUpperLayerUnderTheFingerOnly() {
        Bitmap before = activity.beautycamera_finalBitmap.copy(Bitmap.Config.ARGB_8888, false);
        stroke(100, 220, upper.getHeight() / 2f);
        assertErasedUnderFingerOnly(before, 100, 220, upper.getHeight() / 2f);
    }

    @Test
    public void zoomMovesBothViewsTogether_thenStrokesLandUnderTheFinger() {
        whitenedBelow();
        float cx = upper.getWidth() / 2f, cy = upper.getHeight() / 2f;
        Bitmap before = activity.beautycamera_finalBitmap.copy(Bitmap.Config.ARGB_8888, false);
        // Expected result of the gesture below: spreading from 40 to 80 pixels doubles the scale
        // about the centre, then the fingers' midpoint moving from (cx, cy) to (cx + 10, cy + 10)
        // adds the translation.
        Matrix expected = new Matrix(upper.getImageMatrix());
        expected.postScale(2, 2, cx, cy);
        expected.postTranslate(10, 10);
        activity.findViewById(R.id.linWhiteZoom).performClick();
        // Two fingers spread from 40 to 80 px apart about the centre, then both move by (10, 10).
        for (MotionEvent e : new MotionEvent[]{event(MotionEvent.ACTION_DOWN, cx - 20, cy),
                event(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, cx - 20, cy, cx + 20, cy),
                event(MotionEvent.ACTION_MOVE, cx - 40, cy, cx + 40, cy),
                event(MotionEvent.ACTION_MOVE, cx - 30, cy + 10, cx + 50, cy + 10),
                event(MotionEvent.ACTION_POINTER_UP | 1 << 8, cx - 30, cy + 10, cx + 50, cy + 10),
                event(MotionEvent.ACTION_UP, cx - 30, cy + 10)}) {
            upper.dispatchTouchEvent(e);
        }
        // Both views must carry the same matrix, and zooming must not have erased anything from
        // the top bitmap.
        assertArrayEquals(values(expected), values(upper.getImageMatrix()), 0.01f);
        assertArrayEquals(values(expected), values(lower.getImageMatrix()), 0.01f);
        assertTrue(activity.beautycamera_finalBitmap.sameAs(before));

        // Back in whiten mode, a stroke under the zoomed matrix must still clear the pixels under
        // the finger.
        activity.findViewById(R.id.linWhiten).performClick();
        stroke(cx - 40, cx + 40, cy);
        assertErasedUnderFingerOnly(before, cx - 40, cx + 40, cy);
    }

    @Test
    public void eraseBringsTheOriginalBack_andDoneReturns500WithTheFile() {
        whitenedBelow();
        float cy = upper.getHeight() / 2f;
        // Bitmap point under the stroke's middle, computed before any change to the matrix.
        int[] p = under(160, cy);
        stroke(100, 220, cy);
        activity.findViewById(R.id.linWhiteDone).performClick();
        // The whitened stroke is baked into the upper layer; the original now lies below.
        assertNear(Color.WHITE, activity.beautycamera_finalBitmap.getPixel(p[0], p[1]));
        assertEquals(photo.getPixel(p[0], p[1]), ((BitmapDrawable) lower.getDrawable()).getBitmap().getPixel(p[0], p[1]));
        // A second stroke erases the baked white and exposes the original again. Done then returns
        // 500 with a file near the photo along the stroke and exact at the untouched pixel (5, 5).
        stroke(100, 220, cy);
        activity.findViewById(R.id.linDoneWhite).performClick();
        assertEquals(500, shadowOf(activity).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getData().getPath());
        assertNear(photo.getPixel(p[0], p[1]), saved.getPixel(p[0], p[1]));
        assertEquals(photo.getPixel(5, 5), saved.getPixel(5, 5));
    }

    @Test
    public void doneWithoutAnEditReturns0WithTheInputFile() {
        activity.findViewById(R.id.linDoneWhite).performClick();
        // With no edit, the result code is 0 and the returned path is the input file itself.
        assertEquals(0, shadowOf(activity).getResultCode());
        assertEquals(file.getPath(), shadowOf(activity).getResultIntent().getData().getPath());
    }

    @Test
    public void applyColorBlendingBlendsWithALightColour() {
        // The filter from ApplyColorBlending carries a blend bitmap whose first pixel is close to
        // white.
        GPUImageColorBlendFilter filter = (GPUImageColorBlendFilter) new GPUImageFilterTools().ApplyColorBlending(activity);
        assertNear(Color.WHITE, filter.getBitmap().getPixel(0, 0));
    }
}
