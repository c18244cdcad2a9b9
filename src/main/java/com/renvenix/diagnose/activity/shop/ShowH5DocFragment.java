/*
 * Shows an HTML string as formatted text in a TextView, with a title in the toolbar; both come
 * from the fragment arguments set by newInstance. initView reads the arguments, sets the center
 * title, then calls showHtmlContent. That method switches the LoadingLayout either to its content
 * or to an empty message.
 */
package com.renvenix.diagnose.activity.shop;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renvenix.diagnose.widget.LoadingLayout;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSFragment;

import app.settings.StringUtils;

public class ShowH5DocFragment extends TSFragment {

    public static final String TITLE_KEY = "html_title";
    public static final String CONTENT_KEY = "html_content";
    private String title = "";
    private String content = "";

    @BindView(R.id.webView)
    public TextView mWebView;
    @BindView(R.id.loadingLayout)
    public LoadingLayout mLoadingLayout;

    public static ShowH5DocFragment newInstance(String title, String content) {
        ShowH5DocFragment fragment = new ShowH5DocFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_KEY, title);
        bundle.putString(CONTENT_KEY, content);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Falls back to the soft_doc_null empty message both when the string is empty and when the
     * text view is not bound.
     */
    public void showHtmlContent(String htmlString) {
        String showText;
        if (StringUtils.isEmpty(htmlString)) {
            showText = getString(R.string.soft_doc_null);
            mLoadingLayout.setEmptyText(showText);
            mLoadingLayout.showEmpty();
            return;
        }

        if (mWebView != null) {
            // Html.fromHtml turns the markup into styled spans for the TextView.
            mWebView.setText(Html.fromHtml(htmlString));
            mLoadingLayout.showContent();
        } else {
            showText = getString(R.string.soft_doc_null);
            mLoadingLayout.setEmptyText(showText);
            mLoadingLayout.showEmpty();
        }
    }

    @Override
    public boolean showToolbar() {
        return true;
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.soft_doc_layout;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Without arguments the empty defaults stay; a missing key gives null, which
        // TextUtils.isEmpty below treats as empty.
        if (getArguments() != null) {
            title = getArguments().getString(TITLE_KEY);
            content = getArguments().getString(CONTENT_KEY);
        }
        if (!TextUtils.isEmpty(title)) {
            setCenterText(title);
        } else {
            setCenterText("");
        }
        showHtmlContent(content);
    }
}
