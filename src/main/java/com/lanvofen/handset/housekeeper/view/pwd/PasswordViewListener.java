package com.lanvofen.handset.housekeeper.view.pwd;

public interface PasswordViewListener {
    /**
     * Called once a new password has been stored.
     */
    void onSet(String password);//密码已经设置

    /**
     * 密码输入正确时回调
     *
     * @param password 密码
     */
    void onSuccess(String password);

    void onFail(String password);//密码输入错误
}
