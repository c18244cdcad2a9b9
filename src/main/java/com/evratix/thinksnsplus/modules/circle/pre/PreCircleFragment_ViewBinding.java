/*
 * Connects a fragment's view fields to views in an inflated layout and later releases them. The
 * constructor finds each view by resource id inside the given root view and writes it straight
 * into the fragment's fields. unbind drops the binding's reference to the fragment and sets all
 * twenty-two of those fields back to null. That reference is the only state, and it also records
 * whether unbind has already run, so create one binding per inflated view and call unbind once
 * when that view is destroyed.
 */
package com.evratix.thinksnsplus.modules.circle.pre;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.us.bt200.R;
import com.evratix.baseproject.widget.button.LoadingButton;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PreCircleFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private PreCircleFragment fragment;

  /**
   * Every lookup is required: findRequiredViewAsType throws if source has no view with the id or
   * the view is not of the given class, and the quoted field name is used in that error. If a
   * lookup fails partway through, the fields before it stay assigned.
   */
  @UiThread
  public PreCircleFragment_ViewBinding(PreCircleFragment target, View source) {
    this.fragment = target;

    target.mIvCircleHead = Utils.findRequiredViewAsType(source, R.id.iv_circle_head, "field 'mIvCircleHead'", ImageView.class);
    target.mTvCircleName = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'mTvCircleName'", TextView.class);
    target.mTlCircleTag = Utils.findRequiredViewAsType(source, R.id.tl_circle_tag, "field 'mTlCircleTag'", TagFlowLayout.class);
    target.mTvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'mTvMemberCount'", TextView.class);
    target.mLlMemberContainer = Utils.findRequiredViewAsType(source, R.id.ll_member_container, "field 'mLlMemberContainer'", LinearLayout.class);
    target.mTvPostsCount = Utils.findRequiredViewAsType(source, R.id.tv_posts_count, "field 'mTvPostsCount'", TextView.class);
    target.mLlPostsContainer = Utils.findRequiredViewAsType(source, R.id.ll_posts_container, "field 'mLlPostsContainer'", LinearLayout.class);
    target.mTvEssenceCount = Utils.findRequiredViewAsType(source, R.id.tv_essence_count, "field 'mTvEssenceCount'", TextView.class);
    target.mLlEssenceContainer = Utils.findRequiredViewAsType(source, R.id.ll_essence_container, "field 'mLlEssenceContainer'", LinearLayout.class);
    target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
    target.mTvCircleIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_circle_introduction, "field 'mTvCircleIntroduction'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvCircleAddress = Utils.findRequiredViewAsType(source, R.id.tv_circle_address, "field 'mTvCircleAddress'", TextView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    target.mTvCircleNotice = Utils.findRequiredViewAsType(source, R.id.tv_circle_notice, "field 'mTvCircleNotice'", TextView.class);
    target.mTvPreEssencePosts = Utils.findRequiredViewAsType(source, R.id.tv_pre_essence_posts, "field 'mTvPreEssencePosts'", TextView.class);
    target.mAlAppbar = Utils.findRequiredViewAsType(source, R.id.al_appbar, "field 'mAlAppbar'", AppBarLayout.class);
    // The field name does not match the id here: the view with id bt_join_circle fills
    // mLoadingButton and must be a LoadingButton.
    target.mLoadingButton = Utils.findRequiredViewAsType(source, R.id.bt_join_circle, "field 'mLoadingButton'", LoadingButton.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // mBackView and mLine are taken as plain View, so only the view's presence is checked, not its
    // type.
    target.mBackView = Utils.findRequiredView(source, R.id.iv_back, "field 'mBackView'");
    target.mLine = Utils.findRequiredView(source, R.id.v_line, "field 'mLine'");
    target.mTopCenterName = Utils.findRequiredViewAsType(source, R.id.tv_center_name, "field 'mTopCenterName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreCircleFragment fragment = this.fragment;
    // A second call ends here, because the first call has already nulled the reference.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields. The local copy is still used to reach them.
    this.fragment = null;

    fragment.mIvCircleHead = null;
    fragment.mTvCircleName = null;
    fragment.mTlCircleTag = null;
    fragment.mTvMemberCount = null;
    fragment.mLlMemberContainer = null;
    fragment.mTvPostsCount = null;
    fragment.mLlPostsContainer = null;
    fragment.mTvEssenceCount = null;
    fragment.mLlEssenceContainer = null;
    fragment.mTvIntroduction = null;
    fragment.mTvCircleIntroduction = null;
    fragment.mTvAddress = null;
    fragment.mTvCircleAddress = null;
    fragment.mTvNotice = null;
    fragment.mTvCircleNotice = null;
    fragment.mTvPreEssencePosts = null;
    fragment.mAlAppbar = null;
    fragment.mLoadingButton = null;
    fragment.mToolbar = null;
    fragment.mBackView = null;
    fragment.mLine = null;
    fragment.mTopCenterName = null;
  }
}
