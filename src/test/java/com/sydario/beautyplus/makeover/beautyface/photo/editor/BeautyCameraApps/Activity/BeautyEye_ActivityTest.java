/*
 * Robolectric tests that drive the eye-makeup screen along the same route the app takes. A photo
 * is written to the cache and Beauty_Activity is built so its detection runs. Its Eye button's
 * intent then starts BeautyEye_Activity, and each test clicks tools, moves the seek bar or taps
 * swatches. Results are judged by comparing pixels of the view's filter bitmap with the unedited
 * photo. The helpers share the fields photo, beauty, started and eye, so open must run before
 * click, seek and shown, while dot must run before open so the written file carries the marks.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.BeautyHelper;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.utils.MyUtil;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.TestPhotos;
import com.tzutalin.dlib.FaceDet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * Native graphics mode makes Canvas drawing and getPixel work on real pixel data, which every
 * colour and lightness comparison here depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautyEye_ActivityTest {
    /**
     * Unedited reference image. Tests may paint on it before open writes it to disk, and later
     * read it back as the "before" state.
     */
    Bitmap photo;
    Beauty_Activity beauty;
    Intent started;
    BeautyEye_Activity eye;
    /**
     * A pixel near the top-left corner that every edit must leave exactly as it was.
     */
    final int[] far = {3, 3};

    @Before
    public void setUp() {
        // Runs AsyncTask work inline on the calling thread, so detection and filtering finish
        // within the click or idle that triggered them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Reassigned before each test, so dots drawn in one test do not carry into the next.
        photo = TestPhotos.face(320, 400);
    }

    /** Opens the eye screen the way the app does: Beauty_Activity detects, its Eye button starts it. */
    BeautyEye_Activity open() throws Exception {
        // Beauty_Activity reads its input path from this static field rather than from an intent
        // extra, so it has to be set before the activity is built.
        MyUtil.beautycamera_shareuri = TestPhotos.write(photo, new File(RuntimeEnvironment.getApplication().getCacheDir(), "eye.png")).getPath();
        beauty = Robolectric.buildActivity(Beauty_Activity.class).setup().get();
        // Drains posted detection work so landmarks exist before the Eye button is clicked.
        idle();
        beauty.findViewById(R.id.linMainEye).performClick();
        // Takes the intent Beauty_Activity actually started, so the eye screen receives exactly
        // the extras the app passes.
        started = shadowOf(beauty).getNextStartedActivity();
        eye = Robolectric.buildActivity(BeautyEye_Activity.class, started).setup().get();
        idle();
        return eye;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Performs the click, then drains the looper so the tool's posted work has finished before the
     * test reads pixels.
     */
    void click(int id) {
        eye.findViewById(id).performClick();
        idle();
    }

    void seek(int progress) {
        SeekBar bar = eye.findViewById(R.id.eyeSeekBar);
        bar.setProgress(progress);
        // setProgress does not call onStopTrackingTouch, and that callback is where the new
        // strength is expected to be applied, so it is invoked by hand.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
    }

    Bitmap shown() {
        // Copies the bitmap so later edits to the view's bitmap cannot change a snapshot the test
        // keeps as weak or strong.
        return eye.beautycamera_eyeMakeUpView.beautycamera_filterBitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /** The middle of landmarks i and j, as the detector finds them on this photo size. */
    int[] at(int i, int j) {
        // Detects on a fresh face of the same size, not on photo, so dots painted on photo cannot
        // shift the points. It takes the first face found and throws if there is none.
        List<Point> points = new FaceDet("").detect(TestPhotos.face(photo.getWidth(), photo.getHeight())).get(0).getFaceLandmarks();
        // Integer midpoint of the two landmarks; for example, x values 100 and 111 give 105.
        return new int[]{(points.get(i).x + points.get(j).x) / 2, (points.get(i).y + points.get(j).y) / 2};
    }

    static int distance(int p, int q) {
        // Sum of absolute red, green and blue differences, ignoring alpha, so the range is 0 to
        // 765.
        return Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q)) + Math.abs(Color.blue(p) - Color.blue(q));
    }

    static int px(Bitmap b, int[] at) {
        return b.getPixel(at[0], at[1]);
    }

    static int lightness(int p) {
        // Channel sum, from 0 for black up to 765 for white.
        return Color.red(p) + Color.green(p) + Color.blue(p);
    }

    static int darkPixels(Bitmap b, Rect r) {
        int n = 0;
        for (int y = r.top; y < r.bottom; y++) {
            for (int x = r.left; x < r.right; x++) {
                // Counts pixels with red below 100 inside r, excluding the right and bottom edges.
                // The dots drawn by dot have red 40, so they count.
                n += Color.red(b.getPixel(x, y)) < 100 ? 1 : 0;
            }
        }
        return n;
    }

    void dot(int[] at, float radius) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(40, 30, 30));
        // Paints straight into photo, so the mark only reaches the activity if this runs before
        // open writes the file.
        new Canvas(photo).drawCircle(at[0], at[1], radius, paint);
    }

    @Test
    public void eyeColourStartsAtColourFive_followsSeekAndSwatch() throws Exception {
        open();
        click(R.id.linEyeColor);
        int[] pupil = at(37, 40), mouth = at(57, 66);
        int[] palette = BeautyHelper.beautycamera_colorPaletteEyeColor;
        Bitmap weak = shown();
        // Opening the colour tool applies palette colour five at the default strength, so the
        // pupil must end up more than 20 closer to it than in the photo.
        assertTrue(distance(px(weak, pupil), palette[5]) < distance(px(photo, pupil), palette[5]) - 20);
        // Pixels outside the eyes, at the corner and the mouth, must stay bit-for-bit unchanged.
        assertEquals(px(photo, far), px(weak, far));
        assertEquals(px(photo, mouth), px(weak, mouth));

        seek(35);
        Bitmap strong = shown();
        // Raising the strength to 35 must move the pupil at least another 20 closer to palette[5].
        assertTrue(distance(px(strong, pupil), palette[5]) < distance(px(weak, pupil), palette[5]) - 20);

        RecyclerView list = eye.findViewById(R.id.eyeRecycleView);
        View swatch = list.getChildAt(0);
        // Centre of the first swatch in list coordinates; the down and up pair 50 ms apart acts as
        // a tap that picks palette entry 0.
        float x = swatch.getLeft() + swatch.getWidth() / 2f, y = swatch.getTop() + swatch.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        // Measured against the strong snapshot, so the pupil must have moved towards the newly
        // picked colour, not just stayed tinted.
        assertTrue(distance(px(shown(), pupil), palette[0]) < distance(px(strong, pupil), palette[0]) - 20);
    }

    @Test
    public void enlargeMovesEyePixelsOutwards_moreWithSeek() throws Exception {
        int[] centre = at(37, 40);
        // Dark dots of radius 6 on both eye centres give the enlargement something countable to
        // spread.
        dot(centre, 6);
        dot(at(43, 46), 6);
        open();
        Rect left = eye.beautycamera_eyeMakeUpView.beautycamera_enlargeLeftRect;
        // Baseline dark-pixel count inside the left enlarge rectangle on the unedited photo.
        int before = darkPixels(photo, left);
        click(R.id.linEyeLarge);
        Bitmap weak = shown();
        // Enlarging spreads the dot outwards, so the count must pass 1.5 times the baseline; for
        // example, 100 dark pixels must become more than 150.
        assertTrue(darkPixels(weak, left) > before * 3 / 2);
        assertTrue(darkPixels(weak, eye.beautycamera_eyeMakeUpView.beautycamera_enlargeRightRect) > before * 3 / 2);
        assertEquals(px(photo, far), px(weak, far));
        assertEquals(px(photo, at(57, 66)), px(weak, at(57, 66)));

        seek(35);
        // A stronger setting must spread the dot by at least a further quarter over the weak
        // result.
        assertTrue(darkPixels(shown(), left) > darkPixels(weak, left) * 5 / 4);
    }

    @Test
    public void brightenLightensTheEyeOnly_evenAfterEyeColour() throws Exception {
        open();
        click(R.id.linEyeColor);
        // Colour is opened and then closed first, so brightening is checked starting after another
        // tool was cancelled.
        click(R.id.linIbClose);
        click(R.id.linEyeBright);
        int[] pupil = at(37, 40);
        Rect rect = eye.beautycamera_eyeMakeUpView.beautycamera_brightLeftRect;
        // One pixel inside the rectangle's corner; it must stay unchanged, which shows the
        // brightening is shaped within the rectangle rather than filling it.
        int[] rectCorner = {rect.left + 1, rect.top + 1};
        Bitmap weak = shown();
        // Both eyes must gain more than 30 in channel sum.
        assertTrue(lightness(px(weak, pupil)) > lightness(px(photo, pupil)) + 30);
        assertTrue(lightness(px(weak, at(43, 46))) > lightness(px(photo, at(43, 46))) + 30);
        assertEquals(px(photo, rectCorner), px(weak, rectCorner));
        assertEquals(px(photo, far), px(weak, far));

        seek(35);
        assertTrue(lightness(px(shown(), pupil)) > lightness(px(weak, pupil)) + 30);
    }

    @Test
    public void darkCirclesMoveUnderEyeTowardsSkin() throws Exception {
        int[] under = at(40, 41);
        // Moves the point 5 pixels below the midpoint, under the eye, where a small dark dot of
        // radius 2.5 is painted.
        under[1] += 5;
        dot(under, 2.5f);
        open();
        click(R.id.linEyeDarkCircle);
        int[] pupil = at(37, 40);
        Bitmap weak = shown();
        // Correction must lighten the dark dot by more than 60 in channel sum while leaving the
        // pupil and the corner untouched.
        assertTrue(lightness(px(weak, under)) > lightness(px(photo, under)) + 60);
        assertEquals(px(photo, pupil), px(weak, pupil));
        assertEquals(px(photo, far), px(weak, far));

        seek(35);
        assertTrue(lightness(px(shown(), under)) > lightness(px(weak, under)) + 60);
    }

    @Test
    public void compareApplyAndClose() throws Exception {
        open();
        int[] pupil = at(37, 40);
        click(R.id.linEyeColor);
        Bitmap coloured = shown();
        ImageView compare = eye.findViewById(R.id.imgEyeCompare);
        long t = SystemClock.uptimeMillis();
        // Holding the compare image down shows the original, and releasing it shows the edit
        // again.
        compare.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(px(photo, pupil), px(shown(), pupil));
        compare.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(px(coloured, pupil), px(shown(), pupil));

        // Done keeps the colour edit. Brightening is then applied and closed, and the closed tool
        // must fall back to the coloured result.
        click(R.id.linIbDone);
        click(R.id.linEyeBright);
        assertTrue(shown().getPixel(pupil[0], pupil[1]) != coloured.getPixel(pupil[0], pupil[1]));
        click(R.id.linIbClose);
        assertEquals(px(coloured, pupil), px(shown(), pupil));
        // The first close only leaves the tool; the second close finishes the screen.
        assertTrue(!eye.isFinishing());
        click(R.id.linIbClose);
        assertTrue(eye.isFinishing());
    }

    @Test
    public void doneReturns100WithTheEdit_andBeautyActivityShowsIt() throws Exception {
        open();
        click(R.id.linEyeBright);
        click(R.id.linEyeDone);
        // 100 is the request code Beauty_Activity uses for this screen, and the saved file must
        // match the shown edit pixel for pixel.
        assertEquals(100, shadowOf(eye).getResultCode());
        Intent data = shadowOf(eye).getResultIntent();
        Bitmap saved = BitmapFactory.decodeFile(data.getData().getPath());
        assertTrue(saved.sameAs(shown()));
        assertTrue(!saved.sameAs(photo));
        assertTrue(eye.isFinishing());

        // Robolectric's MediaStore.getBitmap hands back a stand-in bitmap, so only the taking-over
        // of the file is checked here.
        shadowOf(beauty).receiveResult(started, 100, data);
        // Beauty_Activity adopts the returned file as its current image path and shows a drawable.
        assertEquals(data.getData().getPath(), beauty.beautycamera_strBitmapPath);
        assertTrue(((ImageView) beauty.findViewById(R.id.mainBitmap)).getDrawable() != null);
    }

    @Test
    public void photoWithoutFaceClosesWithMessage() throws Exception {
        // A flat photo gives detection no face, so the eye screen must announce that and finish.
        photo = TestPhotos.flat(320, 400);
        open();
        assertEquals("Could not find eyes...", ShadowToast.getTextOfLatestToast());
        assertTrue(eye.isFinishing());
    }
}
