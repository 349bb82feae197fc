// Stand-in for the umeng share SDK's UMShareAPI, a plain third-party sign-in service: a platform
// counts as installed and supported when its app's package is installed, and a sign-in answers
// cancelled unless a test's own call has set the profile it completes with.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI singleton;
    private static Map<String, String> profile;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (singleton == null) {
            singleton = new UMShareAPI();
        }
        return singleton;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isSupport(Activity activity, SHARE_MEDIA platform) {
        return isInstall(activity, platform);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (profile != null) {
            listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile);
        } else {
            listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
        }
    }

    /** Only tests call it: later sign-ins complete with this profile ("uid", "accessToken"), or cancel when null. */
    public static void setSignInProfile(Map<String, String> signInProfile) {
        profile = signInProfile;
    }

    /**
     * Does nothing here, unlike the umeng SDK, which passes the other app's sign-in or share
     * result back to the waiting listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
