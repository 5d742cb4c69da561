/*
 * Drives a full app start in Robolectric against a local settings server and records where it
 * lands. The server's address replaces global_mainapi before any activity is built, so the
 * splash's settings request reaches it. The launched activity is polled for the intent it starts,
 * that intent builds the next screen, and that screen's view tree is printed and rendered. The
 * server is stopped in finally, so a failed wait or render still stops it.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.settingsserver.SettingsServer;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.GlobalAppsMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start: plays the host's part. Serves the settings stand-in on a free loopback port, launches
 * the activity the launcher intent resolves to, waits until it hands over, then prints the screen
 * now showing with its visible texts and writes its window to target/start-screen.png.
 * Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 asks for any free port, and mainApi gives the address the app must use.
        SettingsServer server = SettingsServer.start(0, SettingsServer.DATA_FILE);
        GlobalAppsMedia.global_mainapi = server.mainApi();
        try {
            // The launcher activity is resolved from the manifest rather than named, so the test
            // follows whichever activity the app declares as its start.
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(launch, 0);
            // setup runs create, start, postCreate, resume and visible, so the activity's own
            // start logic has run before polling begins.
            Activity first = Robolectric.buildActivity(
                    Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
            Intent next = null;
            // Up to 200 rounds of 50 ms real sleep plus 100 ms of main-looper time, about 10 s of
            // wall time, give a reply on a background thread time to arrive and the main thread
            // time to act on it.
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
                next = shadowOf(first).getNextStartedActivity();
            }
            if (next == null) {
                throw new AssertionError(info.activityInfo.name + " did not hand over");
            }
            // Robolectric records started intents but does not launch them, so the next screen is
            // built here from the captured intent, extras included.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Lets background loads (the grid's images) hand their results to the main thread.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("Screen: " + screen.getClass().getName());
            View root = screen.getWindow().getDecorView();
            printTexts(root);
            // Nothing has measured the window yet, so it is measured and laid out at exactly 1080
            // by 1920 pixels to match the bitmap before drawing.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Window written to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk; a view that is INVISIBLE or GONE is skipped with its whole subtree, and
     * TextViews with empty text print nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
