/*
 * Binds the four ImageView fields of an ExtendFragment from its root view and releases them on
 * unbind. Each lookup requires a view with that id that is an ImageView, otherwise binding fails
 * with an exception naming the field.
 */
package com.rendavia.rbmbsf.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;

public class ExtendFragment_ViewBinding implements Unbinder {
    private ExtendFragment target;

    @UiThread
    public ExtendFragment_ViewBinding(ExtendFragment target, View source) {
        this.target = target;

        target.imgPen1 = Utils.findRequiredViewAsType(source, R.id.img_pen1, "field 'imgPen1'", ImageView.class);
        target.imgPen2 = Utils.findRequiredViewAsType(source, R.id.img_pen2, "field 'imgPen2'", ImageView.class);
        target.imgPen3 = Utils.findRequiredViewAsType(source, R.id.img_pen3, "field 'imgPen3'", ImageView.class);
        target.imgBrush = Utils.findRequiredViewAsType(source, R.id.img_brush, "field 'imgBrush'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtendFragment target = this.target;
        // unbind may run only once; target is nulled before the fields are cleared, so a repeat
        // call throws instead of touching a released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgPen1 = null;
        target.imgPen2 = null;
        target.imgPen3 = null;
        target.imgBrush = null;
    }
}
