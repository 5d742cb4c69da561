/*
 * Robolectric tests for TextEffect_Activity that type into its demo EditText, press its swatch,
 * texture, shadow and save buttons, and then check the text paint, shadow, spans or saved bitmap.
 * Each test gets a fresh activity from open(), and the click helper drains the main looper so
 * posted work has run before any assertion. The saved result is read from the static
 * beautycamera_finalBitmapText, which the activity fills and the tests clear. The last test shows
 * Filter_Activity starting this screen for a result and turning that static bitmap into a sticker
 * on its frame.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.TextDemo_New;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.Filter_Activity;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.TestPhotos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextEffect_ActivityTest {
    /**
     * Rebuilt by open() before every test, so no button state carries over from one test to the
     * next.
     */
    private TextEffect_Activity activity;
    private EditText text;

    @Before
    public void open() {
        // The static outlives each activity in the test process; clearing it lets the empty-text
        // test assert null and makes the save tests read only their own bitmap.
        TextEffect_Activity.beautycamera_finalBitmapText = null;
        activity = Robolectric.buildActivity(TextEffect_Activity.class).setup().get();
        // Robolectric keeps the main looper paused, so work posted during setup runs only here,
        // before the views are looked up.
        idle();
        text = activity.findViewById(R.id.texteffect_tabtxt_demo);
    }

    private static void idle() {
        // Runs every runnable that is already due on the paused main looper, which is how clicks
        // and dialog buttons take effect before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        // performClick runs the listener at once; the idle that follows runs anything the listener
        // posted.
        activity.findViewById(id).performClick();
        idle();
    }

    /** A user drag on a seek bar: the listener hears fromUser = true. */
    private void drag(int id, int progress) {
        // Calling the listener directly gives fromUser = true, which SeekBar.setProgress would
        // not; the bar's own progress is left alone and no idle follows.
        SeekBar bar = activity.findViewById(id);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    @Test
    public void fontColourAndTextureChangeTheTypedText() {
        // Spinner position 5 is expected to apply FontFace.f6; comparing the measured widths of
        // "Hello" against reference paints checks which typeface is set, within a tolerance of
        // 0.01 px.
        text.setText("Hello");
        ((Spinner) activity.findViewById(R.id.spinnerFont)).setSelection(5);
        idle();
        Paint mono = new Paint();
        mono.setTextSize(text.getTextSize());
        mono.setTypeface(FontFace.f6(activity));
        assertEquals(mono.measureText("Hello"), text.getPaint().measureText("Hello"), 0.01f);
        mono.setTypeface(FontFace.f1(activity));
        // The width under f1 must differ, so the first check cannot pass merely because the two
        // faces measure alike.
        assertNotEquals(mono.measureText("Hello"), text.getPaint().measureText("Hello"), 0.01f);

        // sh7 gives the text a bitmap texture through a BitmapShader on its paint.
        click(R.id.sh7);
        assertTrue(text.getPaint().getShader() instanceof BitmapShader);
        // A swatch drops the texture so its colour shows.
        click(R.id.c3);
        // 0xFF0000FF is opaque blue, the colour the c3 swatch is expected to set.
        assertEquals(0xFF0000FF, text.getCurrentTextColor());
        assertNull(text.getPaint().getShader());
        // So does a colour from the picker.
        click(R.id.sh7);
        click(R.id.colorpicker);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(text.getPaint().getShader());
    }

    @Test
    public void shadowBarAndPickedShadowColour() {
        text.setText("Hello");
        click(R.id.la_shadow);
        // The test fixes the mapping for progress 9 at a radius and x offset of 4, with black as
        // the shadow colour until one is picked.
        drag(R.id.shadow_seekBar, 9);
        assertEquals(4f, text.getShadowRadius(), 0f);
        assertEquals(4f, text.getShadowDx(), 0f);
        assertEquals(Color.BLACK, text.getShadowColor());

        click(R.id.sd_color);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The saturation/brightness square of the colour picker library's dialog; touching it
        // changes the colour that the positive button will apply.
        View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        long now = SystemClock.uptimeMillis();
        // Top right of the saturation/value square: full saturation and brightness of hue 0.
        square.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, square.getWidth() - 1, 0, 0));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        int picked = text.getShadowColor();
        // The loose bounds allow for the touch landing one pixel inside the edge; red must
        // dominate while green and blue stay near zero.
        assertTrue(Color.red(picked) > 240 && Color.green(picked) < 16 && Color.blue(picked) < 16);
        // Changing the shadow colour must keep the radius set earlier by the bar.
        assertEquals(4f, text.getShadowRadius(), 0f);
    }

    @Test
    public void opacityKeepsTheColourAndChangesOnlyAlpha() {
        text.setText("Hello");
        // c1 is the red swatch, as the argb(…, 255, 0, 0) expectations below show.
        click(R.id.c1);
        drag(R.id.opacity_seek, 128);
        // Progress 128 becomes alpha 128, and the red channels are kept.
        assertEquals(Color.argb(128, 255, 0, 0), text.getCurrentTextColor());
        // 0 is raised to 1, so the text never becomes fully transparent.
        drag(R.id.opacity_seek, 0);
        assertEquals(Color.argb(1, 255, 0, 0), text.getCurrentTextColor());
    }

    @Test
    public void styleOnASelectedPartRecordsAndStylesThatPart() {
        text.setText("Hello World");
        text.requestFocus();
        text.setSelection(0, 5);
        click(R.id.c1);
        // The same 0..5 range selected backwards; because only one record is kept, reversed
        // selections must map to the same range as forward ones.
        text.setSelection(5, 0);
        click(R.id.sh3);
        text.setSelection(0, 5);
        drag(R.id.shadow_seekBar, 6);
        // The same range is recorded once, with the style it had before the first change.
        assertEquals(1, activity.arrayfortv.size());
        SelectedTextData range = activity.arrayfortv.get(0);
        assertEquals(0, range.getStart());
        assertEquals(5, range.getEnd());
        assertEquals(Color.BLACK, range.getText_color());

        // Called directly with the same key that sh3 uses, so that spans are applied to the
        // recorded range.
        activity.setShaderonSelected("sh3");
        Spanned spanned = text.getText();
        CustomShaderSpan[] shaders = spanned.getSpans(0, spanned.length(), CustomShaderSpan.class);
        CustomTypefaceSpan[] faces = spanned.getSpans(0, spanned.length(), CustomTypefaceSpan.class);
        // Exactly one shader span over 0..5 and one typeface span ending at 5, so the styling
        // stays within the selected word.
        assertEquals(1, shaders.length);
        assertTrue(shaders[0].shader instanceof BitmapShader);
        assertEquals(0, spanned.getSpanStart(shaders[0]));
        assertEquals(5, spanned.getSpanEnd(shaders[0]));
        assertEquals(1, faces.length);
        assertEquals(5, spanned.getSpanEnd(faces[0]));
    }

    @Test
    public void saveReturnsOkWithTheTrimmedTextBitmap() {
        text.setText("Hi");
        click(R.id.c1);
        // Saving with text present sets RESULT_OK, finishes the activity and stores the rendered
        // text in the static bitmap.
        click(R.id.ivSave);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        Bitmap bitmap = TextEffect_Activity.beautycamera_finalBitmapText;
        View frame = activity.findViewById(R.id.FLText);
        // "Hi" needs far less room than the frame, so a bitmap narrower than half of it shows that
        // the empty margins were cropped away.
        assertTrue(bitmap.getWidth() < frame.getWidth() / 2 && bitmap.getHeight() < frame.getHeight());
        // At least one solid pixel of the c1 red must survive the crop and the rendering.
        assertTrue(colours(bitmap).contains(0xFFFF0000));
    }

    @Test
    public void gradientPaintsTheTextInSeveralColours() {
        text.setText("HELLO");
        click(R.id.gradiend_color);
        Shader shader = text.getPaint().getShader();
        // Any of the three gradient kinds is accepted, since the test only needs a multi-colour
        // shader on the paint.
        assertTrue(shader instanceof LinearGradient || shader instanceof RadialGradient || shader instanceof SweepGradient);
        click(R.id.ivSave);
        // A solid text colour would give at most two distinct opaque colours; more than two shows
        // the gradient was drawn into the bitmap.
        assertTrue(colours(TextEffect_Activity.beautycamera_finalBitmapText).size() > 2);
    }

    @Test
    public void emptyTextShowsTheErrorAndStays() {
        // Nothing has been typed, so save must refuse.
        click(R.id.ivSave);
        assertEquals("Please Enter Text", text.getError().toString());
        assertFalse(activity.isFinishing());
        assertNull(TextEffect_Activity.beautycamera_finalBitmapText);
    }

    @Test
    public void filterScreenAddsTheSavedTextAsASticker() throws Exception {
        // A 300 by 300 face picture written into the app cache for Filter_Activity to open through
        // its imagePath extra.
        File photo = TestPhotos.write(TestPhotos.face(300, 300), new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png"));
        Filter_Activity filter = Robolectric.buildActivity(Filter_Activity.class,
                new Intent().putExtra("imagePath", photo.getPath())).setup().get();
        idle();
        // The text button is expected to start TextEffect_Activity for result with request code
        // 200.
        filter.findViewById(R.id.text).performClick();
        ShadowActivity.IntentForResult started = shadowOf(filter).getNextStartedActivityForResult();
        assertEquals(200, started.requestCode);
        assertEquals(TextEffect_Activity.class.getName(), started.intent.getComponent().getClassName());

        // This edits the separate activity built in open(), not one launched from the captured
        // intent; the two screens share data only through the static bitmap.
        text.setText("Hi");
        click(R.id.c3);
        click(R.id.ivSave);
        // The result data is null, so the sticker can come only from
        // TextEffect_Activity.beautycamera_finalBitmapText.
        shadowOf(filter).receiveResult(started.intent, Activity.RESULT_OK, null);
        idle();
        // Exactly one sticker view is added for the single saved text.
        assertEquals(1, filter.beautycamera_mViews.size());
        View frame = filter.findViewById(R.id.main_frm);
        // Drawing the frame into a bitmap shows the sticker is actually rendered, through its blue
        // c3 pixels.
        Bitmap drawn = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(drawn));
        assertTrue(colours(drawn).contains(0xFF0000FF));
    }

    /** The distinct fully opaque colours of a bitmap. */
    static Set<Integer> colours(Bitmap bitmap) {
        // A missing bitmap fails here rather than throwing later in the loop.
        assertNotNull(bitmap);
        Set<Integer> set = new HashSet<>();
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int c = bitmap.getPixel(x, y);
                // Only fully opaque pixels count, so anti-aliased edges and the transparent
                // background do not inflate the set.
                if (Color.alpha(c) == 255) {
                    set.add(c);
                }
            }
        }
        return set;
    }
}
