/*
 * Binds the text view and the LoadingLayout of ShowH5DocFragment by id and clears both on unbind;
 * a missing or wrongly typed view makes the constructor throw.
 */
package com.renvenix.diagnose.activity.shop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvenix.diagnose.widget.LoadingLayout;
import com.us.bt200.R;

public class ShowH5DocFragment_ViewBinding implements Unbinder {
    private ShowH5DocFragment target;

    @UiThread
    public ShowH5DocFragment_ViewBinding(ShowH5DocFragment target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", TextView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", LoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowH5DocFragment target = this.target;
        // target is nulled first, so a second unbind throws here instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mLoadingLayout = null;
    }
}
