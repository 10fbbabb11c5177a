/*
 * Shows a first-run privacy consent dialog and records acceptance in the "LuckyPrivacy"
 * preferences under the boolean "first". showPrivacy reads that flag, shows the dialog only while
 * it is still true, and reports whether it did. The positive button clears the flag, so later
 * calls skip the dialog. The negative button only dismisses, so the dialog appears again on the
 * next call. Both buttons then pass the choice to the optional OnClickBottomListener. The message
 * text carries a tappable span that opens PrivacyActivity.
 */
package com.lanvofen.handset.housekeeper.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.lanvofen.handset.housekeeper.R;
import com.lanvofen.handset.housekeeper.activity.PrivacyActivity;

/**
 * 隐私授权弹框
 */
public class PrivacyDialog extends Dialog {

    private QMUIAlphaImageButton negativeBtn, positiveBtn;
    private TextView messageTv;
    public OnClickBottomListener onClickBottomListener;

    public PrivacyDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    private void onPositiveButtonClick(View view) {
        dismiss();
        // The flag is written before the listener runs, so a listener that calls showPrivacy again
        // gets false.
        getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit().putBoolean("first", false).apply();
        if (onClickBottomListener != null) {
            onClickBottomListener.onPositiveClick();
        }
    }

    private void onNegativeButtonClick(View view) {
        dismiss();
        if (onClickBottomListener != null) {
            onClickBottomListener.onNegativeClick();
        }
    }

    private void initEvent() {
        positiveBtn.setOnClickListener(view -> onPositiveButtonClick(view));
        negativeBtn.setOnClickListener(view -> onNegativeButtonClick(view));
    }

    private void initView() {
        negativeBtn = findViewById(R.id.negative);
        positiveBtn = findViewById(R.id.positive);
        messageTv = findViewById(R.id.message);
    }

    private void refreshView() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("请您先阅读并了解《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        // Offsets 9 to 13 cover the four characters of the policy title inside the 《》 brackets.
        // They must move if the message text changes.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(getContext(), 0);
            }
        }, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This first setText shows only the clickable span. The text is set again at the end,
        // after the color span is added, and that second call is what shows both spans.
        messageTv.setText(builder);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#4BD4FF")), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(builder);
    }

    /**
     * Returns true when the dialog was shown, so the caller knows to wait for a listener callback
     * instead of carrying on at once.
     */
    public static boolean showPrivacy(Context context, OnClickBottomListener listener) {
        SharedPreferences shared = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE);
        boolean firstRun = shared.getBoolean("first", true);
        if (firstRun) {
            new PrivacyDialog(context).setOnClickBottomListener(listener).show();
        }
        return firstRun;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // Only the two buttons close the dialog by choice, so neither a tap outside nor the back
        // key can skip consent.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        refreshView();
        initEvent();
    }

    public PrivacyDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // On the first show, onCreate runs inside super.show(), so the message is built twice. On
        // later shows, only this call rebuilds it.
        refreshView();
    }

    public interface OnClickBottomListener {
        public void onPositiveClick();

        public void onNegativeClick();
    }
}
