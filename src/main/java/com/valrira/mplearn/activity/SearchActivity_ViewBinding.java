/*
 * Looks up each view the search screen uses inside one root view and stores it in the matching
 * field of a SearchActivity, then sets those fields back to null on unbind. Every lookup is a
 * required one, so a missing id or a view of the wrong class makes binding fail instead of leaving
 * a null field. The fields are written directly on the activity, so they must stay visible to this
 * package.
 */
package com.valrira.mplearn.activity;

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

import com.valrira.mplearn.R;
import com.valrira.mplearn.view.IconTextView;
import com.valrira.mplearn.view.MyGridView;
import com.valrira.mplearn.view.MyListView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the activity's content layout must already be
    // set when this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // The quoted text names the field and is used only in the error raised when the view is
    // missing or has another class.
    target.itvBack = Utils.findRequiredViewAsType(source, R.id.itv_back, "field 'itvBack'", IconTextView.class);
    target.viewSearch = Utils.findRequiredView(source, R.id.view_search, "field 'viewSearch'");
    target.editCourse = Utils.findRequiredViewAsType(source, R.id.edit_course, "field 'editCourse'", EditText.class);
    target.imageClear = Utils.findRequiredViewAsType(source, R.id.image_clear, "field 'imageClear'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.iconDelete = Utils.findRequiredViewAsType(source, R.id.icon_delete, "field 'iconDelete'", IconTextView.class);
    // The field named gridSearchHistory is bound as a MyListView, not a grid class, so code using
    // it must treat it as a list.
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
    // layoutRoot comes from the id RelativeLayout1, not from an id that follows the field's name.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.RelativeLayout1, "field 'layoutRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is copied to a local first so this binder can drop its own reference before the
    // fields are nulled.
    SearchActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any activity code that still reads these view fields gets null.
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
    target.layoutRoot = null;
  }
}
