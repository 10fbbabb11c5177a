/*
 * Initializes TTAdSdk with a fixed config at most once and hands out its ad manager afterwards.
 * Callers must call init before getAdManager, because getAdManager throws until the static flag
 * has been set.
 */
package com.lanvofen.handset.housekeeper.ad;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.lanvofen.handset.housekeeper.App;

public class AdSdkHelper {

    /**
     * Set right after TTAdSdk.init is called, not when the callback reports success, so
     * getAdManager passes as soon as init has been started.
     */
    private static boolean sInitialized;

    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId( AdConfig.getAppId())
                .directDownloadNetworkType(4, 1)
                .useTextureView(true) //使用TextureView控件播放视频
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false) //是否在Logcat中输出信息
                .supportMultiProcess(false)
                .needClearTaskReset()
                .build();
    }

    private static void initSdk(TTAdSdk.InitCallback callback) {
        // Later calls skip init, so their callback is never passed to the SDK.
        if (!sInitialized) {
            TTAdSdk.init(App.getContext(), buildConfig(),callback);
            sInitialized = true;
        }
    }

    public static TTAdManager getAdManager() {
        if (sInitialized) {
            return TTAdSdk.getAdManager();
        }
        throw new RuntimeException("TTAdSdk is not init, please check.");
    }

    public static void init(TTAdSdk.InitCallback callback) {
        initSdk(callback);
    }
}
