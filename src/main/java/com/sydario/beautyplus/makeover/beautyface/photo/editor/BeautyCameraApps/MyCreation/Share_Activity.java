/*
 * Shows the finished image whose path is held in MyUtil.beautycamera_shareuri, lets the user open
 * it full screen in a dialog, and shares it with ACTION_SEND. onCreate binds views through
 * bindview and then builds beautycamera_outputFile from the same static path. The back, home and
 * share icons all use this activity as their click listener, and onClick branches on the view id.
 * Each share branch builds its own intent, using a FileProvider content Uri on API 24 and up and a
 * file Uri below. Three branches fix a target app package and show a toast if launching it throws,
 * while the "more" branch opens the system chooser.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.MyCreation;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.BeautyCameraApps.utils.MyUtil;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.AdNativeGD;

import java.io.File;

public class Share_Activity extends AppCompatActivity implements View.OnClickListener {
    ImageView beautycamera_Iv_home;
    private Bitmap beautycamera_bitmap;
    private ImageView beautycamera_home, beautycamera_finalimg, beautycamera_Iv_back_save, beautycamera_iv_whatsapp, beautycamera_iv_facebook, beautycamera_iv_instragram, beautycamera_iv_more;

    Intent beautycamera_shareIntent;
    public File beautycamera_outputFile;
    TextView beautycamera_tvFinalImagePath;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share_new);

        bindview();
        // This is set after bindview, which is safe only because share clicks, the only readers,
        // come later. The static path must already be set by the screen that opened this one.
        beautycamera_outputFile = new File(MyUtil.beautycamera_shareuri);
        AdNativeGD.getInstance().showNativeBigFix(Share_Activity.this, findViewById(R.id.native_ad_container));

    }

    private void bindview() {
        beautycamera_Iv_back_save = findViewById(R.id.Iv_back_save);
        beautycamera_Iv_back_save.setOnClickListener(this);
        beautycamera_Iv_home = findViewById(R.id.Iv_home);
        beautycamera_Iv_home.setOnClickListener(this);

        beautycamera_finalimg = findViewById(R.id.finalimg);
        // The static path string becomes a scheme-less Uri, which ImageView reads as a file path.
        beautycamera_finalimg.setImageURI(Uri.parse(MyUtil.beautycamera_shareuri));

        beautycamera_finalimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new translucent dialog that shows the same image full screen.
                final Dialog dialog = new Dialog(Share_Activity.this,android.R.style.Theme_Translucent);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                //Here height and widht is in double. You can implement it with int also
                double height = (displayMetrics.heightPixels);

                double width = displayMetrics.widthPixels;

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                dialog.setContentView(R.layout.activity_full_image_disply);

                // Multiplying by 1.0 keeps the full display size, so a 1080 by 2340 display gives
                // a 1080 by 2340 window.
                dialog.getWindow().setLayout((int) (width * 1.0), (int) (height * 1.0));

                // Besides a tap outside the image, the back key also closes the dialog, since it
                // stays cancelable.
                dialog.setCanceledOnTouchOutside(true);

                ImageView imageView=dialog.findViewById(R.id.iv_image);
                imageView.setImageURI(Uri.parse(MyUtil.beautycamera_shareuri));

                dialog.show();
            }
        });
        beautycamera_tvFinalImagePath = findViewById(R.id.tvFinalImagePath);
        // Selecting the view is what lets a marquee-ellipsized TextView scroll a path too long to
        // fit.
        beautycamera_tvFinalImagePath.setSelected(true);
        beautycamera_tvFinalImagePath.setText(MyUtil.beautycamera_shareuri);

        beautycamera_iv_whatsapp = findViewById(R.id.iv_whatsapp);
        beautycamera_iv_whatsapp.setOnClickListener(this);
        beautycamera_iv_facebook = findViewById(R.id.iv_facebook);
        beautycamera_iv_facebook.setOnClickListener(this);
        beautycamera_iv_instragram = findViewById(R.id.iv_instragram);
        beautycamera_iv_instragram.setOnClickListener(this);
        beautycamera_iv_more = findViewById(R.id.iv_more);
        beautycamera_iv_more.setOnClickListener(this);


    }

    public void onClick(View view) {
        beautycamera_shareIntent = new Intent("android.intent.action.SEND");
        beautycamera_shareIntent.setType("image/*");
        beautycamera_shareIntent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + " Created By : https://play.google.com/store/apps/details?id=" + getPackageName());
        beautycamera_shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(MyUtil.beautycamera_shareuri)));
        Uri photoURI;
        Intent intent;
        switch (view.getId()) {
            // Both icons leave through onBackPressed, so they also return RESULT_OK.
            case R.id.Iv_back_save:
            case R.id.Iv_home:
                onBackPressed();
                return;

            case R.id.iv_facebook:

                // getUriForFile throws IllegalArgumentException unless a provider with the
                // authority "<package>.provider" is declared and its paths cover the file. This
                // call sits outside the try below.
                photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", beautycamera_outputFile);
                intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + " Created By : https://play.google.com/store/apps/details?id=" + getPackageName());
                // From API 24, passing a file Uri to another app throws FileUriExposedException,
                // so newer devices get the content Uri and older ones the plain file Uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(MyUtil.beautycamera_shareuri)));
                }
                try {
                    // Pinning a package sends the intent to that one app. If it is not installed,
                    // startActivity throws ActivityNotFoundException, and the catch shows the
                    // toast.
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_SHORT).show();
                    return;
                }

            case R.id.iv_instragram:
                // Same steps as the branch above, with a different fixed package and toast text.
                photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", beautycamera_outputFile);
                intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + " Created By : https://play.google.com/store/apps/details?id=" + getPackageName());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(MyUtil.beautycamera_shareuri)));
                }
                try {
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Instragram doesn't installed", Toast.LENGTH_SHORT).show();
                    return;
                }

            case R.id.iv_more:
                // Same Uri choice as the other branches, with no package set.
                photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", beautycamera_outputFile);
                intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + " Created By : https://play.google.com/store/apps/details?id=" + getPackageName());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(MyUtil.beautycamera_shareuri)));
                }
                startActivity(Intent.createChooser(intent, "Share Image using"));
                return;

            case R.id.iv_whatsapp:
                // Same pattern as the other fixed-package branches, with its own package and toast
                // text.
                photoURI = FileProvider.getUriForFile(this, getPackageName() + ".provider", beautycamera_outputFile);
                intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.TEXT", getResources().getString(R.string.app_name) + " Created By : https://play.google.com/store/apps/details?id=" + getPackageName());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(MyUtil.beautycamera_shareuri)));
                }
                try {
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "WhatsApp doesn't installed", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }

    public void onBackPressed() {
        // Returns RESULT_OK to the caller on every exit, by the back or home icon or the back key.
        setResult(RESULT_OK);
        // finish comes after setResult so the caller receives RESULT_OK and not the default
        // RESULT_CANCELED.
        finish();
    }
}
