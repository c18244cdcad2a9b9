/*
 * Looks up every view of SoftDetailFragment by id in the inflated layout and writes it into the
 * fragment's fields. For the clickable ones it also installs a listener that forwards to the
 * fragment's onClick. Field views are matched to their declared types by cast, and a missing id or
 * wrong type stops construction with an exception. unbind reverses this: it nulls the fragment's
 * fields, then detaches the listeners through the views remembered here.
 */
package com.renvenix.diagnose.activity.shop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvenix.diagnose.widget.view.MarqueeScrollView;
import com.us.bt200.R;
import com.willy.ratingbar.BaseRatingBar;
import com.evratix.baseproject.widget.EmptyView;

/**
 * Binds the views of SoftDetailFragment and routes seven of them to its onClick. The clickable
 * views are also kept here so unbind can detach their listeners.
 */
public class SoftDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null marks the binding as cleared.
     */
    private SoftDetailFragment target;

    /**
     * Each of these holds a clickable view so unbind can clear its listener; they stay set after
     * the fragment's own fields are nulled.
     */
    private View addCartView;
    private View buyBtnView;
    private View shopCarView;
    private View freeBtnView;
    private View freeBgClickView;
    private View freeEverBtnView;
    private View toolbarLeftView;

    @UiThread
    public SoftDetailFragment_ViewBinding(final SoftDetailFragment target, View source) {
        this.target = target;

        target.iconName = Utils.findRequiredViewAsType(source, R.id.icon_name, "field 'iconName'", TextView.class);
        target.textBg = Utils.findRequiredViewAsType(source, R.id.text_bg, "field 'textBg'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", MarqueeScrollView.class);
        target.versionCode = Utils.findRequiredViewAsType(source, R.id.version_code, "field 'versionCode'", TextView.class);
        // view is reused for each clickable lookup: findRequiredView gets the plain View, castView
        // checks its type for the field, and the same View gets the listener.
        View view;
        // The description text only appears in the exception message when the id is missing.
        view = Utils.findRequiredView(source, R.id.add_cart, "field 'addCart' and method 'onClick'");
        target.addCart = Utils.castView(view, R.id.add_cart, "field 'addCart'", AppCompatImageButton.class);
        addCartView = view;
        // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its
        // instances. After one click, any further clicks on these seven views are ignored until a
        // post to the main thread re-enables the flag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener passes the clicked view itself, the only thing that tells the
                // seven sources apart in onClick.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.buy_btn, "field 'buyBtn' and method 'onClick'");
        target.buyBtn = Utils.castView(view, R.id.buy_btn, "field 'buyBtn'", Button.class);
        buyBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
        target.bagView = Utils.findRequiredViewAsType(source, R.id.bage_view, "field 'bagView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.shop_car, "field 'shopCar' and method 'onClick'");
        target.shopCar = Utils.castView(view, R.id.shop_car, "field 'shopCar'", ImageView.class);
        shopCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // line is kept as a plain View, so no cast is done.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        view = Utils.findRequiredView(source, R.id.free_btn, "field 'freeBtn' and method 'onClick'");
        target.freeBtn = Utils.castView(view, R.id.free_btn, "field 'freeBtn'", Button.class);
        freeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.price_top = Utils.findRequiredViewAsType(source, R.id.price_top, "field 'price_top'", TextView.class);
        target.tv_bottom_price = Utils.findRequiredViewAsType(source, R.id.tv_bottom_price, "field 'tv_bottom_price'", TextView.class);
        target.freeText = Utils.findRequiredViewAsType(source, R.id.freeText, "field 'freeText'", TextView.class);
        // freeBgView is a plain View, so unlike the buttons no castView step is needed before
        // storing it.
        view = Utils.findRequiredView(source, R.id.free_layout_bg, "field 'freeBgView' and method 'onClick'");
        target.freeBgView = view;
        freeBgClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.fragment_diagnose_title, "field 'title'", TextView.class);
        target.ratingnum = Utils.findRequiredViewAsType(source, R.id.ratingnum, "field 'ratingnum'", TextView.class);
        target.freeLayout = Utils.findRequiredViewAsType(source, R.id.free_layout, "field 'freeLayout'", RelativeLayout.class);
        target.simpleRatingBar = Utils.findRequiredViewAsType(source, R.id.simpleRatingBar, "field 'simpleRatingBar'", BaseRatingBar.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
        // mRecyclerView is bound to the vp_fragment id, not to an id named recyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'mRecyclerView'", RecyclerView.class);
        target.v_status_bar = Utils.findRequiredView(source, R.id.v_status_bar, "field 'v_status_bar'");
        target.tvPbTime = Utils.findRequiredViewAsType(source, R.id.tv_pb_time, "field 'tvPbTime'", TextView.class);
        target.freeBg = Utils.findRequiredView(source, R.id.free_bg, "field 'freeBg'");
        target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
        target.everFreeText = Utils.findRequiredViewAsType(source, R.id.ever_freeText, "field 'everFreeText'", TextView.class);
        // freeEverBtn is cast to AppCompatButton, while freeBtn and buyBtn use Button.
        view = Utils.findRequiredView(source, R.id.free_ever_btn, "field 'freeEverBtn' and method 'onClick'");
        target.freeEverBtn = Utils.castView(view, R.id.free_ever_btn, "field 'freeEverBtn'", AppCompatButton.class);
        freeEverBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.foreverFreeLayout = Utils.findRequiredViewAsType(source, R.id.forever_free_layout, "field 'foreverFreeLayout'", RelativeLayout.class);
        // The left toolbar button has no fragment field; this binding holds its only reference, in
        // toolbarLeftView, for listener removal.
        view = Utils.findRequiredView(source, R.id.ibtn_toolbar_left, "method 'onClick'");
        toolbarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copies target to a local so the fields can still be cleared after this.target is set to
        // null.
        SoftDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconName = null;
        target.textBg = null;
        target.name = null;
        target.versionCode = null;
        target.addCart = null;
        target.buyBtn = null;
        target.bottomLayout = null;
        target.bagView = null;
        target.shopCar = null;
        target.line = null;
        target.freeBtn = null;
        target.price_top = null;
        target.tv_bottom_price = null;
        target.freeText = null;
        target.freeBgView = null;
        target.title = null;
        target.ratingnum = null;
        target.freeLayout = null;
        target.simpleRatingBar = null;
        target.mEmptyView = null;
        target.mRecyclerView = null;
        target.v_status_bar = null;
        target.tvPbTime = null;
        target.freeBg = null;
        target.line1 = null;
        target.everFreeText = null;
        target.freeEverBtn = null;
        target.foreverFreeLayout = null;

        // Listeners are removed after the fields are cleared, using the references this binding
        // kept, so the clicked views no longer reach a fragment that has let go of its views. A
        // second unbind throws before reaching this point, so these references are never null
        // here.
        addCartView.setOnClickListener(null);
        addCartView = null;
        buyBtnView.setOnClickListener(null);
        buyBtnView = null;
        shopCarView.setOnClickListener(null);
        shopCarView = null;
        freeBtnView.setOnClickListener(null);
        freeBtnView = null;
        freeBgClickView.setOnClickListener(null);
        freeBgClickView = null;
        freeEverBtnView.setOnClickListener(null);
        freeEverBtnView = null;
        toolbarLeftView.setOnClickListener(null);
        toolbarLeftView = null;
    }
}
