/*
 * Looks up seven views of a RechargeHistoryActivity by id and writes them into its fields, then
 * nulls those fields on unbind. The one-argument constructor searches the whole window decor view,
 * so it only works after the activity's content view is set. unbind may be called once; a second
 * call throws.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.canyinghao.canrefresh.classic.RotateRefreshView;
import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.TopBar;

/**
 * Binds the RechargeHistoryActivity views, and clears them on unbind; a missing id or a view of
 * another class fails at bind time.
 */
public class RechargeHistoryActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private RechargeHistoryActivity target;

    @UiThread
    public RechargeHistoryActivity_ViewBinding(RechargeHistoryActivity target) {
        // Delegates with the window decor view as the search root, which holds the content
        // installed by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeHistoryActivity_ViewBinding(RechargeHistoryActivity target, View source) {
        this.target = target;

        // Views are bound in this order, and the first missing or mistyped id throws, leaving the
        // later fields unset.
        target.canRefreshFooter = Utils.findRequiredViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", RotateRefreshView.class);
        target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", CjktRefreshView.class);
        target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
        // The list is looked up under can_content_view, not an id of its own, so the layout's list
        // must carry that id.
        target.lvRechare = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'lvRechare'", ListView.class);
        target.layoutBlank = Utils.findRequiredViewAsType(source, R.id.layout_blank, "field 'layoutBlank'", FrameLayout.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.tvBlank = Utils.findRequiredViewAsType(source, R.id.tv_blank, "field 'tvBlank'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RechargeHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference before clearing makes any further unbind call fail at the check
        // above.
        this.target = null;

        // The cleared fields mirror the constructor's seven lookups; a field added to one must be
        // added to the other.
        target.canRefreshFooter = null;
        target.canRefreshHeader = null;
        target.crlRefresh = null;
        target.lvRechare = null;
        target.layoutBlank = null;
        target.topbar = null;
        target.tvBlank = null;
    }
}
