package com.lanvofen.handset.housekeeper.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lanvofen.handset.housekeeper.MainActivity;
import com.lanvofen.handset.housekeeper.ad.AdSdkHelper;
import com.lanvofen.handset.housekeeper.view.PrivacyDialog;

/**
 * The launcher: asks for privacy consent on the first run, then sets up the ad SDK and opens the
 * main screen; declining closes the app.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When showPrivacy returns false, enter runs at once. Otherwise the dialog's buttons
        // decide.
        boolean asked = PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                enter();
            }

            @Override
            public void onNegativeClick() {
                // finishAffinity closes every activity of this task, so declining leaves nothing
                // open.
                finishAffinity();
            }
        });
        if (!asked) enter();
    }

    private void enter() {
        // The SDK reports only to its first caller, so the main screen does not wait for it.
        AdSdkHelper.init(new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                System.out.println("ad SDK ready");
            }

            @Override
            public void fail(int code, String message) {
                System.out.println("ad SDK failed: " + code + " " + message);
            }
        });
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps Back on the main screen from returning here.
        finish();
    }
}
