/*
 * Profile tab that titles its top bar and opens feedback, about or privacy screens on click.
 * Unlike the other tabs, viewClick starts the screen immediately instead of recording an id for a
 * later pending action; any other id returns without doing anything.
 */
package com.lanvofen.handset.housekeeper.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanvofen.handset.housekeeper.R;
import com.lanvofen.handset.housekeeper.activity.AboutActivity;
import com.lanvofen.handset.housekeeper.activity.FeedbackActivity;
import com.lanvofen.handset.housekeeper.activity.PrivacyActivity;
import com.lanvofen.handset.housekeeper.base.BaseFragment;

@SuppressLint({"NonConstantResourceId"})
public class Tab3Fragment extends BaseFragment {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initView() {
        topBar.setTitle("我的");
    }

    @OnClick
    public void viewClick(View view) {
        int id = view.getId();
        if (id == R.id.feedback) {
            startActivity(new Intent(getActivity(), FeedbackActivity.class));
        } else if (id == R.id.layoutAbout) {
            startActivity(new Intent(getActivity(), AboutActivity.class));
        } else {
            if (id != R.id.layoutPrivacy) {
                return;
            }
            // PrivacyActivity.start receives 0 as its second argument, while the feedback and
            // about branches build explicit Intents.
            PrivacyActivity.start(getContext(), 0);
        }
    }
}
