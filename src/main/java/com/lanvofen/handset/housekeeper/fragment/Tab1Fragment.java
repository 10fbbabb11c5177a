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
    private int pendingViewId = -1;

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
        Intent intent;
        switch (pendingViewId) {
            case R.id.qib_op1:
                intent = new Intent(requireContext(), LargeFileCleanupActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_op2:
                intent = new Intent(requireContext(), ScreenshotCleanupActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_op3:
                intent = new Intent(requireContext(), PwdActivity.class);
                startActivity(intent);
                break;
        }
        pendingViewId = -1;
    }

    @Override
    protected void releaseResources() {

    }
}
