/*
 * Tests the filter screen, opened each time on a 200×150 synthetic face photo passed as the
 * "imagePath" extra. Effects are checked by comparing colour matrices; flips and rotations through
 * the display view's rotation properties. Stickers are found by rendering their view and scanning
 * for the blue disc, white border and red delete control, so edit mode is judged by what is drawn.
 * Touch events go to the main frame, and each is followed by idling the looper so posted work has
 * run before the checks. The tests also cover text results, saving a JPEG into a Downloads
 * subfolder before sharing, the empty-save retry toast, going back, and request 86.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.martin.ads.omoshiroilib.filtercommom;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.TextDemo_New.StickerView;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.TextDemo_New.TextEffect_Activity;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.MyCreation.Share_Activity;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.utils.MyUtil;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.TestPhotos;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.GlobalAppsMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.function.IntPredicate;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest {
    /**
     * Rebuilt by start before every test; the empty-save test replaces it with a screen on a
     * transparent photo.
     */
    private Filter_Activity activity;
    /**
     * The photo is the frame's first child and stickers are added after it, so its child count is
     * 1 plus the number of stickers.
     */
    private FrameLayout frame;

    @Before
    public void start() throws Exception {
        // Large divisors keep the ad cadence off, as after the splash fetched its settings.
        GlobalAppsMedia.app_fb_banner = 1000;
        GlobalAppsMedia.app_fb_native_banner = 1000;
        File photo = TestPhotos.write(TestPhotos.face(200, 150),
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Filter_Activity.class)
                .putExtra("imagePath", photo.getAbsolutePath());
        activity = Robolectric.buildActivity(Filter_Activity.class, intent).setup().get();
        // Drains what setup posted, such as loading the photo, before any test touches the screen.
        shadowOf(Looper.getMainLooper()).idle();
        frame = activity.findViewById(R.id.main_frm);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int id(String name) {
        // Resolves an id by name so the loop can reach ef1 to ef22; a missing name gives 0, and
        // findViewById(0) then returns null.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private static float[] matrix(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are in the frame's own space, so the frame routes the event to whichever
        // sticker lies under the point.
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawn into a fresh, fully transparent bitmap, so only what the view paints shows up.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Bounds {left, top, right, bottom} of the pixels matching the sticker e_1 (a blue disc). */
    private static int[] blueBox(Bitmap bitmap) {
        // If no pixel matches, the box stays {MAX, MAX, −1, −1}.
        int[] box = {Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1};
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int c = bitmap.getPixel(x, y);
                // A strong blue with little red matches the disc, so the red delete control and
                // the white border never count.
                if (Color.blue(c) > 200 && Color.red(c) < 60) {
                    box[0] = Math.min(box[0], x);
                    box[1] = Math.min(box[1], y);
                    box[2] = Math.max(box[2], x);
                    box[3] = Math.max(box[3], y);
                }
            }
        }
        return box;
    }

    private static boolean any(Bitmap bitmap, int left, int top, int right, int bottom, IntPredicate test) {
        // Both ranges are inclusive and clamped to the bitmap, so callers may pass bounds past the
        // edges.
        for (int y = Math.max(0, top); y <= Math.min(bitmap.getHeight() - 1, bottom); y++) {
            for (int x = Math.max(0, left); x <= Math.min(bitmap.getWidth() - 1, right); x++) {
                if (test.test(bitmap.getPixel(x, y))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The red delete control anywhere. */
    private static boolean hasRed(Bitmap b) {
        // Passing width and height as the far bounds is fine, since any clamps them to the last
        // pixel.
        return any(b, 0, 0, b.getWidth(), b.getHeight(),
                c -> Color.red(c) > 200 && Color.green(c) < 60 && Color.alpha(c) > 200);
    }

    /** White border pixels along the top edge of the sticker box. */
    private static boolean hasBorder(Bitmap b, int[] box) {
        // A band 9 px tall around the box's top edge, inset 16 px at each end so the corner
        // controls are left out.
        return any(b, box[0] + 16, box[1] - 4, box[2] - 16, box[1] + 4,
                c -> Color.red(c) > 235 && Color.green(c) > 235 && Color.blue(c) > 235 && Color.alpha(c) > 200);
    }

    private StickerView addFirstSticker() {
        click(R.id.stricker);
        GridView grid = activity.findViewById(R.id.hl_stickerlist);
        // Taps the first grid item the way a user does, which adds its sticker to the frame.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The last child is the sticker just added.
        return (StickerView) frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void eachEffectTapSetsItsOwnFilterAsItsThumbnailShows() {
        ImageView display = activity.findViewById(R.id.display_image);
        Set<String> seen = new HashSet<>();
        // The unfiltered identity matrix is seeded first, so an effect equal to no filter at all
        // also fails.
        seen.add(java.util.Arrays.toString(new ColorMatrix().getArray()));
        for (int i = 1; i <= 22; i++) {
            click(id("ef" + i));
            float[] applied = matrix(display);
            // A delta of 0: the display must hold exactly the matrix shown on that effect's
            // thumbnail.
            assertArrayEquals("ef" + i, matrix((ImageView) activity.findViewById(id("ef" + i))), applied, 0f);
            assertTrue("ef" + i + " repeats another effect", seen.add(java.util.Arrays.toString(applied)));
        }
        click(R.id.ef_original);
        assertNull(display.getColorFilter());
        assertNull(((ImageView) activity.findViewById(R.id.ef_original)).getColorFilter());
    }

    @Test
    public void flipsToggleAndRotationsAddUp() {
        ImageView display = activity.findViewById(R.id.display_image);
        click(R.id.image_flip);
        assertEquals(180f, display.getRotationY(), 0f);
        click(R.id.image_flip);
        // The flip adds 180 on each click instead of toggling back to 0.
        assertEquals(360f, display.getRotationY(), 0f);
        click(R.id.image_flip2);
        assertEquals(180f, display.getRotationX(), 0f);
        click(R.id.rotate_left);
        click(R.id.rotate_right);
        click(R.id.rotate_right);
        // Left, right, right ends at −90, which holds when left adds +90 and right adds −90.
        assertEquals(-90f, display.getRotation(), 0f);
    }

    @Test
    public void stickerFromListIsInEditMovesScalesAndDeletes() {
        StickerView sticker = addFirstSticker();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_stickerlist).getVisibility());
        Bitmap shown = render(sticker);
        int[] box = blueBox(shown);
        assertTrue("border and delete control drawn in edit", hasRed(shown) && hasBorder(shown, box));
        // The centre of the blue disc, used as the grab point for the drag.
        float cx = (box[0] + box[2]) / 2f;
        float cy = (box[1] + box[3]) / 2f;

        touch(MotionEvent.ACTION_DOWN, cx, cy);
        touch(MotionEvent.ACTION_MOVE, cx + 30, cy + 20);
        touch(MotionEvent.ACTION_UP, cx + 30, cy + 20);
        int[] moved = blueBox(render(sticker));
        // The box must follow the finger: 30 right and 20 down, with 1 px of tolerance.
        assertEquals(box[0] + 30, moved[0], 1);
        assertEquals(box[1] + 20, moved[1], 1);

        // The disc's bottom-right pixel, where the resize control sits.
        touch(MotionEvent.ACTION_DOWN, moved[2], moved[3]);
        touch(MotionEvent.ACTION_MOVE, moved[2] + 20, moved[3] + 20);
        touch(MotionEvent.ACTION_UP, moved[2] + 20, moved[3] + 20);
        int[] scaled = blueBox(render(sticker));
        // Growing by more than the 20 px pull shows that the sticker scales rather than simply
        // moves.
        assertTrue("corner drag enlarges", scaled[2] - scaled[0] > moved[2] - moved[0] + 20);

        // The box's top-left is where the delete control sits; a down alone removes the sticker.
        touch(MotionEvent.ACTION_DOWN, scaled[0], scaled[1]);
        assertEquals(-1, frame.indexOfChild(sticker));
        // The activity's sticker list is emptied too, not only the frame.
        assertTrue(activity.beautycamera_mViews.isEmpty());
    }

    @Test
    public void touchOffStickerEndsEditAndTouchOnItResumesEdit() {
        StickerView sticker = addFirstSticker();
        touch(MotionEvent.ACTION_DOWN, 2, 2);
        // A tap on the photo away from the sticker leaves edit mode.
        touch(MotionEvent.ACTION_UP, 2, 2);
        assertFalse(hasRed(render(sticker)));
        // The sticker stays in the frame; it just stops drawing its controls.
        assertEquals(2, frame.getChildCount());
        int[] box = blueBox(render(sticker));
        // Only a down is sent: touching the sticker is enough to return to edit mode.
        touch(MotionEvent.ACTION_DOWN, (box[0] + box[2]) / 2f, (box[1] + box[3]) / 2f);
        assertTrue(hasRed(render(sticker)));
    }

    @Test
    public void textResultBecomesStickerOnlyWhenOk() {
        click(R.id.text);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TextEffect_Activity.class.getName(), started.getComponent().getClassName());
        // The text result is read from this static field, so it is filled before either result
        // arrives.
        TextEffect_Activity.beautycamera_finalBitmapText = TestPhotos.flat(120, 40);
        // A cancelled text result adds nothing to the frame.
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        assertEquals(1, frame.getChildCount());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        StickerView sticker = (StickerView) frame.getChildAt(1);
        Bitmap shown = render(sticker);
        // The sticker's centre must show the text bitmap's mid-grey pixel.
        assertEquals(Color.rgb(128, 128, 128), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void saveWritesFrameJpegAndOpensShareWhoseOkFinishes() {
        click(R.id.ef1);
        addFirstSticker();
        // Saving with effect 1 and a sticker in the frame.
        click(R.id.save);

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                activity.getString(R.string.app_name));
        File[] files = folder.listFiles();
        // Exactly one file, and it is a .jpeg in the app-name folder under the public Downloads
        // directory.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpeg"));
        // The saved path is published for the share screen through this static field.
        assertEquals(files[0].getAbsolutePath(), MyUtil.beautycamera_shareuri);
        Bitmap saved = android.graphics.BitmapFactory.decodeFile(files[0].getAbsolutePath());
        assertNotNull(saved);
        // The frame is trimmed to the photo; its blue-grey background is grey after effect 1.
        int corner = saved.getPixel(3, 3);
        // Grey means red and blue are about equal, within 6.
        assertEquals(Color.red(corner), Color.blue(corner), 6);
        int[] box = blueBox(saved);
        // Wider than 50 px, so the sticker is really in the saved image and not just a few stray
        // blue pixels.
        assertTrue("sticker saved", box[2] - box[0] > 50);
        // Saved out of edit mode: neither border nor delete control.
        assertFalse(hasBorder(saved, box) || hasRed(saved));

        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Share_Activity.class.getName(), share.getComponent().getClassName());
        // An OK result from the share screen must finish the filter screen with RESULT_OK.
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void failedSaveOfAnEmptyFrameAsksToRetryAndStays() throws Exception {
        // A fully transparent photo, so the frame has nothing to save.
        File clear = TestPhotos.write(Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888),
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "clear.png"));
        activity = Robolectric.buildActivity(Filter_Activity.class, new Intent().putExtra("imagePath", clear.getPath())).setup().get();
        click(R.id.save);
        assertEquals("Please try again.", ShadowToast.getTextOfLatestToast());
        // No share screen is started after the failed save.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // No file exists at the published path.
        assertFalse(new File(MyUtil.beautycamera_shareuri).exists());
    }

    @Test
    public void backFinishes() {
        // The back icon in the layout finishes the screen, just as the system back does.
        click(R.id.iv_back_filter);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void request86ShowsTheFiltercommomBitmap() {
        Bitmap handed = TestPhotos.flat(10, 10);
        filtercommom.getInstance().bitmap = handed;
        // Called directly with request code 86, with no Intent data.
        activity.onActivityResult(86, Activity.RESULT_OK, null);
        // The bitmap from the filtercommom singleton must end up in the shared MyUtil slot.
        assertEquals(handed, MyUtil.beautycamera_bitmap);
    }
}
