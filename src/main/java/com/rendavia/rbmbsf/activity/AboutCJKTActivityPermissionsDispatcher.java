/*
 * Runs the CALL_PHONE permission flow for AboutCJKTActivity. callPhoneWithPermissionCheck calls
 * callPhone at once when the permission is already held. Otherwise it gives the activity a
 * rationale request when the system says one should be shown, or else asks for the permission
 * under request code 2. The activity's onRequestPermissionsResult forwards here, and
 * onCallPhoneRequestResult turns the result into callPhone or onCallPhoneDenied.
 */
package com.rendavia.rbmbsf.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AboutCJKTActivityPermissionsDispatcher {
  private static final int REQUEST_CALL_PHONE = 2;

  private static final String[] PERMISSIONS_CALL_PHONE = new String[] { "android.permission.CALL_PHONE" };

  private AboutCJKTActivityPermissionsDispatcher() {
  }

  static void callPhoneWithPermissionCheck(AboutCJKTActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSIONS_CALL_PHONE)) {
      target.callPhone();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSIONS_CALL_PHONE)) {
        target.showCallPhoneRationale(new CallCJKTPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSIONS_CALL_PHONE, REQUEST_CALL_PHONE);
      }
    }
  }

  static void onCallPhoneRequestResult(AboutCJKTActivity target, int requestCode, int[] grantResults) {
    // Results with any other request code are ignored.
    switch (requestCode) {
      case REQUEST_CALL_PHONE:
        // For a target SDK below 23, the live permission state decides a denial before the grant
        // array is consulted.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSIONS_CALL_PHONE)) {
          target.onCallPhoneDenied();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.callPhone();
        } else {
            target.onCallPhoneDenied();
        }
        break;
      default:
        break;
    }
  }

  private static final class CallCJKTPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a pending request does not keep a finished activity alive. proceed and
     * cancel do nothing once the activity has been collected.
     */
    private final WeakReference<AboutCJKTActivity> weakTarget;

    private CallCJKTPermissionRequest(AboutCJKTActivity target) {
      this.weakTarget = new WeakReference<AboutCJKTActivity>(target);
    }

    @Override
    public void proceed() {
      AboutCJKTActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSIONS_CALL_PHONE, REQUEST_CALL_PHONE);
    }

    @Override
    public void cancel() {
      AboutCJKTActivity target = weakTarget.get();
      if (target == null) return;
      target.onCallPhoneDenied();
    }
  }
}
