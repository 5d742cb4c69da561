/*
 * Lists the images saved in the app's Download subfolder as a two-column staggered grid and opens
 * a tapped image in MyImage_Activity. onCreate binds the views, and onResume rescans the folder
 * through getImageList and rebuilds the grid through setData each time the screen returns, so
 * images added or removed elsewhere show up on return. getImageList clears and refills the
 * beautycamera_myImagesList object in place and returns that same object, which setData passes to
 * a new MyImageListAdapter. Both the back icon and the back key go through onBackPressed, which
 * counts presses on AdBackInterGD before finishing.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.MyCreation;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdBackInterGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdNativeGD;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.GlobalAppsMedia;

import java.io.File;
import java.util.ArrayList;

public class MyCreationActivity extends AppCompatActivity implements MyImageListAdapter.ImageSelectListener {
    public MyImageListAdapter beautycamera_imageListAdapter;
    ImageView beautycamera_ivBack;

    private Context beautycamera_mContext;
    private SwipeRefreshLayout beautycamera_swipeImageList;
    private RecyclerView beautycamera_rv_image_list;
    public StaggeredGridLayoutManager beautycamera_staggeredGridLayoutManager;
    /**
     * One list object is kept for the activity's life and filled again on each resume rather than
     * replaced.
     */
    ArrayList<MyCre_Model> beautycamera_myImagesList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation_activity);
        AdNativeGD.getInstance().showNative300(MyCreationActivity.this, findViewById(R.id.native_ad_container));

        beautycamera_mContext = MyCreationActivity.this;
        beautycamera_swipeImageList = findViewById(R.id.swipe_image_list);
        beautycamera_rv_image_list = findViewById(R.id.rv_image_list);

        // Pull-to-refresh is switched off, so the list reloads only in onResume.
        beautycamera_swipeImageList.setEnabled(false);

        beautycamera_ivBack = findViewById(R.id.ivBack);
        beautycamera_ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Each call builds a new layout manager and adapter, so scroll position is not kept between
     * resumes. It needs beautycamera_rv_image_list from onCreate, which always runs before
     * onResume.
     */
    public void setData() {
        beautycamera_staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        beautycamera_rv_image_list.setLayoutManager(beautycamera_staggeredGridLayoutManager);
        beautycamera_imageListAdapter = new MyImageListAdapter(beautycamera_myImagesList, beautycamera_mContext, MyCreationActivity.this);
        beautycamera_rv_image_list.setAdapter(beautycamera_imageListAdapter);
    }

    public ArrayList<MyCre_Model> getImageList() {
        // Clearing first stops repeated resumes from appending duplicate entries.
        beautycamera_myImagesList.clear();
        File file = new File(getFilePath());
        if (!file.exists()) {
            // The mkdirs result is ignored. If the folder still cannot be listed, listFiles
            // returns null and the check below yields an empty list.
            file.mkdirs();
        }
        // listFiles gives no ordering guarantee, so grid order follows whatever the file system
        // returns.
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
            for (File imageFile : files) {
                if (imageFile != null && imageFile.getAbsolutePath() != null && !imageFile.getAbsolutePath().isEmpty()) {

                    try {
                        // This is a case-sensitive substring test on the whole path, so "a.PNG" is
                        // skipped and any path containing ".jpg" is kept.
                        if (imageFile.toString().contains(".jpg") || imageFile.toString().contains(".png") || imageFile.toString().contains(".jpeg")) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Only the header is decoded: decodeFile returns no bitmap and fills
                            // outWidth and outHeight, which are -1 if the file cannot be read.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                            // The model takes height before width.
                            beautycamera_myImagesList.add(new MyCre_Model(imageFile.getName(), imageFile.getAbsolutePath(), options.outHeight, options.outWidth));
                        }
                    } catch (Exception e) {
                        // A failure on one file skips only that file, and the scan goes on.
                        e.printStackTrace();
                    }
                }
            }
        }
        return beautycamera_myImagesList;
    }

    public final String getFilePath() {
        // The result is the public Download directory, then "/", then the app_name string.
        File storageDir = Environment.getExternalStoragePublicDirectory("Download");
        return storageDir.getAbsolutePath() + "/" + getString(R.string.app_name);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getImageList returns the same list object, so this assignment leaves the field pointing
        // where it already did.
        beautycamera_myImagesList = getImageList();
        Log.e("ss", "onResume: " + beautycamera_myImagesList.size());

        // The grid is set again even with no images, so a deleted last creation leaves it empty.
        setData();
    }

    @Override
    public void onImageSelectListener(int position, MyCre_Model image) {
        // The image path travels under the extra key "videoFilePath", which the receiving activity
        // must read.
        startActivity(new Intent(MyCreationActivity.this, MyImage_Activity.class).putExtra("videoFilePath", image.getFilePath()));
    }

    @Override
    public void onBackPressed() {
        // The counter is raised before the test. With GlobalAppsMedia.app_fb_native_banner equal
        // to 3, presses 3, 6 and 9 take the showbackInter branch and all others finish at once.
        AdBackInterGD.getInstance().adBackClick++;
        if (AdBackInterGD.getInstance().adBackClick % GlobalAppsMedia.app_fb_native_banner == 0) {
            AdBackInterGD.getInstance().showbackInter(this, new AdBackInterGD.MyCallbackAds() {
                @Override
                public void callbackCall() {
                    // On this branch the screen closes only when AdBackInterGD runs the callback.
                    MyCreationActivity.this.finish();
                }
            });

        } else {
            finish();
        }
    }
}
