// Stand-in for QMUI arch's QMUIActivity (not on Maven Central): the app's base screen class.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {
}
