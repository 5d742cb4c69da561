/*
 * Screen where the user types into one EditText, styles it and saves it as an image. The styles
 * are font, size, opacity, colour, random gradient, tiled bitmap shader, shadow, bold, italic,
 * underline, strike-through and alignment. Most style handlers first call fstCallMethod, which
 * reads the selection and lets mainAddMethod store a SelectedTextData snapshot in the list chosen
 * by the EditText tag. A mode string then decides whether the effect goes onto the whole EditText
 * paint or into the stored ranges, which setShaderonSelected and setColoronSelected rebuild as
 * spans. Saving draws the FrameLayout that holds the text into a bitmap, crops off fully
 * transparent borders and returns it through a static field with RESULT_OK.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.TextDemo_New;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdBackInterGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.GlobalAppsMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

import yuku.ambilwarna.AmbilWarnaDialog;

public class TextEffect_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Public and static, so the bitmap is still reachable after this activity finishes. It is
     * assigned on save just before setResult(RESULT_OK) and finish(). It is null after a save
     * whose whole frame drew nothing visible, because CropBitmapTransparency returns null in that
     * case.
     */
    public static Bitmap beautycamera_finalBitmapText;

    /**
     * Container whose drawing becomes the saved bitmap. It must be laid out with a non-zero size
     * when save is pressed, because getbitmap creates a bitmap of exactly its width and height.
     */
    FrameLayout FLText;

    /**
     * Colour offered as the starting value of the colour picker, opaque white at first.
     */
    int existingcolor = Color.WHITE;

    /**
     * One list of styled ranges per tag value, "text_tv" to "text_tv4". A list is picked by
     * comparing the EditText tag to those strings.
     */
    ArrayList<SelectedTextData> arrayfortv = new ArrayList<>();
    /**
     * The lists hold SelectedTextData objects that are changed in place by setShaderonSelected and
     * setColoronSelected. Ranges in a list are unique by their start and end pair, and
     * mainAddMethod keeps them that way.
     */
    ArrayList<SelectedTextData> arrayfortv1 = new ArrayList<>();
    ArrayList<SelectedTextData> arrayfortv2 = new ArrayList<>();
    ArrayList<SelectedTextData> arrayfortv3 = new ArrayList<>();
    ArrayList<SelectedTextData> arrayfortv4 = new ArrayList<>();

    /**
     * Font asset path per tag, in the same order as the five lists. mainAddMethod copies one of
     * them into text_ttf. An empty path makes the span rebuild fall back to the EditText's current
     * typeface instead of loading an asset.
     */
    String ft1 = "", ft2 = "", ft3 = "", ft4 = "", ft5 = "";

    /**
     * Path returned by savePhoto. An empty string marks a failed write, and
     * SaveThread.onPostExecute branches on that.
     */
    public String beautycamera_linkSave = "";
    ImageView size, color, shadow, shader1;
    /**
     * Created and shown by each SaveThread constructor and dismissed in its onPostExecute. Only
     * the dialog of the most recent SaveThread is held here.
     */
    ProgressDialog savingProcessing;
    /**
     * Kept in a field so that the anonymous client callbacks in scanPhoto can reach the connection
     * to scan and then disconnect. Each scanPhoto call replaces it.
     */
    MediaScannerConnection msConn;
    /**
     * Rebuilt on every gradient click with the EditText's size at that moment, so each gradient is
     * sized to the text box as it is then.
     */
    private GradientManager mGradientManager;
    /**
     * Last random gradient set on the EditText paint. Any colour swatch or the no-shader swatch
     * replaces it by setting the paint shader to null.
     */
    private Shader gradientShader;

    /**
     * Labels of the four tool tabs. ColorSplash resets them to black and the tapped tab's label is
     * then tinted with colorAccent.
     */
    TextView txtsize, txtcolor, txtshadow, txtshader;
    EditText tabtxt_demo;
    /**
     * Size panel. When the size tab hides it, opacity_rel is hidden with it, so the two panels
     * show and hide together.
     */
    RelativeLayout top_option;
    RelativeLayout opacity_rel, color_rel, shadow_rel;
    LinearLayout shader_rel;
    /**
     * Filled by setFontListForGrid before the spinner adapter is built. Index i holds the same
     * FontFace call that the spinner handler applies for position i.
     */
    ArrayList<Typeface> fontList;
    /**
     * Opaque black is the default shadow colour and also the value
     * restored when the colour becomes 0.
     */
    int shadowcolor = Color.BLACK;

    /**
     * Adapter over fontList for the font spinner. It is created in bind only after fontList has
     * been filled.
     */
    private FontList_Adapter adapterFont;

    private Spinner spinnerFont;
    /**
     * Back arrow in the toolbar. Its click goes through onBackPressed, so it follows the same
     * press counting as the system back key.
     */
    ImageView ivBack;
    /**
     * ivSave starts the save in onClick. gradiend_color applies a random gradient each time it is
     * tapped.
     */
    ImageView ivSave, gradiend_color;

    /**
     * Toggle buttons. Each toggles its style on the whole EditText through its typeface or paint
     * flags, not on recorded ranges.
     */
    ImageView bold, italic, underline, strike;
    /**
     * g1, g2 and g3 set left, centre and right alignment in onClick. sd_color opens the shadow
     * colour dialog.
     */
    ImageView g1, g2, g3, sd_color;
    String quoteReceived = "";

    /**
     * Thirty-seven shader swatches. sh removes the shader. sh1 to sh36 each decode the drawable
     * whose resource name equals the field name.
     */
    ImageView sh, sh1, sh2, sh3, sh4, sh5, sh6, sh7, sh8, sh9, sh10, sh11, sh12, sh13, sh14, sh15, sh16, sh17, sh18, sh19, sh20, sh21, sh22, sh23, sh24, sh25,
            sh26, sh27, sh28, sh29, sh30, sh31, sh32, sh33, sh34, sh35, sh36;
    /**
     * Value in sp, because TextView.setTextSize with one argument uses scaled pixels. The starting
     * value 30 matches the size seek bar's starting progress of 30.
     */
    int textSize = 30;
    /**
     * Set to true by most editing handlers before they apply an effect.
     */
    boolean selectFocus = true;
    /**
     * Last alpha chosen on the opacity seek bar, from 1 to 255. Zero is raised to 1 in the
     * listener.
     */
    int textopacityprogress = 255;
    /**
     * shadow_seekbar sets shadow radius and offset, size_seek sets text size, and opacity_seek
     * sets the alpha of the text colour.
     */
    SeekBar shadow_seekbar, size_seek, opacity_seek;
    public String beautycamera_str;
    /**
     * Width and height of the EditText, read only when a gradient is requested. Both are 0 if the
     * view has not been laid out yet.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Picks one of three gradient kinds with nextInt(3), which returns 0, 1 or 2.
     */
    private Random mRandom = new Random();
    /**
     * Tool tabs. Each shows its own panel, hides the other panels and highlights itself.
     */
    LinearLayout la_size, la_color, la_shader, la_shadow;

    /**
     * Range worked out by fstCallMethod and mainAddMethod. It defaults to the whole text, 0 to
     * length, and becomes the normalised selection when the EditText has focus.
     */
    int min = 0;
    int max = 0;
    /**
     * Raw selection bounds stored by mainAddMethod before they are normalised. That method then
     * works on local copies with the same names.
     */
    int selStart, selEnd;
    /*
     * mode for color selection
     * mode for shadow selection
     * mode for shader selection*/
    String modeClrSelection = "textclr";
    /**
     * Each mode string is compared with a literal in the handlers. Matching sends an effect to the
     * whole EditText, and any other value sends it to the recorded ranges of the current tag. With
     * these starting values the whole-text branch runs.
     */
    String modefontselection = "textfont";
    String modeformatselection = "textformat";
    String modeshaderselection = "textshader";
    String modeshadowselection = "textshadow";

    /**
     * Gate for the opacity listener. It starts true, and when it is false dragging the bar changes
     * nothing.
     */
    boolean opacityflag = true;
    int punchopcityprogress = 255;

    /**
     * Shader drawable name per tag. The literal text "null", not a Java null, means no shader, and
     * it matches the equals("null") checks used when spans are rebuilt.
     */
    String shr1 = "null", shr2 = "null", shr3 = "null", shr4 = "null", shr5 = "null";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before bind, because every lookup in bind uses
        // findViewById on it.
        setContentView(R.layout.activity_text_effect);
        bind();
    }

    /**
     * Looks up every view and attaches the listeners. The font list is filled before the spinner
     * adapter is built from it; otherwise the adapter would receive a null list.
     */
    private void bind() {

        // The single EditText that every style handler reads and changes. Its tag picks which of
        // the five range lists and font or shader slots is used.
        tabtxt_demo = findViewById(R.id.texteffect_tabtxt_demo);

        g1 = findViewById(R.id.g1);
        g1.setOnClickListener(this);
        g2 = findViewById(R.id.g2);
        g2.setOnClickListener(this);
        g3 = findViewById(R.id.g3);
        g3.setOnClickListener(this);

        bold = findViewById(R.id.bold);
        bold.setOnClickListener(this);
        italic = findViewById(R.id.italic);
        italic.setOnClickListener(this);
        underline = findViewById(R.id.underline);
        underline.setOnClickListener(this);
        strike = findViewById(R.id.strike);
        strike.setOnClickListener(this);

        opacity_seek = findViewById(R.id.opacity_seek);
        ivBack = findViewById(R.id.ivBack);
        // Routing the arrow through onBackPressed means it bumps the same counter as the system
        // back key and can trigger the same callback path before finish().
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The alpha channel comes from the seek bar. Red, green and blue are kept from the
        // current text colour.
        opacity_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags count. Handlers that call opacity_seek.setProgress(255) reach
                // this listener with fromUser false, so moving the bar from code does not change
                // the text alpha again.
                if (fromUser) {
                    if (opacityflag) {
                        selectFocus = true;
                        // With 0 raised to 1, the text keeps an alpha of at least 1. Its pixels
                        // then still count as visible in CropBitmapTransparency, which keeps
                        // pixels with alpha above 0.
                        if (progress == 0) {
                            progress = 1;
                        }
                        textopacityprogress = progress;
                        // Only the alpha byte is replaced. For example, a current colour of
                        // 0xFFFF0000 with progress 128 becomes 0x80FF0000. The colour is read from
                        // the view each time, so earlier alpha changes never build up.
                        int clr = tabtxt_demo.getCurrentTextColor();
                        tabtxt_demo.setTextColor(Color.argb(progress, Color.red(clr), Color.green(clr), Color.blue(clr)));

                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Each tab calls back into onClick, where its case picks the panel to show.
        la_size = findViewById(R.id.la_size);
        la_size.setOnClickListener(this);
        la_color = findViewById(R.id.la_color);
        la_color.setOnClickListener(this);
        la_shader = findViewById(R.id.la_shader);
        la_shader.setOnClickListener(this);

        la_shadow = findViewById(R.id.la_shadow);
        la_shadow.setOnClickListener(this);

        // Option panels. The tab handlers show at most one panel group and hide the others.
        top_option = findViewById(R.id.top_option);
        shadow_rel = findViewById(R.id.shadow_rel);
        color_rel = findViewById(R.id.color_rel);
        opacity_rel = findViewById(R.id.opacity_rel);
        shader_rel = findViewById(R.id.shader_rel);


        FLText = findViewById(R.id.FLText);


        // Must run before the FontList_Adapter constructor, which is given fontList.
        setFontListForGrid();
        spinnerFont = findViewById(R.id.spinnerFont);
        adapterFont = new FontList_Adapter(TextEffect_Activity.this, fontList, "Font");
        gradiend_color = findViewById(R.id.gradiend_color);
        gradiend_color.setOnClickListener(this);

        spinnerFont.setAdapter(adapterFont);
        // Position i applies FontFace call i + 1, for positions 0 to 17. Any other position leaves
        // the typeface unchanged. A Spinner reports its first selection once it is laid out, so
        // position 0 is applied when the screen opens.
        spinnerFont.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    tabtxt_demo.setTypeface(FontFace.f1(TextEffect_Activity.this));
                } else if (i == 1) {
                    tabtxt_demo.setTypeface(FontFace.f2(TextEffect_Activity.this));
                } else if (i == 2) {
                    tabtxt_demo.setTypeface(FontFace.f3(TextEffect_Activity.this));
                } else if (i == 3) {
                    tabtxt_demo.setTypeface(FontFace.f4(TextEffect_Activity.this));
                } else if (i == 4) {
                    tabtxt_demo.setTypeface(FontFace.f5(TextEffect_Activity.this));
                } else if (i == 5) {
                    tabtxt_demo.setTypeface(FontFace.f6(TextEffect_Activity.this));
                } else if (i == 6) {
                    tabtxt_demo.setTypeface(FontFace.f7(TextEffect_Activity.this));
                } else if (i == 7) {
                    tabtxt_demo.setTypeface(FontFace.f8(TextEffect_Activity.this));
                } else if (i == 8) {
                    tabtxt_demo.setTypeface(FontFace.f9(TextEffect_Activity.this));
                } else if (i == 9) {
                    tabtxt_demo.setTypeface(FontFace.f10(TextEffect_Activity.this));
                } else if (i == 10) {
                    tabtxt_demo.setTypeface(FontFace.f11(TextEffect_Activity.this));
                } else if (i == 11) {
                    tabtxt_demo.setTypeface(FontFace.f12(TextEffect_Activity.this));
                } else if (i == 12) {
                    tabtxt_demo.setTypeface(FontFace.f13(TextEffect_Activity.this));
                } else if (i == 13) {
                    tabtxt_demo.setTypeface(FontFace.f14(TextEffect_Activity.this));
                } else if (i == 14) {
                    tabtxt_demo.setTypeface(FontFace.f15(TextEffect_Activity.this));
                } else if (i == 15) {
                    tabtxt_demo.setTypeface(FontFace.f16(TextEffect_Activity.this));
                } else if (i == 16) {
                    tabtxt_demo.setTypeface(FontFace.f17(TextEffect_Activity.this));
                } else if (i == 17) {
                    tabtxt_demo.setTypeface(FontFace.f18(TextEffect_Activity.this));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Every shader swatch shares the one onClick handler, which tells them apart by view id.
        sh = findViewById(R.id.sh);
        sh.setOnClickListener(this);
        sh1 = findViewById(R.id.sh1);
        sh1.setOnClickListener(this);
        sh2 = findViewById(R.id.sh2);
        sh2.setOnClickListener(this);
        sh3 = findViewById(R.id.sh3);
        sh3.setOnClickListener(this);
        sh4 = findViewById(R.id.sh4);
        sh4.setOnClickListener(this);
        sh5 = findViewById(R.id.sh5);
        sh5.setOnClickListener(this);
        sh6 = findViewById(R.id.sh6);
        sh6.setOnClickListener(this);
        sh7 = findViewById(R.id.sh7);
        sh7.setOnClickListener(this);
        sh8 = findViewById(R.id.sh8);
        sh8.setOnClickListener(this);
        sh9 = findViewById(R.id.sh9);
        sh9.setOnClickListener(this);
        sh10 = findViewById(R.id.sh10);
        sh10.setOnClickListener(this);
        sh11 = findViewById(R.id.sh11);
        sh11.setOnClickListener(this);
        sh12 = findViewById(R.id.sh12);
        sh12.setOnClickListener(this);
        sh13 = findViewById(R.id.sh13);
        sh13.setOnClickListener(this);
        sh14 = findViewById(R.id.sh14);
        sh14.setOnClickListener(this);
        sh15 = findViewById(R.id.sh15);
        sh15.setOnClickListener(this);
        sh16 = findViewById(R.id.sh16);
        sh16.setOnClickListener(this);
        sh17 = findViewById(R.id.sh17);
        sh17.setOnClickListener(this);
        sh18 = findViewById(R.id.sh18);
        sh18.setOnClickListener(this);
        sh19 = findViewById(R.id.sh19);
        sh19.setOnClickListener(this);
        sh20 = findViewById(R.id.sh20);
        sh20.setOnClickListener(this);
        sh21 = findViewById(R.id.sh21);
        sh21.setOnClickListener(this);
        sh22 = findViewById(R.id.sh22);
        sh22.setOnClickListener(this);
        sh23 = findViewById(R.id.sh23);
        sh23.setOnClickListener(this);
        sh24 = findViewById(R.id.sh24);
        sh24.setOnClickListener(this);
        sh25 = findViewById(R.id.sh25);
        sh25.setOnClickListener(this);
        sh26 = findViewById(R.id.sh26);
        sh26.setOnClickListener(this);
        sh27 = findViewById(R.id.sh27);
        sh27.setOnClickListener(this);
        sh28 = findViewById(R.id.sh28);
        sh28.setOnClickListener(this);
        sh29 = findViewById(R.id.sh29);
        sh29.setOnClickListener(this);
        sh30 = findViewById(R.id.sh30);
        sh30.setOnClickListener(this);
        sh31 = findViewById(R.id.sh31);
        sh31.setOnClickListener(this);
        sh32 = findViewById(R.id.sh32);
        sh32.setOnClickListener(this);
        sh33 = findViewById(R.id.sh33);
        sh33.setOnClickListener(this);
        sh34 = findViewById(R.id.sh34);
        sh34.setOnClickListener(this);
        sh35 = findViewById(R.id.sh35);
        sh35.setOnClickListener(this);
        sh36 = findViewById(R.id.sh36);
        sh36.setOnClickListener(this);

        // Opens the shadow colour picker. Its case handles both the seeding and the result.
        sd_color = findViewById(R.id.sd_color);
        sd_color.setOnClickListener(this);

        ivSave = findViewById(R.id.ivSave);
        ivSave.setOnClickListener(this);

        // Starting progress 1 gives shadowvalue 0 once the user first drags, because of the
        // halving in the listener.
        shadow_seekbar = findViewById(R.id.shadow_seekBar);
        shadow_seekbar.setProgress(1);
        shadow_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Kept as a listener field and rewritten on every progress change, including changes
            // made from code.
            int shadowvalue;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Integer halving uses one value for radius, x offset and y offset. For example,
                // progress 7 gives 3, so the shadow has radius 3 and is moved 3 right and 3 down.
                shadowvalue = (progress / 2);
                if (fromUser) {
                    selectFocus = true;
                    // Runs before setShadowLayer, so any range recorded now captures the shadow as
                    // it was before this drag step.
                    fstCallMethod();
                    if (shadowcolor == 0) {
                        shadowcolor = Color.BLACK;
                    }
                    // Applied only in whole-text mode. In range mode the dragged value changes
                    // nothing, though a range may still have been recorded above.
                    if (modeshadowselection.equals("textshadow")) {
                        tabtxt_demo.setShadowLayer(shadowvalue, shadowvalue, shadowvalue, shadowcolor);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        size_seek = findViewById(R.id.size_seek);
        // Size runs from 0 to 70 sp. The starting progress 30 is set before the listener is
        // attached, so it does not call setTextSize.
        size_seek.setMax(70);
        size_seek.setProgress(30);
        size_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // This listener does not check fromUser, so any setProgress from code would also
                // resize the text.
                textSize = progress;
                tabtxt_demo.setTextSize(textSize);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Tab icons and labels that ColorSplash recolours.
        shader1 = findViewById(R.id.shader);
        shadow = findViewById(R.id.shadow);
        color = findViewById(R.id.color);
        size = findViewById(R.id.size);
        txtsize = findViewById(R.id.txtsize);
        txtcolor = findViewById(R.id.txtcolor);
        txtshadow = findViewById(R.id.txtshadow);
        txtshader = findViewById(R.id.txtshader);

    }

    /**
     * Puts all four tab icons and labels back to black. Each tab handler calls this first and then
     * tints its own icon and label with colorAccent, so exactly one tab looks selected.
     */
    public void ColorSplash() {
        size.setColorFilter(getResources().getColor(R.color.black));
        txtsize.setTextColor(getResources().getColor(R.color.black));
        color.setColorFilter(getResources().getColor(R.color.black));
        txtcolor.setTextColor(getResources().getColor(R.color.black));
        shadow.setColorFilter(getResources().getColor(R.color.black));
        txtshadow.setTextColor(getResources().getColor(R.color.black));
        shader1.setColorFilter(getResources().getColor(R.color.black));
        txtshader.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Loads eighteen typefaces with the application context. The list order must stay the same as
     * the position checks in the spinner handler, because the adapter shows item i at position i.
     */
    private void setFontListForGrid() {
        fontList = new ArrayList<>();
        fontList.add(FontFace.f1(getApplicationContext()));
        fontList.add(FontFace.f2(getApplicationContext()));
        fontList.add(FontFace.f3(getApplicationContext()));
        fontList.add(FontFace.f4(getApplicationContext()));
        fontList.add(FontFace.f5(getApplicationContext()));
        fontList.add(FontFace.f6(getApplicationContext()));
        fontList.add(FontFace.f7(getApplicationContext()));
        fontList.add(FontFace.f8(getApplicationContext()));
        fontList.add(FontFace.f9(getApplicationContext()));
        fontList.add(FontFace.f10(getApplicationContext()));
        fontList.add(FontFace.f11(getApplicationContext()));
        fontList.add(FontFace.f12(getApplicationContext()));
        fontList.add(FontFace.f13(getApplicationContext()));
        fontList.add(FontFace.f14(getApplicationContext()));
        fontList.add(FontFace.f15(getApplicationContext()));
        fontList.add(FontFace.f16(getApplicationContext()));
        fontList.add(FontFace.f17(getApplicationContext()));
        fontList.add(FontFace.f18(getApplicationContext()));
    }

    /**
     * One switch on the view id covers colour swatches, the colour picker, format toggles,
     * alignment, gradient, tool tabs, shader swatches, shadow colour and save. Ids with no case
     * are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Same pattern for every swatch. fstCallMethod first records any partial selection,
            // then the opacity bar returns to 255 without firing its change logic. In whole-text
            // mode the paint shader is cleared, because a set shader takes over from the text
            // colour when glyphs are drawn.
            case R.id.c1:
                selectFocus = true;
                fstCallMethod();
                opacity_seek.setProgress(255);
                if (modeClrSelection.equals("textclr")) {
                    tabtxt_demo.getPaint().setShader(null);
                    // postInvalidate and requestLayout redraw the view without its old shader,
                    // before the new colour is set.
                    tabtxt_demo.postInvalidate();
                    tabtxt_demo.requestLayout();
                    tabtxt_demo.setTextColor(0xFFFF0000);
                    // Saved so the colour picker opens on the last swatch chosen.
                    existingcolor = 0xFFFF0000;
                } else {
                    // Range mode clears the stored shader name first, so the rebuilt spans show
                    // the flat colour applied next.
                    setShaderonSelected("null");
                    setColoronSelected(0xFFFF0000);
                    existingcolor = 0xFFFF0000;
                }
                break;
            case R.id.c2:
                selectFocus = true;
                fstCallMethod();
                opacity_seek.setProgress(255);
                if (modeClrSelection.equals("textclr")) {
                    tabtxt_demo.getPaint().setShader(null);
                    tabtxt_demo.postInvalidate();
                    tabtxt_demo.requestLayout();
                    tabtxt_demo.setTextColor(0xFF00FF00);
                    existingcolor = 0xFF00FF00;
                } else {
                    setShaderonSelected("null");
                    setColoronSelected(0xff00ff00);
                    existingcolor = 0xff00ff00;
                }
                break;
            case R.id.c3:
                selectFocus = true;
                fstCallMethod();
                opacity_seek.setProgress(255);
                if (modeClrSelection.equals("textclr")) {
                    tabtxt_demo.getPaint().setShader(null);
                    tabtxt_demo.postInvalidate();
                    tabtxt_demo.requestLayout();
                    tabtxt_demo.setTextColor(0xFF0000FF);
                    existingcolor = 0xFF0000FF;
                } else {
                    setShaderonSelected("null");
                    setColoronSelected(0xff0000ff);
                    existingcolor = 0xff0000ff;
                }
                break;
            case R.id.c4:
                selectFocus = true;
                fstCallMethod();
                opacity_seek.setProgress(255);
                if (modeClrSelection.equals("textclr")) {
                    tabtxt_demo.getPaint().setShader(null);
                    tabtxt_demo.postInvalidate();
                    tabtxt_demo.requestLayout();
                    tabtxt_demo.setTextColor(0xFFFFFF00);
                    existingcolor = 0xFFFFFF00;
                } else {
                    setShaderonSelected("null");
                    setColoronSelected(0xffffff00);
                    existingcolor = 0xffffff00;
                }
                break;
            case R.id.c5:
                selectFocus = true;
                fstCallMethod();
                opacity_seek.setProgress(255);
                if (modeClrSelection.equals("textclr")) {
                    tabtxt_demo.getPaint().setShader(null);
                    tabtxt_demo.postInvalidate();
                    tabtxt_demo.requestLayout();
                    tabtxt_demo.setTextColor(0xFFFFFFFF);
                    existingcolor = 0xFFFFFFFF;
                } else {
                    setShaderonSelected("null");
                    setColoronSelected(0xffffffff);
                    existingcolor = 0xffffffff;
                }
                break;
            case R.id.c6:
                selectFocus = true;
                fstCallMethod();
                opacity_seek.setProgress(255);
                if (modeClrSelection.equals("textclr")) {
                    tabtxt_demo.getPaint().setShader(null);
                    tabtxt_demo.postInvalidate();
                    tabtxt_demo.requestLayout();
                    tabtxt_demo.setTextColor(0xFF000000);
                    existingcolor = 0xFF000000;
                } else {
                    setShaderonSelected("null");
                    setColoronSelected(0xff000000);
                    existingcolor = 0xff000000;
                }
                break;
            case R.id.c11:
                selectFocus = true;
                fstCallMethod();
                opacity_seek.setProgress(255);
                if (modeClrSelection.equals("textclr")) {
                    tabtxt_demo.getPaint().setShader(null);
                    tabtxt_demo.postInvalidate();
                    tabtxt_demo.requestLayout();
                    tabtxt_demo.setTextColor(0xFFE6046E);
                    existingcolor = 0xFFE6046E;
                } else {
                    setShaderonSelected("null");
                    setColoronSelected(0xffe6046e);
                    existingcolor = 0xffe6046e;
                }
                break;
            case R.id.c12:
                selectFocus = true;
                fstCallMethod();
                opacity_seek.setProgress(255);
                if (modeClrSelection.equals("textclr")) {
                    tabtxt_demo.getPaint().setShader(null);
                    tabtxt_demo.postInvalidate();
                    tabtxt_demo.requestLayout();
                    tabtxt_demo.setTextColor(0xFFFC9822);
                    existingcolor = 0xFFFC9822;
                } else {
                    setShaderonSelected("null");
                    setColoronSelected(0xfffc9822);
                    existingcolor = 0xfffc9822;
                }
                break;
            case R.id.c13:
                selectFocus = true;
                fstCallMethod();
                opacity_seek.setProgress(255);
                if (modeClrSelection.equals("textclr")) {
                    tabtxt_demo.getPaint().setShader(null);
                    tabtxt_demo.postInvalidate();
                    tabtxt_demo.requestLayout();
                    tabtxt_demo.setTextColor(0xFFAE1B98);
                    existingcolor = 0xFFAE1B98;
                } else {
                    setShaderonSelected("null");
                    setColoronSelected(0xffae1b98);
                    existingcolor = 0xffae1b98;
                }
                break;
            case R.id.c14:
                selectFocus = true;
                fstCallMethod();
                opacity_seek.setProgress(255);
                if (modeClrSelection.equals("textclr")) {
                    tabtxt_demo.getPaint().setShader(null);
                    tabtxt_demo.postInvalidate();
                    tabtxt_demo.requestLayout();
                    tabtxt_demo.setTextColor(0xFF083975);
                    existingcolor = 0xFF083975;
                } else {
                    setShaderonSelected("null");
                    setColoronSelected(0xff083975);
                    existingcolor = 0xff083975;

                }
                break;
            // Seeds the picker from the colour now in use. In whole-text mode that is the
            // EditText's current text colour; in range mode it is the colour of the first recorded
            // range of the current tag, and it stays as before when that list is empty.
            case R.id.colorpicker:
                selectFocus = true;
                fstCallMethod();
                if (modeClrSelection.equals("textclr")) {
                    existingcolor = tabtxt_demo.getCurrentTextColor();
                } else {
                    ArrayList<SelectedTextData> styledRanges = null;

                    if (tabtxt_demo.getTag().equals("text_tv")) {
                        styledRanges = arrayfortv;
                    } else if (tabtxt_demo.getTag().equals("text_tv1")) {
                        styledRanges = arrayfortv1;
                    } else if (tabtxt_demo.getTag().equals("text_tv2")) {
                        styledRanges = arrayfortv2;
                    } else if (tabtxt_demo.getTag().equals("text_tv3")) {
                        styledRanges = arrayfortv3;
                    } else if (tabtxt_demo.getTag().equals("text_tv4")) {
                        styledRanges = arrayfortv4;
                    }
                    // styledRanges stays null when the tag matches none of the five strings, so this
                    // line needs one of those tags.
                    if (styledRanges.size() > 0) {
                        existingcolor = styledRanges.get(0).getText_color();
                    }
                }

                // Cancelling leaves everything as it was. Only onOk applies the chosen colour.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, existingcolor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // onOk uses the same two branches as the fixed swatches, so a picked
                        // colour behaves exactly like a swatch colour.
                        if (modeClrSelection.equals("textclr")) {
                            tabtxt_demo.getPaint().setShader(null);
                            tabtxt_demo.postInvalidate();
                            tabtxt_demo.requestLayout();
                            tabtxt_demo.setTextColor(color);
                            existingcolor = color;
                        } else {
                            setShaderonSelected("null");
                            setColoronSelected(color);
                            existingcolor = color;
                        }
                        // Moved after the colour is applied. Because this is not a user change,
                        // the opacity listener leaves the colour's alpha as picked.
                        opacity_seek.setProgress(255);
                    }
                });
                dialog.show();
                break;
            case R.id.bold:
                // Bold toggle, using the Typeface style constants NORMAL 0, BOLD 1, ITALIC 2 and
                // BOLD_ITALIC 3. BOLD goes back to NORMAL. BOLD_ITALIC is reset to NORMAL and then
                // ITALIC is ORed in, which gives ITALIC. NORMAL or ITALIC has BOLD ORed in, which
                // gives BOLD or BOLD_ITALIC.
                if (tabtxt_demo.getTypeface().getStyle() == Typeface.BOLD) {
                    tabtxt_demo.setTypeface(Typeface.create(tabtxt_demo.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                } else if (tabtxt_demo.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                    tabtxt_demo.setTypeface(Typeface.create(tabtxt_demo.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    // The second call reads the typeface that the first call left in place, so
                    // ITALIC | 0 is ITALIC and the bold is dropped.
                    tabtxt_demo.setTypeface(tabtxt_demo.getTypeface(), Typeface.ITALIC | tabtxt_demo.getTypeface().getStyle());
                } else {
                    tabtxt_demo.setTypeface(tabtxt_demo.getTypeface(), Typeface.BOLD | tabtxt_demo.getTypeface().getStyle());
                }
                // Bold glyphs change the text width, so the view is both redrawn and measured
                // again.
                tabtxt_demo.invalidate();
                tabtxt_demo.requestLayout();
                break;
            case R.id.italic:
                // Italic toggle that mirrors bold. ITALIC becomes NORMAL, BOLD_ITALIC becomes BOLD
                // after a reset, and NORMAL or BOLD gain ITALIC. For example, BOLD 1 | ITALIC 2
                // gives BOLD_ITALIC 3.
                if (tabtxt_demo.getTypeface().getStyle() == Typeface.ITALIC) {
                    tabtxt_demo.setTypeface(Typeface.create(tabtxt_demo.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                } else if (tabtxt_demo.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                    tabtxt_demo.setTypeface(Typeface.create(tabtxt_demo.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    tabtxt_demo.setTypeface(tabtxt_demo.getTypeface(), Typeface.BOLD | tabtxt_demo.getTypeface().getStyle());
                } else {
                    tabtxt_demo.setTypeface(tabtxt_demo.getTypeface(), Typeface.ITALIC | tabtxt_demo.getTypeface().getStyle());
                }
                break;
            case R.id.underline:
                // Bit test on the paint flags. Only the underline bit is cleared or set, so
                // strike-through and the other flags keep their state.
                if ((tabtxt_demo.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) == Paint.UNDERLINE_TEXT_FLAG) {
                    tabtxt_demo.setPaintFlags(tabtxt_demo.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));//Remove underline
                } else {
                    tabtxt_demo.setPaintFlags(tabtxt_demo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);//Add underline
                }
                break;
            case R.id.strike:
                // Same bit toggle as underline, using the strike-through flag. The two flags are
                // independent and both can be on.
                if ((tabtxt_demo.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) == Paint.STRIKE_THRU_TEXT_FLAG) {
                    tabtxt_demo.setPaintFlags(tabtxt_demo.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));//Remove strike through
                } else {
                    tabtxt_demo.setPaintFlags(tabtxt_demo.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//Add strike through
                }
                break;
            case R.id.g1:
                selectFocus = true;
                // Each alignment replaces the whole gravity value, so any vertical gravity set in
                // the layout is dropped.
                tabtxt_demo.setGravity(Gravity.LEFT);
                break;
            case R.id.g2:
                selectFocus = true;
                tabtxt_demo.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case R.id.g3:
                selectFocus = true;
                tabtxt_demo.setGravity(Gravity.RIGHT);
                break;
            case R.id.gradiend_color:
                // The gradient is sized to the view as laid out now. Before the first layout both
                // values are 0.
                mWidth = tabtxt_demo.getWidth();
                mHeight = tabtxt_demo.getHeight();
                mGradientManager = new GradientManager(this, new Point(mWidth, mHeight));
                // Equal odds for linear, radial and sweep. Values 0 and 1 pick the first two
                // kinds, and 2 falls through to sweep.
                int current = mRandom.nextInt(3);
                if (current == 0) {
                    gradientShader = mGradientManager.getRandomLinearGradient();
                } else if (current == 1) {
                    gradientShader = mGradientManager.getRandomRadialGradient();
                } else {
                    gradientShader = mGradientManager.getRandomSweepGradient();
                }

                // Switches the view to a software layer before the gradient is set on its paint,
                // like the shader swatches do. Unlike them, this handler does not call
                // fstCallMethod, so no range is recorded.
                tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                tabtxt_demo.getPaint().setShader(gradientShader);

                break;
            case R.id.la_size:
                // Shows the opacity panel, then toggles top_option. If top_option was visible, it
                // is hidden along with opacity_rel; otherwise both become visible.
                ColorSplash();
                size.setColorFilter(getResources().getColor(R.color.colorAccent));
                txtsize.setTextColor(getResources().getColor(R.color.colorAccent));
                color_rel.setVisibility(View.GONE);
                opacity_rel.setVisibility(View.VISIBLE);
                shader_rel.setVisibility(View.GONE);
                shadow_rel.setVisibility(View.GONE);
                if (top_option.getVisibility() == View.VISIBLE) {
                    top_option.setVisibility(View.GONE);
                    opacity_rel.setVisibility(View.GONE);
                } else {
                    top_option.setVisibility(View.VISIBLE);
                    opacity_rel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.la_color:
                // Hides every other panel and flips color_rel, so a second tap on the colour tab
                // closes its panel.
                ColorSplash();
                color.setColorFilter(getResources().getColor(R.color.colorAccent));
                txtcolor.setTextColor(getResources().getColor(R.color.colorAccent));
                top_option.setVisibility(View.GONE);
                opacity_rel.setVisibility(View.GONE);
                shader_rel.setVisibility(View.GONE);
                shadow_rel.setVisibility(View.GONE);
                if (color_rel.getVisibility() == View.VISIBLE) {
                    color_rel.setVisibility(View.GONE);
                } else {
                    color_rel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.la_shadow:
                // Same flip pattern for the shadow panel. Hiding the others first means only one
                // panel group is open at a time.
                ColorSplash();
                shadow.setColorFilter(getResources().getColor(R.color.colorAccent));
                txtshadow.setTextColor(getResources().getColor(R.color.colorAccent));
                opacity_rel.setVisibility(View.GONE);
                top_option.setVisibility(View.GONE);
                color_rel.setVisibility(View.GONE);
                shader_rel.setVisibility(View.GONE);
                if (shadow_rel.getVisibility() == View.VISIBLE) {
                    shadow_rel.setVisibility(View.GONE);
                } else {
                    shadow_rel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.la_shader:
                // Same flip pattern for the shader panel.
                ColorSplash();
                shader1.setColorFilter(getResources().getColor(R.color.colorAccent));
                txtshader.setTextColor(getResources().getColor(R.color.colorAccent));
                opacity_rel.setVisibility(View.GONE);
                top_option.setVisibility(View.GONE);
                color_rel.setVisibility(View.GONE);
                shadow_rel.setVisibility(View.GONE);
                if (shader_rel.getVisibility() == View.VISIBLE) {
                    shader_rel.setVisibility(View.GONE);
                } else {
                    shader_rel.setVisibility(View.VISIBLE);
                }
                break;
            // No-shader swatch. Whole-text mode clears the paint shader, and range mode stores the
            // text "null" so that rebuilt ranges get no shader.
            case R.id.sh:
                selectFocus = true;
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(null);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("null");
                }
                break;

            case R.id.sh1:
                selectFocus = true;
                // The drawable is tiled with MIRROR on both axes, so the pattern repeats reflected
                // across text larger than the image. It is decoded before the mode check, on every
                // tap.
                BitmapShader mode1 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh1), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode1);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    // Range mode passes only the name. setShaderonSelected finds the drawable
                    // again through getIdentifier, so this string must match the drawable resource
                    // name exactly.
                    setShaderonSelected("sh1");
                }
                break;

            case R.id.sh2:
                selectFocus = true;
                BitmapShader mode2 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh2), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {

                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode2);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    // Same as sh1 with drawable sh2, and the name passed in range mode matches
                    // that drawable.
                    setShaderonSelected("sh2");
                }
                break;

            case R.id.sh3:
                selectFocus = true;
                BitmapShader mode3 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh3), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {

                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode3);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh3");
                }
                break;

            case R.id.sh4:
                selectFocus = true;
                BitmapShader mode4 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh4), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode4);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh4");
                }
                break;

            case R.id.sh5:
                selectFocus = true;
                BitmapShader mode5 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh5), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode5);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh5");
                }
                break;

            case R.id.sh6:
                selectFocus = true;
                BitmapShader mode6 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh6), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode6);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh6");
                }
                break;

            case R.id.sh7:
                selectFocus = true;
                BitmapShader mode7 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh7), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode7);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh7");
                }
                break;

            case R.id.sh8:
                selectFocus = true;
                BitmapShader mode8 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh8), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode8);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh8");
                }
                break;

            case R.id.sh9:
                selectFocus = true;
                BitmapShader mode9 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh9), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode9);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh9");
                }
                break;

            case R.id.sh10:
                selectFocus = true;
                BitmapShader mode10 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh10), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode10);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh10");
                }
                break;

            // Same pattern as sh1. Each swatch case decodes its own drawable and passes the same
            // name as text for range mode.
            case R.id.sh11:
                selectFocus = true;
                BitmapShader mode11 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh11), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode11);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh11");
                }
                break;
            case R.id.sh12:
                selectFocus = true;
                BitmapShader mode12 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh12), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode12);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh12");
                }
                break;
            case R.id.sh13:
                selectFocus = true;
                BitmapShader mode13 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh13), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode13);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh13");
                }
                break;
            case R.id.sh14:
                selectFocus = true;
                BitmapShader mode14 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh14), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode14);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh14");
                }
                break;
            case R.id.sh15:
                selectFocus = true;
                BitmapShader mode15 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh15), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode15);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh15");
                }
                break;
            case R.id.sh16:
                selectFocus = true;
                BitmapShader mode16 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh16), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode16);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh16");
                }
                break;
            case R.id.sh17:
                selectFocus = true;
                BitmapShader mode17 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh17), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode17);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh17");
                }
                break;
            case R.id.sh18:
                selectFocus = true;
                BitmapShader mode18 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh18), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode18);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh18");
                }
                break;
            case R.id.sh19:
                selectFocus = true;
                BitmapShader mode19 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh19), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode19);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh19");
                }
                break;
            // Same pattern as sh1 with drawable sh20. Keeping the case id, the R.drawable
            // reference and the name string the same is what lets both modes find the same image.
            case R.id.sh20:
                selectFocus = true;
                BitmapShader mode20 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh20), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode20);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh20");
                }
                break;
            case R.id.sh21:
                selectFocus = true;
                BitmapShader mode21 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh21), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode21);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh21");
                }
                break;
            case R.id.sh22:
                selectFocus = true;
                BitmapShader mode22 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh22), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode22);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh22");
                }
                break;
            case R.id.sh23:
                selectFocus = true;
                BitmapShader mode23 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh23), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode23);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh23");
                }
                break;
            case R.id.sh24:
                selectFocus = true;
                BitmapShader mode24 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh24), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode24);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh24");
                }
                break;
            case R.id.sh25:
                selectFocus = true;
                BitmapShader mode25 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh25), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode25);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh25");
                }
                break;
            case R.id.sh26:
                selectFocus = true;
                BitmapShader mode26 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh26), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode26);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh26");
                }
                break;
            case R.id.sh27:
                selectFocus = true;
                BitmapShader mode27 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh27), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode27);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh27");
                }
                break;
            // Same pattern as sh1 for sh28.
            case R.id.sh28:
                selectFocus = true;
                BitmapShader mode28 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh28), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode28);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh28");
                }
                break;
            case R.id.sh29:
                selectFocus = true;
                BitmapShader mode29 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh29), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode29);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh29");
                }
                break;
            case R.id.sh30:
                selectFocus = true;
                BitmapShader mode30 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh30), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode30);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh30");
                }
                break;
            case R.id.sh31:
                selectFocus = true;
                BitmapShader mode31 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh31), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode31);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh31");
                }
                break;
            case R.id.sh32:
                selectFocus = true;
                BitmapShader mode32 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh32), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode32);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh32");

                }
                break;
            case R.id.sh33:
                selectFocus = true;
                BitmapShader mode33 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh33), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode33);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh33");
                }
                break;
            case R.id.sh34:
                selectFocus = true;
                BitmapShader mode34 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh34), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode34);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh34");
                }
                break;
            case R.id.sh35:
                selectFocus = true;
                BitmapShader mode35 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh35), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {
                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode35);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh35");
                }
                break;
            // Last swatch, same pattern as sh1 with drawable sh36.
            case R.id.sh36:
                selectFocus = true;
                BitmapShader mode36 = new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.sh36), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                fstCallMethod();
                if (modeshaderselection.equals("textshader")) {

                    tabtxt_demo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    tabtxt_demo.getPaint().setShader(mode36);
                    tabtxt_demo.invalidate();
                    tabtxt_demo.requestLayout();
                } else {
                    setShaderonSelected("sh36");
                }
                break;

            case R.id.sd_color:
                selectFocus = true;
                // In whole-text mode the dialog opens on the EditText's current shadow colour.
                // Otherwise it opens on the last stored shadowcolor.
                if (modeshadowselection.equals("textshadow")) {
                    shadowcolor = tabtxt_demo.getShadowColor();
                }
                AmbilWarnaDialog shadowColorDialog = new AmbilWarnaDialog(this, shadowcolor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // Called only after the colour is confirmed, so the selection is read when
                        // the dialog closes, not when it opened.
                        fstCallMethod();
                        if (modeshadowselection.equals("textshadow")) {
                            // Keeps the current radius and offsets and swaps only the colour. If
                            // the shadow seek bar was never used, the radius and offsets are
                            // whatever the view already had.
                            tabtxt_demo.setShadowLayer(tabtxt_demo.getShadowRadius(), tabtxt_demo.getShadowDx(), tabtxt_demo.getShadowDy(), color);
                            shadowcolor = color;
                        }
                    }
                });
                shadowColorDialog.show();
                break;

            case R.id.ivSave:
                // Focus and composing text are cleared before FLText is drawn into the bitmap.
                tabtxt_demo.clearFocus();
                tabtxt_demo.clearComposingText();
                // Empty text shows an error on the field and keeps the screen open. Nothing is
                // drawn or returned.
                if (tabtxt_demo.getText().toString().isEmpty()) {
                    tabtxt_demo.setError("Please Enter Text");
                } else {
                    // Draws and crops the frame on the UI thread, then hands the result back
                    // through the static field before closing with RESULT_OK.
                    beautycamera_finalBitmapText = getbitmap(FLText);
                    setResult(RESULT_OK);
                    finish();
                }
                break;


        }
    }

    /**
     * Writes the bitmap as PNG to one fixed file in the root of external storage, so each save
     * overwrites the one before. The 100 quality value has no effect on PNG, which is lossless. A
     * failure while writing returns an empty string, which SaveThread treats as a failed save.
     */
    public String savePhoto(Bitmap bmp) {
        File imageFile = new File(Environment.getExternalStorageDirectory(), "/temporary_new_cut_out_text_tai.png");
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            try {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                // Asks the media scanner to index the new file before its path is returned.
                scanPhoto(imageFile.toString());
                return imageFile.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } catch (Exception e) {
            return imageFile.toString();
        }
    }

    /**
     * Connects to the media scanner asynchronously. The scan starts in onMediaScannerConnected,
     * and the connection is closed in onScanCompleted. The null MIME type lets the scanner infer
     * the type from the file extension.
     */
    public void scanPhoto(final String imageFileName) {
        msConn = new MediaScannerConnection(this, new MediaScannerConnection.MediaScannerConnectionClient() {
            public void onMediaScannerConnected() {
                msConn.scanFile(imageFileName, null);
                Log.i("msClient obj", "connection established");
            }

            public void onScanCompleted(String path, Uri uri) {
                msConn.disconnect();
                Log.i("msClient obj", "scan completed");
            }
        });
        msConn.connect();
    }

    /**
     * Finds the range to record and calls mainAddMethod only when that range is not the whole
     * text. For example, with 10 characters and no focus the range is 0 to 10 and nothing is
     * recorded. A caret at 4 gives 4 to 4, which reaches mainAddMethod, but that method records
     * only non-empty ranges.
     */
    public void fstCallMethod() {

        min = 0;
        max = tabtxt_demo.getText().length();
        // The cursor is hidden on each styling action so it is not drawn while effects are being
        // previewed.
        tabtxt_demo.setCursorVisible(false);

        if (tabtxt_demo.isFocused()) {
            final int selStart = tabtxt_demo.getSelectionStart();
            final int selEnd = tabtxt_demo.getSelectionEnd();

            // A selection made backwards can have its start after its end, so min and max reorder
            // the two. Selection 8 to 3 gives 3 to 8. Math.max with 0 turns a -1, meaning no
            // selection, into 0.
            min = Math.max(0, Math.min(selStart, selEnd));
            max = Math.max(0, Math.max(selStart, selEnd));

        }

        if (min != 0 || max != tabtxt_demo.length()) {
            mainAddMethod();
        }
    }

    /**
     * Takes a snapshot of the selected range: its size, colour, font, shadow and shader name. It
     * adds the snapshot to the current tag's list unless a range with the same bounds is already
     * there, then hides the soft keyboard. The EditText tag must be set, because getTag().equals
     * is called on it.
     */
    private void mainAddMethod() {

        min = 0;
        max = tabtxt_demo.getText().length();

        if (tabtxt_demo.isFocused()) {
            // Stores the raw bounds in the fields. The final locals declared next hide the fields
            // for the rest of this block.
            selStart = tabtxt_demo.getSelectionStart();
            selEnd = tabtxt_demo.getSelectionEnd();

            final int selStart = tabtxt_demo.getSelectionStart();
            final int selEnd = tabtxt_demo.getSelectionEnd();

            min = Math.max(0, Math.min(selStart, selEnd));
            max = Math.max(0, Math.max(selStart, selEnd));

            // An empty selection, min equal to max, records nothing but still reaches the keyboard
            // hiding below.
            if (min != max) {
                SelectedTextData selectedTextData = new SelectedTextData();
                selectedTextData.setStart(min);
                selectedTextData.setEnd(max);
                // Stored in dp so the rebuild can scale it back with density. For example, 60 px
                // at density 2.0 is stored as 30, and 45 px at density 2.0 is cut down to 22 by
                // the int cast.
                selectedTextData.setText_size((int) (tabtxt_demo.getTextSize() / getResources().getDisplayMetrics().density));
                selectedTextData.setText_color(tabtxt_demo.getCurrentTextColor());

                // Font and shader are looked up by tag, in the same way as the range list. A tag
                // matching none of the five strings leaves both empty.
                String fontfamily = "";
                String shaderstr = "";
                if (tabtxt_demo.getTag().equals("text_tv")) {
                    fontfamily = ft1;
                } else if (tabtxt_demo.getTag().equals("text_tv1")) {
                    fontfamily = ft2;
                } else if (tabtxt_demo.getTag().equals("text_tv2")) {
                    fontfamily = ft3;
                } else if (tabtxt_demo.getTag().equals("text_tv3")) {
                    fontfamily = ft4;
                } else if (tabtxt_demo.getTag().equals("text_tv4")) {
                    fontfamily = ft5;
                }
                if (tabtxt_demo.getTag().equals("text_tv")) {
                    shaderstr = shr1;
                } else if (tabtxt_demo.getTag().equals("text_tv1")) {
                    shaderstr = shr2;
                } else if (tabtxt_demo.getTag().equals("text_tv2")) {
                    shaderstr = shr3;
                } else if (tabtxt_demo.getTag().equals("text_tv3")) {
                    shaderstr = shr4;
                } else if (tabtxt_demo.getTag().equals("text_tv4")) {
                    shaderstr = shr5;
                }
                selectedTextData.setText_ttf(fontfamily);
                selectedTextData.setText_shadowdx(tabtxt_demo.getShadowDx());
                selectedTextData.setText_shadowdy(tabtxt_demo.getShadowDy());
                selectedTextData.setText_shadowradius(tabtxt_demo.getShadowRadius());
                selectedTextData.setText_shadowcolor(tabtxt_demo.getShadowColor());
                selectedTextData.setText_shader(shaderstr);
                // Format flags are always stored as false here. The toggle buttons act on the
                // whole view, so the rebuild adds no style, underline or strike spans for these
                // ranges.
                selectedTextData.setText_bold(false);
                selectedTextData.setText_italic(false);
                selectedTextData.setText_underline(false);
                selectedTextData.setText_strike(false);

                if (tabtxt_demo.getTag().equals("text_tv")) {
                    // Duplicate check by exact start and end only. Selecting the same range again
                    // keeps the first snapshot and does not refresh it with later styling.
                    boolean alreadyStored = false;
                    if (arrayfortv.size() > 0) {
                        for (int i = 0; i < arrayfortv.size(); i++) {
                            if (arrayfortv.get(i).getStart() == min && arrayfortv.get(i).getEnd() == max) {
                                alreadyStored = true;
                            }
                        }
                    }
                    if (!alreadyStored) {
                        arrayfortv.add(selectedTextData);
                    }
                } else if (tabtxt_demo.getTag().equals("text_tv1")) {
                    boolean alreadyStored = false;
                    if (arrayfortv1.size() > 0) {
                        for (int i = 0; i < arrayfortv1.size(); i++) {
                            if (arrayfortv1.get(i).getStart() == min && arrayfortv1.get(i).getEnd() == max) {
                                alreadyStored = true;
                            }
                        }
                    }
                    if (!alreadyStored) {
                        arrayfortv1.add(selectedTextData);
                    }
                } else if (tabtxt_demo.getTag().equals("text_tv2")) {
                    boolean alreadyStored = false;
                    if (arrayfortv2.size() > 0) {
                        for (int i = 0; i < arrayfortv2.size(); i++) {
                            if (arrayfortv2.get(i).getStart() == min && arrayfortv2.get(i).getEnd() == max) {
                                alreadyStored = true;
                            }
                        }
                    }
                    if (!alreadyStored) {
                        arrayfortv2.add(selectedTextData);
                    }
                } else if (tabtxt_demo.getTag().equals("text_tv3")) {
                    boolean alreadyStored = false;
                    if (arrayfortv3.size() > 0) {
                        for (int i = 0; i < arrayfortv3.size(); i++) {
                            if (arrayfortv3.get(i).getStart() == min && arrayfortv3.get(i).getEnd() == max) {
                                alreadyStored = true;
                            }
                        }
                    }
                    if (!alreadyStored) {
                        arrayfortv3.add(selectedTextData);
                    }
                } else if (tabtxt_demo.getTag().equals("text_tv4")) {
                    boolean alreadyStored = false;
                    if (arrayfortv4.size() > 0) {
                        for (int i = 0; i < arrayfortv4.size(); i++) {
                            if (arrayfortv4.get(i).getStart() == min && arrayfortv4.get(i).getEnd() == max) {
                                alreadyStored = true;
                            }
                        }
                    }
                    if (!alreadyStored) {
                        arrayfortv4.add(selectedTextData);
                    }
                }
            }
        }
        // Hides the soft keyboard for whichever view holds focus. When nothing is focused no
        // window token is available and the step is skipped.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Stores a shader name on every recorded range of the current tag, then rebuilds the text from
     * its plain string. Only the "text_tv" branch sets styledRanges, so for the other tags the spans are
     * dropped and not re-created.
     */
    public void setShaderonSelected(String shaderName) {
        ArrayList<SelectedTextData> styledRanges = null;
        // Built from the plain string, so every span now on the text is dropped and only spans
        // recreated below survive the setText at the end.
        SpannableString spannableString = new SpannableString(tabtxt_demo.getText().toString());
        if (tabtxt_demo.getTag().equals("text_tv")) {
            styledRanges = arrayfortv;
            // The loop changes each stored object in place. Writing it back with set stores the
            // same reference again.
            for (int i = 0; i < arrayfortv.size(); i++) {
                SelectedTextData selectedTextData = arrayfortv.get(i);
                selectedTextData.setText_shader(shaderName);
                arrayfortv.set(i, selectedTextData);
            }
            styledRanges = arrayfortv;
        } else if (tabtxt_demo.getTag().equals("text_tv1")) {
            for (int i = 0; i < arrayfortv1.size(); i++) {
                SelectedTextData selectedTextData = arrayfortv1.get(i);
                selectedTextData.setText_shader(shaderName);
                arrayfortv1.set(i, selectedTextData);
            }
        } else if (tabtxt_demo.getTag().equals("text_tv2")) {
            for (int i = 0; i < arrayfortv2.size(); i++) {
                SelectedTextData selectedTextData = arrayfortv2.get(i);
                selectedTextData.setText_shader(shaderName);
                arrayfortv2.set(i, selectedTextData);
            }
        } else if (tabtxt_demo.getTag().equals("text_tv3")) {
            for (int i = 0; i < arrayfortv3.size(); i++) {
                SelectedTextData selectedTextData = arrayfortv3.get(i);
                selectedTextData.setText_shader(shaderName);
                arrayfortv3.set(i, selectedTextData);
            }
        } else if (tabtxt_demo.getTag().equals("text_tv4")) {
            for (int i = 0; i < arrayfortv4.size(); i++) {
                SelectedTextData selectedTextData = arrayfortv4.get(i);
                selectedTextData.setText_shader(shaderName);
                arrayfortv4.set(i, selectedTextData);
            }
        }
        if (styledRanges != null) {
            for (int k = 0; k < styledRanges.size(); k++) {
                // Ranges that run past the current text are skipped, because the text may have
                // been shortened since they were recorded. For example, a range 5 to 12 is skipped
                // when the text has 10 characters.
                if (styledRanges.get(k).getEnd() <= tabtxt_demo.getText().length()) {
                    // Each range has its own try, so a bad font path or drawable name logs a stack
                    // trace and the remaining ranges are still applied.
                    try {
                        // Turns the stored dp size back into pixels for TextAppearanceSpan. For
                        // example, 30 at density 3.0 gives 90 px.
                        spannableString.setSpan(new TextAppearanceSpan(null, 0, (int) (styledRanges.get(k).getText_size() * getResources().getDisplayMetrics().density), null, null), styledRanges.get(k).getStart(), styledRanges.get(k).getEnd(), 0);
                        spannableString.setSpan(new ForegroundColorSpan(styledRanges.get(k).getText_color()), styledRanges.get(k).getStart(), styledRanges.get(k).getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // An empty font path uses the EditText's current typeface. Any other value
                        // is loaded from the app's assets by that path.
                        Typeface lastfont = !styledRanges.get(k).getText_ttf().equals("") ? Typeface.createFromAsset(getAssets(), styledRanges.get(k).getText_ttf()) : tabtxt_demo.getTypeface();
                        spannableString.setSpan(new CustomTypefaceSpan(lastfont), styledRanges.get(k).getStart(), styledRanges.get(k).getEnd(), 0);

                        spannableString.setSpan(new CustomShadowSpan(styledRanges.get(k).getText_shadowradius(), styledRanges.get(k).getText_shadowdx(), styledRanges.get(k).getText_shadowdy(), styledRanges.get(k).getText_shadowcolor()), styledRanges.get(k).getStart(), styledRanges.get(k).getEnd(), 0);

                        BitmapShader shader;
                        // The text "null" gives a null shader. Any other name is resolved through
                        // getIdentifier as a drawable in this package and tiled with MIRROR, like
                        // the swatch handlers do.
                        shader = !styledRanges.get(k).getText_shader().equals("null") ? new BitmapShader(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(styledRanges.get(k).getText_shader(), "drawable", getPackageName())), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR) : null;
                        spannableString.setSpan(new CustomShaderSpan(shader), styledRanges.get(k).getStart(), styledRanges.get(k).getEnd(), 0);

                        if (styledRanges.get(k).isText_bold()) {
                            spannableString.setSpan(new StyleSpan(Typeface.BOLD), styledRanges.get(k).getStart(), styledRanges.get(k).getEnd(), 0);
                        }

                        if (styledRanges.get(k).isText_italic()) {
                            spannableString.setSpan(new StyleSpan(Typeface.ITALIC), styledRanges.get(k).getStart(), styledRanges.get(k).getEnd(), 0);
                        }

                        if (styledRanges.get(k).isText_underline()) {
                            spannableString.setSpan(new UnderlineSpan(), styledRanges.get(k).getStart(), styledRanges.get(k).getEnd(), 0);
                        }

                        if (styledRanges.get(k).isText_strike()) {
                            spannableString.setSpan(new StrikethroughSpan(), styledRanges.get(k).getStart(), styledRanges.get(k).getEnd(), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        BitmapShader shader;

        if (!shaderName.equals("null")) {
            shader = new BitmapShader(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(shaderName, "drawable", getPackageName())), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        } else {
            shader = null;
        }
        // Copying into a SpannableStringBuilder and setting a subsequence hands the rebuilt spans
        // to the EditText as new text, which also resets its selection.
        SpannableStringBuilder newText = new SpannableStringBuilder().append(spannableString);
        tabtxt_demo.setText(newText.subSequence(0, newText.length()));

    }

    /**
     * Writes the colour into every recorded range of the current tag. For tag "text_tv" with at
     * least one range, every span of those ranges is rebuilt, as in setShaderonSelected. For the
     * other tags only the stored colours change and the text is reset to its plain string.
     */
    public void setColoronSelected(int clr) {
        ArrayList<SelectedTextData> styledRanges;
        SpannableString spannableString = new SpannableString(tabtxt_demo.getText().toString());
        // An empty "text_tv" list skips the whole block, and the final setText below still
        // replaces the text with its plain string copy.
        if (tabtxt_demo.getTag().equals("text_tv")) {
            if (arrayfortv.size() > 0) {
                styledRanges = null;
                // Each range gets the new colour before the rebuild reads it, so the
                // ForegroundColorSpan below uses the new value.
                for (int i = 0; i < arrayfortv.size(); i++) {
                    SelectedTextData selectedTextData = arrayfortv.get(i);
                    selectedTextData.setText_color(clr);
                    arrayfortv.set(i, selectedTextData);
                }
                styledRanges = arrayfortv;

                if (styledRanges != null) {
                    for (int k = 0; k < styledRanges.size(); k++) {
                        // Same bound check as the shader rebuild. Ranges that now end past the
                        // text are left out.
                        if (styledRanges.get(k).getEnd() <= tabtxt_demo.getText().length()) {
                            try {

                                // The dp size is multiplied back by density, for example 30 at
                                // density 2.0 gives 60 px.
                                spannableString.setSpan(new TextAppearanceSpan(null, 0, (int) (styledRanges.get(k).getText_size() * getResources().getDisplayMetrics().density), null, null), styledRanges.get(k).getStart(), styledRanges.get(k).getEnd(), 0);

                                spannableString.setSpan(new ForegroundColorSpan(styledRanges.get(k).getText_color()), styledRanges.get(k).getStart(), styledRanges.get(k).getEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                Typeface lastfont = !styledRanges.get(k).getText_ttf().equals("") ? Typeface.createFromAsset(getAssets(), styledRanges.get(k).getText_ttf()) : tabtxt_demo.getTypeface();
                                spannableString.setSpan(new CustomTypefaceSpan(lastfont), styledRanges.get(k).getStart(), styledRanges.get(k).getEnd(), 0);

                                spannableString.setSpan(new CustomShadowSpan(styledRanges.get(k).getText_shadowradius(), styledRanges.get(k).getText_shadowdx(), styledRanges.get(k).getText_shadowdy(), styledRanges.get(k).getText_shadowcolor()), styledRanges.get(k).getStart(), styledRanges.get(k).getEnd(), 0);

                                BitmapShader shader;
                                // The stored shader name is turned back into a mirrored
                                // BitmapShader, or null for the text "null". A colour chosen
                                // through a swatch has already cleared this name through
                                // setShaderonSelected.
                                shader = !styledRanges.get(k).getText_shader().equals("null") ? new BitmapShader(BitmapFactory.decodeResource(getResources(), getResources().getIdentifier(styledRanges.get(k).getText_shader(), "drawable", getPackageName())), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR) : null;
                                spannableString.setSpan(new CustomShaderSpan(shader), styledRanges.get(k).getStart(), styledRanges.get(k).getEnd(), 0);

                                if (styledRanges.get(k).isText_bold()) {
                                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), styledRanges.get(k).getStart(), styledRanges.get(k).getEnd(), 0);
                                }

                                if (styledRanges.get(k).isText_italic()) {
                                    spannableString.setSpan(new StyleSpan(Typeface.ITALIC), styledRanges.get(k).getStart(), styledRanges.get(k).getEnd(), 0);
                                }

                                if (styledRanges.get(k).isText_underline()) {
                                    spannableString.setSpan(new UnderlineSpan(), styledRanges.get(k).getStart(), styledRanges.get(k).getEnd(), 0);
                                }

                                if (styledRanges.get(k).isText_strike()) {
                                    spannableString.setSpan(new StrikethroughSpan(), styledRanges.get(k).getStart(), styledRanges.get(k).getEnd(), 0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // setText here shows the rebuilt spans. The setText at the end of the method uses
                // the same spannableString, so those spans remain.
                SpannableStringBuilder newText = new SpannableStringBuilder().append(spannableString);
                tabtxt_demo.setText(newText.subSequence(0, newText.length()));

            }
        } else if (tabtxt_demo.getTag().equals("text_tv1")) {
            // For "text_tv1" only the stored colours change. The text set next is the plain string
            // copy, with no spans.
            if (arrayfortv1.size() > 0) {
                for (int i = 0; i < arrayfortv1.size(); i++) {
                    SelectedTextData selectedTextData = arrayfortv1.get(i);
                    selectedTextData.setText_color(clr);
                    arrayfortv1.set(i, selectedTextData);
                }
                SpannableStringBuilder newText = new SpannableStringBuilder().append(spannableString);
                tabtxt_demo.setText(newText.subSequence(0, newText.length()));

            }
        } else {
            // Tags "text_tv2" to "text_tv4" also update only the stored colours. A tag matching
            // none of them changes no list, and the text is still reset.
            if (tabtxt_demo.getTag().equals("text_tv2")) {
                for (int i = 0; i < arrayfortv2.size(); i++) {
                    SelectedTextData selectedTextData = arrayfortv2.get(i);
                    selectedTextData.setText_color(clr);
                    arrayfortv2.set(i, selectedTextData);
                }
            } else if (tabtxt_demo.getTag().equals("text_tv3")) {
                for (int i = 0; i < arrayfortv3.size(); i++) {
                    SelectedTextData selectedTextData = arrayfortv3.get(i);
                    selectedTextData.setText_color(clr);
                    arrayfortv3.set(i, selectedTextData);
                }
            } else if (tabtxt_demo.getTag().equals("text_tv4")) {
                for (int i = 0; i < arrayfortv4.size(); i++) {
                    SelectedTextData selectedTextData = arrayfortv4.get(i);
                    selectedTextData.setText_color(clr);
                    arrayfortv4.set(i, selectedTextData);
                }
            }
            SpannableStringBuilder newText = new SpannableStringBuilder().append(spannableString);
            tabtxt_demo.setText(newText.subSequence(0, newText.length()));
        }
        // Always runs last and sets the text from spannableString again. The final text carries
        // the rebuilt spans for "text_tv" and none for any other tag.
        SpannableStringBuilder newText = new SpannableStringBuilder().append(spannableString);
        tabtxt_demo.setText(newText.subSequence(0, newText.length()));
    }

    //get bitmap
    private Bitmap getbitmap(View view) {
        // The view must have a non-zero width and height, because Bitmap.createBitmap rejects zero
        // sizes. ARGB_8888 keeps a full alpha channel, so areas the view leaves undrawn stay
        // transparent for the crop.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        // Draw the view onto it
        view.draw(canvas);

        // Returns null when nothing visible was drawn, and the save handler passes that straight
        // into the static result field.
        Bitmap finalBitmap = CropBitmapTransparency(returnedBitmap);
        return finalBitmap;
    }

    /**
     * Finds the bounding box of every pixel whose alpha is above 0 and returns that part as a new
     * bitmap. For example, visible pixels from x 10 to 49 and y 5 to 24 give a 40 by 20 bitmap
     * taken at (10, 5). It calls getPixel once per pixel, so the cost grows with width times
     * height.
     */
    public Bitmap CropBitmapTransparency(Bitmap bitmap) {
        // The minimums start one past the largest index and the maximums start at -1, so the first
        // visible pixel sets all four bounds.
        int minX = bitmap.getWidth();
        int minY = bitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // The int colour is signed, so the shift copies the sign bit and the mask keeps
                // the low byte. For example, 0x80FF0000 >> 24 is 0xFFFFFF80, and & 255 gives 128.
                int alpha = (bitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // If no pixel was visible, the maximums are still below the minimums. That is the only
        // case that returns null.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(bitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);

    }


    /**
     * The constructor runs on the calling thread and shows the progress dialog there.
     * doInBackground writes the file off the UI thread, and onPostExecute runs back on the UI
     * thread to dismiss the dialog and share or finish.
     */
    public class SaveThread extends AsyncTask<Void, Void, Void> {

        /**
         * When true, a successful save opens a share chooser instead of closing the screen.
         */
        private boolean share;
        Bitmap bitmap;

        public SaveThread(Bitmap img, boolean shareWhenSaved) {
            bitmap = img;
            share = shareWhenSaved;
            // Kept in the activity field, not in this task, so onPostExecute dismisses the dialog
            // this constructor showed.
            savingProcessing = new ProgressDialog(TextEffect_Activity.this);
            savingProcessing.setMessage("Saving..");
            savingProcessing.show();
        }

        @Override
        public Void doInBackground(Void... param) {

            // Written to the activity field and read back in onPostExecute. An empty string marks
            // a failed write.
            beautycamera_linkSave = savePhoto(bitmap);

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            savingProcessing.dismiss();

            // A failed save closes the screen without sharing. A successful save either shares or
            // closes, depending on the flag given to the constructor.
            if (!beautycamera_linkSave.equals("")) {
                if (share) {
                    // The local Intent hides the boolean field of the same name for the rest of
                    // this block.
                    Intent share = new Intent(Intent.ACTION_SEND);

                    share.setType("image/*");

                    share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");

                    share.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");

                    // Attaches the saved PNG as a file Uri built from the path that savePhoto
                    // returned.
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(beautycamera_linkSave)));

                    startActivity(Intent.createChooser(share, "Share via"));
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Counts back presses through AdBackInterGD.getInstance(). When the count is a multiple of
        // GlobalAppsMedia.app_fb_native_banner, showbackInter runs and finish() waits for its
        // callback; otherwise the screen closes at once. For example, with a divisor of 3 the
        // third and sixth presses take the callback path. The divisor must not be 0, because the
        // remainder would then throw.
        AdBackInterGD.getInstance().adBackClick++;
        if ((AdBackInterGD.getInstance().adBackClick % GlobalAppsMedia.app_fb_native_banner) == 0) {
            AdBackInterGD.getInstance().showbackInter(TextEffect_Activity.this, new AdBackInterGD.MyCallbackAds() {
                @Override
                public void callbackCall() {
                    // Finishing inside the callback keeps the screen open until showbackInter
                    // reports back.
                    finish();
                }
            });

        } else {
            finish();
        }
    }
}
