/*
 * Closing screen opened on back from ThirdSplashActivity, with three choices: "yes" ends every
 * activity in the task, "rate" opens this package's Play Store page, and "no" goes back to a fresh
 * ThirdSplashActivity and finishes this one. The back key is ignored, so the user has to pick one.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;

public class ThankyouSplashActivity extends AppCompatActivity {
   private ImageView splash_th_yes,splash_th_rate,splash_th_no;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa_activity_thankyousplash);

        splash_th_yes=findViewById(R.id.splash_th_yes);
        splash_th_rate=findViewById(R.id.splash_th_rate);
        splash_th_no=findViewById(R.id.splash_th_no);

        splash_th_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and every one below it in the same task,
                // which exits the app's screens.
                finishAffinity();
            }

        });
        splash_th_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchMarket("https://play.google.com/store/apps/details?id=" + getPackageName());
            }

        });
        splash_th_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ThankyouSplashActivity.this, ThirdSplashActivity.class);
                startActivity(i);
                // Finishing here keeps this screen from piling up when the user keeps going back
                // and forth.
                finish();
            }

        });


    }

    /**
     * An ACTION_VIEW on the https link lets any app that can handle it open the page; if none
     * exists, a toast appears instead of a crash.
     */
    private void launchMarket(String link) {
        Uri uri = Uri.parse(link);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Empty on purpose: the back key must not dismiss this screen.
     */
    @Override
    public void onBackPressed() {
    }

}
