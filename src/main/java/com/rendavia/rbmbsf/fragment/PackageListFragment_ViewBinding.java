/*
 * Assigns PackageListFragment's list field from the inflated layout and clears it in unbind. The
 * lookup throws if rv_package_list is missing or is not a RecyclerView.
 */
package com.rendavia.rbmbsf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;

public class PackageListFragment_ViewBinding implements Unbinder {
  private PackageListFragment target;

  @UiThread
  public PackageListFragment_ViewBinding(PackageListFragment target, View source) {
    this.target = target;

    target.rvPackageList = Utils.findRequiredViewAsType(source, R.id.rv_package_list, "field 'rvPackageList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageListFragment target = this.target;
    // Calling unbind a second time throws instead of clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvPackageList = null;
  }
}
