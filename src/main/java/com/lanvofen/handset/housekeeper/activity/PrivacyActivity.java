/*
 * Shows the privacy policy text from a string resource under a title bar with a back button.
 */
package com.lanvofen.handset.housekeeper.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanvofen.handset.housekeeper.R;
import com.lanvofen.handset.housekeeper.base.BaseActivity;

/**
 * Shows the privacy policy (type 0, the one document the app has).
 */
public class PrivacyActivity extends BaseActivity {

    /**
     * Can be called from any Context. The "type" extra travels with the intent.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        // A context that is not an Activity, such as the Application, has no task to start into,
        // so Android requires FLAG_ACTIVITY_NEW_TASK. From an Activity, the screen joins that
        // Activity's task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("隐私政策");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.content)).setText(R.string.privacy_policy);
    }
}
