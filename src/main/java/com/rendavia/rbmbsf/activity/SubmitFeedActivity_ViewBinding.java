/*
 * Looks up ten views of the feedback screen inside a root view, assigns them to the activity's
 * fields, and clears those fields again on unbind. The one-argument constructor searches the
 * activity's window; the two-argument one accepts any root. Bind only after the layout is set, and
 * unbind only once, because a second call throws.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.TopBar;

public class SubmitFeedActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind can reach the activity; it becomes null after unbinding, which marks
   * this binding as used up.
   */
  private SubmitFeedActivity activity;

  @UiThread
  public SubmitFeedActivity_ViewBinding(SubmitFeedActivity activity) {
    // The decor view sits at the top of the window's hierarchy, so every id in the content layout
    // can be found under it.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SubmitFeedActivity_ViewBinding(SubmitFeedActivity target, View source) {
    this.activity = target;

    // Each lookup fails with a message naming the quoted field if the id is absent or the view has
    // another class, so a layout mismatch shows up at bind time.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.editFeedback = Utils.findRequiredViewAsType(source, R.id.edit_feedback, "field 'editFeedback'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    target.llIvs = Utils.findRequiredViewAsType(source, R.id.ll_ivs, "field 'llIvs'", LinearLayout.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvPicNum = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tvPicNum'", TextView.class);
    target.etQq = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'etQq'", EditText.class);
    target.vpPhotos = Utils.findRequiredViewAsType(source, R.id.vp_photos, "field 'vpPhotos'", ViewPager.class);
    target.btnRemove = Utils.findRequiredViewAsType(source, R.id.btn_remove, "field 'btnRemove'", TextView.class);
    target.rlPhoto = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitFeedActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated unbind fails at the check above.
    this.activity = null;

    // Nulling the fields drops the activity's references to the old view hierarchy.
    target.topbar = null;
    target.editFeedback = null;
    target.tvLength = null;
    target.llIvs = null;
    target.ivAdd = null;
    target.tvPicNum = null;
    target.etQq = null;
    target.vpPhotos = null;
    target.btnRemove = null;
    target.rlPhoto = null;
  }
}
