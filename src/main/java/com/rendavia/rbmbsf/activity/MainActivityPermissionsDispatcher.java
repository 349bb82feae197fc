/*
 * Decides for MainActivity whether a phone-state or storage action can run now or must wait for
 * the user's answer. Each ...WithPermissionCheck method calls the activity directly when the
 * permissions are held. Otherwise it either hands the activity's rationale method a request object
 * or asks the system. MainActivity.onRequestPermissionsResult passes the answer to
 * handlePermissionResult, which calls the matching activity callback. The storage path keeps the
 * APK address and version in a static pending request between the question and the answer, and
 * clears it once the answer is handled.
 */
package com.rendavia.rbmbsf.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Maps permission results to MainActivity callbacks. Request code 3 is phone state and 4 is
 * storage.
 */
final class MainActivityPermissionsDispatcher {
    private static final String[] PERMISSIONS_READ_PHONE_STATE = new String[]{"android.permission.READ_PHONE_STATE"};
    private static final int REQUEST_READ_PHONE_STATE = 3;

    private MainActivityPermissionsDispatcher() {
    }

    /**
     * There are three outcomes: run initSdk now, let showPhoneStateRationale decide through the
     * request object, or ask the system and wait for handlePermissionResult.
     */
    static void initSdkWithPermissionCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_READ_PHONE_STATE)) {
            target.initSdk();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_READ_PHONE_STATE)) {
            target.showPhoneStateRationale(new MainActivityPermissionsDispatcher.InitSDKPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSIONS_READ_PHONE_STATE, REQUEST_READ_PHONE_STATE);
        }
    }

    static void handlePermissionResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                // When the app targets an SDK below 23, the grant array is not relied on; the
                // actual permission state is checked, and a missing permission counts as a denial.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSIONS_READ_PHONE_STATE)) {
                    target.onPhoneStateDenied();
                    return;
                }

                // If not every permission is granted, a rationale that is no longer offered is
                // read as never-ask-again; otherwise it is a plain denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.initSdk();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_READ_PHONE_STATE)) {
                    target.onPhoneStateNeverAskAgain();
                } else {
                    target.onPhoneStateDenied();
                }
                break;
            case REQUEST_STORAGE:
                // Same below-23 check for storage, but here a missing permission returns without
                // calling anything.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSIONS_STORAGE)) {
                    return;
                }

                // On grant, the saved URL and version reach the download through grant(); a plain
                // denial calls nothing.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingStorageRequest != null) {
                        pendingStorageRequest.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_STORAGE)) {
                    target.onStorageNeverAskAgain();
                }

                // Cleared after any handled answer, granted or not, so a later result cannot start
                // an old download again.
                pendingStorageRequest = null;
                break;
            // Other request codes are ignored.
            default:
        }
    }

    /**
     * Given to showPhoneStateRationale; proceed asks the system and cancel reports a denial. The
     * weak reference keeps this request from holding the activity alive.
     */
    private static final class InitSDKPermissionRequest implements PermissionRequest {
        private final WeakReference<MainActivity> weakTarget;

        private InitSDKPermissionRequest(MainActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            MainActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, MainActivityPermissionsDispatcher.PERMISSIONS_READ_PHONE_STATE, REQUEST_READ_PHONE_STATE);
            }

        }

        public void cancel() {
            MainActivity target = this.weakTarget.get();
            if (target != null) {
                target.onPhoneStateDenied();
            }

        }
    }

    private static final String[] PERMISSIONS_STORAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_STORAGE = 4;
    /**
     * There is only one slot, so a new storage check replaces any request still waiting; it lasts
     * until handlePermissionResult clears it.
     */
    private static GrantableRequest pendingStorageRequest;

    static void startUpdateWithPermissionCheck(MainActivity target, String apkUrl, String versionName) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_STORAGE)) {
            target.startUpdateDownload(apkUrl, versionName);
        } else {
            // Stored before asking, because the answer arrives later in handlePermissionResult and
            // still needs the URL and version.
            pendingStorageRequest = new MainActivityPermissionsDispatcher.RequestPermissionPermissionRequest(target, apkUrl, versionName);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_STORAGE)) {
                target.showStorageRationale(pendingStorageRequest);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSIONS_STORAGE, REQUEST_STORAGE);
            }
        }
    }

    /**
     * Carries the URL and version across the permission prompt. grant runs startUpdateDownload
     * with them if the activity still exists, proceed asks the system again, and cancel does
     * nothing.
     */
    private static final class RequestPermissionPermissionRequest implements GrantableRequest {
        private final WeakReference<MainActivity> weakTarget;
        private final String apkUrl;
        private final String versionName;

        private RequestPermissionPermissionRequest(MainActivity target, String apkUrl, String versionName) {
            this.weakTarget = new WeakReference<>(target);
            this.apkUrl = apkUrl;
            this.versionName = versionName;
        }

        public void proceed() {
            MainActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, MainActivityPermissionsDispatcher.PERMISSIONS_STORAGE, REQUEST_STORAGE);
            }

        }

        public void cancel() {
        }

        public void grant() {
            MainActivity target = this.weakTarget.get();
            if (target != null) {
                target.startUpdateDownload(apkUrl, versionName);
            }

        }
    }
}
