/*
 * Drives the third tab's rows and the consent dialog's policy link through Robolectric. Each step
 * clicks a view, then uses next() to check that the click started the expected activity and to
 * build that activity, then checks its toast, its finishing state or its screen text. The tab test
 * first grants storage access and turns the ads off, so the main screen opens without the ad flow.
 */
package com.lanvofen.handset.housekeeper;

import static com.lanvofen.handset.housekeeper.TestSupport.*;
import static org.junit.Assert.*;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.lanvofen.handset.housekeeper.activity.AboutActivity;
import com.lanvofen.handset.housekeeper.activity.FeedbackActivity;
import com.lanvofen.handset.housekeeper.activity.PrivacyActivity;
import com.lanvofen.handset.housekeeper.activity.SplashActivity;
import com.lanvofen.handset.housekeeper.fragment.Tab3Fragment;

import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab's rows, and the policy link in the consent dialog. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Test
    public void eachRowOpensItsScreen() {
        grantStorageNoAds();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(2);
        // Selecting a tab only moves the pager once the main looper runs, so await idles it until
        // page index 2, the third tab, is current.
        await(() -> ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem() == 2);
        // tabView looks the id up in the Tab3Fragment page only, because pages can share view ids.
        click(tabView(main, Tab3Fragment.class, R.id.feedback));
        FeedbackActivity feedback = next(main, FeedbackActivity.class);
        click(feedback, R.id.btnSubmit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit both shows the toast and closes the feedback screen.
        assertTrue(feedback.isFinishing());

        // next() takes the started intent off main's queue, so each later click on main is checked
        // against its own started activity.
        click(tabView(main, Tab3Fragment.class, R.id.layoutPrivacy));
        assertTrue(screenText(next(main, PrivacyActivity.class)).contains("存储权限"));
        click(tabView(main, Tab3Fragment.class, R.id.layoutAbout));
        assertTrue(screenText(next(main, AboutActivity.class)).contains("V1.2"));
    }

    @Test
    public void theConsentDialogLinksToThePolicy() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Building the splash screen already shows the consent dialog, so the latest dialog is the
        // one to inspect.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        // The first clickable span must cover exactly the policy title inside the message, not the
        // whole text or a neighbouring word.
        assertEquals("隐私政策", message.getText().subSequence(((Spanned) message.getText()).getSpanStart(links[0]), ((Spanned) message.getText()).getSpanEnd(links[0])).toString());
        // The span's handler is called directly with the message view, as a tap on the link would
        // call it.
        links[0].onClick(message);
        assertTrue(screenText(next(splash, PrivacyActivity.class)).contains("存储权限"));
    }
}
