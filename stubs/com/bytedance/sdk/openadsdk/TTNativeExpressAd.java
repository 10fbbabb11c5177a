// Stand-in for the Pangle ad SDK's TTNativeExpressAd (an ad service: a plain stand-in): the ad is
// a solid block with the word 广告; the interstitial is a dialog that can be closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TTNativeExpressAd {
    private final Context context;
    private final boolean interstitial;
    private AdInteractionListener listener;

    /**
     * This listener has only onAdDismiss, called when the dialog closes; the SDK's own interaction
     * listener also reports when the ad is shown, clicked and rendered.
     */
    public interface AdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, boolean interstitial) {
        this.context = context;
        this.interstitial = interstitial;
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getExpressAdView() {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(255, 193, 7));
        view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    public void showInteractionExpressAd(Activity activity) {
        if (!interstitial) return;
        Dialog dialog = new Dialog(activity);
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setGravity(Gravity.CENTER);
        close.setPadding(0, 24, 0, 24);
        close.setOnClickListener(v -> dialog.dismiss());
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(getExpressAdView(), new LinearLayout.LayoutParams(600, 600));
        root.addView(close);
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onAdDismiss();
        });
        dialog.show();
    }
}
