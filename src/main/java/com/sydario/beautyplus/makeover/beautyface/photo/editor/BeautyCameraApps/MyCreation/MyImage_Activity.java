/*
 * Displays a single saved image and offers back, share and delete. The activity is the one click
 * listener for all three buttons and tells them apart by view id; the path read once in onCreate
 * is the only state, and both share and delete use it.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.MyCreation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.Activity.ScanFile;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;

import java.io.File;

/**
 * Shows one saved image from the album, passed as "videoFilePath", and shares or deletes it.
 */
public class MyImage_Activity extends AppCompatActivity implements View.OnClickListener {
    private String beautycamera_filePath;
    private ImageView beautycamera_ivImage, beautycamera_ivBack, beautycamera_ivShare, beautycamera_ivDelete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_image);
        // A plain file path: it is parsed as a Uri for display here and wrapped in a File for
        // sharing and deleting below.
        beautycamera_filePath = getIntent().getStringExtra("videoFilePath");

        beautycamera_ivImage = findViewById(R.id.iv_my_image);
        beautycamera_ivImage.setImageURI(Uri.parse(beautycamera_filePath));
        beautycamera_ivBack = findViewById(R.id.ivBack);
        beautycamera_ivBack.setOnClickListener(this);
        beautycamera_ivShare = findViewById(R.id.iv_share);
        beautycamera_ivShare.setOnClickListener(this);
        beautycamera_ivDelete = findViewById(R.id.iv_delete);
        beautycamera_ivDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                return;

            case R.id.iv_share:
                // A receiving app gets a content Uri from the FileProvider whose authority is the
                // package name plus ".provider" rather than a raw path; getUriForFile throws if
                // the file lies outside that provider's configured paths.
                Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(beautycamera_filePath));
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                // createChooser shows the app picker with this title each time instead of a
                // remembered default app.
                startActivity(Intent.createChooser(intent, "Share Image using"));
                return;

            case R.id.iv_delete:
                // Deletes the file and its media index entry; the album reads the folder again
                // when it resumes.
                new ScanFile(this).deleteBichooserRecursiveFile(new File(beautycamera_filePath));
                // Finishing at once returns to the previous screen, as there is no image left to
                // show.
                finish();
                return;
        }
    }
}
