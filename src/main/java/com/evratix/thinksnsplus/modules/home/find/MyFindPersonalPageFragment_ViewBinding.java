/*
 * Connects the fragment's view fields to views in its inflated layout. The constructor looks up
 * each required id in source and casts it to the field's type, and it also attaches a debounced
 * click listener to the avatar that forwards to onViewClicked. unbind reverses this by clearing
 * every field and the listener. It works once; a second call throws IllegalStateException.
 */
package com.evratix.thinksnsplus.modules.home.find;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.us.bt200.R;
import com.evratix.baseproject.widget.TabSelectView;
import com.evratix.baseproject.widget.UserAvatarView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MyFindPersonalPageFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which then uses it to detect a repeated unbind.
     */
    private MyFindPersonalPageFragment target;
    /**
     * Kept only so unbind can detach the avatar's click listener.
     */
    private View headIconView;

    @UiThread
    public MyFindPersonalPageFragment_ViewBinding(final MyFindPersonalPageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is not found or the view has another type; the
        // quoted field description is used in that error message.
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.ll_personal_appbar, "field 'mAppbar'", AppBarLayout
                .class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.tsvToolbar = Utils.findRequiredViewAsType(source, R.id.tsv_toolbar, "field 'tsvToolbar'", TabSelectView
                .class);
        // The avatar view is looked up once and then cast, because both the field and the click
        // method need the same view.
        View view = Utils.findRequiredView(source, R.id.iv_head_icon, "field 'ivHeadIcon' and method 'onViewClicked'");
        target.ivHeadIcon = Utils.castView(view, R.id.iv_head_icon, "field 'ivHeadIcon'", UserAvatarView.class);
        headIconView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks before calling doClick, which
        // passes the clicked view to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvUserIntro = Utils.findRequiredViewAsType(source, R.id.tv_user_intro, "field 'tvUserIntro'", TextView.class);
        target.mTvUserFans = Utils.findRequiredViewAsType(source, R.id.tv_user_fans, "field 'mTvUserFans'", TextView
                .class);
        target.mTvUserFollow = Utils.findRequiredViewAsType(source, R.id.tv_user_follow, "field 'mTvUserFollow'",
                TextView.class);
        target.tvPersonalAddress = Utils.findRequiredViewAsType(source, R.id.tv_personal_address, "field " +
                "'tvPersonalAddress'", TextView.class);
        target.tvPersonalSex = Utils.findRequiredViewAsType(source, R.id.tv_personal_sex, "field" + " " +
                "'tvPersonalSex'", TextView.class);
        target.tvPersonalBirth = Utils.findRequiredViewAsType(source, R.id.tv_personal_birth, "field " +
                "'tvPersonalBirth'", TextView.class);
        target.mFlTags = Utils.findRequiredViewAsType(source, R.id.fl_tags, "field 'mFlTags'", TagFlowLayout.class);
        target.llPersonalHeader = Utils.findRequiredViewAsType(source, R.id.ll_personal_header, "field " +
                "'llPersonalHeader'", LinearLayout.class);
        target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
        target.mLlFollowContainer = Utils.findRequiredViewAsType(source, R.id.ll_follow_container, "field " +
                "'mLlFollowContainer'", LinearLayout.class);
        target.mLlChatContainer = Utils.findRequiredViewAsType(source, R.id.ll_chat_container, "field " +
                "'mLlChatContainer'", LinearLayout.class);
        target.mLlBottomChatContainer = Utils.findRequiredViewAsType(source, R.id.ll_bottom_chat_container,
                "field 'mLlBottomChatContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFindPersonalPageFragment target = this.target;
        // Guards against a second unbind, since every field would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call fails the guard above.
        this.target = null;

        target.mAppbar = null;
        target.mToolbar = null;
        target.tsvToolbar = null;
        target.ivHeadIcon = null;
        target.tvUserName = null;
        target.tvUserIntro = null;
        target.mTvUserFans = null;
        target.mTvUserFollow = null;
        target.tvPersonalAddress = null;
        target.tvPersonalSex = null;
        target.tvPersonalBirth = null;
        target.mFlTags = null;
        target.llPersonalHeader = null;
        target.mTvFollow = null;
        target.mLlFollowContainer = null;
        target.mLlChatContainer = null;
        target.mLlBottomChatContainer = null;

        // The listener is removed so the avatar view no longer refers back to the fragment after
        // unbinding.
        headIconView.setOnClickListener(null);
        headIconView = null;
    }
}
