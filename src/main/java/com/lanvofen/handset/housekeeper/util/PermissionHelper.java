/*
 * Wraps XXPermissions requests so that a screen runs its work once access is held.
 * requestPermissions asks for the given permissions and answers a denial with a toast and the
 * app's permission settings. requestStorage asks for all-files access, and on denial turns the
 * screen's empty view into a prompt whose button opens those settings.
 */
package com.lanvofen.handset.housekeeper.util;

import android.Manifest;
import android.app.Activity;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.util.List;

public class PermissionHelper {

    /** Runs onGranted when every permission is held; else says so and opens the settings. */
    public static void requestPermissions(Activity activity, Runnable onGranted, String... permissions) {
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // A partial grant, where all is false, does not run onGranted.
                if (all) onGranted.run();
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                Toast.makeText(activity, "请先授予存储权限", Toast.LENGTH_LONG).show();
                // The settings page opens on every denial, whether or not the user chose never to
                // be asked again.
                XXPermissions.startPermissionActivity(activity);
            }
        });
    }

    /** Runs onGranted when all-files access is held; else the empty view says so and offers the settings. */
    public static void requestStorage(Activity activity, QMUIEmptyView emptyView, String deniedText, Runnable onGranted) {
        XXPermissions.with(activity).permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // Only one permission is requested, so all is not checked here.
                onGranted.run();
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                // The detail text is empty, and the button opens the app's permission settings
                // without running onGranted itself.
                emptyView.show(false, deniedText, "", "去授权", v -> XXPermissions.startPermissionActivity(activity));
            }
        });
    }
}
