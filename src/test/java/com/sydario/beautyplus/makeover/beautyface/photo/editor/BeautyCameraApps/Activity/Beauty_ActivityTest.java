/*
 * Tests for the main beauty screen acting as the hub between tools. open writes a photo to
 * crop.png, hands its path over through MyUtil.beautycamera_shareuri, builds Beauty_Activity, and
 * waits for face detection. The tests check four things. Each tool button must start its screen
 * for a result with the right request code, path and option. Tool results must replace or keep the
 * shown bitmap. Going back must leave a view that can still be drawn. A photo without a face must
 * make the eye screen close with a message.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Crop.Crop_ActivityTest;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.Filter_Activity;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.utils.MyUtil;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.TestPhotos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Beauty_ActivityTest {

    static Beauty_Activity open(Bitmap photo) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        // Beauty_Activity takes its input from this static path, so it must be set before the
        // activity is built.
        MyUtil.beautycamera_shareuri = TestPhotos.write(photo, file).getPath();
        Beauty_Activity activity = Robolectric.buildActivity(Beauty_Activity.class).setup().get();
        // Later checks read the landmark statics filled by detection, so they wait for it to
        // complete first.
        Crop_ActivityTest.awaitDetection();
        return activity;
    }

    static Bitmap shown(Activity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.mainBitmap)).getDrawable()).getBitmap();
    }

    @Test
    public void toolButtonsOpenTheirScreensAndDoneOpensFilter() throws Exception {
        Beauty_Activity beauty = open(TestPhotos.face(240, 320));
        // Each row holds a button id, the expected screen class, the request code and the
        // isBlushChecked extra. null marks screens sent no option, since getSerializableExtra then
        // returns null. The three rows for Beauty_Lip_Activity share code 200 and differ only in
        // the option.
        Object[][] tools = {
                {R.id.linMainEye, BeautyEye_Activity.class, 100, null},
                {R.id.linMainColor, Beauty_Lip_Activity.class, 200, Beauty_Activity.Options.LIPCOLOR},
                {R.id.linMainBlush, Beauty_Lip_Activity.class, 200, Beauty_Activity.Options.BLUSH},
                {R.id.linMainFoundation, Beauty_Lip_Activity.class, 200, Beauty_Activity.Options.FOUNDATION},
                {R.id.linMainBlur1, BeautyBlur_Activity.class, 400, null},
                {R.id.linMainWhiten, BeautyWhite_Activity.class, 500, null},
                {R.id.linMainDone, Filter_Activity.class, 101, null},
        };
        for (Object[] tool : tools) {
            beauty.findViewById((Integer) tool[0]).performClick();
            // Each click's started intent is taken off the queue, so every row checks only the
            // intent from its own button.
            IntentForResult next = shadowOf(beauty).getNextStartedActivityForResult();
            assertEquals(((Class<?>) tool[1]).getName(), next.intent.getComponent().getClassName());
            assertEquals(tool[2], next.requestCode);
            // Every tool receives the same shared image path as its imagePath extra.
            assertEquals(MyUtil.beautycamera_shareuri, next.intent.getStringExtra("imagePath"));
            assertEquals(tool[3], next.intent.getSerializableExtra("isBlushChecked"));
        }
        Intent filter = new Intent(beauty, Filter_Activity.class);
        // A RESULT_OK coming back from Filter_Activity must make Beauty_Activity finish and pass
        // RESULT_OK on.
        shadowOf(beauty).receiveResult(filter, Activity.RESULT_OK, null);
        assertTrue(beauty.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(beauty).getResultCode());
    }

    @Test
    public void aToolResultWithAFileReplacesTheShownImage_oneWithoutKeepsIt() throws Exception {
        Beauty_Activity beauty = open(TestPhotos.face(240, 320));
        beauty.findViewById(R.id.linMainEye).performClick();
        Intent eye = shadowOf(beauty).getNextStartedActivityForResult().intent;
        Bitmap before = shown(beauty);
        // A result with no image keeps the current one.
        shadowOf(beauty).receiveResult(eye, 100, new Intent());
        // The same bitmap object must still be shown and must not have been recycled.
        assertTrue(shown(beauty) == before && !before.isRecycled());
        assertEquals("Please try again.", ShadowToast.getTextOfLatestToast());
        File edited = TestPhotos.write(TestPhotos.flat(50, 70), new File(beauty.getCacheDir(), "edited.png"));
        // A result carrying a file URI recycles the old bitmap, shows a live new one and records
        // the file path.
        shadowOf(beauty).receiveResult(eye, 100, new Intent().setData(Uri.fromFile(edited)));
        // MediaStore's getBitmap gets a blank stand-in from Robolectric: pixels not compared.
        assertTrue(before.isRecycled());
        assertTrue(shown(beauty) != null && !shown(beauty).isRecycled());
        assertEquals(edited.getPath(), beauty.beautycamera_strBitmapPath);
    }

    @Test
    public void backRecyclesTheImageOnlyAfterTheViewLetsGo() throws Exception {
        Beauty_Activity beauty = open(TestPhotos.face(240, 320));
        beauty.onBackPressed();
        assertTrue(beauty.isFinishing());
        // The closing screen may still be drawn.
        View view = beauty.findViewById(R.id.mainBitmap);
        // Drawing the view after back must not throw, which it would if its bitmap had been
        // recycled while still attached.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void flatPhotoHasNoFaceAndTheEyeToolSaysSo() throws Exception {
        Beauty_Activity beauty = open(TestPhotos.flat(240, 320));
        // No face means the shared landmark list is empty.
        assertEquals(0, Beauty_Activity.beautycamera_faceLandPoints.size());
        beauty.findViewById(R.id.linMainEye).performClick();
        Intent eye = shadowOf(beauty).getNextStartedActivityForResult().intent;
        BeautyEye_Activity eyes = Robolectric.buildActivity(BeautyEye_Activity.class, eye).setup().get();
        long end = System.currentTimeMillis() + 20000;
        // Polls every 20 ms for up to 20 seconds, draining the main looper each time, until the
        // eye screen has finished on its own.
        while (!eyes.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(eyes.isFinishing());
        assertEquals("Could not find eyes...", ShadowToast.getTextOfLatestToast());
    }
}
