/*
 * Gives subclasses a bottom dialog that turns an exercise result into a share title and
 * description. A tap on one of five platform rows is routed through share to a ShareUtil call.
 * Each row's listener captures its own layout id, shares, then closes the dialog.
 */
package com.rendavia.rbmbsf.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.baseclass.BaseActivity;
import com.rendavia.rbmbsf.bean.ExcersizeResultBean;
import com.rendavia.rbmbsf.utils.ShareUtil;

/**
 * Base of the screens that share an exercise result through the bottom share dialog.
 */
public abstract class ShareActivity extends BaseActivity {

    public static final String SHARE_URL = "http://mobile.app.example/#exercise";
    /**
     * This order only decides the order in which listeners are attached; share picks the platform
     * from the id itself.
     */
    protected static final int[] SHARE_LAYOUT_IDS = {R.id.layout_wechat, R.id.layout_moment, R.id.layout_qq, R.id.layout_qonze, R.id.layout_weibo};

    /**
     * isDaily picks the daily-exercise title; fromSource ("视频" or "课程") names where the
     * exercises were opened from.
     */
    public void showShareDialog(Context context, boolean isDaily, ExcersizeResultBean result, String fromSource) {
        // For example, a non-daily result from "视频" with a rate of 80 gives 视频习题，我的正确率80%.
        final String title = (isDaily ? "每日一练" : fromSource + "习题") + "，我的正确率" + result.getCorrect_rate() + "%";
        final String description = "我击败了全球" + result.getDefeat() + "%的人，获得" + result.getCredits() + "积分";
        final AlertDialog shareDialog = new AlertDialog.Builder(context, R.style.dialog_common).create();
        Window window = shareDialog.getWindow();
        // show() comes before setContentView because a dialog builds its window content on first
        // show, which would otherwise replace the custom layout.
        shareDialog.show();
        window.setContentView(R.layout.alertdialog_share);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full screen width plus bottom gravity makes the dialog sit along the bottom edge.
        params.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        for (final int id : SHARE_LAYOUT_IDS) {
            window.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is always SHARE_URL and the image URL always empty, whatever result
                    // was passed in.
                    share(id, title, description, SHARE_URL, "");
                    shareDialog.dismiss();
                }
            });
        }
    }

    /**
     * Shares to the platform of one of the share layouts (alertdialog_share ids).
     */
    protected void share(int layoutId, String title, String description, String url, String imageUrl) {
        if (layoutId == R.id.layout_wechat || layoutId == R.id.layout_moment) {
            // The 1 or 0 tells apart the two rows that use this call: layout_wechat passes 1 and
            // layout_moment passes 0.
            ShareUtil.shareToWeChat(this, title, description, url, imageUrl, layoutId == R.id.layout_wechat ? 1 : 0, 5);
        } else if (layoutId == R.id.layout_weibo) {
            ShareUtil.shareToWeiBo(this, title, description, url, imageUrl, 5);
        } else {
            // Every id not matched above, layout_qonze included, lands here; layout_qq passes 1
            // and the others pass 0.
            ShareUtil.shareToQQ(this, title, description, url, imageUrl, layoutId == R.id.layout_qq ? 1 : 0, 5);
        }
    }
}
