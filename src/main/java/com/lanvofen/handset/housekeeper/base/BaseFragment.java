/*
 * Base for QMUI fragments that subclasses fill by overriding optional hooks. onCreateView inflates
 * the layout, binds ButterKnife, and calls initView then initListeners. onDestroy calls
 * releaseResources before unregistering EventBus and cancelling dialogs. dispatchClick casts the
 * host to AdActivity, so any fragment that uses it must sit in an AdActivity. Results for
 * XXPermissions' request code go to onPermissionReturned.
 */
package com.lanvofen.handset.housekeeper.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.lanvofen.handset.housekeeper.ad.AdActivity;

import com.hjq.permissions.XXPermissions;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for fragments: inflates and binds the layout, then runs loadData once, the first time the
 * view is handed over.
 */
public abstract class BaseFragment extends com.qmuiteam.qmui.arch.QMUIFragment {

    private QMUITipDialog tipDialog;
    private QMUITipDialog loadingDialog;
    /**
     * Per fragment instance; cleared after the first loadData, so a later onViewCreated, if the
     * view is created again, does not load again.
     */
    private boolean initialLoadPending = true;

    protected abstract int getLayoutId();
    protected void initView() {
    }
    protected void initListeners() {
    }
    protected void loadData() {
    }
    protected void onPendingAction() {
    }
    protected void releaseResources() {
    }

    /**
     * Runs onPendingAction once the interstitial is closed, or at once when ads are off.
     */
    protected void dispatchClick() {
        ((AdActivity) requireActivity()).showInterstitial(this::onPendingAction);
    }

    @Override
    protected View onCreateView() {
        // With a null parent the root's layout_ attributes from the XML are not applied.
        View rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        ButterKnife.bind(this, rootView);
        initView();
        initListeners();
        return rootView;
    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        if (initialLoadPending) {
            loadData();
            initialLoadPending = false;
        }
    }

    protected void registerEventBus(){
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    protected void showToast(String message) {
        // requireContext throws if the fragment is not attached.
        Toast toast = Toast.makeText(requireContext(), message, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Hook for subclasses; the default only prints a line.
     */
    protected  void onPermissionReturned(){
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == XXPermissions.REQUEST_CODE) {
            onPermissionReturned();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and before EventBus is unregistered.
        releaseResources();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        if (tipDialog!=null){
            tipDialog.cancel();
            tipDialog=null;
        }
        if (loadingDialog!=null){
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
