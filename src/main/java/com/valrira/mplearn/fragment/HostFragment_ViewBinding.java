/*
 * Fills twelve view fields of a HostFragment from its inflated layout: the refresh layout and its
 * header, the scrolling content, several RecyclerViews, a pager, an image, a banner and a snackbar
 * host. Construction needs the layout to exist already. unbind empties the same twelve fields and
 * leaves this binding spent.
 */
package com.valrira.mplearn.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.mplearn.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class HostFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only between construction and unbind. Null afterwards marks the binding as
   * spent, which the unbind check relies on.
   */
  private HostFragment target;

  @UiThread
  public HostFragment_ViewBinding(HostFragment target, View source) {
    this.target = target;

    // Each lookup searches source by id and throws, naming the field, if the view is absent or not
    // of the given class. A layout change that drops or retypes one of these ids therefore fails
    // here, while the fragment's view is being set up.
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", CjktRefreshView.class);
    target.llCustomerService = Utils.findRequiredViewAsType(source, R.id.ll_topbar_custom_service, "field 'llCustomerService'", LinearLayout.class);
    target.rvIndexSubject = Utils.findRequiredViewAsType(source, R.id.rv_index_subject, "field 'rvIndexSubject'", RecyclerView.class);
    target.ivHomeBanner = Utils.findRequiredViewAsType(source, R.id.iv_home_banner, "field 'ivHomeBanner'", ImageView.class);
    target.llFreeCourseContainer = Utils.findRequiredViewAsType(source, R.id.ll_free_course_container, "field 'llFreeCourseContainer'", LinearLayout.class);
    target.rvTasteCourse = Utils.findRequiredViewAsType(source, R.id.rv_taste_course, "field 'rvTasteCourse'", RecyclerView.class);
    target.vpSpecialsCourse = Utils.findRequiredViewAsType(source, R.id.vp_specials_course, "field 'vpSpecialsCourse'", ViewPager.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", ScrollView.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.clSnackbar = Utils.findRequiredViewAsType(source, R.id.cl_snackbar, "field 'clSnackbar'", CoordinatorLayout.class);
    target.rvIndicator = Utils.findRequiredViewAsType(source, R.id.rv_indicator, "field 'rvIndicator'", RecyclerView.class);
    target.cbFragmentMyIndex = Utils.findRequiredViewAsType(source, R.id.cb_fragment_my_index, "field 'cbFragmentMyIndex'", ConvenientBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostFragment target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the fragment drop its references to the old view tree. Any
    // HostFragment code that runs after unbind finds these fields null and must not assume they
    // are set.
    target.canRefreshHeader = null;
    target.llCustomerService = null;
    target.rvIndexSubject = null;
    target.ivHomeBanner = null;
    target.llFreeCourseContainer = null;
    target.rvTasteCourse = null;
    target.vpSpecialsCourse = null;
    target.canContentView = null;
    target.crlRefresh = null;
    target.clSnackbar = null;
    target.rvIndicator = null;
    target.cbFragmentMyIndex = null;
  }
}
