/*
 * Gates two activity actions, opening the album and opening the camera, behind runtime
 * permissions. Each ...WithPermissionCheck call takes one of three paths: it runs the action at
 * once, gives the activity a request object so it can show a rationale first, or asks the system
 * using a request code. The activity must forward its permission-result callback to
 * onRequestPermissionsResult, which matches the code and then calls the action or a denied or
 * never-ask-again handler.
 */
package com.rendavia.rbmbsf.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UserSettingActivityPermissionsDispatcher {
  /**
   * Codes 12 and 13 must stay distinct so that the result switch can tell the two flows apart.
   */
  private static final int REQUEST_OPENALBUM = 12;

  private static final String[] PERMISSION_OPENALBUM = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final int REQUEST_OPENCAMRA = 13;

  /**
   * The camera flow needs both storage permissions plus the camera, and all three must be granted.
   */
  private static final String[] PERMISSION_OPENCAMRA = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

  private UserSettingActivityPermissionsDispatcher() {
  }

  static void openAlbumWithPermissionCheck(UserSettingActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENALBUM)) {
      target.openAlbum();
    } else {
      // True when the user has refused before without choosing not to be asked again, so the
      // activity can explain before asking.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENALBUM)) {
        target.onStorageShowRationale(new OpenAlbumPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_OPENALBUM, REQUEST_OPENALBUM);
      }
    }
  }

  static void openCamraWithPermissionCheck(UserSettingActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMRA)) {
      target.openCamra();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMRA)) {
        target.onCameraShowRationale(new OpenCamraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMRA, REQUEST_OPENCAMRA);
      }
    }
  }

  static void onRequestPermissionsResult(UserSettingActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENALBUM:
      // Below target SDK 23, permissions are decided at install, so the current grant state is
      // checked directly and the result array is not used.
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENALBUM)) {
          target.onStorageDenied();
          return;
        }
        // Passes only when every entry is granted; for example, read granted but write refused
        // goes to the denial branch.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openAlbum();
        } else {
          // A refusal with no rationale wanted means the user chose not to be asked again, so a
          // separate handler runs.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENALBUM)) {
            target.onStorageNeverAskAgain();
          } else {
            target.onStorageDenied();
          }
        }
        break;
      case REQUEST_OPENCAMRA:
      if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENCAMRA)) {
          target.onCameraDenied();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openCamra();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENCAMRA)) {
            target.onCameraNeverAskAgain();
          } else {
            target.onCameraDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class OpenAlbumPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a pending rationale does not keep the activity alive; proceed and cancel
     * do nothing once the activity is collected.
     */
    private final WeakReference<UserSettingActivity> weakTarget;

    private OpenAlbumPermissionRequest(UserSettingActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      UserSettingActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_OPENALBUM, REQUEST_OPENALBUM);
    }

    @Override
    public void cancel() {
      UserSettingActivity target = weakTarget.get();
      if (target == null) return;
      target.onStorageDenied();
    }
  }

  private static final class OpenCamraPermissionRequest implements PermissionRequest {
    private final WeakReference<UserSettingActivity> weakTarget;

    private OpenCamraPermissionRequest(UserSettingActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      UserSettingActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMRA, REQUEST_OPENCAMRA);
    }

    @Override
    public void cancel() {
      UserSettingActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
