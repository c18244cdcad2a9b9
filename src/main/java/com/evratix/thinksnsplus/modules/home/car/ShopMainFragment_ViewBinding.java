/*
 * Connects ShopMainFragment to its inflated layout. The constructor looks up each view by id,
 * stores it in the matching fragment field and attaches the tap listeners; unbind undoes all of
 * it. The binding keeps the fragment and the two tapped views so that unbind can reach them, and
 * unbind may run only once.
 */
package com.evratix.thinksnsplus.modules.home.car;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evratix.common.widget.ViewPagerForScrollView;
import com.us.bt200.R;
import com.youth.banner.Banner;

/**
 * Binds ShopMainFragment's views and routes taps on the search button and the cart to
 * target.onViewClicked.
 */
public class ShopMainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ShopMainFragment target;

  private View viewBtnSearch;

  private View viewShopCar;

  @UiThread
  public ShopMainFragment_ViewBinding(final ShopMainFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.bageViewCart = Utils.findRequiredViewAsType(source, R.id.bage_view, "field 'bageViewCart'", TextView.class);
    target.vp_content_soft = Utils.findRequiredViewAsType(source, R.id.vp_content_soft, "field 'vp_content_soft'", ViewPagerForScrollView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.ivTcodeAd = Utils.findRequiredViewAsType(source, R.id.iv_advert, "field 'ivTcodeAd'", ImageView.class);
    target.mRbArea = Utils.findRequiredViewAsType(source, R.id.rb_area, "field 'mRbArea'", RadioGroup.class);
    target.mRgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'mRgType'", RadioGroup.class);
    target.mRbDevice = Utils.findRequiredViewAsType(source, R.id.rb_device, "field 'mRbDevice'", RadioButton.class);
    target.mRbModels = Utils.findRequiredViewAsType(source, R.id.rb_models, "field 'mRbModels'", RadioButton.class);
    target.mRbRest = Utils.findRequiredViewAsType(source, R.id.rb_rest, "field 'mRbRest'", RadioButton.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
    target.rlActivity = Utils.findRequiredViewAsType(source, R.id.fl_activity, "field 'rlActivity'", FrameLayout.class);
    target.rlTocde = Utils.findRequiredViewAsType(source, R.id.rl_tcode, "field 'rlTocde'", FrameLayout.class);
    // Bound as a plain View, with no type check.
    target.v_status_bar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'v_status_bar'");
    // The search button is already a fragment field, so its listener goes on that same view.
    viewBtnSearch = target.btnSearch;
    // DebouncingOnClickListener drops taps that come in quick succession before passing one on to
    // doClick.
    viewBtnSearch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cart view is needed only for its listener, so it is not stored in the fragment; the
    // quoted text names the method in the error.
    viewShopCar = Utils.findRequiredView(source, R.id.shop_car, "method 'onViewClicked'");
    viewShopCar.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopMainFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment outlive its views without holding on to them.
    target.bageViewCart = null;
    target.vp_content_soft = null;
    target.refreshLayout = null;
    target.banner = null;
    target.ivTcodeAd = null;
    target.mRbArea = null;
    target.mRgType = null;
    target.mRbDevice = null;
    target.mRbModels = null;
    target.mRbRest = null;
    target.btnSearch = null;
    target.rlActivity = null;
    target.rlTocde = null;
    target.v_status_bar = null;

    // Removing the listeners drops the views' references back to the fragment, which go through
    // the anonymous listeners.
    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
    viewShopCar.setOnClickListener(null);
    viewShopCar = null;
  }
}
