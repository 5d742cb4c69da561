/*
 * Builds a screen whose layout holds a WebView and loads into it the policy address from
 * GlobalAppsMedia.app_acc_policy.
 */
package com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.sydario.beautyplus.makeover.beautyface.photo.editor.R;
import com.sydario.beautyplus.makeover.beautyface.photo.editor.splashdata.Utils.GlobalAppsMedia;

/**
 * Shows the privacy policy page named by the remote settings; back closes it.
 */
public class PolicySplashActivity extends AppCompatActivity {
    private WebView policy_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa_activity_policysplash);

        policy_webview = findViewById(R.id.policy_webview);
        // The static is read once, at creation, so a value set after this screen opens shows only
        // when it is opened again.
        policy_webview.loadUrl(GlobalAppsMedia.app_acc_policy);
    }
}
