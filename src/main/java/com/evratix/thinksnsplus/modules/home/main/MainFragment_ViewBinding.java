/*
 * Connects the fragment's fields to views in its inflated layout by resource id, and later clears
 * them. The constructor looks up each view under the source view and writes it straight into a
 * field of the target. unbind sets those same fields to null and drops the held target. It can run
 * only once per binding; a second call throws.
 */
package com.evratix.thinksnsplus.modules.home.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.us.bt200.R;
import com.evratix.baseproject.widget.TabSelectView;
import com.evratix.baseproject.widget.UserAvatarView;

public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind runs; null afterwards means the bindings are already
     * cleared.
     */
    private MainFragment mainFragment;

    @UiThread
    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.mainFragment = target;
        target.mStatusBarPlaceholder = Utils.findRequiredView(source, R.id.v_status_bar_placeholder, "field 'mStatusBarPlaceholder'");
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.tsvToolbar = Utils.findRequiredViewAsType(source, R.id.tsv_toolbar, "field 'tsvToolbar'", TabSelectView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.ivPublishWeibo = Utils.findRequiredViewAsType(source, R.id.iv_publish_weibo, "field 'ivPublishWeibo'", ImageView.class);
        target.ivSearchWeibo = Utils.findRequiredViewAsType(source, R.id.iv_search_weibo, "field 'ivSearchWeibo'", ImageView.class);
        target.ivMainHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_main_head_icon, "field 'ivMainHeadIcon'", UserAvatarView.class);
        target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvTopName'", TextView.class);
        target.tvTopHint = Utils.findRequiredViewAsType(source, R.id.tv_top_hint, "field 'tvTopHint'", TextView.class);
        target.rlHeadIcon = Utils.findRequiredViewAsType(source, R.id.rl_head_icon, "field 'rlHeadIcon'", RelativeLayout.class);
        // Like mStatusBarPlaceholder, status_bar is bound as a plain View, so no type cast is
        // checked for it.
        target.status_bar = Utils.findRequiredView(source, R.id.status_bar, "field 'status_bar'");
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.fragment_find_viewpager_title, "field 'mTvTitle'", TextView.class);
        target.mBtnSendPost = Utils.findRequiredViewAsType(source, R.id.btn_send_post, "field 'mBtnSendPost'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying the field to a local lets the held reference be nulled first while the
        // fragment's fields are still cleared through the local.
        MainFragment target = this.mainFragment;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the reference before the fields makes any later call hit the exception
            // above.
            this.mainFragment = null;
            // Nulling each bound view stops the fragment from keeping its old view hierarchy alive
            // after unbinding.
            target.mStatusBarPlaceholder = null;
            target.appbar = null;
            target.tsvToolbar = null;
            target.mToolbar = null;
            target.ivPublishWeibo = null;
            target.ivSearchWeibo = null;
            target.ivMainHeadIcon = null;
            target.tvTopName = null;
            target.tvTopHint = null;
            target.rlHeadIcon = null;
            target.status_bar = null;
            target.ll = null;
            target.rl = null;
            target.mTvTitle = null;
            target.mBtnSendPost = null;
        }
    }
}
