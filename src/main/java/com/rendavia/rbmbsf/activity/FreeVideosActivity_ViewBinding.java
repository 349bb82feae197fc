/*
 * Looks up the RecyclerView with id rv_videos under the given root, or under the window's decor
 * view, and stores it in the activity's rvVideos field. Unbind clears that field and the stored
 * target.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;

public class FreeVideosActivity_ViewBinding implements Unbinder {
    private FreeVideosActivity target;

    @UiThread
    public FreeVideosActivity_ViewBinding(FreeVideosActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FreeVideosActivity_ViewBinding(FreeVideosActivity target, View source) {
        this.target = target;

        target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FreeVideosActivity target = this.target;
        // Calling unbind twice throws, because target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvVideos = null;
    }
}
