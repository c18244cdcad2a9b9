/*
 * Connects ProductSearchFragment's layout to its fields and its viewClick handler, and undoes
 * both. The constructor resolves seven views by id and throws if a required one is missing. It
 * gives btn_search, ibtn_toolbar_left and ibtn_history_del one debouncing listener each, which
 * forwards the clicked view to viewClick to be switched on by id. The three clickable views are
 * kept in viewTarget, viewTarget1 and viewTarget2, so unbind can remove their listeners after it
 * clears the fragment fields. A second unbind throws IllegalStateException.
 */
package com.evratix.thinksnsplus.modules.home.productsearch;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.us.bt200.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ProductSearchFragment_ViewBinding implements Unbinder {
  private ProductSearchFragment target;

  /**
   * These three fields exist only so unbind can reach the clickable views; ibtn_toolbar_left and
   * ibtn_history_del have no field in the fragment.
   */
  private View viewTarget;

  private View viewTarget1;

  private View viewTarget2;

  @UiThread
  public ProductSearchFragment_ViewBinding(final ProductSearchFragment target, View source) {
    this.target = target;

    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ll_recent_title = Utils.findRequiredView(source, R.id.ll_recent_title, "field 'll_recent_title'");
    target.tfl_recent = Utils.findRequiredViewAsType(source, R.id.tfl_recent, "field 'tfl_recent'", TagFlowLayout.class);
    target.rv_result = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'rv_result'", RecyclerView.class);
    target.tv_empty_view = Utils.findRequiredView(source, R.id.tv_empty_view, "field 'tv_empty_view'");
    // btn_search is both a fragment field and a click source; the same view goes into viewTarget
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btn_search' and method 'viewClick'");
    target.btn_search = view;
    viewTarget = view;
    // ButterKnife's debouncing listener drops clicks that come right after one it has just
    // handled, so a double tap runs viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'tool_bar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.ibtn_toolbar_left, "method 'viewClick'");
    viewTarget1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_history_del, "method 'viewClick'");
    viewTarget2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.ll_recent_title = null;
    target.tfl_recent = null;
    target.rv_result = null;
    target.tv_empty_view = null;
    target.btn_search = null;
    target.tool_bar = null;

    // Removing the listeners stops the views from calling viewClick on a fragment whose fields are
    // now null.
    viewTarget.setOnClickListener(null);
    viewTarget = null;
    viewTarget1.setOnClickListener(null);
    viewTarget1 = null;
    viewTarget2.setOnClickListener(null);
    viewTarget2 = null;
  }
}
