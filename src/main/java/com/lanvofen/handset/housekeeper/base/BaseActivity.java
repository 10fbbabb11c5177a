/*
 * Base for QMUI activities. onCreate sets the status bar style, the slide-in animation and the
 * content view, binds ButterKnife views, then calls initView, so subclasses can use bound views
 * there. It offers one blocking loading dialog, short tip dialogs that close after a second, and
 * opt-in EventBus registration. finish plays the back animation, results for XXPermissions'
 * request code go to onPermissionReturned, and onDestroy unregisters EventBus and cancels both
 * dialogs.
 */
package com.lanvofen.handset.housekeeper.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.lanvofen.handset.housekeeper.R;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.hjq.permissions.XXPermissions;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends com.qmuiteam.qmui.arch.QMUIActivity {

    /**
     * Holds only the most recent tip; each delayed hide closes whatever tip this field holds when
     * it fires.
     */
    private QMUITipDialog tipDialog;
    /**
     * Kept so dismissLoadingDialog and onDestroy can reach the dialog shown last.
     */
    private QMUITipDialog loadingDialog;


    protected Activity activity;
    protected Context context;
    /**
     * Layout resource passed to setContentView in onCreate.
     */
    protected abstract int getLayoutId();
    /**
     * Called at the end of onCreate, after the views are bound.
     */
    protected abstract void initView();

    /**
     * Override to return true for a translucent status bar; otherwise the status bar is switched
     * to light mode.
     */
    protected boolean isTranslucentStatus() {
        return false;
    }

    protected void registerEventBus(){
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    public void showLoadingDialog(String message){
        // Any earlier loading dialog is dismissed first, so none is left on screen.
        dismissLoadingDialog();
        QMUITipDialog.Builder dialogBuilder = new QMUITipDialog.Builder(this);
        dialogBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        dialogBuilder.setTipWord(message);
        loadingDialog = dialogBuilder.create();
        // Not cancelable, so the back key cannot close it; only dismissLoadingDialog or onDestroy
        // does.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void dismissLoadingDialog(){
        if (loadingDialog!=null){
            // The field stays set after dismissal, and onDestroy still cancels it.
            loadingDialog.dismiss();
        }
    }

    public void showSuccessTip(View view, String message){
        QMUITipDialog.Builder dialogBuilder = new QMUITipDialog.Builder(this);
        dialogBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        dialogBuilder.setTipWord(message);
        tipDialog = dialogBuilder.create();
        tipDialog.show();
        // The hide is posted through the given view and runs after 1000 ms.
        view.postDelayed(() -> hideTipDialog(), 1000L);
    }

    public void showErrorTip(View view, String message){
        QMUITipDialog.Builder dialogBuilder = new QMUITipDialog.Builder(this);
        dialogBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        dialogBuilder.setTipWord(message);
        this.tipDialog = dialogBuilder.create();
        tipDialog.show();
        view.postDelayed(() -> hideTipDialog(), 1000L);
    }

    public void showTip(View view, String message){
        QMUITipDialog.Builder dialogBuilder = new QMUITipDialog.Builder(this);
        dialogBuilder.setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING);
        dialogBuilder.setTipWord(message);
        tipDialog = dialogBuilder.create();
        tipDialog.show();
        view.postDelayed(() -> hideTipDialog(), 1000L);
    }

    /**
     * The isShowing check skips a tip that is already closed.
     */
    private void hideTipDialog(){
        if (tipDialog!=null&&tipDialog.isShowing()){
            tipDialog.dismiss();
        }
    }

    protected void showToast(String message) {
        // Needs onCreate to have run, since activity is set there.
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Hook for subclasses, called when a result for XXPermissions' request code arrives; the
     * default only prints a line.
     */
    protected  void onPermissionReturned(){
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit uses the back animations instead of the default
        // ones.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==XXPermissions.REQUEST_CODE){
            onPermissionReturned();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTranslucentStatus()){
            QMUIStatusBarHelper.translucent(this);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }
        context = this;
        activity = this;
        // Sets the entering animation for this activity's start.
        overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
        setContentView( getLayoutId() );
        // Must come after setContentView, since ButterKnife looks up views in the content set
        // there, and before initView, which uses them.
        ButterKnife.bind(this);
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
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
