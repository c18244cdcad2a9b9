/*
 * Wires NewMainFragment to its layout: it fills the radio group, name text, avatar and the two
 * header icons, and sends taps on both icons to onViewClicked. Both icon views are also kept in
 * this binder so unbind can detach their listeners. unbind clears the target first, so a second
 * call throws.
 */
package com.evratix.thinksnsplus.modules.home.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.us.bt200.R;
import com.evratix.baseproject.widget.UserAvatarView;

public class NewMainFragment_ViewBinding implements Unbinder {
  private NewMainFragment target;

  private View findCameraView;

  private View findSearchView;

  @UiThread
  public NewMainFragment_ViewBinding(final NewMainFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description in its message when the id is absent
    // or has the wrong type, so the fragment never gets a null field here.
    target.mRgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'mRgType'", RadioGroup.class);
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvTopName'", TextView.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", UserAvatarView.class);
    // The camera icon is looked up once and serves both as the typed field and as a click source.
    view = Utils.findRequiredView(source, R.id.iv_find_camera, "field 'iv_find_camera' and method 'onViewClicked'");
    target.iv_find_camera = Utils.castView(view, R.id.iv_find_camera, "field 'iv_find_camera'", ImageView.class);
    findCameraView = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap starts the activity
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The search icon follows the same pattern and the same handler; onViewClicked tells the two
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_find_search, "field 'iv_find_search' and method 'onViewClicked'");
    target.iv_find_search = Utils.castView(view, R.id.iv_find_search, "field 'iv_find_search'", ImageView.class);
    findSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMainFragment target = this.target;
    // A second unbind throws here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgType = null;
    target.tvTopName = null;
    target.ivUserAvatar = null;
    target.iv_find_camera = null;
    target.iv_find_search = null;

    // Removing the listeners drops the anonymous listeners' reference to the fragment.
    findCameraView.setOnClickListener(null);
    findCameraView = null;
    findSearchView.setOnClickListener(null);
    findSearchView = null;
  }
}
