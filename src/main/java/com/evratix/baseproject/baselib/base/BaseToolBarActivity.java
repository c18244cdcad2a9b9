/*
 * Sets up each title-bar screen in onCreate: it lays the shared frame and inflates the subclass
 * layout into fl_base_content. It wires the back arrow to finish() and the title to setTitle(),
 * then resolves the view model from the generic superclass. Finally it hooks the click ids, makes
 * the loading dialog if asked, and calls init().
 */
package com.evratix.baseproject.baselib.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel;
import com.evratix.baseproject.widget.dialog.CenterLoadingDialog;
import com.us.bt200.R;

import java.lang.reflect.ParameterizedType;

/**
 * A screen of the MVVM kind under a title bar (back and title): its layout, the views whose clicks
 * go to {@link #onClick(View)}, its view model VM and, when asked for, the loading dialog in its
 * middle.
 */
public abstract class BaseToolBarActivity<VM extends BaseViewModel> extends AppCompatActivity implements View.OnClickListener {
    protected VM mViewModel;
    private final int layoutId;
    private final int[] clickIds;
    private CenterLoadingDialog centerLoading;

    public BaseToolBarActivity(int layoutId, int[] clickIds) {
        this.layoutId = layoutId;
        this.clickIds = clickIds;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_toolbar);
        // Inflated into the frame, so later findViewById calls see ids from both layouts.
        getLayoutInflater().inflate(layoutId, findViewById(R.id.fl_base_content));
        findViewById(R.id.iv_toolbar_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_toolbar_center)).setText(setTitle());
        // Needs the concrete class to extend BaseToolBarActivity directly with a concrete type
        // argument, or the ParameterizedType cast throws.
        Class<VM> type = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        mViewModel = new ViewModelProvider(this).get(type);
        for (int id : clickIds) {
            findViewById(id).setOnClickListener(this);
        }
        // Made before init(), so init() may show it; without it, show and hide do nothing.
        if (needCenterLoadingDialog()) {
            centerLoading = new CenterLoadingDialog(this);
        }
        init();
    }

    @Override
    protected void onDestroy() {
        // Dismissed first so the dialog does not outlive the activity's window.
        hideCenterLoading();
        super.onDestroy();
    }

    /** The title bar's text. */
    protected abstract String setTitle();

    protected abstract void init();

    protected boolean needCenterLoadingDialog() {
        return false;
    }

    public void showCenterLoading(String message) {
        // Same as the two-argument form with cancelable false.
        showCenterLoading(message, false);
    }

    public void showCenterLoading(String message, boolean cancelable) {
        if (centerLoading != null) {
            centerLoading.showStateIng(message, cancelable);
        }
    }

    public void hideCenterLoading() {
        if (centerLoading != null) {
            centerLoading.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
    }
}
