/*
 * Gates VideoDetailActivity's startDownloadPermitted behind both external storage permissions. The
 * check method either calls straight through or saves the arguments in a static pending request
 * and asks the user, first through the activity's rationale where the system suggests one. The
 * activity has to pass its permission result to onRequestPermissionsResult, which runs or drops
 * that request. The static field is shared, so only the latest request waits for a result.
 */
package com.rendavia.rbmbsf.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes storage permission requests and results to VideoDetailActivity's annotated callbacks.
 * The activity has no denied callback, so a plain denial or a cancelled rationale does nothing.
 */
final class VideoDetailActivityPermissionsDispatcher {
    /**
     * Results carrying any other request code fall to the default branch and are ignored.
     */
    private static final int REQUEST_STORAGE = 7;

    private static final String[] PERMISSIONS_STORAGE = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * The request waiting for the result, holding its arguments; a new request replaces it.
     */
    private static GrantableRequest pendingStorageRequest;

    private VideoDetailActivityPermissionsDispatcher() {
    }

    static void startDownloadPermittedWithPermissionCheck(VideoDetailActivity target, int position, boolean isDownloadingAll, boolean isPickImage) {
        // Both permissions must be held to call straight through; holding only one takes the
        // request path.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_STORAGE)) {
            target.startDownloadPermitted(position, isDownloadingAll, isPickImage);
        } else {
            pendingStorageRequest = new VideoDetailActivityPermissionsDispatcher.StartDownloadPermittedPermissionRequest(target, position, isDownloadingAll, isPickImage);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_STORAGE)) {
                // The rationale gets the pending request: proceed asks the system with the same
                // code, while cancel does nothing and leaves the request stored until the next
                // check or result.
                target.showStorageRationale(pendingStorageRequest);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSIONS_STORAGE, REQUEST_STORAGE);
            }
        }
    }

    static void onRequestPermissionsResult(VideoDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE:
                // Below API 23 the grant results are not reliable, so the current permission
                // state decides.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSIONS_STORAGE)) {
                    return;
                }
                // verifyPermissions needs every result to be granted; grant then runs the download
                // with the saved position and flags.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingStorageRequest != null) {
                        pendingStorageRequest.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_STORAGE)) {
                    target.showStorageDeniedDialog();
                }
                // Cleared after every storage result, so a later result without a new check grants
                // nothing.
                pendingStorageRequest = null;
                break;

            default:
                break;
        }
    }

    private static final class StartDownloadPermittedPermissionRequest implements GrantableRequest {
        /**
         * A weak reference, so a pending request does not keep a finished activity alive.
         */
        private final WeakReference<VideoDetailActivity> weakTarget;
        private final int position;
        private final boolean isDownloadingAll;
        private final boolean isPickImage;

        private StartDownloadPermittedPermissionRequest(VideoDetailActivity target, int position, boolean isDownloadingAll, boolean isPickImage) {
            this.weakTarget = new WeakReference<VideoDetailActivity>(target);
            this.position = position;
            this.isDownloadingAll = isDownloadingAll;
            this.isPickImage = isPickImage;
        }

        @Override
        public void proceed() {
            // Once the activity has been collected, proceed and grant return without effect.
            VideoDetailActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSIONS_STORAGE, REQUEST_STORAGE);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            VideoDetailActivity target = weakTarget.get();
            if (target == null) return;
            target.startDownloadPermitted(position, isDownloadingAll, isPickImage);
        }
    }
}
