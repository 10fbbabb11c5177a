/*
 * One shared instance holds the screen that banners load for and a showing flag. show loads a
 * single banner into the given container. The flag is set before the request, so calls made while
 * a banner is loading or showing start no second load. It clears on a load error or through
 * setShowing(false), which AdActivity.loadAd calls.
 */
package com.lanvofen.handset.housekeeper.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Loads the banner of the screen set with setActivity; a banner that is showing is not loaded
 * again until setShowing(false).
 */
public class BannerAds {
    private static final BannerAds instance = new BannerAds();
    /**
     * Holds the last screen passed to setActivity until another one replaces it.
     */
    private Activity activity;
    private boolean showing;

    public static BannerAds getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void show(FrameLayout container) {
        // Nothing loads while ads are switched off, while a banner is pending or shown, or before
        // any screen is set.
        if (AdConfig.adDisabled || showing || activity == null) return;
        showing = true;
        AdSlot slot = new AdSlot.Builder().setCodeId(AdConfig.BANNER_CODE_ID).build();
        AdSdkHelper.getAdManager().createAdNative(activity).loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Clearing the flag lets the next show retry.
                showing = false;
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The container is emptied first, so it holds only the new banner.
                container.removeAllViews();
                container.addView(ads.get(0).getExpressAdView());
            }
        });
    }
}
