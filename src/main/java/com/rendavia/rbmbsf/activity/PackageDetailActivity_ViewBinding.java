/*
 * Copies the views of the package detail layout into fields of a PackageDetailActivity when a
 * binding is built, and sets those fields back to null when unbind runs. The one-argument
 * constructor searches under the window's decor view, so the activity's content view must already
 * be set; the two-argument one searches any root it is given. Both constructors and unbind are
 * meant for the UI thread, and unbind works only once for each binding.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.IconTextView;
import com.rendavia.rbmbsf.view.MyGridView;
import com.rendavia.rbmbsf.view.MyListView;
import com.rendavia.rbmbsf.view.TopBar;

/**
 * Binds the PackageDetailActivity views, and clears them on unbind; a missing id or a view of
 * another class fails at bind time.
 */
public class PackageDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled. It is null after unbind, which is how a second call
     * is detected.
     */
    private PackageDetailActivity target;

    @UiThread
    public PackageDetailActivity_ViewBinding(PackageDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PackageDetailActivity_ViewBinding(PackageDetailActivity target, View source) {
        // Stored before the lookups, so unbind later knows which activity's fields to clear.
        this.target = target;

        // Each lookup throws at once if the id is missing under source or the view found is not of
        // the requested class. The quoted field name only appears in that error message. The lines
        // are independent, so their order does not matter.
        target.llPriceContainer = Utils.findRequiredViewAsType(source, R.id.ll_price_container, "field 'llPriceContainer'", LinearLayout.class);
        target.tvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tvNowPrice'", TextView.class);
        target.llYpriceContainer = Utils.findRequiredViewAsType(source, R.id.ll_yprice_container, "field 'llYpriceContainer'", LinearLayout.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
        target.tvOldPriceLine = Utils.findRequiredViewAsType(source, R.id.tv_old_price_line, "field 'tvOldPriceLine'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.ivPreView = Utils.findRequiredViewAsType(source, R.id.iv_pre_view, "field 'ivPreView'", ImageView.class);
        // MyListView, MyGridView, TopBar and IconTextView are the app's own view classes. A layout
        // that declares a plain ListView, GridView or TextView under these ids fails the type
        // check here.
        target.mlvImgList = Utils.findRequiredViewAsType(source, R.id.mlv_img_list, "field 'mlvImgList'", MyListView.class);
        target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'tvCourse'", TextView.class);
        target.tvCourseCount = Utils.findRequiredViewAsType(source, R.id.tv_course_count, "field 'tvCourseCount'", TextView.class);
        target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
        target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
        target.tvExercise = Utils.findRequiredViewAsType(source, R.id.tv_exercise, "field 'tvExercise'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.gvCourses = Utils.findRequiredViewAsType(source, R.id.gv_courses, "field 'gvCourses'", MyGridView.class);
        target.layoutBtn = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'layoutBtn'", RelativeLayout.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.iconCourse = Utils.findRequiredViewAsType(source, R.id.icon_course, "field 'iconCourse'", IconTextView.class);
        target.iconVideo = Utils.findRequiredViewAsType(source, R.id.icon_video, "field 'iconVideo'", IconTextView.class);
        target.iconExercise = Utils.findRequiredViewAsType(source, R.id.icon_exercise, "field 'iconExercise'", IconTextView.class);
        target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'btnBuy'", Button.class);
        target.btnAddcart = Utils.findRequiredViewAsType(source, R.id.btn_addcart, "field 'btnAddcart'", Button.class);
    }

    /**
     * Subclasses that override unbind must call this method, or the fields are never cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The target is copied into a local before the field is cleared. The clearing below still
        // has the activity, while this binding already counts as unbound.
        PackageDetailActivity target = this.target;
        // A second call throws instead of doing nothing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the views be collected. Any later use of these fields
        // in the activity then fails with a NullPointerException instead of reaching views from
        // the old layout.
        target.llPriceContainer = null;
        target.tvNowPrice = null;
        target.llYpriceContainer = null;
        target.tvOldPrice = null;
        target.tvOldPriceLine = null;
        target.scrollView = null;
        target.ivPreView = null;
        target.mlvImgList = null;
        target.tvCourse = null;
        target.tvCourseCount = null;
        target.tvCourseNum = null;
        target.tvVideo = null;
        target.tvExercise = null;
        target.tvDesc = null;
        target.gvCourses = null;
        target.layoutBtn = null;
        target.topbar = null;
        target.iconCourse = null;
        target.iconVideo = null;
        target.iconExercise = null;
        target.btnBuy = null;
        target.btnAddcart = null;
    }
}
