/*
 * Application subclass that stores itself in a static field during onCreate so other code can
 * reach the app context, and builds public storage paths for pictures, movies and screenshots.
 * MultiDex is installed as the base context attaches. onCreate then sets up permission checking,
 * the LitePal database, the swipe-back activity manager and HTTP, in that order.
 */
package com.lanvofen.handset.housekeeper;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.lanvofen.handset.housekeeper.util.FileUtils;
import com.lanvofen.handset.housekeeper.util.HttpInitializer;

import com.hjq.permissions.XXPermissions;

import org.litepal.LitePal;

public class App extends Application {

    @SuppressLint("StaticFieldLeak")
    private static App instance;

    /**
     * Returns null until onCreate has run, so it cannot serve code that runs earlier than that.
     */
    public static App getContext() {
        return instance;
    }

    public String getPicturesPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.ensureDirectory(path));
        return path;
    }

    public String getMoviesPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtils.ensureDirectory(path));
        return path;
    }

    /**
     * mediaType 1 picks DCIM and any other value picks Pictures, so 1 yields the public DCIM
     * folder plus /Screenshots.
     */
    public String getScreenshotPath(int mediaType) {
        String path = Environment.getExternalStoragePublicDirectory(mediaType == 1 ? Environment.DIRECTORY_DCIM : Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Screenshots";
        System.out.println("getSystemScreenshotPath: " + path);
        FileUtils.ensureDirectory(path);
        return path;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, lets classes in secondary dex files load when the
        // libraries are initialized.
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        XXPermissions.setCheckMode(true);
        LitePal.initialize(this);
        QMUISwipeBackActivityManager.init(this);
        HttpInitializer.initHttp(this);
    }
}
