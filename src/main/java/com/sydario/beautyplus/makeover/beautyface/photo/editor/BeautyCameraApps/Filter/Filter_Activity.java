/*
 * Loads a photo from the "imagePath" intent extra into the shared MyUtil.beautycamera_bitmap and
 * shows it. The user can then apply one of the Effects looks, rotate or mirror the view, and place
 * emoji and text stickers over it inside one frame. Exactly one sticker at a time is in edit mode,
 * tracked in beautycamera_mCurrentView, and onTouch.removeBorder turns that mode off before the
 * frame is captured. Saving draws the whole frame to a bitmap, crops away fully transparent edges
 * and writes a JPEG under the public Downloads folder. It then fills MyUtil's final bitmap and
 * share path and opens Share_Activity, sometimes after an interstitial ad.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.Adapter.StickerAdapter;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.TextDemo_New.OnTouch;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.TextDemo_New.StickerView;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.TextDemo_New.TextEffect_Activity;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.subfile.Effects;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.MyCreation.Share_Activity;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.utils.MyUtil;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdBackInterGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdInterGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.GlobalAppsMedia;
import com.martin.ads.omoshiroilib.filtercommom;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The activity itself is the click listener for every button except the effect tab, so all of
 * those ids are routed through the single switch in onClick.
 */
public class Filter_Activity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it outlives this activity and can be read from other classes; this class only
     * ever sets it to true, when the user presses save.
     */
    public static boolean beautycamera_save_filter;
    ImageView beautycamera_display_image;
    ImageView beautycamera_iv_back_filter;
    GridView beautycamera_hl_stickerlist;
    LinearLayout beautycamera_ll_stickerlist;
    LinearLayout beautycamera_text;
    LinearLayout beautycamera_stricker;
    LinearLayout beautycamera_rotate_left;
    LinearLayout beautycamera_rotate_right;
    LinearLayout beautycamera_image_flip;
    LinearLayout beautycamera_effect_list;
    LinearLayout beautycamera_effect;
    FrameLayout beautycamera_main_frm;
    ImageView beautycamera_ef_original;
    ImageView beautycamera_ef1;
    ImageView beautycamera_ef2;
    ImageView beautycamera_ef3;
    ImageView beautycamera_ef4;
    ImageView beautycamera_ef5;
    ImageView beautycamera_ef6;
    ImageView beautycamera_ef7;
    ImageView beautycamera_ef8;
    ImageView beautycamera_ef9;
    ImageView beautycamera_ef10;
    ImageView beautycamera_ef11;
    ImageView beautycamera_ef12;
    ImageView beautycamera_ef13;
    ImageView beautycamera_ef14;
    ImageView beautycamera_ef15;
    ImageView beautycamera_ef16;
    ImageView beautycamera_ef17;
    ImageView beautycamera_ef18;
    ImageView beautycamera_ef19;
    ImageView beautycamera_ef20;
    ImageView beautycamera_ef21;
    ImageView beautycamera_ef22;
    LinearLayout beautycamera_image_flip2;
    ImageView beautycamera_imgEffect;
    ImageView beautycamera_imgstricker;
    ImageView beautycamera_imgText;
    ImageView beautycamera_imgF_Hor;
    ImageView beautycamera_imgF_Ver;
    Bitmap beautycamera_bit;
    ImageView beautycamera_save;
    File beautycamera_tempfilepath;
    private String beautycamera_imagePath;
    /**
     * Drawable resource id of the sticker most recently picked from the grid; it is overwritten on
     * every grid tap.
     */
    public Integer beautycamera_stickerId;
    private StickerAdapter beautycamera_stickerAdaptr;
    /**
     * The sticker currently in edit mode, or null before any sticker has been added. removeBorder,
     * setCurrentEdit and the listeners' onEdit read and replace it.
     */
    public StickerView beautycamera_mCurrentView;
    /**
     * Every sticker added to the frame, text and emoji alike, in the order they were added. onTop
     * moves a sticker to the end of this list, but the frame's own child order is not changed
     * here.
     */
    public ArrayList<View> beautycamera_mViews = new ArrayList<>();
    private int beautycamera_angle = 0;
    /**
     * True means the next horizontal-flip press mirrors the image; false means it restores it. The
     * field beneath it does the same for the vertical flip.
     */
    private boolean beautycamera_flagForFlip = true;
    private boolean beautycamera_flagForFlip2 = true;
    private Uri beautycamera_tempuri;
    private String beautycamera_L;
    private File beautycamera_filterfile;
    /**
     * Rebuilt by fillStickerList each time the sticker tab opens, and indexed by grid position
     * when a sticker is tapped.
     */
    ArrayList<Integer> beautycamera_stikerlist2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);


        // BitmapFactory.decodeFile returns null when the path is missing or cannot be decoded, and
        // in that case the display image starts empty.
        beautycamera_imagePath = getIntent().getStringExtra("imagePath");
        // Kept in MyUtil rather than in a field so that other screens can replace it;
        // onActivityResult reloads the display from there after some requests return.
        MyUtil.beautycamera_bitmap = BitmapFactory.decodeFile(beautycamera_imagePath);

        bindEffectIcon();
        bind();

    }

    private void bind() {

        beautycamera_main_frm = findViewById(R.id.main_frm);
        // A touch on the frame that reaches this listener takes the current sticker out of edit
        // mode. Returning false leaves the event unconsumed, so the frame's normal touch handling
        // still runs.
        beautycamera_main_frm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onTouch.removeBorder();
                return false;
            }
        });
        beautycamera_display_image = findViewById(R.id.display_image);
        beautycamera_display_image.setImageBitmap(MyUtil.beautycamera_bitmap);
        beautycamera_ll_stickerlist = findViewById(R.id.ll_stickerlist);
        beautycamera_hl_stickerlist = findViewById(R.id.hl_stickerlist);
        beautycamera_effect_list = findViewById(R.id.effect_list);
        beautycamera_iv_back_filter = findViewById(R.id.iv_back_filter);
        beautycamera_iv_back_filter.setOnClickListener(this);
        beautycamera_text = findViewById(R.id.text);
        beautycamera_text.setOnClickListener(this);
        beautycamera_stricker = findViewById(R.id.stricker);
        beautycamera_stricker.setOnClickListener(this);
        beautycamera_rotate_left = findViewById(R.id.rotate_left);
        beautycamera_rotate_left.setOnClickListener(this);
        beautycamera_rotate_right = findViewById(R.id.rotate_right);
        beautycamera_rotate_right.setOnClickListener(this);
        beautycamera_image_flip = findViewById(R.id.image_flip);
        beautycamera_image_flip.setOnClickListener(this);
        beautycamera_image_flip2 = findViewById(R.id.image_flip2);
        beautycamera_image_flip2.setOnClickListener(this);
        beautycamera_save = findViewById(R.id.save);
        beautycamera_save.setOnClickListener(this);
        beautycamera_effect = findViewById(R.id.effect);
        beautycamera_imgF_Ver = findViewById(R.id.imgF_Ver);
        beautycamera_imgF_Hor = findViewById(R.id.imgF_Hor);
        beautycamera_imgEffect = findViewById(R.id.imgEffect);
        beautycamera_imgText = findViewById(R.id.imgText);
        beautycamera_imgstricker = findViewById(R.id.imgstricker);
        // The effect icon starts highlighted, and every tab press later resets all icons with
        // ColorSplash before it highlights its own.
        beautycamera_imgEffect.setColorFilter(getResources().getColor(R.color.colorAccent));
        // The effect tab has its own listener instead of a case in onClick. It shows the effect
        // strip and hides the sticker grid.
        beautycamera_effect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorSplash();
                beautycamera_imgEffect.setColorFilter(getResources().getColor(R.color.colorAccent));
                beautycamera_effect_list.setVisibility(View.VISIBLE);
                beautycamera_ll_stickerlist.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Resets the five tab icons to black so that the caller can then tint one of them with the
     * accent colour as the selected tab. The rotate buttons have no icon here and are never
     * highlighted.
     */
    public void ColorSplash() {
        beautycamera_imgEffect.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgText.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgstricker.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgF_Hor.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_imgF_Ver.setColorFilter(getResources().getColor(R.color.black));


    }

    /**
     * Takes the current sticker out of edit mode if there is one. It is called before tab changes,
     * before the text screen opens and before the frame is captured on save.
     */
    OnTouch onTouch = new OnTouch() {
        @Override
        public void removeBorder() {
            if (beautycamera_mCurrentView != null) {
                beautycamera_mCurrentView.setInEdit(false);
            }
        }
    };

    @Override
    public void onClick(View v) {


        // Each effect button passes the display ImageView to the Effects call with the same
        // number. These are the same calls bindEffectIcon made on the thumbnails, so the button's
        // image and the result on the display come from one call each.
        switch (v.getId()) {

            case R.id.ef_original: {
                Effects.applyEffectNone(beautycamera_display_image);
                break;
            }
            case (R.id.ef1): {
                Effects.applyEffect1(beautycamera_display_image);
                break;
            }
            case (R.id.ef2): {
                Effects.applyEffect2(beautycamera_display_image);
                break;
            }
            case (R.id.ef3): {
                Effects.applyEffect3(beautycamera_display_image);
                break;
            }
            case (R.id.ef4): {
                Effects.applyEffect4(beautycamera_display_image);
                break;
            }
            case (R.id.ef5): {
                Effects.applyEffect5(beautycamera_display_image);
                break;
            }
            case (R.id.ef6): {
                Effects.applyEffect6(beautycamera_display_image);
                break;
            }
            case (R.id.ef7): {

                Effects.applyEffect7(beautycamera_display_image);
                break;
            }
            case (R.id.ef8): {
                Effects.applyEffect8(beautycamera_display_image);
                break;
            }
            case (R.id.ef9): {
                Effects.applyEffect9(beautycamera_display_image);
                break;
            }
            case (R.id.ef10): {
                Effects.applyEffect10(beautycamera_display_image);
                break;
            }
            case (R.id.ef11): {

                Effects.applyEffect11(beautycamera_display_image);
                break;
            }
            case (R.id.ef12): {
                Effects.applyEffect12(beautycamera_display_image);
                break;
            }
            case (R.id.ef13): {
                Effects.applyEffect13(beautycamera_display_image);

                break;
            }
            case (R.id.ef14): {
                Effects.applyEffect14(beautycamera_display_image);
                break;
            }

            case (R.id.ef15): {
                Effects.applyEffect15(beautycamera_display_image);
                break;
            }
            case (R.id.ef16): {

                Effects.applyEffect16(beautycamera_display_image);
                break;
            }
            case (R.id.ef17): {
                Effects.applyEffect17(beautycamera_display_image);
                break;
            }
            case (R.id.ef18): {
                Effects.applyEffect18(beautycamera_display_image);
                break;
            }
            case (R.id.ef19): {
                Effects.applyEffect19(beautycamera_display_image);
                break;
            }
            case (R.id.ef20): {
                Effects.applyEffect20(beautycamera_display_image);
                break;
            }

            case (R.id.ef21): {
                Effects.applyEffect21(beautycamera_display_image);
                break;
            }
            case (R.id.ef22): {
                Effects.applyEffect22(beautycamera_display_image);
                break;
            }

            case R.id.image_flip: {

                ColorSplash();
                beautycamera_imgF_Hor.setColorFilter(getResources().getColor(R.color.colorAccent));
                beautycamera_effect_list.setVisibility(View.INVISIBLE);
                beautycamera_ll_stickerlist.setVisibility(View.GONE);

                // Mirrors about the Y axis by setting the view's rotationY to 180, and restores it
                // with 360, which faces the same way as 0. Because the flip lives on the view and
                // not on the bitmap, it reaches the saved file only through the frame capture in
                // getbitmap.
                if (beautycamera_flagForFlip) {
                    beautycamera_display_image.setRotationY(180);
                    beautycamera_flagForFlip = false;
                } else {
                    beautycamera_display_image.setRotationY(360);
                    beautycamera_flagForFlip = true;
                }
                break;
            }

            case R.id.image_flip2: {

                ColorSplash();
                beautycamera_imgF_Ver.setColorFilter(getResources().getColor(R.color.colorAccent));
                beautycamera_effect_list.setVisibility(View.INVISIBLE);
                beautycamera_ll_stickerlist.setVisibility(View.GONE);

                // The same toggle about the X axis, which turns the image upside down.
                if (beautycamera_flagForFlip2) {

                    beautycamera_display_image.setRotationX(180);
                    beautycamera_flagForFlip2 = false;
                } else {
                    beautycamera_display_image.setRotationX(360);
                    beautycamera_flagForFlip2 = true;

                }
                break;
            }

            // Clears the sticker edit state and hides both panels before leaving, then goes
            // through onBackPressed so the back-ad counter also counts this button.
            case R.id.iv_back_filter: {
                onTouch.removeBorder();
                beautycamera_ll_stickerlist.setVisibility(View.GONE);
                beautycamera_effect_list.setVisibility(View.INVISIBLE);
                onBackPressed();
                break;
            }
            case R.id.rotate_left: {

                beautycamera_ll_stickerlist.setVisibility(View.GONE);
                beautycamera_effect_list.setVisibility(View.INVISIBLE);
                // Removes any touch listener on the display image before rotating it.
                beautycamera_display_image.setOnTouchListener(null);
                // Rotation accumulates on the view: starting from 0, three presses give 270, and a
                // later rotate_right press brings it back to 180.
                beautycamera_display_image.setRotation(beautycamera_display_image.getRotation() + 90);

                break;
            }

            case R.id.text: {
                ColorSplash();
                beautycamera_imgText.setColorFilter(getResources().getColor(R.color.colorAccent));
                onTouch.removeBorder();
                beautycamera_ll_stickerlist.setVisibility(View.GONE);
                beautycamera_effect_list.setVisibility(View.INVISIBLE);

                // Request code 200 is matched in onActivityResult, and only a RESULT_OK reply adds
                // the text sticker.
                Intent i = new Intent(this, TextEffect_Activity.class);
                startActivityForResult(i, 200);


                break;
            }
            case R.id.stricker:

                ColorSplash();
                beautycamera_imgstricker.setColorFilter(getResources().getColor(R.color.colorAccent));

                onTouch.removeBorder();
                beautycamera_ll_stickerlist.setVisibility(View.VISIBLE);
                beautycamera_effect_list.setVisibility(View.GONE);
                // Rebuilds the list, the adapter and the item listener on every press of the
                // sticker tab.
                loadStickerGrid();
                break;

            case R.id.rotate_right: {

                beautycamera_ll_stickerlist.setVisibility(View.GONE);
                beautycamera_effect_list.setVisibility(View.INVISIBLE);
                onTouch.removeBorder();
                beautycamera_display_image.setOnTouchListener(null);
                beautycamera_display_image.setRotation(beautycamera_display_image.getRotation() - 90);

                break;
            }
            case R.id.save: {

                // Set before the capture, and the edit border is cleared next so that no sticker
                // is in edit mode when the frame is drawn.
                beautycamera_save_filter = true;
                onTouch.removeBorder();
                beautycamera_effect_list.setVisibility(View.INVISIBLE);
                beautycamera_ll_stickerlist.setVisibility(View.GONE);
                saveImageAndShare();

                break;
            }

        }


    }


    /**
     * The frame is captured and written to disk before the share screen starts; a failed save
     * shows a retry toast instead. Share_Activity reads MyUtil.beautycamera_finalBitmap and
     * MyUtil.beautycamera_shareuri, so both must be set before it opens.
     */
    private void saveImageAndShare() {


        // getbitmap returns null when every pixel of the frame is transparent. compress then
        // throws inside saveImagenew's try block, the method returns false, and the user sees the
        // retry toast.
        MyUtil.beautycamera_finalBitmap = getbitmap(beautycamera_main_frm);
        if (!saveImagenew(MyUtil.beautycamera_finalBitmap)) {
            Toast.makeText(this, "Please try again.", Toast.LENGTH_SHORT).show();
            return;
        }




        // The click counter is held outside this activity and is incremented before the test. If
        // GlobalAppsMedia.app_fb_banner were 3, saves 3, 6 and 9 would show the ad and open
        // sharing from its callback, and every other save would open sharing at once.
        if (++AdInterGD.getInstance().adClick % GlobalAppsMedia.app_fb_banner == 0) {
            AdInterGD.getInstance().showInter(this, new AdInterGD.MyCallbackAds() {
                @Override
                public void callbackCall() {
                    Intent i = new Intent(Filter_Activity.this, Share_Activity.class);
                    // Request code 101 comes back to onActivityResult, which finishes this screen
                    // when the result is OK.
                    startActivityForResult(i, 101);
                }
            });
        } else {
            Intent i = new Intent(this, Share_Activity.class);
            startActivityForResult(i, 101);
        }




    }


    /**
     * Writes the bitmap as a JPEG at quality 100 to Downloads/<app_name>/yyyyMMdd_HHmmss.jpeg and
     * records the plain path in MyUtil.beautycamera_shareuri. It returns true on success and false
     * on any exception.
     */
    public boolean saveImagenew(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");

        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        File file = new File(downloadsDir.getAbsolutePath() + "/" + getString(R.string.app_name));
        // mkdirs also returns false when the folder already exists, so its result does not decide
        // whether the save goes ahead.
        boolean result = file.mkdirs();

        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The name resolves only to the second, so two saves within the same second target the
        // same file, and the second save writes over the first.
        String timeStamp = s.format(new Date());

        String fileName = timeStamp + ".jpeg";

        File outFile = new File(file, (fileName));
        boolean newFile = outFile.renameTo(outFile);



        String newImageUri = ("file://" + downloadsDir.getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + (fileName));
        MyUtil.beautycamera_shareuri = downloadsDir.getAbsolutePath() + "/" + getString(R.string.app_name) + "/" + (fileName);
        Log.d("cache uri=", newImageUri);


        // A failure to open, compress or close the file is printed, the partial file is deleted
        // and false is returned, so the caller does not go on to the share screen. The stream is
        // closed on every path.
        try (FileOutputStream out = new FileOutputStream(outFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            // Asks the media scanner to index the new file so gallery apps list it. This runs only
            // after the bitmap has been written.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outFile));
            sendBroadcast(intent);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            outFile.delete();
            return false;
        }
    }



    /**
     * Draws the view and all its children, including their rotation and flip, into a new bitmap
     * the size of the view. The view must already be laid out, because createBitmap rejects a
     * width or height of 0.
     */
    public Bitmap getbitmap(View view) {
        // A new ARGB_8888 bitmap starts fully transparent, so areas the frame does not paint keep
        // alpha 0 and are cut off by CropBitmapTransparency.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);

        returnedBitmap = CropBitmapTransparency(returnedBitmap);
        return returnedBitmap;
    }

    /**
     * Finds the smallest rectangle that holds every pixel with non-zero alpha and returns that
     * region as a new bitmap. For example, in a 100x80 bitmap whose visible pixels span x 10..89
     * and y 5..74, it returns the 80x70 region starting at (10,5).
     */
    public Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Colour ints are packed as ARGB, so shifting right by 24 and masking with 255
                // isolates the alpha byte (0 to 255).
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) // pixel is not 100% transparent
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
        // If no pixel was visible, maxX is still -1 and smaller than minX, so the method returns
        // null and callers must handle that.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The text screen's result bitmap is read from a static field in addTextSticker, so no
        // data is taken from the returned intent.
        if (resultCode == RESULT_OK && requestCode == 200) {

            addTextSticker();
        }
        // This branch and the two below run whatever the result code is. This one replaces the
        // shared bitmap with the one held by filtercommom before showing it.
        if (requestCode == 86) {
            MyUtil.beautycamera_bitmap = filtercommom.getInstance().bitmap;
            beautycamera_display_image.setImageBitmap(MyUtil.beautycamera_bitmap);
        }
        // Shows MyUtil.beautycamera_bitmap again, on the expectation that the returning screen may
        // have replaced it.
        if (requestCode == 21) {

            beautycamera_display_image.setImageBitmap(MyUtil.beautycamera_bitmap);

        }
        if (requestCode == 51) {

            beautycamera_display_image.setImageBitmap(MyUtil.beautycamera_bitmap);

        }
        // When the share screen reports OK, this screen passes OK back to its own caller and
        // closes.
        if (resultCode == RESULT_OK && requestCode == 101) {

            setResult(RESULT_OK, null);

            finish();
        }


    }

    /**
     * Wraps the static text bitmap from TextEffect_Activity in a new StickerView, adds it over the
     * whole frame and makes it the sticker in edit mode.
     */
    public void addTextSticker() {
        final StickerView stickerView = new StickerView(this);
        stickerView.setBitmap(TextEffect_Activity.beautycamera_finalBitmapText);

        stickerView.setOperationListener(new StickerView.OperationListener() {

            @Override
            public void onDeleteClick() {
                // Deleting removes the sticker from both the tracking list and the frame, so later
                // operations never see a detached view.
                beautycamera_mViews.remove(stickerView);
                beautycamera_main_frm.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView editedSticker) {
                // Moves edit mode from the current sticker to the one being edited, so at most one
                // sticker shows as in edit at a time.
                beautycamera_mCurrentView.setInEdit(false);
                beautycamera_mCurrentView = editedSticker;
                beautycamera_mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                int position = beautycamera_mViews.indexOf(stickerView);
                // A sticker that is already last in the list is left where it is.
                if (position == beautycamera_mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) beautycamera_mViews.remove(position);
                // Adding at index size() appends the sticker, making it the last entry in the
                // tracking list.
                beautycamera_mViews.add(beautycamera_mViews.size(), stickerTemp);
            }
        });

        // MATCH_PARENT makes each sticker view cover the whole frame, so the frame capture
        // includes every sticker.
        beautycamera_main_frm.addView(stickerView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        beautycamera_mViews.add(stickerView);
        // The newest sticker takes edit mode from whichever sticker held it before.
        setCurrentEdit(stickerView);
    }

    /**
     * Handles the first sticker, when no sticker holds edit mode yet, before handing edit mode to
     * the given one.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (beautycamera_mCurrentView != null) {
            beautycamera_mCurrentView.setInEdit(false);
        }
        beautycamera_mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }


    /**
     * Fills the grid from a fresh list. Each tap on the grid creates a new StickerView from the
     * tapped drawable, with the same delete, edit and bring-to-front handling used for text
     * stickers.
     */
    private void loadStickerGrid() {
        fillStickerList();
        beautycamera_stickerAdaptr = new StickerAdapter(this, beautycamera_stikerlist2);
        beautycamera_hl_stickerlist.setAdapter(beautycamera_stickerAdaptr);

        beautycamera_hl_stickerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final StickerView stickerView = new StickerView(Filter_Activity.this);
                // The grid position indexes the list that was built just before the adapter, so
                // position 0 is R.drawable.e_1.
                beautycamera_stickerId = beautycamera_stikerlist2.get(position);
                stickerView.setImageResource(beautycamera_stickerId);

                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {

                        beautycamera_mViews.remove(stickerView);
                        beautycamera_main_frm.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView editedSticker) {
                        beautycamera_mCurrentView.setInEdit(false);
                        beautycamera_mCurrentView = editedSticker;
                        beautycamera_mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        int position = beautycamera_mViews.indexOf(stickerView);
                        // The same guard as for text stickers: if the tapped sticker is already
                        // last in the tracking list, nothing moves.
                        if (position == beautycamera_mViews.size() - 1) {
                            return;
                        }
                        StickerView stickerTemp = (StickerView) beautycamera_mViews.remove(position);
                        beautycamera_mViews.add(beautycamera_mViews.size(), stickerTemp);
                    }
                });

                beautycamera_main_frm.addView(stickerView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));

                beautycamera_mViews.add(stickerView);
                setCurrentEdit(stickerView);
            }

            // A private copy of the activity's setCurrentEdit inside the listener class; it
            // updates the same beautycamera_mCurrentView field.
            private void setCurrentEdit(StickerView stickerView) {
                if (beautycamera_mCurrentView != null) {
                    beautycamera_mCurrentView.setInEdit(false);
                }
                beautycamera_mCurrentView = stickerView;
                stickerView.setInEdit(true);
            }
        });
    }


    /**
     * Starts a new list each call, so opening the tab again does not add duplicates. The order
     * here is the order shown in the grid.
     */
    private void fillStickerList() {
        beautycamera_stikerlist2 = new ArrayList<>();

        beautycamera_stikerlist2.add(R.drawable.e_1);
        beautycamera_stikerlist2.add(R.drawable.e_2);
        beautycamera_stikerlist2.add(R.drawable.e_3);
        beautycamera_stikerlist2.add(R.drawable.e_4);
        beautycamera_stikerlist2.add(R.drawable.e_5);
        beautycamera_stikerlist2.add(R.drawable.e_6);
        beautycamera_stikerlist2.add(R.drawable.e_7);
        beautycamera_stikerlist2.add(R.drawable.e_8);
        beautycamera_stikerlist2.add(R.drawable.e_9);
        beautycamera_stikerlist2.add(R.drawable.e_10);
        beautycamera_stikerlist2.add(R.drawable.e_11);
        beautycamera_stikerlist2.add(R.drawable.e_12);
        beautycamera_stikerlist2.add(R.drawable.e_13);
        beautycamera_stikerlist2.add(R.drawable.e_14);
        beautycamera_stikerlist2.add(R.drawable.e_15);
        beautycamera_stikerlist2.add(R.drawable.e_16);
        beautycamera_stikerlist2.add(R.drawable.e_17);
        beautycamera_stikerlist2.add(R.drawable.e_18);
        beautycamera_stikerlist2.add(R.drawable.e_19);
        beautycamera_stikerlist2.add(R.drawable.e_20);
        beautycamera_stikerlist2.add(R.drawable.e_21);
        beautycamera_stikerlist2.add(R.drawable.e_22);
        beautycamera_stikerlist2.add(R.drawable.e_23);
        beautycamera_stikerlist2.add(R.drawable.e_24);
        beautycamera_stikerlist2.add(R.drawable.e_25);
        beautycamera_stikerlist2.add(R.drawable.e_26);
        beautycamera_stikerlist2.add(R.drawable.e_27);
        beautycamera_stikerlist2.add(R.drawable.e_28);
        beautycamera_stikerlist2.add(R.drawable.e_29);
        beautycamera_stikerlist2.add(R.drawable.e_30);
        beautycamera_stikerlist2.add(R.drawable.e_31);
        beautycamera_stikerlist2.add(R.drawable.e_33);
        beautycamera_stikerlist2.add(R.drawable.e_34);
        beautycamera_stikerlist2.add(R.drawable.e_35);
        beautycamera_stikerlist2.add(R.drawable.e_36);
        beautycamera_stikerlist2.add(R.drawable.e_37);
        beautycamera_stikerlist2.add(R.drawable.e_38);
        beautycamera_stikerlist2.add(R.drawable.e_39);
        beautycamera_stikerlist2.add(R.drawable.e_40);
        beautycamera_stikerlist2.add(R.drawable.e_41);
        beautycamera_stikerlist2.add(R.drawable.e_43);
        beautycamera_stikerlist2.add(R.drawable.e_44);
        beautycamera_stikerlist2.add(R.drawable.e_45);
        beautycamera_stikerlist2.add(R.drawable.e_46);
        beautycamera_stikerlist2.add(R.drawable.e_47);
        beautycamera_stikerlist2.add(R.drawable.e_48);
        beautycamera_stikerlist2.add(R.drawable.e_49);
        beautycamera_stikerlist2.add(R.drawable.e_50);
        beautycamera_stikerlist2.add(R.drawable.e_51);
    }

    /**
     * Looks up the original button and the 22 effect buttons and routes their clicks to onClick.
     * It then applies each effect to its own thumbnail so the strip shows every look.
     */
    private void bindEffectIcon() {

        beautycamera_ef_original = findViewById(R.id.ef_original);
        beautycamera_ef_original.setOnClickListener(this);

        beautycamera_ef1 = findViewById(R.id.ef1);
        beautycamera_ef1.setOnClickListener(this);

        beautycamera_ef2 = findViewById(R.id.ef2);
        beautycamera_ef2.setOnClickListener(this);

        beautycamera_ef3 = findViewById(R.id.ef3);
        beautycamera_ef3.setOnClickListener(this);

        beautycamera_ef4 = findViewById(R.id.ef4);
        beautycamera_ef4.setOnClickListener(this);

        beautycamera_ef5 = findViewById(R.id.ef5);
        beautycamera_ef5.setOnClickListener(this);

        beautycamera_ef6 = findViewById(R.id.ef6);
        beautycamera_ef6.setOnClickListener(this);

        beautycamera_ef7 = findViewById(R.id.ef7);
        beautycamera_ef7.setOnClickListener(this);

        beautycamera_ef8 = findViewById(R.id.ef8);
        beautycamera_ef8.setOnClickListener(this);

        beautycamera_ef9 = findViewById(R.id.ef9);
        beautycamera_ef9.setOnClickListener(this);

        beautycamera_ef10 = findViewById(R.id.ef10);
        beautycamera_ef10.setOnClickListener(this);

        beautycamera_ef11 = findViewById(R.id.ef11);
        beautycamera_ef11.setOnClickListener(this);

        beautycamera_ef12 = findViewById(R.id.ef12);
        beautycamera_ef12.setOnClickListener(this);

        beautycamera_ef13 = findViewById(R.id.ef13);
        beautycamera_ef13.setOnClickListener(this);

        beautycamera_ef14 = findViewById(R.id.ef14);
        beautycamera_ef14.setOnClickListener(this);

        beautycamera_ef15 = findViewById(R.id.ef15);
        beautycamera_ef15.setOnClickListener(this);

        beautycamera_ef16 = findViewById(R.id.ef16);
        beautycamera_ef16.setOnClickListener(this);

        beautycamera_ef17 = findViewById(R.id.ef17);
        beautycamera_ef17.setOnClickListener(this);

        beautycamera_ef18 = findViewById(R.id.ef18);
        beautycamera_ef18.setOnClickListener(this);

        beautycamera_ef19 = findViewById(R.id.ef19);
        beautycamera_ef19.setOnClickListener(this);

        beautycamera_ef20 = findViewById(R.id.ef20);
        beautycamera_ef20.setOnClickListener(this);

        beautycamera_ef21 = findViewById(R.id.ef21);
        beautycamera_ef21.setOnClickListener(this);

        beautycamera_ef22 = findViewById(R.id.ef22);
        beautycamera_ef22.setOnClickListener(this);

        // Each call works on that button's ImageView only; the display image is left unchanged
        // until the user taps a button.
        Effects.applyEffectNone(beautycamera_ef_original);
        Effects.applyEffect1(beautycamera_ef1);
        Effects.applyEffect2(beautycamera_ef2);
        Effects.applyEffect3(beautycamera_ef3);
        Effects.applyEffect4(beautycamera_ef4);
        Effects.applyEffect5(beautycamera_ef5);
        Effects.applyEffect6(beautycamera_ef6);
        Effects.applyEffect7(beautycamera_ef7);
        Effects.applyEffect8(beautycamera_ef8);
        Effects.applyEffect9(beautycamera_ef9);
        Effects.applyEffect10(beautycamera_ef10);
        Effects.applyEffect11(beautycamera_ef11);
        Effects.applyEffect12(beautycamera_ef12);
        Effects.applyEffect13(beautycamera_ef13);
        Effects.applyEffect14(beautycamera_ef14);
        Effects.applyEffect15(beautycamera_ef15);
        Effects.applyEffect16(beautycamera_ef16);
        Effects.applyEffect17(beautycamera_ef17);
        Effects.applyEffect18(beautycamera_ef18);
        Effects.applyEffect19(beautycamera_ef19);
        Effects.applyEffect20(beautycamera_ef20);
        Effects.applyEffect21(beautycamera_ef21);
        Effects.applyEffect22(beautycamera_ef22);


    }

    /**
     * Every back press, from the system or from the back button, increments a counter held outside
     * this activity. When the counter reaches a multiple of GlobalAppsMedia.app_fb_native_banner,
     * the activity finishes from the ad callback; otherwise it finishes at once. Either way no
     * result is set, so the caller receives RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (++AdBackInterGD.getInstance().adBackClick % GlobalAppsMedia.app_fb_native_banner == 0) {
            AdBackInterGD.getInstance().showbackInter(this, new AdBackInterGD.MyCallbackAds() {
                @Override
                public void callbackCall() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }
}
