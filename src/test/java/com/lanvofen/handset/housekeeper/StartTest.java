/*
 * Runs the launch flow with the ads left on and the app's config base URL pointing at a local
 * ConfigServer. One test agrees to the consent dialog, closes the interstitial ad, checks the
 * three tabs, prints the main screen's texts, saves a drawing of it as target/start.png, and then
 * starts again to see that consent is not asked twice. The other test shows that back keeps the
 * dialog and that declining finishes the splash screen without starting anything. The class hooks
 * start the server before either test runs, and stop it and restore the URL property only after
 * the app's config query has ended.
 */
package com.lanvofen.handset.housekeeper;

import static com.lanvofen.handset.housekeeper.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanvofen.handset.housekeeper.activity.SplashActivity;
import com.lanvofen.handset.housekeeper.ad.AdConfig;
import com.lanvofen.handset.housekeeper.stub.ConfigServer;
import com.lanvofen.handset.housekeeper.util.HttpInitializer;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start, as the README runs it: the launcher asks for consent, agreeing reaches the main
 * screen (its texts are printed and a picture of it saved as target/start.png), and the next
 * start goes straight on; declining closes the app. The config server stand-in answers the app's
 * own query at start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartTest {

    /**
     * Shared by both tests and started once for the class.
     */
    private static ConfigServer server;
    /**
     * Holds the property's previous value, returned by setProperty, so it can be restored after
     * the class.
     */
    private static String address;

    /** The start runs with the config server stand-in, which leaves the ads on (closeAd 0). */
    @BeforeClass
    public static void startConfigServer() throws IOException {
        // The flag is static and other test classes turn it on, so each start of this class sets
        // it back to false.
        AdConfig.adDisabled = false;
        server = new ConfigServer(0);
        address = System.setProperty(HttpInitializer.BASE_URL_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopConfigServer() throws Exception {
        // Lets the app's config query thread finish, or run for up to 10 s, before the server it
        // talks to goes away.
        awaitConfigQuery();
        server.close();
        System.setProperty(HttpInitializer.BASE_URL_PROPERTY, address);
    }

    @Test
    public void agreeReachesTheTabsAndIsNotAskedAgain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(dialogText().contains("《隐私政策》"));
        click(dialogView("同意"));
        MainActivity main = next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        // With the ads on, an interstitial dialog shows once main opens; it must be closed before
        // the tabs are read.
        assertTrue("interstitial", dialogText().contains("广告"));
        click(dialogView("关闭"));

        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        QMUIViewPager pager = main.findViewById(R.id.pager);
        StringBuilder tabTexts = new StringBuilder();
        // Every text is followed by a space, hence the trailing space in the expected string.
        for (int i = 0; i < tabs.getTabCount(); i++) tabTexts.append(tabs.getTab(i).getText()).append(' ');
        assertEquals("首页 压缩 我的 ", tabTexts.toString());
        // The ad state printed next is only final once the config answer has arrived.
        awaitConfigQuery();
        System.out.println("Config server: ads " + (AdConfig.adDisabled ? "off" : "on"));
        System.out.println("Main screen: tabs " + tabTexts + "| " + screenText(main));
        View root = main.getWindow().getDecorView();
        // The decor view already has the size laid out from the class's 360x640 dp qualifier;
        // NATIVE graphics mode draws real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen saved to " + png.getAbsolutePath());

        tabs.selectTab(2);
        await(() -> pager.getCurrentItem() == 2);
        assertTrue(screenText(main).contains("关于我们"));
        tabs.selectTab(1);
        await(() -> pager.getCurrentItem() == 1);
        assertTrue(screenText(main).contains("图片压缩"));

        // The earlier agreement is kept, so this splash screen goes straight to MainActivity.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialogText().contains("《隐私政策》"));
    }

    @Test
    public void declineClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back on the consent dialog must not dismiss it.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue("back keeps the consent dialog", dialogText().contains("《隐私政策》"));
        click(dialogView("不同意"));
        assertTrue(splash.isFinishing());
        // Declining finishes the splash screen without starting any other screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
