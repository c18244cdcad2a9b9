package com.evratix.thinksnsplus.modules.settings.aboutus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.evratix.baseproject.config.ApiConfig;
import com.evratix.common.config.ApplicationConfig;
import com.us.bt200.R;

/**
 * The app's web page screen; a url without scheme is a page of the app's server.
 */
public class CustomWEBActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_SERIAL_NO = "serialNo";
    public static final String EXTRA_ROUTE_TYPE = "route_type";
    public static final String EXTRA_TITLE = "title";

    /** Opens url under a title (empty: none). */
    public static void start(Activity activity, String url, String title) {
        startWithTitle(activity, url, title);
    }

    public static void startWithTitle(Activity activity, String url, String title) {
        // Same extras as open; this one takes an Activity, open any Context.
        activity.startActivity(new Intent(activity, CustomWEBActivity.class).putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title));
    }

    /** Opens url with the serial number as its query parameter serialNo. */
    public static void startWithSerialNo(Context context, String url, String serialNo) {
        // No title extra is set, so the title is set to null when titles are shown.
        context.startActivity(new Intent(context, CustomWEBActivity.class).putExtra(EXTRA_URL, url).putExtra(EXTRA_SERIAL_NO, serialNo));
    }

    /** Opens url under a title (empty: none). */
    public static void open(Context context, String url, String title) {
        context.startActivity(new Intent(context, CustomWEBActivity.class).putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title));
    }

    /** Opens the first of the urls. */
    public static void openUrls(Activity activity, String[] urls) {
        // urls must not be empty: the first element is read without a check.
        start(activity, urls[0]);
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, CustomWEBActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    /** Opens url; a serial number, when set, goes with it as the query parameter serialNo. */
    public static void start(Activity activity, String url, String serialNo, int routeType) {
        Intent intent = new Intent(activity, CustomWEBActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SERIAL_NO, serialNo);
        // Only url and serialNo are read by onCreate.
        intent.putExtra(EXTRA_ROUTE_TYPE, routeType);
        activity.startActivity(intent);
    }

    /** Opens url under the title; the title bar shows as {@link ApplicationConfig#isShowH5Title} says. */
    public static void launch(Activity activity, String url, String serialNo, String title) {
        Intent intent = new Intent(activity, CustomWEBActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SERIAL_NO, serialNo);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_web);
        if (ApplicationConfig.isShowH5Title) {
            // Without a title extra the title is set to null.
            setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        }
        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra(EXTRA_URL);
        String serialNo = getIntent().getStringExtra(EXTRA_SERIAL_NO);
        // Only a url that has no scheme gets the base url put in front. The path is joined as
        // written, with no separator added, so it must fit the base url's ending.
        if (url != null && Uri.parse(url).getScheme() == null) {
            // a page of the app's server, given by its path
            url = ApiConfig.getBaseUrl(this) + url;
        }
        // Appended after the base url is joined, so it lands on the full address. For example, a
        // path with serialNo "123" ends in "?serialNo=123", or "&serialNo=123" when there is
        // already a query.
        if (url != null && !TextUtils.isEmpty(serialNo)) {
            url = Uri.parse(url).buildUpon().appendQueryParameter(EXTRA_SERIAL_NO, serialNo).toString();
        }
        // Without a url the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
