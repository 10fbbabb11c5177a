/*
 * Home tab with three buttons that open the large-file cleanup, screenshot cleanup and PwdActivity
 * screens. A click only records the view id and calls dispatchClick; the screen is started later
 * in onPendingAction, which reads and then resets that id.
 */
package com.lanvofen.handset.housekeeper.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.lanvofen.handset.housekeeper.R;
import com.lanvofen.handset.housekeeper.activity.LargeFileCleanupActivity;
import com.lanvofen.handset.housekeeper.activity.PwdActivity;
import com.lanvofen.handset.housekeeper.activity.ScreenshotCleanupActivity;
import com.lanvofen.handset.housekeeper.base.BaseFragment;

@SuppressLint("NonConstantResourceId")
public class Tab1Fragment extends BaseFragment{
    /**
     * Carries the clicked id from onViewClick to onPendingAction; NO_ID means no click is waiting.
     */
    private int pendingViewId = View.NO_ID;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab1;
    }

    @OnClick
    public void onViewClick(View view) {
        pendingViewId = view.getId();
        dispatchClick();
    }

    @Override
    protected void onPendingAction() {
        switch (pendingViewId) {
            case R.id.qib_op1:
                startActivity(new Intent(requireContext(), LargeFileCleanupActivity.class));
                break;
            case R.id.iv_op2:
                startActivity(new Intent(requireContext(), ScreenshotCleanupActivity.class));
                break;
            case R.id.iv_op3:
                startActivity(new Intent(requireContext(), PwdActivity.class));
                break;
        }
        // Reset so a later onPendingAction with no new click starts nothing; ids outside the three
        // cases also start nothing.
        pendingViewId = View.NO_ID;
    }

    @Override
    protected void releaseResources() {

    }
}
