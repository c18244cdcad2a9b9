/*
 * Binds the five views of MyShareCodeFragment's layout to its public fields and clears them again.
 * The constructor looks up each id in the given root view and casts it to the field's type.
 * ButterKnife's findRequiredViewAsType throws if an id is missing or has the wrong type. unbind
 * nulls every field and the stored target.
 */
package com.evratix.thinksnsplus.modules.home.mine.sharecode;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.us.bt200.R;
import com.evratix.baseproject.widget.UserAvatarView;
import com.evratix.baseproject.widget.button.LoadingButton;

public class MyShareCodeFragment_ViewBinding implements Unbinder {
/**
 * Held from construction until unbind; null means the bindings were already cleared, so a second
 * unbind throws.
 */
private MyShareCodeFragment target;

@UiThread
public MyShareCodeFragment_ViewBinding(MyShareCodeFragment target, View source) {
this.target = target;

target.tvSharecode = Utils.findRequiredViewAsType(source, R.id.tv_sharecode, "field 'tvSharecode'", TextView.class);
target.tvLookRule = Utils.findRequiredViewAsType(source, R.id.tv_look_rule, "field 'tvLookRule'", TextView.class);
target.mIvHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'mIvHeadIcon'", UserAvatarView.class);
target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", LoadingButton.class);
        }

@Override
@CallSuper
public void unbind() {
MyShareCodeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSharecode = null;
        target.tvLookRule = null;
        target.mIvHeadIcon = null;
        target.mTvUserName = null;
        target.btnShare = null;
        }
        }
