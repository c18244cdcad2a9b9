/*
 * Runs the shared MVVM screen setup in onViewCreated: it reads the view-model class from the
 * subclass's generic superclass and takes the instance from the activity's provider. It then wires
 * the click ids to onClick and calls init, initViewOver and setObserver in that order. Loading
 * messages from the view model drive one ProgressDialog and error tips become toasts, both
 * observed for the view's lifetime. lazyLoadData runs once, either right away or at the first
 * onResume when lazy.
 */
package com.evratix.baseproject.baselib.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel;

import java.lang.reflect.ParameterizedType;

import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.subjects.CompletableSubject;

/**
 * A screen of the MVVM kind: its layout, the views whose clicks go to {@link #onClick(View)}, and
 * the view model VM, shared by the screens of one activity. The view model's loading message and
 * error tips are shown here.
 */
public abstract class BaseFragment<VM extends BaseViewModel> extends Fragment implements View.OnClickListener {
    protected VM mViewModel;
    protected AppCompatActivity activity;
    private final int[] clickIds;
    private final boolean lazyLoad;
    /**
     * Never reset with the view, so lazyLoadData runs once per fragment instance, not once per
     * view.
     */
    private boolean loaded;
    private ProgressDialog loading;
    /**
     * Made anew for each view, so ending one view does not end streams bound to the next.
     */
    private CompletableSubject viewDestroyed;

    /** lazyLoad: load the data when the screen first shows, not when its view is made. */
    public BaseFragment(int layoutId, int[] clickIds, boolean lazyLoad) {
        super(layoutId);
        this.clickIds = clickIds;
        this.lazyLoad = lazyLoad;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (AppCompatActivity) requireActivity();
        viewDestroyed = CompletableSubject.create();
        // Needs the concrete class to extend BaseFragment directly with a concrete type, as in
        // extends BaseFragment<MyViewModel>; otherwise the ParameterizedType cast throws.
        Class<VM> type = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        mViewModel = new ViewModelProvider(activity).get(type);
        for (int id : clickIds) {
            // Each id must exist in the layout, or findViewById gives null and this throws.
            view.findViewById(id).setOnClickListener(this);
        }
        init(view, savedInstanceState);
        initViewOver();
        mViewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), message -> {
            // null hides the dialog; other messages reuse one dialog, made on first use.
            if (message == null) {
                if (loading != null) {
                    loading.dismiss();
                }
            } else {
                if (loading == null) {
                    loading = new ProgressDialog(activity);
                }
                loading.setMessage(message);
                loading.show();
            }
        });
        mViewModel.getErrorTipsLiveData().observe(getViewLifecycleOwner(),
                tips -> Toast.makeText(activity, tips, Toast.LENGTH_SHORT).show());
        setObserver();
        if (!lazyLoad) {
            loaded = true;
            lazyLoadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only lazy screens reach here unloaded; the first resume loads them once.
        if (!loaded) {
            loaded = true;
            lazyLoadData();
        }
    }

    @Override
    public void onDestroyView() {
        viewDestroyed.onComplete();
        if (loading != null) {
            loading.dismiss();
        }
        super.onDestroyView();
    }

    /** Ends a stream when this screen's view goes. */
    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        // Captures the current view's subject, so the transformer ends with that view; call only
        // after onViewCreated.
        CompletableSubject end = viewDestroyed;
        return upstream -> upstream.takeUntil(end.toObservable());
    }

    protected abstract void init(View view, Bundle savedInstanceState);

    protected void initViewOver() {
    }

    @Override
    public void onClick(View v) {
    }

    protected abstract void setObserver();

    protected abstract void lazyLoadData();
}
