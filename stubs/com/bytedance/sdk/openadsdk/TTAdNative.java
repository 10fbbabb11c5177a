// Stand-in for the Pangle ad SDK's TTAdNative (an ad service: a plain stand-in): every load at
// once yields one placeholder ad, or an error when the SDK was set up without an app id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    private final Context context;
    private final TTAdConfig config;

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    TTAdNative(Context context, TTAdConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Answers before returning, whereas the SDK loads over the network and answers later.
     */
    private void load(AdSlot slot, boolean interstitial, NativeExpressAdListener listener) {
        if (config.appId == null || slot.codeId == null) {
            listener.onError(40000, "app id or code id missing");
        } else {
            listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, interstitial)));
        }
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, false, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, true, listener);
    }
}
