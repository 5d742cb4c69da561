/*
 * Runs dlib face detection on the bitmap passed in through MyUtil, then lets the user place
 * accessory stickers sized and positioned from the detected landmarks. FaceDetectTask fills the
 * landmark lists and the face rectangle in the background. Each category tap in onClick picks a
 * drawable array, computes a sticker size and top-left point with one of the get*Location methods
 * and stores them in shared fields; ClassStickerClick then reads those fields to build
 * StickerImageView children of the frame layout. The save actions flatten the frame with
 * saveSticker, write it with saveBitmap and open Filter_Activity on the file, whose OK result
 * closes this screen too. Category taps rely on detection having finished: before that the
 * landmark lists are empty and the face rectangle is null, so the location methods throw and
 * onClick reports it as a toast.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Filter.Filter_Activity;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.BeautyHelper;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.ColorAdapter;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.Face;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.Landmark;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.RecyclerItemClickListener;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.StickerImageView;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.base.StickersAdapter;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.utils.MyGlobal;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.utils.MyUtil;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdBackInterGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdInterGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.GlobalAppsMedia;
import com.tzutalin.dlib.FaceDet;
import com.tzutalin.dlib.VisionDetRet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the frame, the category buttons and the bottom-bar actions;
 * onClick tells them apart by view id, while list items and the outer image area have their own
 * listener classes.
 */
public class MakeUp_Activity extends Activity implements View.OnClickListener {

    private int beautycamera_bitmapCount =1000;
    /**
     * Parent of every StickerImageView that ClassStickerClick adds; disableall and removeSticker
     * walk its children, and saveSticker captures its drawing cache.
     */
    public FrameLayout beautycamera_frameLayout;
    /**
     * Read once from the static MyUtil.beautycamera_bitmap in onCreate; the detector runs on this
     * bitmap, so every landmark and face-box coordinate is in its pixel space.
     */
    public Bitmap beautycamera_srcBitmap;
    LinearLayout beautycamera_linHairColors;
    private  ImageView beautycamera_imgSunglasses;
    private  ImageView beautycamera_imgHairColors;
    private  ImageView beautycamera_imgEyeBrow;
    private  ImageView beautycamera_imgCrown;
    private  ImageView beautycamera_imgNecklace;
    private  ImageView beautycamera_imgHairBand;
    private  ImageView beautycamera_imgbindi;
    private  ImageView beautycamera_imgEar;
    private  TextView beautycamera_txtSunglasses;
    private  TextView beautycamera_txtHair;
    private  TextView beautycamera_txtEyeBrows;
    private  TextView beautycamera_txtCrown;
    private  TextView beautycamera_txtNecklace;
    private  TextView beautycamera_txtHairBand;
    private  TextView beautycamera_txtbindi;
    private  TextView beautycamera_txtEar;
    private  LinearLayout beautycamera_linHairLayouts;
    private  LinearLayout beautycamera_linCrown;
    private  LinearLayout beautycamera_linNecklace;
    private  LinearLayout beautycamera_linSunglasses;
    private  LinearLayout beautycamera_linHairBand;
    private  LinearLayout beautycamera_linEyeBrow;
    private  LinearLayout beautycamera_linEar;
    private  LinearLayout beautycamera_linBindis;
    private  TextView beautycamera_txtHeaders;
    private  ImageView beautycamera_linHairColor;
    private  ImageView beautycamera_linSave;
    private  ImageView beautycamera_linMakeup;
    private  LinearLayout beautycamera_relativeBottomView;
    private  RelativeLayout beautycamera_relMakeup;
    private  HorizontalScrollView beautycamera_hscSticker;
    public boolean beautycamera_boolSaveGuard = false;
    private RecyclerView beautycamera_stickerRecycle;
    /**
     * Starts as the source image and is replaced by each saveSticker snapshot; saveBitmap writes
     * whatever it holds, which is why the done action runs saveSticker before saveBitmap.
     */
    private Bitmap beautycamera_finalBitmap = null;
    private ImageView beautycamera_srcImg;
    private ColorAdapter beautycamera_colorAdapters;
    private int beautycamera_selectColor;
    private int beautycamera_unSelectColor;
    private TextView beautycamera_txtHairColors;
    private TextView beautycamera_txtHairPatterns;
    /**
     * Full-size drawable ids for the current category, indexed by the tapped adapter position;
     * category taps give the adapter the matching thumb array, so the two arrays have to line up
     * by index.
     */
    public int[] beautycamera_stickerArray;
    LinearLayout beautycamera_linHairPatterns;
    LinearLayout beautycamera_linHairPattern;
    private StickersAdapter beautycamera_stickAdapter;
    /**
     * The sticker of the single-sticker categories; a hair colour tap retints this same view
     * rather than building a new one.
     */
    StickerImageView beautycamera_stickerImageView;
    /**
     * True while the hairstyle list is showing; a sticker placed in that state sets
     * boolSelectHair, which unlocks the colour palette. Being a boxed Boolean, it is null until a
     * category tap assigns it.
     */
    Boolean beautycamera_boolHairPatterns;
    public Context beautycamera_myContex;
    /**
     * Face rectangle taken from Face; only gethairLocation and gethairbandLocation read it, and it
     * is null until detection completes.
     */
    public Rect beautycamera_mainRects;
    /**
     * Static, so showToast can cancel a toast still on screen from any instance before showing the
     * next one.
     */
    private static Toast beautycamera_toast;
    private AlertDialog beautycamera_alertDIalog ;
    String beautycamera_strFilePath;
    /**
     * Start empty and are replaced by the lists Face returns; the location methods read fixed
     * positions in them, so they depend on the sizes Face produces.
     */
    public List<Landmark> beautycamera_pointLeftEye=new ArrayList<>();
    public List<Landmark> beautycamera_pointRIghtSlim=new ArrayList<>();
    public List<Landmark> beautycamera_pointRightEye=new ArrayList<>();
    public List<Landmark> beautycamera_pointSLimEye=new ArrayList<>();
    /**
     * Sticker size in pixels for the current category, written by the get*Location methods and
     * read by onItemClick when it scales the drawable.
     */
    public int beautycamera_stickWeight;
    public int beautycamera_stickHeight;
    /**
     * Top-left points of the left eyebrow sticker (no suffix) and the right one (suffix 1).
     */
    public int beautycamera_eyeBrowIndexX, beautycamera_eyeBrowIndexY;
    /**
     * Top-left point used by the single-sticker categories: goggles, bindi, necklace, hair, crown
     * and hair band.
     */
    public int beautycamera_eyeIndexX, beautycamera_eyeIndexY;
    public int beautycamera_eyeBrowIndexX1, beautycamera_eyeBrowIndexY1;
    /**
     * Top-left points of the two earring stickers, set by getEarLocation.
     */
    public int beautycamera_earPositionRightX, beautycamera_earPositionLeftY,beautycamera_earPositionRightY,beautycamera_earPositionLeftX;
    /**
     * Together with boolEyeBrowSelect, selects the paired-sticker branch in onItemClick; every
     * category case sets both flags and sets at most one of them to true.
     */
    public boolean beautycamera_boolEarSelect;
    /**
     * Handed to every new StickerImageView; the location methods set it to 0 for hair and 120 for
     * each other category.
     */
    int beautycamera_paddingView;
    /**
     * Static face box in the order left, top, right, bottom; each detected face overwrites it, so
     * with several faces the last one wins.
     */
    public static int[]beautycamera_mRects;
    public static Rect beautycamera_rectView;
    /**
     * Static list the task appends to; onCreate gives it a new empty list first so landmarks from
     * an earlier instance are not mixed in.
     */
    public static List<Landmark> beautycamera_facePointLandMarks;
     /**
      * True while the bottom list holds sticker drawables and false while it holds colour
      * swatches; onItemClick reads a tap as a palette index only when this is false.
      */
     boolean beautycamera_boolHairPattern=true;
    /**
     * Last scaled sticker bitmap; the colour branch crops from it, and the close, save and done
     * actions recycle it and set it to null.
     */
    Bitmap beautycamera_myBitmap = null;
    /**
     * True once a sticker was placed from the hairstyle list; linMakeUpHairColor shows the palette
     * only in that state.
     */
    Boolean beautycamera_boolSelectHair =false;
    public static boolean beautycamera_boolEyeBrowSelect = false;
    public static boolean beautycamera_boolEyeSelect;

    public MakeUp_Activity() {
        // the eyebrow mode flag is static, so every new screen starts without it
        beautycamera_boolEyeBrowSelect = false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.makeup_activity);
        beautycamera_myContex = MakeUp_Activity.this;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Must be read before findViewByIds, which puts this bitmap into the image view.
        beautycamera_srcBitmap = MyUtil.beautycamera_bitmap;
        beautycamera_finalBitmap = beautycamera_srcBitmap;

        findViewByIds();

        // New static containers are created before the task starts, because the task appends to
        // the list and writes into the array and the rect.
        beautycamera_facePointLandMarks =new ArrayList<>();
        beautycamera_mRects = new int[4];
        beautycamera_rectView = new Rect();
        // Detection runs off the main thread behind a non-cancelable progress dialog, which keeps
        // the category buttons from being used before it ends.
        new FaceDetectTask().execute();

        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back arrow goes through the same counter logic as the system back
                // key.
                onBackPressed();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Binds views and registers listeners; stickWeight and stickHeight stay 0 until a category tap
     * runs a location method, so the first list shown is not yet tied to a face position.
     */
    private void findViewByIds() {

        beautycamera_frameLayout = findViewById(R.id.frameMakeUpBitmap);
        beautycamera_frameLayout.setOnClickListener(this);
        beautycamera_srcImg = findViewById(R.id.imgMakeUpBitmap);
        beautycamera_srcImg.setImageBitmap(beautycamera_srcBitmap);
    
        beautycamera_linHairColors = findViewById(R.id.linMakeUpHairColor);
        beautycamera_linHairPatterns = findViewById(R.id.linMakeUpHair1);
        beautycamera_linHairPattern = findViewById(R.id.linearMakeUpHairStyle);
        beautycamera_linSunglasses = findViewById(R.id.linMakeUpGoggles);
        beautycamera_linBindis = findViewById(R.id.linMakeUpBindi);
        beautycamera_linEyeBrow = findViewById(R.id.linMakeUpEyeBrow);
        beautycamera_linHairLayouts = findViewById(R.id.linMakeUpHairFashion);
        beautycamera_linCrown = findViewById(R.id.linMakeUpHairCrown);
        beautycamera_linNecklace = findViewById(R.id.linMakeUpNecklace);
        beautycamera_linHairBand = findViewById(R.id.linMakeupHairRing);
        beautycamera_linMakeup = findViewById(R.id.linMakeUpDone);
        beautycamera_linEar = findViewById(R.id.linMakeUpEaring);
        beautycamera_linSunglasses.setOnClickListener(this);
        beautycamera_linBindis.setOnClickListener(this);
        beautycamera_linEyeBrow.setOnClickListener(this);
        beautycamera_linHairLayouts.setOnClickListener(this);
        beautycamera_linCrown.setOnClickListener(this);
        beautycamera_linNecklace.setOnClickListener(this);
        beautycamera_linHairBand.setOnClickListener(this);
        beautycamera_linMakeup.setOnClickListener(this);
        beautycamera_linEar.setOnClickListener(this);
        beautycamera_linHairColors.setOnClickListener(this);
        beautycamera_linHairPatterns.setOnClickListener(this);
        beautycamera_imgSunglasses = findViewById(R.id.imgMakeupSunglasses);
        beautycamera_imgEyeBrow = findViewById(R.id.imgMakeUpEyebrow);
        beautycamera_imgHairColors = findViewById(R.id.imgMakeupHair);
        beautycamera_imgHairBand = findViewById(R.id.imgMakeupHairBand);
        beautycamera_imgCrown = findViewById(R.id.imgMakeupCrown);
        beautycamera_imgNecklace = findViewById(R.id.imgMakeupNecklace);
        beautycamera_imgbindi = findViewById(R.id.imgMakeUpBindi);
        beautycamera_imgEar = findViewById(R.id.imgMakeupEaring);

        beautycamera_txtSunglasses = findViewById(R.id.txtMakeupSunglasses);
        beautycamera_txtEyeBrows = findViewById(R.id.txtMakeUpEyebrow);
        beautycamera_txtHair = findViewById(R.id.txtMakeupHair);
        beautycamera_txtHairBand = findViewById(R.id.txtMakeupHairBand);
        beautycamera_txtCrown = findViewById(R.id.txtMakeupCrown);
        beautycamera_txtNecklace = findViewById(R.id.txtMakeupNecklace);
        beautycamera_txtbindi = findViewById(R.id.txtMakeUpBindi);
        beautycamera_txtHeaders = findViewById(R.id.textviewMakeUpHeader);
        beautycamera_txtEar = findViewById(R.id.txtMakeupEaring);
        beautycamera_txtHairColors = findViewById(R.id.txtMakeUpHairColor);
        beautycamera_txtHairPatterns = findViewById(R.id.txtMakeUpHair1);


        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);

        beautycamera_stickerRecycle = findViewById(R.id.recycleMakeUpBottom);
        beautycamera_stickerRecycle.setLayoutManager(horizontalLayoutManagaer);

        // The first adapter receives the full-size goggles array, whereas each category tap passes
        // a thumb array to the adapter.
        beautycamera_stickerArray=MyGlobal.beautycamera_goggles;
        beautycamera_stickAdapter=new StickersAdapter(beautycamera_myContex,beautycamera_stickerArray,true);
        beautycamera_stickerRecycle.setAdapter(beautycamera_stickAdapter);
        // Every list tap, whether on a sticker or on a colour swatch, is handled by
        // ClassStickerClick.
        beautycamera_stickerRecycle.addOnItemTouchListener(new RecyclerItemClickListener(beautycamera_myContex,new ClassStickerClick()));
        beautycamera_linHairColor = findViewById(R.id.linMakeUpClose);
        beautycamera_linHairColor.setOnClickListener(this);
        beautycamera_linSave =findViewById(R.id.linMakeUpDone1);
        beautycamera_linSave.setOnClickListener(this);
        beautycamera_relativeBottomView=findViewById(R.id.relMakeUpBottom);
        beautycamera_relMakeup=findViewById(R.id.relMakeUpBitmap);
        // Taps on the area around the frame clear the sticker state the same way a tap on the
        // frame does.
        beautycamera_relMakeup.setOnClickListener(new ClassDisableAll());

        beautycamera_hscSticker=findViewById(R.id.hscMakeUpBottom);

    }



    public class ClassDisableAll implements View.OnClickListener
    {

        ClassDisableAll(){}

        @Override
        public void onClick(View v)
        {
            disableall();
        }
    }
    /**
     * Turns a list tap into stickers, choosing a branch from the mode flags and using the size and
     * positions the last category tap computed.
     */
    public class ClassStickerClick implements RecyclerItemClickListener.OnItemClickListener
    {
        ClassStickerClick()
        {
        }

        @Override
        public Object clone() throws CloneNotSupportedException
        {
            return super.clone();
        }

        @Override
        public void onItemClick(View view, int position)
        {
            // Eyebrows: one bitmap of stickWeight by stickHeight is drawn once and shared by a
            // left and a right sticker.
            if (beautycamera_boolEyeBrowSelect)
            {
                beautycamera_boolSelectHair = false;
                // The loop in removeSticker reads getChildCount on each step, so if the call
                // detaches children, the child that shifts into slot i is skipped until the next
                // pass; callers here run it twice.
                removeSticker();
                removeSticker();

                beautycamera_myBitmap = convertToBitmap(getResources().getDrawable(beautycamera_stickerArray[position]), beautycamera_stickWeight,beautycamera_stickHeight);
                StickerImageView beautycamera_leftBrow = new StickerImageView(beautycamera_myContex,beautycamera_eyeBrowIndexX,beautycamera_eyeBrowIndexY,beautycamera_myBitmap,beautycamera_paddingView);
                beautycamera_frameLayout.addView(beautycamera_leftBrow);
                beautycamera_leftBrow.setImageBitmap(beautycamera_myBitmap);
                beautycamera_boolEyeSelect=true;
                StickerImageView beautycamera_rightBrow = new StickerImageView(beautycamera_myContex, beautycamera_eyeBrowIndexX1, beautycamera_eyeBrowIndexY1, beautycamera_myBitmap, beautycamera_paddingView);
                beautycamera_rightBrow.setImageBitmap(beautycamera_myBitmap);
                beautycamera_frameLayout.addView(beautycamera_rightBrow);
            }
            else if (beautycamera_boolEarSelect)
            {
                // Earrings mirror the eyebrow branch: the earlier stickers are cleared, then one
                // shared bitmap is placed at the two ear points.
                beautycamera_boolSelectHair = false;
                removeSticker();
                removeSticker();

                beautycamera_myBitmap = convertToBitmap(getResources().getDrawable(beautycamera_stickerArray[position]), beautycamera_stickWeight,beautycamera_stickHeight);
                StickerImageView beautycamera_leftEar = new StickerImageView(beautycamera_myContex,beautycamera_earPositionLeftX,beautycamera_earPositionLeftY,beautycamera_myBitmap,beautycamera_paddingView);
                StickerImageView beautycamera_rightEar = new StickerImageView(beautycamera_myContex, beautycamera_earPositionRightX,beautycamera_earPositionRightY,beautycamera_myBitmap,beautycamera_paddingView);
                beautycamera_leftEar.setImageBitmap(beautycamera_myBitmap);
                beautycamera_rightEar.setImageBitmap(beautycamera_myBitmap);
                beautycamera_frameLayout.addView(beautycamera_leftEar);
                beautycamera_frameLayout.addView(beautycamera_rightEar);
            }
            else
            {

                // Sticker mode, where position indexes stickerArray; otherwise the tap picks a
                // colour from the palette for the existing hairstyle sticker.
                if (beautycamera_boolHairPattern)
                {
                  // Only a sticker chosen from the hairstyle list unlocks colouring; a sticker
                  // from any other single-sticker category locks it again.
                  if (beautycamera_boolHairPatterns)
                  {
                      beautycamera_boolSelectHair = true;
                  }
                    else
                  {
                      beautycamera_boolSelectHair = false;
                  }

                    beautycamera_myBitmap = convertToBitmap(getResources().getDrawable(beautycamera_stickerArray[position]), beautycamera_stickWeight,beautycamera_stickHeight);
                    // Stored in a field so a following colour tap can retint this same view.
                    beautycamera_stickerImageView = new StickerImageView(beautycamera_myContex,beautycamera_eyeIndexX,beautycamera_eyeIndexY,beautycamera_myBitmap,beautycamera_paddingView);
                    beautycamera_stickerImageView.setImageBitmap(beautycamera_myBitmap);
                    // Runs before the new view is added, so it only reaches stickers already in
                    // the frame.
                    disableall();
                }
                else
                {
                    // The crop is one pixel narrower and shorter than the sticker's current image;
                    // with a 200 by 200 sticker the first colour tap crops 199 by 199 from
                    // beautycamera_myBitmap and a second tap 198 by 198, since the size is read
                    // from the already-cropped image.
                    Bitmap bitmap = Bitmap.createBitmap(beautycamera_myBitmap , 0, 0, beautycamera_stickerImageView.getImageBitmap().getWidth()-1, beautycamera_stickerImageView.getImageBitmap().getHeight()-1);
                    Paint p = new Paint();
                    // LightingColorFilter multiplies each RGB channel by the matching channel of
                    // the palette colour over 255 and then adds the second colour, here 1 on blue;
                    // a 0xFF8040 palette entry turns a pixel of 200, 200, 200 into roughly 200,
                    // 100, 51.
                    LightingColorFilter filter = new LightingColorFilter(BeautyHelper.beautycamera_colorPaletteHairColor[position], 1); // lighting filter
                    p.setColorFilter(filter);
                    beautycamera_stickerImageView.setImageBitmap(bitmap);
                    // The canvas wraps the crop itself, so the filtered drawBitmap paints the crop
                    // back over its own pixels.
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawBitmap(bitmap, 0, 0, p);
                }
                // removeSticker runs on every sticker in the frame right before the current view
                // is added, in both sticker and colour mode.
                removeSticker();
                beautycamera_frameLayout.addView(beautycamera_stickerImageView);
            }
        }
    }
    /**
     * Resets all eight category icons and labels to black so that the calling case can tint just
     * its own pair with colorAccent; each category case in onClick calls this first.
     */
    private void Callallothers()
    {
        beautycamera_imgSunglasses.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_txtSunglasses.setTextColor(getResources().getColor(R.color.black));
        beautycamera_imgHairBand.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_txtHairBand.setTextColor(getResources().getColor(R.color.black));
        beautycamera_imgEyeBrow.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_txtEyeBrows.setTextColor(getResources().getColor(R.color.black));
        beautycamera_imgEar.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_txtEar.setTextColor(getResources().getColor(R.color.black));
        beautycamera_imgNecklace.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_txtNecklace.setTextColor(getResources().getColor(R.color.black));
        beautycamera_imgHairColors.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_txtHair.setTextColor(getResources().getColor(R.color.black));
        beautycamera_imgCrown.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_txtCrown.setTextColor(getResources().getColor(R.color.black));
        beautycamera_imgbindi.setColorFilter(getResources().getColor(R.color.black));
        beautycamera_txtbindi.setTextColor(getResources().getColor(R.color.black));


    }
    /**
     * Opens the filter screen on the saved file with request code 101, which onActivityResult
     * matches; if saveBitmap failed and deleted its file, the user gets a toast and stays here.
     */
    private void shareImage(String sharePath)
    {
        File file = new File(sharePath);
        if (file.exists())
        {
            Intent intent = new Intent(MakeUp_Activity.this, Filter_Activity.class);
            intent.putExtra("imagePath", sharePath);
            startActivityForResult(intent,101);
        }
        else
        {
            showToast("Please try again.");
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Builds the file name from the current time in milliseconds so repeated saves get distinct
     * files, and creates the folder before opening the stream.
     */
    private String saveBitmap()
    {
        String StringCurrentPath;
        StringCurrentPath = MyGlobal.beautycamera_FOLDER_NAME + String.valueOf(System.currentTimeMillis()) + ".jpg";
        File f = new File(StringCurrentPath);
        f.getParentFile().mkdirs();
        try (FileOutputStream fileoutputstream = new FileOutputStream(StringCurrentPath)) {
            // PNG ignores the quality argument, so 100 has no effect here. On failure the stack
            // trace is printed, the partial file is deleted and the path is still returned;
            // shareImage then finds no file and shows its toast.
            beautycamera_finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileoutputstream);
            fileoutputstream.flush();
            fileoutputstream.close();
        }catch (Exception e)
        {
            e.printStackTrace();
            f.delete();
        }
        return  StringCurrentPath;
    }
    /**
     * Flattens the current stickers into the displayed image: the frame is captured with the
     * stickers in the state disableall leaves them in, the capture becomes both finalBitmap and
     * the image shown, and the sticker views are then cleared since their pixels are now part of
     * the image.
     */
    private void saveSticker()
    {
        disableall();
        beautycamera_frameLayout.refreshDrawableState();
        beautycamera_frameLayout.setDrawingCacheEnabled(true);
        // The drawing cache is a bitmap of the whole frame at its on-screen size, stickers
        // included.
        beautycamera_finalBitmap = Bitmap.createBitmap(beautycamera_frameLayout.getDrawingCache());
        beautycamera_srcImg.setImageBitmap(beautycamera_finalBitmap);
        beautycamera_frameLayout.destroyDrawingCache();
        removeSticker();
        removeSticker();
    }

    /**
     * Loads the landmark model, detects faces in the source bitmap and fills the shared face
     * fields; its dialog blocks input for the whole run.
     */
    private class FaceDetectTask extends AsyncTask<Void,Void,Void>
    {
        /**
         * Created with the task in onCreate, on the main thread, since onPreExecute shows it from
         * there.
         */
        public ProgressDialog dialog =new ProgressDialog(MakeUp_Activity.this);

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please wait...");
            dialog.show();
            dialog.setCancelable(false);
        }

        @Override
        public Void doInBackground(Void... params) {
            try
            {
                // The model lives in the app's internal files directory; copyDatToSdcard reads
                // this field, so it has to be set before that call.
                beautycamera_strFilePath = new File(getFilesDir().getAbsolutePath() + "/" + "shape_detector" + ".dat").toString();
                File detectorFile = new File(beautycamera_strFilePath);
                if (!detectorFile.exists()) {
                    copyDatToSdcard();
                }

                FaceDet faceDet = new FaceDet(beautycamera_strFilePath);
                // The result can hold any number of faces, including none.
                List<VisionDetRet> results = faceDet.detect(beautycamera_srcBitmap);
                // Each face overwrites the box but appends its landmarks, so two faces leave two
                // runs of landmarks in one list, each numbered from 0.
                for (final VisionDetRet ret : results) {
                    beautycamera_mRects[0] = ret.getLeft();
                    beautycamera_mRects[1] = ret.getTop();
                    beautycamera_mRects[2] = ret.getRight();
                    beautycamera_mRects[3] = ret.getBottom();
                    beautycamera_rectView.left = beautycamera_mRects[0];
                    beautycamera_rectView.top = beautycamera_mRects[1];
                    beautycamera_rectView.right = beautycamera_mRects[2];
                    beautycamera_rectView.bottom = beautycamera_mRects[3];

                    ArrayList<Point> landmarks = ret.getFaceLandmarks();
                    for (int i = 0; i != landmarks.size(); ++i) {
                        PointF po = new PointF();
                        po.set(landmarks.get(i).x, landmarks.get(i).y);
                        // The landmark keeps its index within its face, which is what Face groups
                        // landmarks by.
                        beautycamera_facePointLandMarks.add(new Landmark(po, i));

                    }
                }
                // Runs even when nothing was detected; in that case Face receives an empty list
                // and the all-zero box array.
                Face face =new Face(beautycamera_facePointLandMarks,beautycamera_mRects);
                beautycamera_pointLeftEye=face.getLeftEyeLandmarks();
                beautycamera_pointRightEye=face.getRightEyeLandmarks();
                beautycamera_pointSLimEye=face.getLeftSlimLandmarks();
                beautycamera_pointRIghtSlim=face.getRightSlimLandmarks();
                beautycamera_mainRects=face.getBeautycamera_faceRect();
            }catch (Exception e)
            {
                e.printStackTrace();
                MakeUp_Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MakeUp_Activity.this.getApplicationContext(), "Could not find face...", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });

            }catch (Throwable e)
            {
                // Throwables that are not Exceptions, such as OutOfMemoryError or a native linkage
                // error, are only logged; onPostExecute still closes the dialog.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();
        }
    }
    /**
     * Sizes eyebrow stickers from the face width between the first points of the two slim lists
     * and centres each one on its eye's midpoint. Example: slim x 100 and 400 give width 300 and
     * height 150; left-eye x 150 and 210 give midpoint 180, so X is 30; left-eye point 2 at y 250
     * gives Y 175.
     */
    private void getEyebroLocation()
    {
        beautycamera_paddingView=120;
        // The height set here is replaced two lines below by half the width, so only the width
        // decides the size.
        beautycamera_stickHeight=(int)(beautycamera_pointLeftEye.get(2).getPosition().y-beautycamera_pointLeftEye.get(1).getPosition().y);
        beautycamera_stickWeight=(int)(beautycamera_pointRIghtSlim.get(1).getPosition().x-beautycamera_pointSLimEye.get(1).getPosition().x);
        beautycamera_stickHeight=beautycamera_stickWeight/2;
        beautycamera_eyeBrowIndexX=(int)(((beautycamera_pointLeftEye.get(3).getPosition().x)+beautycamera_pointLeftEye.get(0).getPosition().x)/2f-beautycamera_stickHeight);
        beautycamera_eyeBrowIndexY=(int)(beautycamera_pointLeftEye.get(2).getPosition().y-(beautycamera_stickHeight/2));
        // The right eyebrow recomputes the same width and height, so both brows end up the same
        // size.
        beautycamera_stickHeight=(int)(beautycamera_pointRightEye.get(2).getPosition().y-beautycamera_pointRightEye.get(1).getPosition().y);
        beautycamera_stickWeight=(int)(beautycamera_pointRIghtSlim.get(1).getPosition().x-beautycamera_pointSLimEye.get(1).getPosition().x);
        beautycamera_stickHeight=beautycamera_stickWeight/2;
        beautycamera_eyeBrowIndexX1=(int)(((beautycamera_pointRightEye.get(3).getPosition().x)+beautycamera_pointRightEye.get(0).getPosition().x)/2f-beautycamera_stickHeight);
        beautycamera_eyeBrowIndexY1=(int)(beautycamera_pointRightEye.get(2).getPosition().y-(beautycamera_stickHeight/2));
    }

    /**
     * Goggles are centred between the inner points of the two eyes. Example: face width 300 gives
     * height 150; left-eye point 3 at x 210 and right-eye point 0 at x 290 give centre 250, so X
     * is 100; left-eye point 0 at y 260 gives Y 185.
     */
    private void getEyeLocation()
    {
        beautycamera_paddingView=120;
        beautycamera_stickHeight=(int)(beautycamera_pointLeftEye.get(5).getPosition().y-beautycamera_pointLeftEye.get(1).getPosition().y);
        beautycamera_stickWeight=(int)(beautycamera_pointRIghtSlim.get(1).getPosition().x-beautycamera_pointSLimEye.get(1).getPosition().x);
        beautycamera_stickHeight=beautycamera_stickWeight/2;
        beautycamera_eyeIndexX=(int)(((beautycamera_pointLeftEye.get(3).getPosition().x)+beautycamera_pointRightEye.get(0).getPosition().x)/2f-beautycamera_stickHeight);
        beautycamera_eyeIndexY=(int) (beautycamera_pointLeftEye.get(0).getPosition().y-(beautycamera_stickHeight / 2));
    }

    /**
     * Same size and horizontal centring as the goggles, but Y starts from left-eye point 1.
     * Example: width 300 and point 1 at y 230 give Y 230 minus 75, which is 155.
     */
    private void getBindiLocation()
    {
        beautycamera_paddingView=120;
        beautycamera_stickHeight=(int)(beautycamera_pointLeftEye.get(2).getPosition().y-beautycamera_pointLeftEye.get(1).getPosition().y);
        beautycamera_stickWeight=(int)(beautycamera_pointRIghtSlim.get(1).getPosition().x-beautycamera_pointSLimEye.get(1).getPosition().x);
        beautycamera_stickHeight=beautycamera_stickWeight/2;
        beautycamera_eyeIndexX=(int)(((beautycamera_pointLeftEye.get(3).getPosition().x)+beautycamera_pointRightEye.get(0).getPosition().x)/2f-beautycamera_stickHeight);
        beautycamera_eyeIndexY=(int) (beautycamera_pointLeftEye.get(1).getPosition().y-(beautycamera_stickHeight / 2));
    }

    /**
     * Earrings are sized from the vertical gap between the first two left slim points and centred
     * under point 1 of each slim list. Example: y 420 and 280 give height 140 and width 100; left
     * point x 120, y 280 gives 70, 240; right point x 380, y 280 gives 330, 234.
     */
    private void getEarLocation()
    {
        beautycamera_paddingView=120;
        float beginEar=beautycamera_pointSLimEye.get(0).getPosition().y;
        float endEar=beautycamera_pointSLimEye.get(1).getPosition().y;
        beautycamera_stickHeight=(int) (beautycamera_pointSLimEye.get(0).getPosition().y-beautycamera_pointSLimEye.get(1).getPosition().y);
        // The factor is about 5/7, so the earring is 5 pixels wide for every 7 pixels of height.
        beautycamera_stickWeight=(int) (beautycamera_stickHeight * 0.714285714f);
        beautycamera_earPositionLeftX=(int) (beautycamera_pointSLimEye.get(1).getPosition().x-(beautycamera_stickWeight / 2));
        beautycamera_earPositionLeftY=(int) ((int) beautycamera_pointSLimEye.get(1).getPosition().y-(beautycamera_stickHeight / 3.5f));
        beautycamera_earPositionRightX=(int) (beautycamera_pointRIghtSlim.get(1).getPosition().x-(beautycamera_stickWeight / 2));
        // The right side subtracts an integer third of the height while the left subtracts height
        // over 3.5, so with height 140 the two earrings land 6 pixels apart vertically.
        beautycamera_earPositionRightY=(int)beautycamera_pointRIghtSlim.get(1).getPosition().y-(beautycamera_stickHeight / 3);

    }

    /**
     * The necklace is as wide as the face, 7/5 as tall, and its left edge sits on left slim point
     * 1. Example: width 300 gives height 420; with point 1 at y 300, Y is 300 plus 168, which is
     * 468.
     */
    private void getNecklaceLocation()
    {
        beautycamera_paddingView=120;
        beautycamera_stickWeight=(int)(beautycamera_pointRIghtSlim.get(1).getPosition().x-beautycamera_pointSLimEye.get(1).getPosition().x);
        beautycamera_stickHeight=(beautycamera_stickWeight*7)/5;
        beautycamera_eyeIndexX=(int)beautycamera_pointSLimEye.get(1).getPosition().x;
        beautycamera_eyeIndexY=(int) ((int)beautycamera_pointSLimEye.get(1).getPosition().y+(beautycamera_stickHeight/2.5f));
    }

    /**
     * Hair is a square twice the face-box width, centred horizontally on the box and raised by two
     * thirds of its height. Example: box left 100, top 200, width and height 300 give size 600, X
     * of minus 50 and Y of 0, so X can fall left of the frame origin.
     */
    private void gethairLocation()
    {
        beautycamera_paddingView=0;
        beautycamera_stickHeight=beautycamera_stickWeight=(int)(beautycamera_mainRects.width()*2f);
        beautycamera_eyeIndexX=(beautycamera_mainRects.left+(beautycamera_mainRects.width()/2))-(beautycamera_stickWeight/2);
        beautycamera_eyeIndexY=(int) (beautycamera_mainRects.top-(beautycamera_mainRects.height()/1.5f));
    }

    /**
     * Shared by crown and hair band: 1.2 times the face-box width, 17/40 as tall, shifted left by
     * an eighth of the width and sitting right above the box. Example: left 100, top 200, width
     * 300 give 360 by 153 at X 55, Y 47.
     */
    private void gethairbandLocation()
    {
        beautycamera_paddingView=120;
        beautycamera_stickHeight=beautycamera_stickWeight=(int)(beautycamera_mainRects.width()*1.2f);
        beautycamera_stickHeight=(beautycamera_stickWeight*17)/40;
        beautycamera_eyeIndexX=(int)(beautycamera_mainRects.left-(beautycamera_stickWeight/8f));
        beautycamera_eyeIndexY=(beautycamera_mainRects.top-(beautycamera_stickHeight));
    }
    /**
     * Calls disableAll on each StickerImageView child and skips any other view in the frame.
     */
    public void disableall()
    {
        for(int i=0;i<beautycamera_frameLayout.getChildCount();i++)
        {
            if(beautycamera_frameLayout.getChildAt(i) instanceof StickerImageView)
            {
                StickerImageView stickerImageView =((StickerImageView) beautycamera_frameLayout.getChildAt(i));
                stickerImageView.disableAll();
            }
        }
    }


    /**
     * Calls removeSticker on each StickerImageView child found while walking the frame by index.
     */
    public void removeSticker()
    {
        for(int i=0;i<beautycamera_frameLayout.getChildCount();i++)
        {
            if(beautycamera_frameLayout.getChildAt(i) instanceof StickerImageView)
            {
                StickerImageView stickerImageView =((StickerImageView) beautycamera_frameLayout.getChildAt(i));
                stickerImageView.removeSticker();
            }
        }
    }

    /**
     * Draws the drawable stretched to exactly the requested size on a new ARGB_8888 bitmap; both
     * sizes must be positive or Bitmap.createBitmap throws IllegalArgumentException, and a 300 by
     * 150 sticker takes 4 bytes per pixel, 180,000 bytes.
     */
    public Bitmap convertToBitmap(Drawable drawable, int widthPixels, int heightPixels)
    {
        Bitmap mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        drawable.setBounds(0, 0, widthPixels, heightPixels);
        drawable.draw(canvas);
        return mutableBitmap;
    }

    // Copies the bundled dlib landmark model into app storage so FaceDet can load it from a path.
    public void copyDatToSdcard() throws IOException
    {

        // Streams the model in 4096-byte chunks to the path set in beautycamera_strFilePath.
        InputStream is = getResources().openRawResource(R.raw.shape_predictor_68_face_landmarks);
        FileOutputStream os = null;

        try {
            os = new FileOutputStream(beautycamera_strFilePath);
            byte[] data = new byte[4096];
            int read;

            // read returns -1 at end of stream, which stops the loop; a zero-byte read would stop
            // it as well.
            while((read = is.read(data))>0)
            {
                os.write(data, 0, read);

            }

        }catch (Exception e) {
            e.printStackTrace();
            // A partial model would be kept, since the copy runs only when the file is missing.
            new File(beautycamera_strFilePath).delete();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        finally {

            // Both streams are closed here on every path, each in its own try so that a failed
            // close of one still lets the other close.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            if (os != null) {
                try {
                    os.close();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
    /**
     * Cancels the previous toast before showing the new one, so quick repeated messages replace
     * each other instead of queueing.
     */
    public void showToast(String text) {
        if(beautycamera_toast != null) {
            beautycamera_toast.cancel();
        }
        beautycamera_toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
        beautycamera_toast.show();
    }

    @Override
    public void onClick(View v) {
        // An exception from any case below, typically a location method reading empty landmark
        // lists or the null face rectangle, becomes the face toast; the steps of that case before
        // the throw have already taken effect.
        try {

            switch (v.getId()) {
                case R.id.frameMakeUpBitmap:
                    disableall();
                    break;
                // Discards without flattening: the stickers are cleared and the bitmap freed, so
                // the displayed image keeps its last saved state.
                case R.id.linMakeUpClose:
                    beautycamera_boolHairPatterns = false;
                    beautycamera_boolSelectHair = false;
                    removeSticker();
                    removeSticker();
                    beautycamera_relativeBottomView.setVisibility(View.GONE);
                    beautycamera_hscSticker.setVisibility(View.VISIBLE);
                    if (beautycamera_myBitmap != null) {
                        beautycamera_myBitmap.recycle();
                        beautycamera_myBitmap = null;
                    }
                    break;
                // Flattens the stickers into the displayed image but writes nothing to disk.
                case R.id.linMakeUpDone1:
                    beautycamera_boolHairPatterns = false;
                    beautycamera_boolSelectHair = false;
                    saveSticker();
                    beautycamera_relativeBottomView.setVisibility(View.GONE);
                    beautycamera_hscSticker.setVisibility(View.VISIBLE);
                    if (beautycamera_myBitmap != null) {
                        beautycamera_myBitmap.recycle();
                        beautycamera_myBitmap = null;
                    }
                    break;
                case R.id.linMakeUpDone:

                    // The shared counter decides whether the save waits for showInter; if
                    // app_fb_banner were 3, taps 3, 6 and 9 would save inside the callback and the
                    // others at once.
                    AdInterGD.getInstance().adClick++;
                    if (AdInterGD.getInstance().adClick % GlobalAppsMedia.app_fb_banner == 0) {
                        AdInterGD.getInstance().showInter(this, new AdInterGD.MyCallbackAds() {
                            @Override
                            public void callbackCall() {
                                beautycamera_boolSelectHair = false;
                                beautycamera_boolHairPatterns = false;
                                saveSticker();
                                String sharePath = saveBitmap();
                                // This flag blocks a second save-and-open while a tap is in
                                // flight. ClassClearSaveGuard clears it after 500 ms. The image is
                                // still saved on every tap; only the launch is guarded.
                                if (!beautycamera_boolSaveGuard) {
                                    beautycamera_boolSaveGuard = true;
                                    v.postDelayed(new ClassClearSaveGuard(), 500);
                                    shareImage(sharePath);
                                    if (beautycamera_myBitmap != null) {
                                        beautycamera_myBitmap.recycle();
                                        beautycamera_myBitmap = null;
                                    }
                                }
                            }
                        });
                    } else {
                        // Same save as in the callback, run right away; saveSticker has to come
                        // before saveBitmap so the file contains the current stickers.
                        beautycamera_boolSelectHair = false;
                        beautycamera_boolHairPatterns = false;
                        saveSticker();
                        String sharePath = saveBitmap();
                        if (!beautycamera_boolSaveGuard) {
                            beautycamera_boolSaveGuard = true;
                            v.postDelayed(new ClassClearSaveGuard(), 500);
                            shareImage(sharePath);
                            if (beautycamera_myBitmap != null) {
                                beautycamera_myBitmap.recycle();
                                beautycamera_myBitmap = null;
                            }
                        }
                    }

                    break;
                // Only swaps the bars back; stickers and bitmaps stay as they are.
                case R.id.relMakeUpCloseDone:
                    beautycamera_boolHairPatterns = false;
                    beautycamera_relativeBottomView.setVisibility(View.GONE);
                    beautycamera_hscSticker.setVisibility(View.VISIBLE);
                    break;
                // Each category case follows the same steps: reset the highlights, tint its own
                // icon and label, set the mode flags, swap the drawables and adapter, compute the
                // location and show the sticker bar.
                case R.id.linMakeUpGoggles:
                    Callallothers();
                    beautycamera_imgSunglasses.setColorFilter(getResources().getColor(R.color.colorAccent));
                    beautycamera_txtSunglasses.setTextColor(getResources().getColor(R.color.colorAccent));
                    beautycamera_boolHairPatterns = false;
                    beautycamera_linHairPattern.setVisibility(View.INVISIBLE);

                    beautycamera_boolHairPattern = true;
                    beautycamera_stickerArray = MyGlobal.beautycamera_goggles;
                    beautycamera_stickAdapter = new StickersAdapter(beautycamera_myContex,MyGlobal.beautycamera_goggleThumb,true);
                    beautycamera_stickerRecycle.setAdapter(beautycamera_stickAdapter);
                    getEyeLocation();
                    beautycamera_boolEyeBrowSelect = false;
                    beautycamera_boolEarSelect = false;
                    beautycamera_relativeBottomView.setVisibility(View.VISIBLE);
                    beautycamera_hscSticker.setVisibility(View.INVISIBLE);
                    break;
                // Switches the list from colours back to hairstyles within hair mode; the location
                // from the earlier hair tap is reused.
                case R.id.linMakeUpHair1:
                    beautycamera_boolHairPatterns = true;
                    beautycamera_boolHairPattern = true;
                    beautycamera_stickerArray = MyGlobal.beautycamera_hairStyle;
                    beautycamera_stickAdapter = new StickersAdapter(beautycamera_myContex,MyGlobal.beautycamera_hairThumb,true);
                    beautycamera_stickerRecycle.setAdapter(beautycamera_stickAdapter);

                    break;
                case R.id.linMakeUpHairColor:
                    // The palette is offered only after a hairstyle sticker was placed; setting
                    // boolHairPattern to false sends the next list tap to the colour branch.
                    if (beautycamera_boolSelectHair) {
                        beautycamera_boolHairPattern = false;
                        beautycamera_colorAdapters = new ColorAdapter(beautycamera_myContex,BeautyHelper.beautycamera_colorPaletteHairColor,false);
                        beautycamera_stickerRecycle.setAdapter(beautycamera_colorAdapters);
                    }
                    else
                    {
                        showToast("select hair pattern first");
                    }
                    break;
                // The hair case is the only one that shows the row holding the hairstyle and
                // colour buttons; the other categories hide it.
                case R.id.linMakeUpHairFashion:
                    Callallothers();
                    beautycamera_imgHairColors.setColorFilter(getResources().getColor(R.color.colorAccent));
                    beautycamera_txtHair.setTextColor(getResources().getColor(R.color.colorAccent));
                    beautycamera_boolHairPatterns = true;
                    beautycamera_linHairPattern.setVisibility(View.VISIBLE);
                    beautycamera_boolHairPattern = true;
                    beautycamera_stickerArray = MyGlobal.beautycamera_hairStyle;
                    beautycamera_stickAdapter = new StickersAdapter(beautycamera_myContex,MyGlobal.beautycamera_hairThumb,true);
                    beautycamera_stickerRecycle.setAdapter(beautycamera_stickAdapter);
                    gethairLocation();
                    beautycamera_boolEyeBrowSelect = false;
                    beautycamera_boolEarSelect = false;
                    beautycamera_relativeBottomView.setVisibility(View.VISIBLE);
                    beautycamera_hscSticker.setVisibility(View.INVISIBLE);
                    break;
                // Here the mode flags are set before getEarLocation, so they keep their new values
                // even if the location step throws.
                case R.id.linMakeUpEaring:
                    Callallothers();
                    beautycamera_imgEar.setColorFilter(getResources().getColor(R.color.colorAccent));
                    beautycamera_txtEar.setTextColor(getResources().getColor(R.color.colorAccent));
                    beautycamera_boolHairPatterns = false;
                    beautycamera_linHairPattern.setVisibility(View.INVISIBLE);
                    beautycamera_boolHairPattern = true;
                    beautycamera_stickerArray = MyGlobal.beautycamera_earrings;
                    beautycamera_stickAdapter = new StickersAdapter(beautycamera_myContex,MyGlobal.beautycamera_earringThumb,true);
                    beautycamera_stickerRecycle.setAdapter(beautycamera_stickAdapter);
                    beautycamera_boolEyeBrowSelect = false;
                    beautycamera_boolEarSelect = true;
                    getEarLocation();
                    beautycamera_relativeBottomView.setVisibility(View.VISIBLE);
                    beautycamera_hscSticker.setVisibility(View.INVISIBLE);

                    break;
                // Sets boolEyeBrowSelect after the location step, so a failed location leaves the
                // previous eyebrow flag in place.
                case R.id.linMakeUpEyeBrow:
                    Callallothers();
                    beautycamera_imgEyeBrow.setColorFilter(getResources().getColor(R.color.colorAccent));
                    beautycamera_txtEyeBrows.setTextColor(getResources().getColor(R.color.colorAccent));
                    beautycamera_boolHairPatterns = false;
                    beautycamera_linHairPattern.setVisibility(View.INVISIBLE);
                    beautycamera_boolHairPattern = true;
                    beautycamera_stickerArray = MyGlobal.beautycamera_EyeBrow;
                    beautycamera_stickAdapter = new StickersAdapter(beautycamera_myContex, MyGlobal.beautycamera_EyebrowThumb,true);
                    beautycamera_stickerRecycle.setAdapter(beautycamera_stickAdapter);
                    getEyebroLocation();
                    beautycamera_boolEyeBrowSelect = true;
                    beautycamera_boolEarSelect = false;
                    beautycamera_relativeBottomView.setVisibility(View.VISIBLE);
                    beautycamera_hscSticker.setVisibility(View.INVISIBLE);
                    break;
                // Crown and hair band share gethairbandLocation and so get the same size and
                // position.
                case R.id.linMakeUpHairCrown:
                    Callallothers();
                    beautycamera_imgCrown.setColorFilter(getResources().getColor(R.color.colorAccent));
                    beautycamera_txtCrown.setTextColor(getResources().getColor(R.color.colorAccent));
                    beautycamera_boolHairPatterns = false;
                    beautycamera_linHairPattern.setVisibility(View.INVISIBLE);
                    beautycamera_boolHairPattern = true;
                    beautycamera_stickerArray = MyGlobal.beautycamera_crown;
                    beautycamera_stickAdapter = new StickersAdapter(beautycamera_myContex,MyGlobal.beautycamera_crownThumb,true);
                    beautycamera_stickerRecycle.setAdapter(beautycamera_stickAdapter);
                    gethairbandLocation();
                    beautycamera_boolEyeBrowSelect = false;
                    beautycamera_boolEarSelect = false;
                    beautycamera_relativeBottomView.setVisibility(View.VISIBLE);
                    beautycamera_hscSticker.setVisibility(View.INVISIBLE);
                    break;
                case R.id.linMakeUpNecklace:
                    Callallothers();
                    beautycamera_imgNecklace.setColorFilter(getResources().getColor(R.color.colorAccent));
                    beautycamera_txtNecklace.setTextColor(getResources().getColor(R.color.colorAccent));
                    beautycamera_boolHairPatterns = false;
                    beautycamera_linHairPattern.setVisibility(View.INVISIBLE);
                    beautycamera_boolHairPattern = true;
                    beautycamera_stickerArray = MyGlobal.beautycamera_necklace;
                    beautycamera_stickAdapter = new StickersAdapter(beautycamera_myContex,MyGlobal.beautycamera_neckThumb,true);
                    beautycamera_stickerRecycle.setAdapter(beautycamera_stickAdapter);
                    getNecklaceLocation();
                    beautycamera_boolEyeBrowSelect = false;
                    beautycamera_boolEarSelect = false;
                    beautycamera_relativeBottomView.setVisibility(View.VISIBLE);
                    beautycamera_hscSticker.setVisibility(View.INVISIBLE);
                    break;
                case R.id.linMakeupHairRing:
                    Callallothers();
                    beautycamera_imgHairBand.setColorFilter(getResources().getColor(R.color.colorAccent));
                    beautycamera_txtHairBand.setTextColor(getResources().getColor(R.color.colorAccent));
                    beautycamera_boolHairPatterns = false;
                    beautycamera_linHairPattern.setVisibility(View.INVISIBLE);
                    beautycamera_boolHairPattern = true;
                    beautycamera_stickerArray = MyGlobal.beautycamera_hairband;
                    beautycamera_stickAdapter = new StickersAdapter(beautycamera_myContex,MyGlobal.beautycamera_hairBandThumb,true);
                    beautycamera_stickerRecycle.setAdapter(beautycamera_stickAdapter);
                    gethairbandLocation();
                    beautycamera_boolEyeBrowSelect = false;
                    beautycamera_boolEarSelect = false;
                    beautycamera_relativeBottomView.setVisibility(View.VISIBLE);
                    beautycamera_hscSticker.setVisibility(View.INVISIBLE);
                    break;
                case R.id.linMakeUpBindi:
                    Callallothers();
                    beautycamera_imgbindi.setColorFilter(getResources().getColor(R.color.colorAccent));
                    beautycamera_txtbindi.setTextColor(getResources().getColor(R.color.colorAccent));
                    beautycamera_boolHairPatterns = false;
                    beautycamera_linHairPattern.setVisibility(View.INVISIBLE);
                    beautycamera_boolHairPattern = true;
                    beautycamera_stickerArray = MyGlobal.beautycamera_Bindi;
                    beautycamera_stickAdapter = new StickersAdapter(beautycamera_myContex,MyGlobal.beautycamera_BindiThumb,true);
                    beautycamera_stickerRecycle.setAdapter(beautycamera_stickAdapter);
                    getBindiLocation();
                    beautycamera_boolEyeBrowSelect = false;
                    beautycamera_boolEarSelect = false;
                    beautycamera_relativeBottomView.setVisibility(View.VISIBLE);
                    beautycamera_hscSticker.setVisibility(View.INVISIBLE);
                    break;

            }
        }catch (Exception e)
        {
            // Called twice, but showToast cancels the first, so one toast is shown.
            showToast("Could not find face...");
            showToast("Could not find face...");
        }
    }

    /**
     * Posted 500 ms after a save launch to let the next done tap open the filter screen again.
     */
    class ClassClearSaveGuard implements Runnable{
        @Override
        public void run() {
            beautycamera_boolSaveGuard = false;
        }
    }

    @Override
    public void onBackPressed() {
        AdBackInterGD.getInstance().adBackClick++;
        if (AdBackInterGD.getInstance().adBackClick % GlobalAppsMedia.app_fb_native_banner == 0) {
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
