/*
 * Builds a web-link or picture share for one platform and starts it on the given activity. Every
 * share gets a new ResultListener, which shows a toast and posts the outcome on the bus. The web
 * methods differ only in the platform constant they pass to shareWeb.
 */
package com.rendavia.rbmbsf.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.rendavia.rbmbsf.utils.eventBus.EventBus;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares through the umeng share SDK. The outcome is posted on the EventBus as a Boolean, true
 * for a share made, which the sharing screen uses to close its loading window.
 * type picks chat/QQ (1) or moments/QZone (0); shareFrom names the sharing screen.
 */
public class ShareUtil {

    public static void shareToWeChat(Activity activity, String title, String desc, String url,
                                     String imageUrl, int type, int shareFrom) {
        // Type 1 is a one-to-one chat; any other value, not only 0, goes to the moments feed.
        shareWeb(activity, type == 1 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE, title, desc, url, imageUrl);
    }

    public static void shareToQQ(Activity activity, String title, String desc, String url,
                                 String imageUrl, int type, int shareFrom) {
        // As for chat: 1 picks a private share, any other value the public space.
        shareWeb(activity, type == 1 ? SHARE_MEDIA.QQ : SHARE_MEDIA.QZONE, title, desc, url, imageUrl);
    }

    public static void shareToWeiBo(Activity activity, String title, String desc, String url,
                                    String imageUrl, int shareFrom) {
        shareWeb(activity, SHARE_MEDIA.SINA, title, desc, url, imageUrl);
    }

    /**
     * Shares the bitmap itself as a picture.
     */
    public static void sharePicToWeChat(Activity activity, String title, String desc, int thumbResId,
                                        Bitmap bitmap, String url, int type, int shareFrom) {
        // Only the bitmap is sent; the outcome goes through the same listener as the web shares.
        new ShareAction(activity)
                .setPlatform(type == 1 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(new UMImage(activity, bitmap))
                .setCallback(new ResultListener(activity))
                .share();
    }

    private static void shareWeb(Activity activity, SHARE_MEDIA platform, String title, String desc,
                                 String url, String imageUrl) {
        // The thumbnail is set only for a non-empty image address; otherwise the link goes out
        // without a preview picture.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        if (!TextUtils.isEmpty(imageUrl)) {
            web.setThumb(new UMImage(activity, imageUrl));
        }
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(new ResultListener(activity))
                .share();
    }

    /**
     * Holds the activity that started the share, for its toasts.
     */
    private static class ResultListener implements UMShareListener {
        private Activity activity;

        ResultListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
            // Only a share made posts true; every other outcome posts false.
            EventBus.getBus().post(true);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            // Error and cancel both post false, so subscribers cannot tell them apart from the
            // Boolean alone.
            EventBus.getBus().post(false);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
            EventBus.getBus().post(false);
        }
    }
}
