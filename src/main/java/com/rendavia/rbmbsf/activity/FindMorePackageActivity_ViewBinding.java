/*
 * Assigns the top bar and package list views of a FindMorePackageActivity to its tb and
 * rvFindMorePackage fields, and sets them back to null on unbind. The one-argument constructor
 * searches the window's decor view.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.TopBar;

public class FindMorePackageActivity_ViewBinding implements Unbinder {
    private FindMorePackageActivity target;

    @UiThread
    public FindMorePackageActivity_ViewBinding(FindMorePackageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindMorePackageActivity_ViewBinding(FindMorePackageActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under the root view or the view is not of the
        // given class.
        target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", TopBar.class);
        target.rvFindMorePackage = Utils.findRequiredViewAsType(source, R.id.rv_find_more_package, "field 'rvFindMorePackage'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindMorePackageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tb = null;
        target.rvFindMorePackage = null;
    }
}
