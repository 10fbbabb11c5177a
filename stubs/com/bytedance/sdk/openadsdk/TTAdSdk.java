// Stand-in for the Pangle ad SDK's entry point (an ad service: a plain stand-in, no network).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager adManager;

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    /**
     * Succeeds at once here, without network, and ignores the context.
     */
    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        adManager = new TTAdManager(config);
        if (callback != null) callback.success();
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
