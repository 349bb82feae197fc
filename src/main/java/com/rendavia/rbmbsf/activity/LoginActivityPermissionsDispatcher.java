/*
 * Runs LoginActivity's phone-state callbacks behind a READ_PHONE_STATE check. The
 * WithPermissionCheck entry calls onPhoneStateGranted at once when the permission is held. When
 * the system says a reason should be shown first, it hands onPhoneStateRationale a request object;
 * otherwise it asks the system directly. The activity must forward its permission results to
 * onRequestPermissionsResult here, where request code 6 becomes granted, denied or
 * never-ask-again. The rationale object's proceed and cancel rejoin that same path.
 */
package com.rendavia.rbmbsf.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes READ_PHONE_STATE requests and results to LoginActivity's annotated callbacks.
 */
final class LoginActivityPermissionsDispatcher {
    /**
     * onRequestPermissionsResult matches only this code and ignores every other one, so another
     * request in the activity must not reuse it.
     */
    private static final int REQUEST_READ_PHONE_STATE = 6;

    private static final String[] PERMISSION_READ_PHONE_STATE = new String[]{"android.permission.READ_PHONE_STATE"};

    private LoginActivityPermissionsDispatcher() {
    }

    /**
     * The three branches are exclusive: exactly one of granted, rationale or system request
     * happens per call.
     */
    static void onPhoneStateGrantedWithPermissionCheck(LoginActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_READ_PHONE_STATE)) {
            target.onPhoneStateGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READ_PHONE_STATE)) {
            target.onPhoneStateRationale(new LoginActivityPermissionsDispatcher.OnPhoneStateGrantedPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_READ_PHONE_STATE, REQUEST_READ_PHONE_STATE);
        }
    }

    static void onRequestPermissionsResult(LoginActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                // Below API 23 the grant results are not reliable, so the current permission
                // state decides.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_READ_PHONE_STATE)) {
                    target.onPhoneStateDenied();
                    return;
                }
                // verifyPermissions needs every entry in grantResults to be granted before the
                // granted callback runs.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPhoneStateGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_READ_PHONE_STATE)) {
                    // The request was refused and the system no longer asks for a reason to be
                    // shown, which is how a permanent refusal is told apart from a plain denial.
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
     * Passed to onPhoneStateRationale. proceed repeats the system request with the same code, so
     * its answer returns through onRequestPermissionsResult; cancel reports a denial directly.
     */
    private static final class OnPhoneStateGrantedPermissionRequest implements PermissionRequest {
        /**
         * A weak reference, so a pending rationale request does not keep a finished activity
         * alive.
         */
        private final WeakReference<LoginActivity> weakTarget;

        private OnPhoneStateGrantedPermissionRequest(LoginActivity target) {
            this.weakTarget = new WeakReference<LoginActivity>(target);
        }

        @Override
        public void proceed() {
            LoginActivity target = weakTarget.get();
            // The activity may have been collected while the rationale was on screen; then the
            // request is dropped without any callback.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_READ_PHONE_STATE, REQUEST_READ_PHONE_STATE);
        }

        @Override
        public void cancel() {
            LoginActivity target = weakTarget.get();
            if (target == null) return;
            target.onPhoneStateDenied();
        }
    }
}
