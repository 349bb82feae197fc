/*
 * Binds the back icon and the app list of a FindMoreActivity to its ivTopbarBack and rvOtherApp
 * fields, and nulls both on unbind. A lookup throws if an id is missing or its view has another
 * type. Unbind throws if called a second time, because it clears target first.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;

public class FindMoreActivity_ViewBinding implements Unbinder {
    private FindMoreActivity target;

    @UiThread
    public FindMoreActivity_ViewBinding(FindMoreActivity target) {
        // Without an explicit root view, the whole window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindMoreActivity_ViewBinding(FindMoreActivity target, View source) {
        this.target = target;

        target.ivTopbarBack = Utils.findRequiredViewAsType(source, R.id.find_more_back_iv, "field 'ivTopbarBack'", ImageView.class);
        target.rvOtherApp = Utils.findRequiredViewAsType(source, R.id.find_more_rv, "field 'rvOtherApp'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindMoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTopbarBack = null;
        target.rvOtherApp = null;
    }
}
