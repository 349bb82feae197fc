/*
 * Connects SearchActivity's view fields to the views in its layout. The constructor looks up each
 * field by resource id under a root view and casts it to the field's type, and unbind sets each of
 * those fields back to null. Fields are assigned by package access, so this class must stay in the
 * same package as SearchActivity.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // view tree once its content has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    // Kept so that unbind can tell whether it has already run.
    this.target = target;

    // The description string names the field in the exception thrown when the id is missing or the
    // view has another type, so a layout change shows up at bind time rather than as a later null.
    target.itvBack = Utils.findRequiredViewAsType(source, R.id.itv_back, "field 'itvBack'", IconTextView.class);
    // Bound as a plain View, so no cast check is made for this field.
    target.viewSearch = Utils.findRequiredView(source, R.id.view_search, "field 'viewSearch'");
    target.editCourse = Utils.findRequiredViewAsType(source, R.id.edit_course, "field 'editCourse'", EditText.class);
    target.imageClear = Utils.findRequiredViewAsType(source, R.id.image_clear, "field 'imageClear'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.iconDelete = Utils.findRequiredViewAsType(source, R.id.icon_delete, "field 'iconDelete'", IconTextView.class);
    target.gridSearchHistory = Utils.findRequiredViewAsType(source, R.id.grid_search_history, "field 'gridSearchHistory'", MyListView.class);
    target.layoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'layoutHistory'", LinearLayout.class);
    target.gridSearchHot = Utils.findRequiredViewAsType(source, R.id.grid_search_hot, "field 'gridSearchHot'", MyGridView.class);
    target.layoutUnsearch = Utils.findRequiredViewAsType(source, R.id.layout_unsearch, "field 'layoutUnsearch'", LinearLayout.class);
    target.layoutChapter = Utils.findRequiredViewAsType(source, R.id.layout_chapter, "field 'layoutChapter'", RelativeLayout.class);
    target.listviewChapter = Utils.findRequiredViewAsType(source, R.id.listview_chapter, "field 'listviewChapter'", MyListView.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", RelativeLayout.class);
    target.listviewVideo = Utils.findRequiredViewAsType(source, R.id.listview_video, "field 'listviewVideo'", MyListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.iconCourse = Utils.findRequiredViewAsType(source, R.id.icon_course, "field 'iconCourse'", IconTextView.class);
    target.rvHotSearch = Utils.findRequiredViewAsType(source, R.id.rv_hot_search, "field 'rvHotSearch'", RecyclerView.class);
    target.rvSuggest = Utils.findRequiredViewAsType(source, R.id.rv_suggest, "field 'rvSuggest'", RecyclerView.class);
    target.layoutBlank = Utils.findRequiredViewAsType(source, R.id.layout_blank, "field 'layoutBlank'", RelativeLayout.class);
    target.RelativeLayout1 = Utils.findRequiredViewAsType(source, R.id.RelativeLayout1, "field 'RelativeLayout1'", RelativeLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.itvBack = null;
    target.viewSearch = null;
    target.editCourse = null;
    target.imageClear = null;
    target.tvBack = null;
    target.layoutTitle = null;
    target.iconDelete = null;
    target.gridSearchHistory = null;
    target.layoutHistory = null;
    target.gridSearchHot = null;
    target.layoutUnsearch = null;
    target.layoutChapter = null;
    target.listviewChapter = null;
    target.layoutVideo = null;
    target.listviewVideo = null;
    target.scrollView = null;
    target.iconCourse = null;
    target.rvHotSearch = null;
    target.rvSuggest = null;
    target.layoutBlank = null;
    target.RelativeLayout1 = null;
  }
}
