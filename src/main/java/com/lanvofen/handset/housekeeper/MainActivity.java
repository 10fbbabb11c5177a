/*
 * Main screen that pairs a three-tab bottom segment with a non-swipeable pager of three fragments
 * and, unless ads are disabled, shows a banner and an interstitial. initView builds the tabs
 * first, then the pager, then the ads. The pager is linked to the already-built tabs without
 * adapter titles, so the order of addTab calls must match the order of fragments in the list. Page
 * selections are recorded in a map keyed by position.
 */
package com.lanvofen.handset.housekeeper;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.lanvofen.handset.housekeeper.ad.AdActivity;
import com.lanvofen.handset.housekeeper.ad.AdConfig;
import com.lanvofen.handset.housekeeper.ad.BannerAds;
import com.lanvofen.handset.housekeeper.base.BaseFragment;
import com.lanvofen.handset.housekeeper.fragment.Tab1Fragment;
import com.lanvofen.handset.housekeeper.fragment.Tab2Fragment;
import com.lanvofen.handset.housekeeper.fragment.Tab3Fragment;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class MainActivity extends AdActivity {
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    /**
     * Keys are page positions as strings, for example "2" after the third tab is selected; values
     * are always true.
     */
    private final Map<String, Boolean> pageVisited = new HashMap<>();

    private void initViewPager() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new Tab1Fragment());
        fragments.add(new Tab2Fragment());
        fragments.add(new Tab3Fragment());
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Swiping is off, so pages change only through the tab segment.
        viewPager.setSwipeable(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remember which pages have been shown
                if (!pageVisited.containsKey(String.valueOf(position))) {
                    pageVisited.put(String.valueOf(position), true);
                }
            }

        });
        // Passing false keeps the tabs added in initTabSegment instead of rebuilding them from
        // adapter page titles, which this adapter does not supply.
        tabSegment.setupWithViewPager(viewPager, false);
    }


    private void initTabSegment() {
        // One builder is reused for all three tabs: settings made up front carry over, and each
        // tab overwrites its icons and text before build.
        QMUITabBuilder tabBuilder = tabSegment.tabBuilder();
        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
        tabBuilder.setSelectedIconScale(1f);
        // Normal and selected text sizes are both 13sp and the selected icon scale is 1, so
        // selection does not resize text or icon.
        tabBuilder.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));
        tabBuilder.setDynamicChangeIconColor(false);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        tabBuilder.setText("首页");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab item1 = tabBuilder.build(this);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        tabBuilder.setText("压缩");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab item2 = tabBuilder.build(this);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        tabBuilder.setText("我的");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab item3 = tabBuilder.build(this);

        // Tabs are added in the same order as the fragments in initViewPager, so tab index equals
        // page index.
        tabSegment.addTab(item1);
        tabSegment.addTab(item2);
        tabSegment.addTab(item3);

        // The segment renders the added tabs only after this call.
        tabSegment.notifyDataChanged();
    }

    /**
     * Serves a fixed list of fragment instances created up front; FragmentPagerAdapter calls
     * getItem only when its FragmentManager holds no fragment for that position yet.
     */
    private static class FragmentAdapter extends FragmentPagerAdapter {
        private final List<BaseFragment> fragments;

        public FragmentAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    private void initBanner() {
        if (AdConfig.adDisabled) return;

        BannerAds ad = BannerAds.getInstance();
        ad.setActivity(this);
        // The shared banner singleton is pointed at this activity and its showing flag cleared
        // before the banner is requested.
        ad.setShowing(false);

        showBannerAd(bannerView);

        showInterstitial();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Tabs must exist before initViewPager links the segment to the pager.
        initTabSegment();
        initViewPager();
        initBanner();
    }


}
