package com.lanvofen.handset.housekeeper;

import static com.lanvofen.handset.housekeeper.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lanvofen.handset.housekeeper.activity.SplashActivity;
import com.lanvofen.handset.housekeeper.ad.AdConfig;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, as the README runs it: the launcher asks for consent, agreeing reaches the main
 * screen (its texts are printed and a picture of it saved as target/start.png), and the next
 * start goes straight on; declining closes the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartTest {

    @Before
    public void adsOn() {
        AdConfig.adDisabled = false;
    }

    @Test
    public void agreeReachesTheTabsAndIsNotAskedAgain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(dialogText().contains("《隐私政策》"));
        click(dialogView("同意"));
        MainActivity main = next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue("interstitial", dialogText().contains("广告"));
        click(dialogView("关闭"));

        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        QMUIViewPager pager = main.findViewById(R.id.pager);
        StringBuilder tabTexts = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) tabTexts.append(tabs.getTab(i).getText()).append(' ');
        assertEquals("首页 压缩 我的 ", tabTexts.toString());
        System.out.println("Main screen: tabs " + tabTexts + "| " + screenText(main));
        View root = main.getWindow().getDecorView();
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

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialogText().contains("《隐私政策》"));
    }

    @Test
    public void declineClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(dialogView("不同意"));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
