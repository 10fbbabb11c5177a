/*
 * Gate in front of AlbumActivity. PasswordView handles the input and calls back here: onSet and
 * onSuccess open the album, while onFail keeps the user on this screen with a toast. The hint line
 * is chosen by whether a password exists yet.
 */
package com.lanvofen.handset.housekeeper.activity;

import android.content.Intent;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanvofen.handset.housekeeper.R;
import com.lanvofen.handset.housekeeper.base.BaseActivity;
import com.lanvofen.handset.housekeeper.view.pwd.PasswordView;
import com.lanvofen.handset.housekeeper.view.pwd.PasswordViewListener;

/**
 * The lock in front of the private album: the first visit sets the password, later visits check it.
 */
public class PwdActivity extends BaseActivity implements PasswordViewListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("隐私相册");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        PasswordView passwordView = findViewById(R.id.pwd_view);
        passwordView.setPasswordViewListener(this);
        ((TextView) findViewById(R.id.tv_hint)).setText(passwordView.hasPassword() ? "请输入密码" : "请设置密码");
    }

    /**
     * Finishing after the start removes the lock screen from the back stack, so back from the
     * album does not land here.
     */
    private void openAlbum() {
        startActivity(new Intent(this, AlbumActivity.class));
        finish();
    }

    @Override
    public void onSet(String password) {
        showToast("密码设置成功");
        openAlbum();
    }

    @Override
    public void onSuccess(String password) {
        openAlbum();
    }

    /**
     * The screen stays open, so the user can simply try again.
     */
    @Override
    public void onFail(String password) {
        showToast("密码错误");
    }
}
