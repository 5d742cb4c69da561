package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity.Beauty_Activity;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity.MakeUp_Activity;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity.Option_Activity;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.utils.MyGlobal;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.utils.MyUtil;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;

import java.io.File;

/**
 * Crops the image Option_Activity handed over and passes the crop on: the beauty paths
 * (Option_Activity.beautycamera_flag) to Beauty_Activity as a file named in
 * MyUtil.beautycamera_shareuri, the makeup path (beautycamera_flag1) to MakeUp_Activity as
 * MyUtil.beautycamera_bitmap.
 */
public class Crop_Activity extends Activity {

    private CropView beautycamera_cropView;
    /**
     * Set once in onCreate from Option_Activity.beautycamera_flag1 and read by the Done button.
     * When true, the crop goes to MakeUp_Activity; otherwise it goes to Beauty_Activity.
     */
    public boolean beautycamera_boolMakeUp = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        beautycamera_cropView = findViewById(R.id.cropView);

        // The flag that brought this screen up is cleared here, so the next pick decides afresh;
        // the mode is kept for as long as this screen lives.
        if (Option_Activity.beautycamera_flag1) {
            beautycamera_boolMakeUp = true;
            Option_Activity.beautycamera_flag1 = false;
        } else {
            Option_Activity.beautycamera_flag = false;
        }

        Bitmap bitmap;
        // The camera path is the only one Option_Activity opens without asking for a result; its
        // image is the photo file the camera wrote (Option_Activity.getPhotoFileUri("photo.jpg")).
        if (getCallingActivity() == null) {
            // The folder and file name have to match where the camera was told to write its photo,
            // or decodeFile finds no image there.
            File photoDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "MyCustomApp");
            bitmap = BitmapFactory.decodeFile(new File(photoDir, "photo.jpg").getPath());
        } else {
            // The gallery image arrives through this static field, not through the intent.
            bitmap = Option_Activity.cartoonphotoeditor_gallery_piv;
        }
        beautycamera_cropView.setImageBitmap(bitmap);

        ((ImageView) findViewById(R.id.ivCropDone)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap crop = beautycamera_cropView.getCroppedBitmap();
                if (beautycamera_boolMakeUp) {
                    // Fitted inside the size MakeUp_Activity's view takes, aspect kept.
                    float scale = Math.min((float) Option_Activity.beautycamera_bitmapWidth / crop.getWidth(),
                            (float) Option_Activity.beautycamera_bitmapHeight / crop.getHeight());
                    // Both sides are cast to float before dividing, so the ratio is not cut to a
                    // whole number. Example: a 1000x500 crop into 800x800 gives scale min(0.8,
                    // 1.6) = 0.8, so the result is 800x400.
                    MyUtil.beautycamera_bitmap = Bitmap.createScaledBitmap(crop, Math.round(crop.getWidth() * scale),
                            Math.round(crop.getHeight() * scale), true);
                    // Both paths use request code 1, and onActivityResult looks only at the result
                    // code.
                    startActivityForResult(new Intent(Crop_Activity.this, MakeUp_Activity.class), 1);
                } else {
                    MyUtil.beautycamera_shareuri = MyGlobal.saveTempBitmap(crop);
                    startActivityForResult(new Intent(Crop_Activity.this, Beauty_Activity.class), 1);
                }
            }
        });

        ((ImageView) findViewById(R.id.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editing screens finish with RESULT_OK once the work is saved; the crop step closes
        // with them.
        if (resultCode == RESULT_OK) {
            // The result is set before finish so the screen below sees RESULT_OK too. Any other
            // result leaves this screen open for another crop.
            setResult(RESULT_OK);
            finish();
        }
    }
}
