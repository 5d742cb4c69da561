/*
 * Robolectric tests for the saved-creations album, MyCreationActivity, and the single-image
 * screen, MyImage_Activity. setUp writes two images and one text file into the app-named folder
 * under the public Download directory, then builds the album. openAndDelete taps a grid cell,
 * follows the intent it starts into MyImage_Activity and deletes the file there. A pause and
 * resume of the album then reloads the grid, and the count is checked down to zero. A separate
 * test checks that back closes the album when the interstitial counter is at its turn.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.MyCreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.TestPhotos;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdBackInterGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.GlobalAppsMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationActivityTest {
    File dir;
    ActivityController<MyCreationActivity> album;

    @Before
    public void setUp() throws Exception {
        // The folder is named by the app_name string, so the album and the test resolve the same
        // path.
        dir = new File(Environment.getExternalStoragePublicDirectory("Download"),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        TestPhotos.write(TestPhotos.face(60, 80), new File(dir, "one.jpg"));
        TestPhotos.write(TestPhotos.flat(80, 60), new File(dir, "two.png"));
        // An empty non-image file; the expected count of 2 shows that it is left out of the list.
        new File(dir, "notes.txt").createNewFile();
        // setup() runs create, start and resume, so the grid is built from these three files.
        album = Robolectric.buildActivity(MyCreationActivity.class).setup();
    }

    @Test
    public void listsTheTwoImages_tapOpensOne_deleteRemovesIt_untilNoneIsLeft() {
        RecyclerView list = album.get().findViewById(R.id.rv_image_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is deleted first; its path is kept so the test can check it is gone from the
        // reloaded list.
        File picked = openAndDelete(1);

        // The album reloads on resume, so the deleted file drops out and one entry remains.
        album.pause().resume();
        list = album.get().findViewById(R.id.rv_image_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertFalse(album.get().beautycamera_imageListAdapter.beautycamera_imagesList.get(0).getFilePath().equals(picked.getPath()));

        // Deleting the last creation leaves the grid empty, not showing the stale row.
        openAndDelete(0);
        album.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The count of laid-out child rows is checked rather than the adapter count, so a stale
        // row left on screen would fail.
        assertEquals(0, ((RecyclerView) album.get().findViewById(R.id.rv_image_list)).getChildCount());
    }

    private File openAndDelete(int position) {
        RecyclerView list = album.get().findViewById(R.id.rv_image_list);
        // The RecyclerView creates and binds its holders only when the looper runs; without this,
        // findViewHolderForAdapterPosition would find nothing to click.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent open = shadowOf(album.get()).getNextStartedActivity();
        assertEquals(MyImage_Activity.class.getName(), open.getComponent().getClassName());
        // The picked file's path travels under the "videoFilePath" extra and must lie in the album
        // folder.
        File picked = new File(open.getStringExtra("videoFilePath"));
        assertEquals(dir, picked.getParentFile());

        // Built with the exact intent the album started, so it opens the same file.
        MyImage_Activity image = Robolectric.buildActivity(MyImage_Activity.class, open).setup().get();
        // The media index, empty here: the file is not in it, so ScanFile deletes it directly.
        shadowOf(image.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return false;
            }

            @Override
            public void close() {
            }
        });
        image.findViewById(R.id.iv_delete).performClick();
        assertFalse(picked.exists());
        // Deleting removes the file from disk and closes the image screen.
        assertTrue(image.isFinishing());
        return picked;
    }

    @Test
    public void backOnTheInterstitialTurnCloses() {
        // One short of app_fb_native_banner, which the test name treats as the interstitial's turn
        // on this click.
        AdBackInterGD.adBackClick = GlobalAppsMedia.app_fb_native_banner - 1;
        album.get().findViewById(R.id.ivBack).performClick();
        assertTrue(album.get().isFinishing());
    }
}
