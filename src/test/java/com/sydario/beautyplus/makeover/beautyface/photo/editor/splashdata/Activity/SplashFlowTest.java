/*
 * Robolectric tests for the launch flow of FirstSplashActivity against a local SettingsServer that
 * serves a JSON settings file. launch starts the server on a free port, points
 * GlobalAppsMedia.global_mainapi at it, builds the splash, waits until the async reply has filled
 * newappurl, and then advances the clock past the ad delay. The tests check where the answer sends
 * the user: flag true leads to SecondSplashActivity and its more-apps grid, flag false leads
 * straight to ThirdSplashActivity, and app_live false opens the store page for the new app. A
 * refused connection or a missing key shows an error toast and leaves the splash in place.
 * GlobalAppsMedia and AdInterGD are static, so setUp resets them and tearDown stops any server
 * that was started.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.settingsserver.SettingsServer;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdInterGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.GlobalAppsMedia;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The launcher against the settings stand-in, then the more-apps grid. */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    private SettingsServer server;

    /**
     * Polls at most 500 times with 20 ms sleeps, about 10 s; each round idles the main looper so
     * callbacks posted from network threads can run, and the final assert reports "timed out".
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Before
    public void setUp() {
        // launch waits for newappurl to become non-empty, so a value left by an earlier test would
        // end that wait before the reply arrived.
        GlobalAppsMedia.newappurl = "";
        GlobalAppsMedia.app_first_app_list = "";
        GlobalAppsMedia.global_firstAppsMedia = new ArrayList<>();
        GlobalAppsMedia.app_first_list_count = 0;
        AdInterGD.adClick = 0;
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private FirstSplashActivity launch(File data) throws Exception {
        // Port 0 lets the OS choose a free port, so tests running in parallel do not collide.
        server = SettingsServer.start(0, data);
        GlobalAppsMedia.global_mainapi = server.mainApi();
        FirstSplashActivity splash = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        waitFor(() -> !GlobalAppsMedia.newappurl.isEmpty());
        // The ads start loading 500 ms after the answer; none fills, which moves on.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Runs whatever the 600 ms advance made due, including the move to the next screen.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** The shipped data with this app's entry changed: key, value, key, value... */
    private static File shippedDataWith(Object... keysAndValues) throws Exception {
        // Reads the shipped file and edits only the first object of globalappdata, which is this
        // app's entry.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(SettingsServer.DATA_FILE.toPath()),
                StandardCharsets.UTF_8));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.getJSONArray("globalappdata").getJSONObject(0).put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        File file = File.createTempFile("settings", ".json");
        // Each call makes a new temp file, which is removed when the JVM exits.
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void shippedDataLeadsToListedMoreAppsThenThirdSplash() throws Exception {
        FirstSplashActivity splash = launch(SettingsServer.DATA_FILE);
        assertTrue(GlobalAppsMedia.flag);
        assertEquals(3, GlobalAppsMedia.app_fb_banner);
        // Three ids in app_first_app_list lead to the three grid cells awaited below.
        assertEquals("1,2,4", GlobalAppsMedia.app_first_app_list);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SecondSplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SecondSplashActivity second = Robolectric.buildActivity(SecondSplashActivity.class, next).setup().get();
        RecyclerView grid = second.findViewById(R.id.recycler_secondapps);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        // The grid has no parent to lay it out, so it is measured and laid out at 720 by 1200 by
        // hand; without this it would have no child views to read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1200);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.app_name)).getText().toString());
        }
        // The names appear in the order of the list's ids.
        assertEquals(List.of("Photo Collage", "Hair Color Studio", "Selfie Frames"), names);
        // Glide loads each cell's image from its appimage address.
        waitFor(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.app_image)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        // No ad is served, so the ad container stays empty.
        assertEquals(0, ((LinearLayout) second.findViewById(R.id.native_ad_container)).getChildCount());

        // The second cell, Hair Color Studio, must open the store page for its own package.
        grid.getChildAt(1).performClick();
        Intent store = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.haircolor",
                store.getDataString());

        second.findViewById(R.id.splash_letgo).performClick();
        assertEquals(ThirdSplashActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void flagFalseOpensThirdSplashDirectly() throws Exception {
        FirstSplashActivity splash = launch(shippedDataWith("flag", false));
        assertEquals(ThirdSplashActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notLiveOpensStorePageOfNewAppAndStays() throws Exception {
        FirstSplashActivity splash = launch(shippedDataWith("app_live", false, "newappurl", "com.example.newapp"));
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.newapp", store.getDataString());
        // Only the store page is started, and nothing follows it.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void serverNotRunningShowsErrorToastAndStays() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket again yields a port with no listener, so the
        // splash request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        GlobalAppsMedia.global_mainapi = "http://127.0.0.1:" + closedPort + "/";
        FirstSplashActivity splash = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast carries the exception's message, so the connection error shows through.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void settingsEntryWithoutAKeyShowsErrorToastAndStays() throws Exception {
        // A null value drops the key from this app's entry.
        server = SettingsServer.start(0, shippedDataWith("app_live", null));
        GlobalAppsMedia.global_mainapi = server.mainApi();
        FirstSplashActivity splash = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast names the missing key, so a malformed entry is reported rather than routed.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("app_live"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
