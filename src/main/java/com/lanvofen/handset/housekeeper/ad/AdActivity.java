package com.lanvofen.handset.housekeeper.ad;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lanvofen.handset.housekeeper.base.BaseActivity;

import java.util.List;

/**
 * A screen that shows ads: a banner in a container of its layout and interstitials; nothing is
 * shown while AdConfig.adDisabled.
 */
public abstract class AdActivity extends BaseActivity {

    /** Makes this screen the one that the next banner is loaded for. */
    protected void loadAd() {
        // The one shared BannerAds now serves this screen. Clearing showing lets the next show
        // load a new banner.
        BannerAds ads = BannerAds.getInstance();
        ads.setActivity(this);
        ads.setShowing(false);
    }

    public void showBannerAd(FrameLayout container) {
        BannerAds.getInstance().show(container);
    }

    public void showInterstitial() {
        // This uses a callback that does nothing.
        showInterstitial(() -> { });
    }

    /** Runs onClosed once the interstitial is closed, or at once when none can be shown. */
    public void showInterstitial(Runnable onClosed) {
        // With ads off, onClosed runs at once, synchronously, so callers go on without an ad.
        if (AdConfig.adDisabled) {
            onClosed.run();
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(AdConfig.INTERSTITIAL_CODE_ID).build();
        AdSdkHelper.getAdManager().createAdNative(this).loadInteractionExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load counts as closed, so the caller is never left waiting.
                onClosed.run();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad of the list is used.
                ads.get(0).setExpressInteractionListener(onClosed::run);
                ads.get(0).showInteractionExpressAd(AdActivity.this);
            }
        });
    }

    /** Called when the screen comes back to the front. */
    protected void onRefresh() {
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This runs on onRestart, when a stopped screen comes back, and not on the first start.
        onRefresh();
    }
}
