/*
 * Tests the makeup screen. Each test puts a synthetic photo in the shared static bitmap slot,
 * builds the activity, waits for face detection, then switches tabs by clicking and picks list
 * rows with real touch events. The placed stickers are read straight from the photo frame and
 * checked against the landmark-derived positions the activity publishes in its fields. The tests
 * cover placing stickers, recolouring hair, dragging, deleting and resizing a sticker, merging and
 * saving into the filter screen, the no-face toast, and finishing on back.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.Filter_Activity;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.BeautyHelper;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.Landmark;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.StickerImageView;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.utils.MyUtil;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.TestPhotos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeUp_ActivityTest {

    /**
     * Rebuilt by start for each test; frame is the container that holds the photo and every placed
     * sticker.
     */
    private MakeUp_Activity activity;
    private FrameLayout frame;

    @Before
    public void setUp() {
        // The face-detect task runs in place, so its lists are filled once the looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void start(Bitmap photo) {
        // Filled before the activity is built, since the test hands the photo over through this
        // static slot and nothing else.
        MyUtil.beautycamera_bitmap = photo;
        activity = Robolectric.buildActivity(MakeUp_Activity.class).setup().get();
        frame = activity.findViewById(R.id.frameMakeUpBitmap);
        // Lets the posted face-detection result land, so the landmark lists and index fields are
        // filled before a test reads them.
        settle();
    }

    private void settle() {
        // Moves the paused main looper's clock on by 100 ms, which runs both posted tasks and
        // delayed tasks due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void click(int id) {
        // performClick runs the listener directly, with no touch events; settle then drains
        // whatever the listener posted.
        activity.findViewById(id).performClick();
        settle();
    }

    private void touch(ViewGroup target, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and meta state is 0. The coordinates are
        // in the target's own space, so the group can route the event to whichever child lies
        // under the point.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        target.dispatchTouchEvent(e);
        // The event is returned to the pool only after dispatch, once nothing holds it any more.
        e.recycle();
    }

    /** Taps a row of the item list, as a finger does. */
    private void tapItem(int position) {
        RecyclerView list = activity.findViewById(R.id.recycleMakeUpBottom);
        // The row must already be laid out: findViewByPosition returns null for a row off screen.
        View row = list.getLayoutManager().findViewByPosition(position);
        // The middle of the row, for example left 0 and width 120 give x = 60.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Sent to the list rather than the row, so the list's own touch handling sees the tap the
        // way a finger would make it.
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        // Past the double-tap timeout, so the next tap counts as a single tap again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private List<StickerImageView> stickers() {
        List<StickerImageView> list = new ArrayList<>();
        // Only StickerImageView children are kept and they stay in child order, so index 0 is the
        // sticker added first and the photo view is skipped.
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof StickerImageView) {
                list.add((StickerImageView) frame.getChildAt(i));
            }
        }
        return list;
    }

    /** Alpha just left of the delete control's centre, in the padding: 0 once controls hide. */
    private int controlAlpha(StickerImageView s) {
        // A fresh ARGB_8888 bitmap starts fully transparent, so any alpha above 0 at the sample
        // point comes from the sticker's own drawing.
        Bitmap b = Bitmap.createBitmap(s.getWidth(), s.getHeight(), Bitmap.Config.ARGB_8888);
        s.draw(new Canvas(b));
        // The delete control is centred on the content's top-left corner (paddingLeft,
        // paddingTop). The sample needs paddingLeft of at least 6, or x goes negative.
        return Color.alpha(b.getPixel(s.getPaddingLeft() - 6, s.getPaddingTop()));
    }

    @Test
    public void glassesSitOverTheEyesAndASecondTapReplacesThem() {
        start(TestPhotos.face(300, 360));
        click(R.id.linMakeUpGoggles);
        tapItem(0);
        List<StickerImageView> placed = stickers();
        assertEquals(1, placed.size());
        StickerImageView glasses = placed.get(0);
        // The sticker bitmap is scaled to exactly the size the activity computed, stickWeight by
        // stickHeight.
        assertEquals(activity.beautycamera_stickWeight, glasses.getImageBitmap().getWidth());
        assertEquals(activity.beautycamera_stickHeight, glasses.getImageBitmap().getHeight());
        // Screen position of the image content: view position plus padding, because the padding is
        // where the controls are drawn.
        float left = glasses.getX() + glasses.getPaddingLeft();
        float top = glasses.getY() + glasses.getPaddingTop();
        assertEquals(activity.beautycamera_eyeIndexX, left, 0.5f);
        assertEquals(activity.beautycamera_eyeIndexY, top, 0.5f);
        // Every eye point lies inside the glasses.
        List<android.graphics.PointF> eyes = new ArrayList<>();
        // Six points are taken from each eye, twelve in all, so each eye list must hold at least
        // six landmarks.
        for (int i = 0; i < 6; i++) {
            eyes.add(activity.beautycamera_pointLeftEye.get(i).getPosition());
            eyes.add(activity.beautycamera_pointRightEye.get(i).getPosition());
        }
        for (android.graphics.PointF p : eyes) {
            // Strict bounds: a point on the glasses' edge counts as outside.
            assertTrue(p.x > left && p.x < left + activity.beautycamera_stickWeight);
            assertTrue(p.y > top && p.y < top + activity.beautycamera_stickHeight);
        }

        // A different row in the same tab still leaves one sticker, and it is a new view rather
        // than the old one with a new image.
        tapItem(1);
        assertEquals(1, stickers().size());
        assertNotSame(glasses, stickers().get(0));
    }

    @Test
    public void eyebrowAndEarringTabsPlaceAPair() {
        start(TestPhotos.face(300, 360));
        // A tilted face: the right eye sits 20 px lower, and so does its brow.
        for (Landmark point : activity.beautycamera_pointRightEye) {
            point.getPosition().y += 20;
        }
        click(R.id.linMakeUpEyeBrow);
        tapItem(0);
        List<StickerImageView> brows = stickers();
        assertEquals(2, brows.size());
        // Index 0 is the left brow and index 1 the right one. The right brow must follow its eye
        // down by the same 20 px.
        assertEquals(brows.get(0).getY() + 20, brows.get(1).getY(), 0.5f);
        assertEquals(activity.beautycamera_eyeBrowIndexX, brows.get(0).getX() + brows.get(0).getPaddingLeft(), 0.5f);
        assertEquals(activity.beautycamera_eyeBrowIndexX1, brows.get(1).getX() + brows.get(1).getPaddingLeft(), 0.5f);

        click(R.id.linMakeUpEaring);
        tapItem(0);
        List<StickerImageView> ears = stickers();
        assertEquals(2, ears.size());
        assertEquals(activity.beautycamera_earPositionLeftX, ears.get(0).getX() + ears.get(0).getPaddingLeft(), 0.5f);
        assertEquals(activity.beautycamera_earPositionRightX, ears.get(1).getX() + ears.get(1).getPaddingLeft(), 0.5f);
        // Only the left earring's height is checked; it uses the same stickHeight as the glasses.
        assertEquals(activity.beautycamera_stickHeight, ears.get(0).getImageBitmap().getHeight());
    }

    @Test
    public void hairColourRecoloursTheChosenStyle() {
        start(TestPhotos.face(300, 360));
        click(R.id.linMakeUpHairFashion);
        // With no hair style placed yet, the colour tab refuses and shows a toast.
        click(R.id.linMakeUpHairColor);
        assertEquals("select hair pattern first", ShadowToast.getTextOfLatestToast());

        // The colour tab refused, so this row is still taken from the hair-style list and places
        // the hair.
        tapItem(0);
        StickerImageView hair = stickers().get(0);
        // The same value c is used for both x and y, so the hair bitmap must be at least c + 1
        // tall.
        int c = hair.getImageBitmap().getWidth() / 2;
        int before = hair.getImageBitmap().getPixel(c, c);
        click(R.id.linMakeUpHairColor);
        tapItem(1);
        assertEquals(1, stickers().size());
        int after = stickers().get(0).getImageBitmap().getPixel(c, c);
        // Each channel is multiplied by the palette colour's, plus 1 on blue.
        int tint = BeautyHelper.beautycamera_colorPaletteHairColor[1];
        // Worked example: a before red of 200 with a palette red of 128 gives 200 × 128 / 255 ≈
        // 100.4, and an error of up to 2 is accepted per channel.
        assertEquals(Color.red(before) * Color.red(tint) / 255f, Color.red(after), 2);
        assertEquals(Color.green(before) * Color.green(tint) / 255f, Color.green(after), 2);
        assertEquals(Color.blue(before) * Color.blue(tint) / 255f + 1, Color.blue(after), 2);
    }

    @Test
    public void dragMovesTappingThePhotoHidesControlsDeleteRemovesCornerResizes() {
        start(TestPhotos.face(300, 360));
        click(R.id.linMakeUpEyeBrow);
        tapItem(0);
        StickerImageView first = stickers().get(0);
        StickerImageView second = stickers().get(1);
        // Alpha 255 at the delete control shows that a new sticker starts with its controls
        // visible.
        assertEquals(255, controlAlpha(first));
        // Left part of the first brow, where the second one does not lie.
        float x = activity.beautycamera_eyeBrowIndexX + 20, y = activity.beautycamera_eyeBrowIndexY + 30;
        float startX = first.getX(), startY = first.getY();
        touch(frame, MotionEvent.ACTION_DOWN, x, y);
        touch(frame, MotionEvent.ACTION_MOVE, x + 25, y + 10);
        touch(frame, MotionEvent.ACTION_UP, x + 25, y + 10);
        // The sticker follows the finger exactly: a move of 25 by 10 shifts the view by 25 by 10.
        assertEquals(startX + 25, first.getX(), 0.5f);
        assertEquals(startY + 10, first.getY(), 0.5f);

        // (3, 3) is a corner of the frame with no sticker on it, so the tap lands on the photo.
        touch(frame, MotionEvent.ACTION_DOWN, 3, 3);
        touch(frame, MotionEvent.ACTION_UP, 3, 3);
        settle();
        // Both brows lose their controls, not only the one that was last dragged.
        assertEquals(0, controlAlpha(first));
        assertEquals(0, controlAlpha(second));

        // Touching the sticker brings its controls back; then its delete control removes it.
        touch(frame, MotionEvent.ACTION_DOWN, x + 25, y + 10);
        touch(frame, MotionEvent.ACTION_UP, x + 25, y + 10);
        // The centre of the delete control, at the content's top-left corner after the drag.
        float dx = first.getX() + first.getPaddingLeft(), dy = first.getY() + first.getPaddingTop();
        touch(frame, MotionEvent.ACTION_DOWN, dx, dy);
        touch(frame, MotionEvent.ACTION_UP, dx, dy);
        assertEquals(1, stickers().size());
        // Compared by identity, so the survivor is the very view placed second.
        assertTrue(stickers().get(0) == second);

        // Once a tap shows its controls, the corner control pulled twice as far from the centre
        // doubles the size.
        float cx = second.getX() + second.getWidth() / 2f, cy = second.getY() + second.getHeight() / 2f;
        touch(frame, MotionEvent.ACTION_DOWN, cx, cy);
        touch(frame, MotionEvent.ACTION_UP, cx, cy);
        // The resize control sits at the content's bottom-right corner.
        float rx = second.getX() + second.getWidth() - second.getPaddingRight();
        float ry = second.getY() + second.getHeight() - second.getPaddingBottom();
        touch(frame, MotionEvent.ACTION_DOWN, rx, ry);
        // The target 2r − c doubles the distance from the centre along the same line. For example,
        // c = 100 and r = 150 give 200: 100 from the centre instead of 50. So the scale is 2 and
        // the angle does not change.
        touch(frame, MotionEvent.ACTION_MOVE, 2 * rx - cx, 2 * ry - cy);
        touch(frame, MotionEvent.ACTION_UP, 2 * rx - cx, 2 * ry - cy);
        assertEquals(2f, second.getScaleX(), 0.01f);
        assertEquals(0f, second.getRotation(), 0.5f);
    }

    @Test
    public void doneMergesSavesAndOpensFilterThenOkFinishes() throws Exception {
        Bitmap photo = TestPhotos.face(300, 360);
        start(photo);
        click(R.id.linMakeUpGoggles);
        tapItem(0);
        StickerImageView glasses = stickers().get(0);
        // Copied now because Done1 takes the sticker views out of the frame.
        Bitmap sticker = glasses.getImageBitmap().copy(Bitmap.Config.ARGB_8888, false);
        int left = activity.beautycamera_eyeIndexX, top = activity.beautycamera_eyeIndexY;

        // The first done control merges the stickers into the photo: afterwards no sticker view is
        // left.
        click(R.id.linMakeUpDone1);
        assertEquals(0, stickers().size());
        // The second done control saves the merged photo and opens the filter screen, passing the
        // file path as the "imagePath" extra.
        click(R.id.linMakeUpDone);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Filter_Activity.class.getName(), next.getComponent().getClassName());
        // The saved file is read back from the path in the intent, so this checks what was written
        // to disk, not a bitmap kept in memory.
        byte[] png = Files.readAllBytes(new File(next.getStringExtra("imagePath")).toPath());
        Bitmap out = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Only the width is compared: the merge keeps the photo's width.
        assertEquals(photo.getWidth(), out.getWidth());
        // The sticker's middle is drawn in; its corner (where the delete control was) and a far
        // point show the photo.
        int cx = sticker.getWidth() / 2, cy = sticker.getHeight() / 2;
        assertEquals(sticker.getPixel(cx, cy), out.getPixel(left + cx, top + cy));
        assertEquals(photo.getPixel(left + 1, top + 1), out.getPixel(left + 1, top + 1));
        assertEquals(photo.getPixel(150, 340), out.getPixel(150, 340));

        // An OK result from the filter screen has to finish this screen and pass RESULT_OK back to
        // its own caller.
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aPhotoWithNoFaceGivesCouldNotFindFace() {
        // A flat photo has no face, so detection finds no landmarks.
        start(TestPhotos.flat(300, 360));
        for (int tab : new int[]{R.id.linMakeUpHairFashion, R.id.linMakeUpHairCrown, R.id.linMakeUpGoggles}) {
            // Cleared before each tab, so the assertion sees the toast from this tab and not one
            // left over from the previous tab.
            ShadowToast.reset();
            click(tab);
            assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
        }
        // None of the three tabs placed anything.
        assertEquals(0, stickers().size());
    }

    @Test
    public void backFinishes() {
        start(TestPhotos.face(300, 360));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
