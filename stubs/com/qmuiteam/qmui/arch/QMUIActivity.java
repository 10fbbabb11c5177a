// Stand-in for QMUI arch's QMUIActivity (not on Maven Central): the app's base screen class. While
// started it is registered with QMUI's skin manager, which tints the top bar's back arrow.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public class QMUIActivity extends AppCompatActivity {

    @Override
    protected void onStart() {
        super.onStart();
        QMUISkinManager.defaultInstance(this).register(this);
    }

    @Override
    protected void onStop() {
        QMUISkinManager.defaultInstance(this).unRegister(this);
        super.onStop();
    }
}
