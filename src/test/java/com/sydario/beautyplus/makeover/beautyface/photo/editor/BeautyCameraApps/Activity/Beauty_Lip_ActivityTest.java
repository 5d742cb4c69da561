/*
 * Tests for the screen that applies lip colour, blush or foundation, chosen by the Options value
 * in the isBlushChecked extra. setUp does not run Beauty_Activity; detect fills its static
 * landmark and face-rectangle fields directly, so Beauty_Lip_Activity can be built from an intent
 * alone. Two tests do go through Beauty_Activity to cover the request-and-result round trip.
 * Pixels of the view's filter bitmap are compared with the photo at landmark midpoints: areas
 * meant to change must move towards the palette colour or by a margin, and all other points must
 * be identical.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.Landmark;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.utils.MyUtil;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.TestPhotos;
import com.tzutalin.dlib.FaceDet;
import com.tzutalin.dlib.VisionDetRet;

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
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Beauty_Lip_ActivityTest {
    Bitmap photo;
    String path;
    Beauty_Activity beauty;

    @Before
    public void setUp() throws Exception {
        // Runs AsyncTask work inline, so the makeup is already applied once the activity is set up
        // and the looper has idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        photo = TestPhotos.face(320, 400);
        path = TestPhotos.write(photo, new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png")).getPath();
        // Every open reads these statics, so they must be filled before any screen is built.
        detect(photo);
    }

    /** Fills Beauty_Activity's statics as its detection task does. */
    static void detect(Bitmap bitmap) {
        // Starting fresh leaves no landmarks from an earlier photo. With no face, the list stays
        // empty and the rectangles stay zero.
        Beauty_Activity.beautycamera_faceLandPoints = new ArrayList<>();
        Beauty_Activity.beautycamera_mFaceRects = new int[4];
        Beauty_Activity.beautycamera_mRects = new Rect();
        // Each face overwrites the rectangles, so the last face wins, while landmarks of every
        // face are appended with i restarting at 0. For a single face, landmark i sits at list
        // index i.
        for (VisionDetRet ret : new FaceDet("").detect(bitmap)) {
            Beauty_Activity.beautycamera_mFaceRects = new int[]{ret.getLeft(), ret.getTop(), ret.getRight(), ret.getBottom()};
            Beauty_Activity.beautycamera_mRects.set(ret.getLeft(), ret.getTop(), ret.getRight(), ret.getBottom());
            ArrayList<Point> points = ret.getFaceLandmarks();
            for (int i = 0; i < points.size(); i++) {
                Beauty_Activity.beautycamera_faceLandPoints.add(new Landmark(new PointF(points.get(i).x, points.get(i).y), i));
            }
        }
    }

    Beauty_Lip_Activity open(Beauty_Activity.Options option) {
        // The option travels as a serializable extra, and the screen uses it to pick which makeup
        // to apply.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Beauty_Lip_Activity.class)
                .putExtra("imagePath", path).putExtra("isBlushChecked", option);
        Beauty_Lip_Activity activity = Robolectric.buildActivity(Beauty_Lip_Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void seek(SeekBar seekBar, int progress) {
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Point between two landmarks, in bitmap pixels. */
    static int[] mid(int a, int b) {
        // Reads the statics filled by detect, so an index past their size throws.
        PointF p = Beauty_Activity.beautycamera_faceLandPoints.get(a).getPosition();
        PointF q = Beauty_Activity.beautycamera_faceLandPoints.get(b).getPosition();
        // Rounded midpoint; for example, x values 10.4 and 11.0 average 10.7, which rounds to 11.
        return new int[]{Math.round((p.x + q.x) / 2), Math.round((p.y + q.y) / 2)};
    }

    static int change(Bitmap before, Bitmap after, int[] at) {
        int p = before.getPixel(at[0], at[1]), q = after.getPixel(at[0], at[1]);
        // Sum of absolute RGB differences at one point; 0 means the pixel is identical.
        return Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q)) + Math.abs(Color.blue(p) - Color.blue(q));
    }

    static int distance(int p, int colour) {
        return Math.abs(Color.red(p) - Color.red(colour)) + Math.abs(Color.green(p) - Color.green(colour)) + Math.abs(Color.blue(p) - Color.blue(colour));
    }

    static Bitmap shown(Beauty_Lip_Activity activity) {
        return activity.beautycamera_lipMakeUpView.beautycamera_filterBitmap;
    }

    @Test
    public void lipColourTintsLipsOnly_andMoreWithStrength() {
        Beauty_Lip_Activity activity = open(Beauty_Activity.Options.LIPCOLOR);
        // mid(30, 30) is landmark 30 itself. The corner is a point no makeup should reach.
        int[] lowerLip = mid(57, 66), opening = mid(62, 66), nose = mid(30, 30), corner = {3, 3};
        int colour = Beauty_Lip_Activity.beautycamera_colorPaletteLip[0];
        Bitmap weak = shown(activity).copy(Bitmap.Config.ARGB_8888, false);
        assertTrue(distance(weak.getPixel(lowerLip[0], lowerLip[1]), colour) < distance(photo.getPixel(lowerLip[0], lowerLip[1]), colour));
        // The mouth opening may shift by at most 6, while the nose and corner must stay exact.
        assertTrue(change(photo, weak, opening) <= 6);
        assertEquals(0, change(photo, weak, nose));
        assertEquals(0, change(photo, weak, corner));

        seek(activity.findViewById(R.id.lipSeekBar), 35);
        // At strength 35 the lower lip must change more than at the default strength.
        assertTrue(change(photo, shown(activity), lowerLip) > change(photo, weak, lowerLip));
    }

    @Test
    public void pickedColourIsLaidOn() {
        Beauty_Lip_Activity activity = open(Beauty_Activity.Options.LIPCOLOR);
        int[] lowerLip = mid(57, 66);
        int before = shown(activity).getPixel(lowerLip[0], lowerLip[1]);
        RecyclerView list = activity.findViewById(R.id.lipRecycleView);
        // The fifth visible swatch; tapping its centre must pull the lip towards palette entry 4.
        View item = list.getChildAt(4);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        int picked = Beauty_Lip_Activity.beautycamera_colorPaletteLip[4];
        assertTrue(distance(shown(activity).getPixel(lowerLip[0], lowerLip[1]), picked) < distance(before, picked));
    }

    @Test
    public void blushColoursCheeksOnly() {
        Beauty_Lip_Activity activity = open(Beauty_Activity.Options.BLUSH);
        Bitmap after = shown(activity);
        int colour = Beauty_Lip_Activity.beautycamera_colorPaletteBlush[0];
        for (int[] cheek : new int[][]{mid(3, 31), mid(13, 35)}) {
            // Each cheek point must end up more than 5 closer to the blush colour than in the
            // photo.
            assertTrue(distance(after.getPixel(cheek[0], cheek[1]), colour) < distance(photo.getPixel(cheek[0], cheek[1]), colour) - 5);
        }
        // Nose, mouth, eyes, the point between landmarks 21 and 22, and the corner must all stay
        // untouched by blush.
        for (int[] at : new int[][]{mid(30, 30), mid(57, 66), mid(37, 40), mid(43, 46), mid(21, 22), {3, 3}}) {
            assertEquals(0, change(photo, after, at));
        }
    }

    @Test
    public void foundationCoversFaceButNotEyesAndMouth() {
        Beauty_Lip_Activity activity = open(Beauty_Activity.Options.FOUNDATION);
        Bitmap after = shown(activity);
        for (int[] at : new int[][]{mid(3, 31), mid(13, 35), mid(21, 22)}) {
            // Foundation must change the cheeks and the point between landmarks 21 and 22 by more
            // than 20, while the eyes, mouth and corner stay exact.
            assertTrue(change(photo, after, at) > 20);
        }
        for (int[] at : new int[][]{mid(37, 40), mid(43, 46), mid(57, 66), {3, 3}}) {
            assertEquals(0, change(photo, after, at));
        }
    }

    /** Beauty_Activity on the photo, with the screen its Color button opens. */
    Intent openFromBeauty() {
        // Beauty_Activity is pointed at the same file the statics were detected from.
        MyUtil.beautycamera_shareuri = path;
        beauty = Robolectric.buildActivity(Beauty_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        beauty.findViewById(R.id.linMainColor).performClick();
        Intent started = shadowOf(beauty).getNextStartedActivity();
        // The Color button must pass the LIPCOLOR option.
        assertEquals(Beauty_Activity.Options.LIPCOLOR, started.getSerializableExtra("isBlushChecked"));
        return started;
    }

    Bitmap beautyShows() {
        return ((BitmapDrawable) ((ImageView) beauty.findViewById(R.id.mainBitmap)).getDrawable()).getBitmap();
    }

    @Test
    public void doneReturns200WithTheEdit_andBeautyActivityTakesIt() {
        Intent started = openFromBeauty();
        Beauty_Lip_Activity activity = Robolectric.buildActivity(Beauty_Lip_Activity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.linLipDone).performClick();
        assertEquals(200, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        Bitmap saved = BitmapFactory.decodeFile(data.getData().getPath());
        // The saved file must equal the shown edit and differ from the photo, so the edit really
        // reached disk.
        assertTrue(saved.sameAs(shown(activity)) && !saved.sameAs(photo));

        // Robolectric's MediaStore hands Beauty_Activity a placeholder bitmap for the file, so
        // what is checked there is that it took the file as its image and shows what it loaded.
        Bitmap old = beautyShows();
        shadowOf(beauty).receiveResult(started, 200, data);
        // Beauty_Activity adopts the returned path, recycles its old bitmap and shows
        // beautycamera_myBitmaps.
        assertEquals(data.getData().getPath(), beauty.beautycamera_strBitmapPath);
        assertTrue(old.isRecycled() && beautyShows() == beauty.beautycamera_myBitmaps);
    }

    @Test
    public void backReturnsNothing_andBeautyActivityKeepsItsImage() {
        Intent started = openFromBeauty();
        Beauty_Lip_Activity activity = Robolectric.buildActivity(Beauty_Lip_Activity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
        // Back finishes with result code 0 rather than 200.
        assertEquals(0, shadowOf(activity).getResultCode());

        Bitmap old = beautyShows();
        // Passing that result on leaves the same bitmap in place, still equal to the photo.
        shadowOf(beauty).receiveResult(started, 0, shadowOf(activity).getResultIntent());
        assertTrue(beautyShows() == old && old.sameAs(photo));
    }

    @Test
    public void photoWithoutFaceCloses() throws Exception {
        // Only the statics are redetected from a flat photo while the path still names the face
        // file, so the screen's "no face" decision rests on the empty landmark list.
        detect(TestPhotos.flat(320, 400));
        Beauty_Lip_Activity activity = open(Beauty_Activity.Options.BLUSH);
        assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
