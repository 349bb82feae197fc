/*
 * Connects the views in an in-progress download row to a DownloadingHolder and later releases
 * them. The constructor finds each view by id under the row's root view and stores it in the
 * holder's package-visible fields. unbind clears those same eight fields and drops the holder
 * reference, so it can run only once per binding.
 */
package com.rendavia.rbmbsf.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.IconTextView;

public class RvDownloadListAdapter$DownloadingHolder_ViewBinding implements Unbinder {
  private RvDownloadListAdapter.DownloadingHolder target;

  @UiThread
  public RvDownloadListAdapter$DownloadingHolder_ViewBinding(RvDownloadListAdapter.DownloadingHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or has another view
    // class, so item_list_downloading must provide all eight ids with these types.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.progressDownload = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'progressDownload'", ProgressBar.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", Button.class);
    target.iconDelete = Utils.findRequiredViewAsType(source, R.id.icon_delete, "field 'iconDelete'", IconTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvQNum = Utils.findRequiredViewAsType(source, R.id.tv_q_num, "field 'tvQNum'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RvDownloadListAdapter.DownloadingHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call reaches the null check above
    // and throws.
    this.target = null;

    target.tvTitle = null;
    target.tvRate = null;
    target.progressDownload = null;
    target.btnDownload = null;
    target.iconDelete = null;
    target.tvTime = null;
    target.tvQNum = null;
    target.tvSize = null;
  }
}
