/*
 * Looks up the five views of a video list page under the given source view and stores them in the
 * holder's fields; unbind sets them back to null. The binding keeps the holder as its only state
 * and clears it before nulling the fields, so unbind works once and a second call throws.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;

/**
 * Binds the video list page views of VideoDetailActivity from the page view given as source.
 */
public class VideoDetailActivity$VideoListHolder_ViewBinding implements Unbinder {
    private VideoDetailActivity.VideoListHolder target;

    @UiThread
    public VideoDetailActivity$VideoListHolder_ViewBinding(VideoDetailActivity.VideoListHolder target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with that id or the view is not of the stated
        // class; the quoted field name only labels that error, and the fields after it stay
        // unassigned.
        target.lvVideo = Utils.findRequiredViewAsType(source, R.id.lv_video, "field 'lvVideo'", ListView.class);
        target.ivVideoShare = Utils.findRequiredViewAsType(source, R.id.iv_video_share, "field 'ivVideoShare'", ImageView.class);
        target.ivDownloadAll = Utils.findRequiredViewAsType(source, R.id.iv_download_all, "field 'ivDownloadAll'", ImageView.class);
        target.tvEp = Utils.findRequiredViewAsType(source, R.id.tv_ep, "field 'tvEp'", TextView.class);
        target.tvUpdateStatus = Utils.findRequiredViewAsType(source, R.id.tv_update_status, "field 'tvUpdateStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDetailActivity.VideoListHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvVideo = null;
        target.ivVideoShare = null;
        target.ivDownloadAll = null;
        target.tvEp = null;
        target.tvUpdateStatus = null;
    }
}
