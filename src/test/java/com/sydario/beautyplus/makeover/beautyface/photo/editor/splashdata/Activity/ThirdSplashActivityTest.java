/*
 * Robolectric tests drive ThirdSplashActivity and the policy and thank-you screens it opens, using
 * clicks and back presses. Each test checks what was started by reading the next started intent
 * from the activity's shadow. setUp resets shared static fields before building the activity,
 * because statics outlive a single test in the same JVM. The policy and thank-you tests then build
 * the started screen from the captured intent and drive it in turn.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.FileProviderRoots;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity.Option_Activity;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdBackInterGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdInterGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.GlobalAppsMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start screen, the exit screen and the policy screen. */
@RunWith(RobolectricTestRunner.class)
public class ThirdSplashActivityTest {
    private ThirdSplashActivity third;

    @Before
    public void setUp() throws Exception {
        FileProviderRoots.forget();
        // Fixing both values at 3 decides which start tap is a multiple of app_fb_banner; the
        // start-tap test relies on the third tap being one.
        GlobalAppsMedia.app_fb_banner = 3;
        GlobalAppsMedia.app_fb_native_banner = 3;
        // Both click counters start from zero so the counts asserted below match the taps made in
        // one test.
        AdInterGD.adClick = 0;
        AdBackInterGD.adBackClick = 0;
        third = Robolectric.buildActivity(ThirdSplashActivity.class).setup().get();
    }

    /**
     * Without these grants a start tap only requests permission, as the first test shows, and
     * never reaches the editor.
     */
    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one start and
     * returns null once none are left.
     */
    private Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startWithoutPermissionAsksAndStays() {
        third.findViewById(R.id.splash_start_btn).performClick();
        assertEquals(101, shadowOf(third).getLastRequestedPermission().requestCode);
        // The only activity started is the system's permission dialog.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next(third).getAction());
        // The permission dialog's intent was consumed above, so null here proves the editor was
        // never started.
        assertNull(next(third));
        // The counter stays at 0 because a refused permission never reaches the ad path.
        assertEquals(0, AdInterGD.adClick);
    }

    @Test
    public void everyStartTapOpensEditorThirdThroughShowInter() {
        grantStorage();
        // Each loop pass consumes only its own tap's intent, so taps 1, 2 and 3 are each checked
        // to open Option_Activity, with adClick rising 1, 2, 3.
        for (int tap = 1; tap <= 3; tap++) {
            third.findViewById(R.id.splash_start_btn).performClick();
            // The third tap is a multiple of app_fb_banner: no interstitial is loaded, so
            // showInter runs the callback at once and the editor still opens.
            assertEquals(tap, AdInterGD.adClick);
            assertEquals(Option_Activity.class.getName(), next(third).getComponent().getClassName());
        }
    }

    @Test
    public void shareSendsBannerThroughFileProvider() {
        third.findViewById(R.id.splash_share).performClick();
        Intent chooser = next(third);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent sits inside the chooser as its EXTRA_INTENT, so it is unwrapped before
        // checking.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ContentResolver.SCHEME_CONTENT, stream.getScheme());
        // The authority is the package name plus ".provider", which is how the file is served
        // through a content URI rather than a file path.
        assertEquals(third.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/image.png"));
    }

    @Test
    public void policyOpensPolicyScreenShowingPolicyPage() {
        // A data URL lets the WebView load without a network; it is set before the click so the
        // policy screen receives this value.
        GlobalAppsMedia.app_acc_policy = "data:text/html,policy";
        third.findViewById(R.id.splash_policy).performClick();
        Intent intent = next(third);
        assertEquals(PolicySplashActivity.class.getName(), intent.getComponent().getClassName());
        PolicySplashActivity policy = Robolectric.buildActivity(PolicySplashActivity.class, intent).setup().get();
        WebView page = policy.findViewById(R.id.policy_webview);
        assertEquals("data:text/html,policy", shadowOf(page).getLastLoadedUrl());
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void backOpensThankyouWhereNoReturnsAndYesFinishesTask() {
        third.onBackPressed();
        Intent intent = next(third);
        assertEquals(ThankyouSplashActivity.class.getName(), intent.getComponent().getClassName());
        // Back leaves this screen running; it only opens the thank-you screen.
        assertFalse(third.isFinishing());

        ThankyouSplashActivity thanks = Robolectric.buildActivity(ThankyouSplashActivity.class, intent).setup().get();
        thanks.findViewById(R.id.splash_th_no).performClick();
        assertEquals(ThirdSplashActivity.class.getName(), next(thanks).getComponent().getClassName());
        assertTrue(thanks.isFinishing());

        // The first thank-you instance is already finishing, so a fresh one is built from the same
        // intent to test yes.
        ActivityController<ThankyouSplashActivity> again =
                Robolectric.buildActivity(ThankyouSplashActivity.class, intent).setup();
        again.get().findViewById(R.id.splash_th_yes).performClick();
        assertTrue(again.get().isFinishing());
        assertNull(next(again.get()));
    }
}
