/*
 * Handles the READ_PHONE_STATE runtime permission for SplashActivity.
 * requestPhoneStatePermissionWithCheck calls onPhoneStateGranted at once when the permission is
 * already held. Otherwise it hands a PermissionRequest to the rationale callback when the system
 * says a rationale should be shown, or asks the system directly under request code 5.
 * onRequestPermissionsResult turns the answer for that code into the granted, never-ask-again or
 * denied callback.
 */
package com.rendavia.rbmbsf.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SplashActivityPermissionsDispatcher {
    /**
     * Must match in the request and result paths so that onRequestPermissionsResult recognises its
     * own answers.
     */
    private static final int REQUEST_READ_PHONE_STATE = 5;

    private static final String[] PERMISSION_READ_PHONE_STATE = new String[]{"android.permission.READ_PHONE_STATE"};

    private SplashActivityPermissionsDispatcher() {
    }

    static void requestPhoneStatePermissionWithCheck(SplashActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READ_PHONE_STATE)) {
            target.onPhoneStateGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READ_PHONE_STATE)) {
            target.showPhoneStateRationale(new SplashActivityPermissionsDispatcher.RequestPermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READ_PHONE_STATE, REQUEST_READ_PHONE_STATE);
        }
    }

    static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                // For apps targeting below Android M, the grant results are not consulted; a
                // permission that is still missing counts as denied.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READ_PHONE_STATE)) {
                    target.onPhoneStateDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPhoneStateGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target,PERMISSION_READ_PHONE_STATE)) {
                    target.onPhoneStateNeverAskAgain();
                } else {
                    target.onPhoneStateDenied();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Passed to the rationale callback and holds the activity weakly, so proceed or cancel does
     * nothing once the activity is gone. proceed issues the system request again, and cancel
     * reports a denial.
     */
    private static final class RequestPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<SplashActivity> weakTarget;

        private RequestPermissionPermissionRequest(SplashActivity target) {
            this.weakTarget = new WeakReference<SplashActivity>(target);
        }

        @Override
        public void proceed() {
            SplashActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_READ_PHONE_STATE, REQUEST_READ_PHONE_STATE);
        }

        @Override
        public void cancel() {
            SplashActivity target = weakTarget.get();
            if (target == null) return;
            target.onPhoneStateDenied();
        }
    }
}
