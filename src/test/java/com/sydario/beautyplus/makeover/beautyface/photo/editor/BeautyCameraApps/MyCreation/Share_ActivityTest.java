/*
 * Robolectric tests for Share_Activity, which shows a saved image and its path and offers share,
 * view and close actions. setUp places the public Download directory inside external storage,
 * clears the FileProvider root cache, writes a 60 by 80 picture there, and points
 * MyUtil.beautycamera_shareuri at it before building the activity. The tests check the preview and
 * its full-screen dialog, the chooser wrapping an ACTION_SEND with a provider content URI, the
 * toast shown when a share target cannot be resolved, and that the home and back icons finish with
 * RESULT_OK.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.MyCreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;


import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.utils.MyUtil;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.FileProviderRoots;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.TestPhotos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Share_ActivityTest {
    Share_Activity activity;

    @Before
    public void setUp() throws Exception {
        // Download inside external storage, the provider's root, as on a device; FileProvider
        // caches its roots, which move with each test's temp dir.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        FileProviderRoots.forget();
        // The activity reads this static path while it is set up, so it must be assigned before
        // buildActivity; it holds a plain file path, as the path-label check shows.
        MyUtil.beautycamera_shareuri = TestPhotos.write(TestPhotos.face(60, 80), new File(Environment.getExternalStoragePublicDirectory("Download"),
                RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/saved.jpg")).getPath();
        activity = Robolectric.buildActivity(Share_Activity.class).setup().get();
    }

    @Test
    public void showsTheImageAndItsPath_tapOpensItFullScreen() {
        // An intrinsic width of 60 ties both the preview and the dialog image to the 60 by 80 file
        // written in setUp.
        assertEquals(60, ((ImageView) activity.findViewById(R.id.finalimg)).getDrawable().getIntrinsicWidth());
        // The label shows the same string that was stored in beautycamera_shareuri.
        assertEquals(MyUtil.beautycamera_shareuri, ((TextView) activity.findViewById(R.id.tvFinalImagePath)).getText().toString());
        activity.findViewById(R.id.finalimg).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(60, ((ImageView) dialog.findViewById(R.id.iv_image)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void moreStartsAChooserSendingTheImage() {
        activity.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the package's ".provider" authority, not a file URI,
        // and its path still ends with the saved file's name.
        assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/saved.jpg"));
    }

    @Test
    public void whatsAppMissingShowsItsToast() {
        // With activity checking on, Robolectric throws ActivityNotFoundException for intents that
        // nothing resolves, which drives the missing-app branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeAndBackIconsCloseWithOk() {
        // A fresh activity is built for each icon, because the first click finishes the activity
        // it was made on.
        for (int id : new int[]{R.id.Iv_home, R.id.Iv_back_save}) {
            Share_Activity share = Robolectric.buildActivity(Share_Activity.class).setup().get();
            share.findViewById(id).performClick();
            assertTrue(share.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        }
    }
}
