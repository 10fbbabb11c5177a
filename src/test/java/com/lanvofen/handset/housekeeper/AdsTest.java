/*
 * Checks how the config server's closeAd answer turns ads on or off across the start-up flow.
 * startWith points HttpInitializer at a local ConfigServer, waits for the config query, and
 * restores the base URL. It then drives the splash screen through its agreement dialog to the main
 * screen. One test expects no banner, no dialog and direct tab navigation. The other expects a
 * banner, an interstitial at start, and another interstitial before the tab's screen opens.
 */
package com.lanvofen.handset.housekeeper;

import static com.lanvofen.handset.housekeeper.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;

import com.lanvofen.handset.housekeeper.activity.LargeFileCleanupActivity;
import com.lanvofen.handset.housekeeper.activity.SplashActivity;
import com.lanvofen.handset.housekeeper.ad.AdConfig;
import com.lanvofen.handset.housekeeper.stub.ConfigServer;
import com.lanvofen.handset.housekeeper.util.HttpInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The config server's ad switch, as the start asks for it, and the ads it lets through. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void adsOn() {
        // AdConfig.adDisabled is static and outlives each test, so it is reset before every one.
        AdConfig.adDisabled = false;
    }

    /** Starts the app against a config server that answers closeAd, and agrees to the dialog. */
    private MainActivity startWith(int closeAd) throws Exception {
        String address = System.getProperty(HttpInitializer.BASE_URL_PROPERTY);
        try (ConfigServer server = new ConfigServer(closeAd)) {
            System.setProperty(HttpInitializer.BASE_URL_PROPERTY, server.baseUrl());
            HttpInitializer.initHttp(RuntimeEnvironment.getApplication());
            // The query must finish inside the try, because the server is closed when the try
            // ends.
            awaitConfigQuery();
        } finally {
            // The previous base URL is restored even if start-up fails.
            System.setProperty(HttpInitializer.BASE_URL_PROPERTY, address);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(dialogView("同意"));
        return next(splash, MainActivity.class);
    }

    @Test
    public void closeAdOneShowsNoAdAndTabClicksGoStraightOn() throws Exception {
        MainActivity main = startWith(1);
        assertTrue(AdConfig.adDisabled);
        assertEquals(0, ((FrameLayout) main.findViewById(R.id.bannerView)).getChildCount());
        assertEquals("", dialogText());
        // With ads off, the tab click starts the large-file screen at once, with no interstitial
        // in between.
        click(main, R.id.qib_op1);
        next(main, LargeFileCleanupActivity.class);
    }

    @Test
    public void closeAdZeroShowsBannerAndInterstitialBeforeTheTabsScreen() throws Exception {
        MainActivity main = startWith(0);
        assertFalse(AdConfig.adDisabled);
        assertTrue(screenText(main).contains("广告"));
        assertTrue(dialogText().contains("广告"));
        click(dialogView("关闭"));
        click(main, R.id.qib_op1);
        assertTrue(dialogText().contains("广告"));
        // The interstitial holds back navigation: no activity starts until it is closed.
        assertNull(shadowOf(main).peekNextStartedActivity());
        click(dialogView("关闭"));
        next(main, LargeFileCleanupActivity.class);
    }
}
