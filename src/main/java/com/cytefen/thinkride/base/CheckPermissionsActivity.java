/*
 * Activity base that asks for a fixed set of runtime permissions each time it resumes, until a
 * denial stops the asking. onResume passes the permissions array to requestMissingPermissions,
 * which requests, with request code 0, only those not yet granted or needing a rationale. If any
 * result for code 0 is denied, a dialog is shown and shouldRequestPermissions is cleared; the
 * dialog's action opens the app settings and sets the flag again, so the next resume asks anew.
 */
package com.cytefen.thinkride.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettingsHelper;
import unnamed.Dialogs;

public class CheckPermissionsActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    //需要动态申请的权限
    public String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_CONTACTS
    };

    /**
     * Gate checked in onResume: false after a denial, so the system prompt isn't repeated on every
     * resume; true again after settings are opened.
     */
    public boolean shouldRequestPermissions = true;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 申请缺少的权限
     *
     * @param permissions 需要动态申请的权限
     */
    public final void requestMissingPermissions(String... permissions) {
        List<String> permissionsToRequest = getPermissionsToRequest(permissions);
        // With an empty list no request is made, so no result callback follows.
        if (permissionsToRequest.size() > 0) {
            ActivityCompat.requestPermissions(this,
                    permissionsToRequest.toArray(new String[permissionsToRequest.size()]),
                    0);
        }
    }

    public final List<String> getPermissionsToRequest(String[] permissions) {
        List<String> permissionsToRequest = new ArrayList<>();
        for (String p : permissions) {
            int state = ContextCompat.checkSelfPermission(this, p);
            // A permission is also requested when a rationale should be shown, even if its state
            // reads as granted.
            if (state != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                permissionsToRequest.add(p);
            }
        }
        return permissionsToRequest;
    }

    public final void showPermissionDialog() {
        Dialogs.showRequestPermissionDialog(this, null, this::openAppSettings);
    }

    /**
     * An empty grantResults array counts as all granted, so an interrupted request shows no
     * dialog.
     */
    public final boolean allGranted(int[] grantResults) {
        boolean allGranted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }
        return allGranted;
    }

    // 用户权限 申请 回调函数
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 0 matches the request code used in requestMissingPermissions; other codes are
            // ignored.
            case 0:
                if (!allGranted(grantResults)) {
                    showPermissionDialog();
                    shouldRequestPermissions = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldRequestPermissions) {
            requestMissingPermissions(permissions);
        }
    }

    private void openAppSettings(View view) {
        AppSettingsHelper.open(this);
        // Re-enables asking, so returning from the settings screen triggers onResume and requests
        // whatever is still missing.
        shouldRequestPermissions = true;
    }
}
