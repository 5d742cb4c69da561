/*
 * Tests the path from the home screen through the crop screen to the editors. The helpers click a
 * home button, answer the gallery picker or camera with a synthetic photo, launch the crop
 * activity from the intent it is handed, and drag the crop frame in bitmap coordinates. The crop
 * is then checked through static slots the app shares: the saved file path in
 * MyUtil.beautycamera_shareuri and the fitted bitmap in MyUtil.beautycamera_bitmap. One test goes
 * on into the beauty screen and waits in real time for its face detection to finish.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.FileProviderRoots;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity.Beauty_Activity;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity.MakeUp_Activity;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity.Option_Activity;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.Landmark;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.utils.MyUtil;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.TestPhotos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Crop_ActivityTest {
    /**
     * Rebuilt before each test; every helper drives this instance.
     */
    Option_Activity option;

    @Before
    public void setUp() throws Exception {
        FileProviderRoots.forget();
        // Both storage permissions are granted before the home screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        option = Robolectric.buildActivity(Option_Activity.class).setup().get();
    }

    /** Taps a home button and answers the picker it opens with the given photo. */
    Intent pick(int button, int requestCode, Bitmap photo) throws Exception {
        option.findViewById(button).performClick();
        // The button must start a pick for result; the request code tells the Beauty flow (1010)
        // from the Makeup flow (1011).
        IntentForResult picker = shadowOf(option).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(requestCode, picker.requestCode);
        // Written to the cache directory, and its file URI is returned as the picker's result
        // data.
        File file = TestPhotos.write(photo, new File(option.getCacheDir(), "pick.png"));
        shadowOf(option).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Robolectric's ImageDecoder gives MediaStore's getBitmap a blank 100x100 stand-in, so
        // the slot gets the photo a device would have decoded.
        assertTrue(Option_Activity.cartoonphotoeditor_gallery_piv != null);
        Option_Activity.cartoonphotoeditor_gallery_piv = photo;
        // Handling the pick result must go straight on to starting the crop screen for a result.
        IntentForResult crop = shadowOf(option).getNextStartedActivityForResult();
        assertEquals(Crop_Activity.class.getName(), crop.intent.getComponent().getClassName());
        return crop.intent;
    }

    static Crop_Activity open(Intent intent, boolean forResult, Activity caller) {
        // The controller is created without being set up yet, so get() returns the instance before
        // onCreate runs.
        ActivityController<Crop_Activity> controller = Robolectric.buildActivity(Crop_Activity.class, intent);
        if (forResult) {
            // Set before setup, so the crop screen sees a calling activity just as it would if it
            // had been started for a result.
            shadowOf(controller.get()).setCallingActivity(new ComponentName(caller, caller.getClass()));
        }
        return controller.setup().get();
    }

    /** Drags on the crop view between two points given in bitmap pixels. */
    static void drag(CropView view, Bitmap image, float x0, float y0, float x1, float y1) {
        // Assumes the image is drawn fit-centre. For example, a 1080×1500 view with a 300×400
        // image gives scale min(3.6, 3.75) = 3.6, ox = 0 and oy = (1500 − 1440) / 2 = 30, so
        // bitmap (60, 80) maps to view (216, 318).
        float scale = Math.min((float) view.getWidth() / image.getWidth(), (float) view.getHeight() / image.getHeight());
        float ox = (view.getWidth() - image.getWidth() * scale) / 2;
        float oy = (view.getHeight() - image.getHeight() * scale) / 2;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The move and the up both land on the end point, so the whole drag happens in a single
        // move event.
        float[][] at = {{x0, y0}, {x1, y1}, {x1, y1}};
        for (int i = 0; i < 3; i++) {
            MotionEvent e = MotionEvent.obtain(t, t, actions[i], ox + at[i][0] * scale, oy + at[i][1] * scale, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Idles the main looper until the "Please wait..." dialog is gone (20 s at most). */
    public static void awaitDetection() throws InterruptedException {
        // Wall-clock time rather than looper time, so work on other threads can advance during the
        // 20 ms sleeps between idles.
        long end = System.currentTimeMillis() + 20000;
        Dialog dialog;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
            // A null dialog means none has been shown yet, so the loop keeps waiting; it returns
            // only once a dialog exists and is hidden.
            if (dialog != null && !dialog.isShowing()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("face detection did not finish");
    }

    @Test
    public void galleryPhotoIsCroppedAndBeautyScreenFindsTheFace() throws Exception {
        Bitmap photo = TestPhotos.face(300, 400);
        Crop_Activity crop = open(pick(R.id.Beauty, 1010, photo), true, option);
        // After the Beauty button this flag is false.
        assertFalse(Option_Activity.beautycamera_flag);
        CropView view = crop.findViewById(R.id.cropView);
        drag(view, photo, 0, 0, 60, 80);          // top-left corner in
        drag(view, photo, 300, 400, 240, 320);    // bottom-right corner in: frame 60,80-240,320
        // From the centre (150, 200) the move is (+100, −200), which would give left 160 and top
        // −120. The frame is clamped to top 0 and right 300, so it ends up at 120,0–300,240.
        drag(view, photo, 150, 200, 250, 0);      // move, stopped by the image's top and right edges
        crop.findViewById(R.id.ivCropDone).performClick();

        IntentForResult next = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(Beauty_Activity.class.getName(), next.intent.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(MyUtil.beautycamera_shareuri);
        // The 180×240 size is the clamped frame.
        assertEquals(180, saved.getWidth());
        assertEquals(240, saved.getHeight());
        // Saved x 10 maps to photo x 120 + 10 = 130, because the frame's left edge is 120.
        assertEquals(photo.getPixel(130, 5), saved.getPixel(10, 5));

        Beauty_Activity beauty = Robolectric.buildActivity(Beauty_Activity.class, next.intent).setup().get();
        awaitDetection();
        Bitmap shown = ((BitmapDrawable) ((ImageView) beauty.findViewById(R.id.mainBitmap)).getDrawable()).getBitmap();
        int screenWidth = beauty.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth, shown.getWidth());
        // Shown scaled to the screen width with the aspect kept, so 240 × width / 180 is rounded.
        assertEquals(Math.round(240f * screenWidth / 180), shown.getHeight());
        assertEquals(68, Beauty_Activity.beautycamera_faceLandPoints.size());
        for (Landmark landmark : Beauty_Activity.beautycamera_faceLandPoints) {
            PointF p = landmark.getPosition();
            // Every one of the 68 landmarks must fall inside the detected face rectangle.
            assertTrue(Beauty_Activity.beautycamera_mRects.contains((int) p.x, (int) p.y));
        }

        // An OK result from the beauty screen must finish the crop screen and pass RESULT_OK back
        // to its caller.
        shadowOf(crop).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
    }

    @Test
    public void cameraPhotoReachesCropAndACancelSaysSo() throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = camera.activityInfo.name = "cam";
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        // Registers a camera app so the capture intent resolves in the test package manager.
        shadowOf(option.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        option.findViewById(R.id.BeautyCamera).performClick();
        IntentForResult capture = shadowOf(option).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(1001, capture.requestCode);
        Bitmap photo = TestPhotos.face(200, 260);
        // The photo is written to the file the home screen named for the capture, so a RESULT_OK
        // with no data still finds a photo.
        TestPhotos.write(photo, option.getPhotoFileUri(option.beautycamera_photoFileName));
        shadowOf(option).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The camera flow starts the crop screen without asking for a result, so it is opened
        // below with no calling activity.
        Intent next = shadowOf(option).getNextStartedActivity();
        assertEquals(Crop_Activity.class.getName(), next.getComponent().getClassName());

        Crop_Activity crop = open(next, false, option);
        // Done with no drag keeps the whole photo, so the width stays 200 and the pixels line up
        // one to one.
        crop.findViewById(R.id.ivCropDone).performClick();
        Bitmap saved = BitmapFactory.decodeFile(MyUtil.beautycamera_shareuri);
        assertEquals(200, saved.getWidth());
        assertEquals(photo.getPixel(100, 130), saved.getPixel(100, 130));

        // A cancelled capture shows a toast.
        shadowOf(option).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Picture wasn't taken!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void makeupCropIsFittedToThePublishedSize() throws Exception {
        Bitmap photo = TestPhotos.face(100, 400);
        Crop_Activity crop = open(pick(R.id.Makeup, 1011, photo), true, option);
        // After the Makeup button, flag1 is false.
        assertFalse(Option_Activity.beautycamera_flag1);
        // Pulls the bottom-right corner up by 100, leaving a crop of 100×300.
        drag(crop.findViewById(R.id.cropView), photo, 100, 400, 100, 300);
        crop.findViewById(R.id.ivCropDone).performClick();

        Intent next = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(MakeUp_Activity.class.getName(), next.getComponent().getClassName());
        Bitmap fitted = MyUtil.beautycamera_bitmap;
        // 100 x 300 fitted into the published box: the height fills it, the width keeps 1:3.
        assertEquals(Option_Activity.beautycamera_bitmapHeight, fitted.getHeight());
        // For example, a published height of 900 gives width round(900 / 3) = 300.
        assertEquals(Math.round(Option_Activity.beautycamera_bitmapHeight / 3f), fitted.getWidth());
    }
}
