package com.evratix.baseproject.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.evratix.baseproject.widget.dialog.CenterLoadingDialog;
import com.evratix.baseproject.widget.popwindow.ActionPopupWindow;
import com.evratix.common.mysnackbar.Prompt;
import com.evratix.common.utils.StatusBarUtils;
import com.evratix.thinksnsplus.data.beans.SystemConfigBean;
import com.google.android.material.snackbar.Snackbar;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.us.bt200.R;

import org.simple.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * A screen: inflates {@link #getBodyLayoutId()}, binds it with ButterKnife, then calls
 * {@link #initView(View)} and {@link #initData()}. A screen may ask for the event bus, a center
 * loading dialog and runtime permissions.
 */
public abstract class TSFragment<P> extends Fragment {
    protected P mPresenter;
    protected Activity mActivity;
    protected View mRootView;
    /** the server's settings, as the screen's presenter last gave them */
    protected SystemConfigBean mSystemConfigBean;
    protected CenterLoadingDialog mCenterLoadingDialog;
    protected RxPermissions mRxPermissions;
    /** the right item of the screen's top bar, when its layout has one (tv_toolbar_right) */
    protected TextView mToolbarRight;
    /**
     * The runtime subclass's name, so each screen logs under its own tag.
     */
    protected final String TAG = getClass().getSimpleName();
    private Unbinder mUnbinder;
    private final CompositeDisposable mSubscriptions = new CompositeDisposable();
    /**
     * Never completed, so one fragment can emit it for each view it makes and loses.
     */
    private final PublishSubject<Object> mViewDestroyed = PublishSubject.create();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        // Read once at attach; when false, mRxPermissions stays null.
        if (usePermisson()) {
            mRxPermissions = new RxPermissions(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // useEventBus must answer the same here and in onDestroy, or registering and unregistering
        // do not pair up.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager puts the view into the container.
        mRootView = inflater.inflate(getBodyLayoutId(), container, false);
        // Bound before initView, so ButterKnife fields are usable there; unbound in onDestroyView.
        mUnbinder = ButterKnife.bind(this, mRootView);
        // Null when the body layout has no tv_toolbar_right.
        mToolbarRight = mRootView.findViewById(R.id.tv_toolbar_right);
        if (needCenterLoadingDialog()) {
            // A fresh dialog is made for each view, since the fragment may make its view more than
            // once.
            mCenterLoadingDialog = new CenterLoadingDialog(mActivity);
        }
        if (isImmersion()) {
            StatusBarUtils.transparencyBar(mActivity);
        }
        return mRootView;
    }

    /** The screen's views are set up once the fragment holds its view (getView() is the root). */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView always runs before initData, again each time the view is made, as on return
        // from the back stack.
        initView(mRootView);
        initData();
    }

    @Override
    public void onDestroyView() {
        // clear, not dispose, so subscriptions added for a later view still work.
        mSubscriptions.clear();
        // Ends every stream bound with bindToLifecycle while this view lived.
        mViewDestroyed.onNext(this);
        super.onDestroyView();
        // Dismissed here so the dialog does not outlive the view it was shown for.
        hideCenterLoading();
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    protected abstract int getBodyLayoutId();

    protected void initView(View rootView) {
    }

    protected void initData() {
    }

    /** True: the screen receives events from the event bus while it exists. */
    protected boolean useEventBus() {
        return false;
    }

    /** True: the screen asks for runtime permissions through {@link #mRxPermissions}. */
    protected boolean usePermisson() {
        return false;
    }

    /** True: the screen shows a loading dialog in the middle ({@link #showCenterLoading(String)}). */
    protected boolean needCenterLoadingDialog() {
        return false;
    }

    protected boolean showToolbar() {
        return true;
    }

    protected boolean setUseSatusbar() {
        return false;
    }

    protected boolean setUseStatusView() {
        return false;
    }

    protected boolean setStatusbarGrey() {
        return false;
    }

    protected int setLeftImg() {
        return 0;
    }

    protected boolean showToolBarDivider() {
        return false;
    }

    protected int setToolBarDividerColor() {
        return android.R.color.darker_gray;
    }

    /** Hides the back arrow of the screen's top bar. */
    protected void hindToolbarLeft() {
    }

    protected String setCenterTitle() {
        return "";
    }

    protected int setStatusBarColor() {
        return android.R.color.white;
    }

    public void showCenterLoading(String message) {
        // Every showCenterLoading does nothing when needCenterLoadingDialog() was false at view
        // creation.
        if (mCenterLoadingDialog != null) {
            mCenterLoadingDialog.showStateIng(message, false);
        }
    }

    public void showCenterLoading(int messageId) {
        showCenterLoading(messageId, false);
    }

    public void showCenterLoading(int messageId, boolean cancelable) {
        if (mCenterLoadingDialog != null) {
            mCenterLoadingDialog.showStateIng(getString(messageId), cancelable);
        }
    }

    /** Shows the center loading dialog while the screen's data loads. */
    public void showLoadingView() {
        showCenterLoading("");
    }

    public void showCenterLoading(String message, boolean cancelable) {
        if (mCenterLoadingDialog != null) {
            mCenterLoadingDialog.showStateIng(message, cancelable);
        }
    }

    public void hideCenterLoading() {
        if (mCenterLoadingDialog != null) {
            mCenterLoadingDialog.dismiss();
        }
    }

    /**
     * Nothing shows before onCreateView has set mRootView; prompt does not change how the message
     * looks.
     */
    public void showSnackMessage(String message, Prompt prompt) {
        if (mRootView != null) {
            Snackbar.make(mRootView, message, Snackbar.LENGTH_SHORT).show();
        }
    }

    /** The message; listener is told when it closes, {@link #snackViewDismissWhenTimeOut} when its time ran out. */
    public void showSnackMessage(String message, Prompt prompt, DialogInterface.OnDismissListener listener) {
        if (mRootView != null) {
            Snackbar.make(mRootView, message, Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    if (listener != null) {
                        // The listener gets null for the dialog, so it must not use its argument.
                        listener.onDismiss(null);
                    }
                    // Only running out of time counts; a swipe, an action or a newer Snackbar does
                    // not call snackViewDismissWhenTimeOut.
                    if (event == DISMISS_EVENT_TIMEOUT) {
                        snackViewDismissWhenTimeOut(prompt);
                    }
                }
            }).show();
        }
    }

    protected void snackViewDismissWhenTimeOut(Prompt prompt) {
    }

    /** Ends the stream when the screen's view goes. */
    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        // A PublishSubject replays nothing, so a stream bound after the view went runs on until
        // the next view goes.
        return upstream -> upstream.takeUntil(mViewDestroyed);
    }

    /** The screen's title, in the activity's top bar. */
    protected void setCenterText(String title) {
        mActivity.setTitle(title);
    }

    public void showSnackErrorMessage(String message) {
        if (mRootView != null) {
            Snackbar.make(mRootView, message, Snackbar.LENGTH_SHORT).show();
        }
    }

    /** Colours the screen's title ({@link #setCenterTitle()}) in the activity's top bar. */
    protected void setCenterTextColor(int colorId) {
        SpannableString title = new SpannableString(setCenterTitle());
        title.setSpan(new ForegroundColorSpan(getColor(colorId)), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mActivity.setTitle(title);
    }

    /** True: the screen puts a view as high as the status bar at its top. */
    protected boolean setStatusBarView() {
        return false;
    }

    /** True: the screen draws under the status bar. */
    protected boolean isImmersion() {
        return false;
    }

    /** Lets the screen, whose top bar is topView, draw under the status bar, with dark icons for a light top. */
    protected void initStatusBar(boolean darkIcons, View topView) {
        StatusBarUtils.transparencyBar(mActivity);
        if (darkIcons) {
            StatusBarUtils.setDarkMode(mActivity);
        }
    }

    protected int getStatusBarHeight() {
        // getIdentifier gives 0 when the platform has no such dimension, and the height is then 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : getResources().getDimensionPixelSize(id);
    }

    /** Ends the subscription with the view. */
    protected void addSubscrebe(Disposable subscription) {
        mSubscriptions.add(subscription);
    }

    /** Makes statusBarView as high as the status bar. */
    protected void setDefStatusBar(View statusBarView) {
        // statusBarView must already sit in a layout, since its existing params are changed in
        // place and requestLayout applies them.
        statusBarView.getLayoutParams().height = getStatusBarHeight();
        statusBarView.requestLayout();
    }

    /** Shows the layout's empty view (id empty_view) instead of the content, or hides it. */
    protected void setEmptyViewVisiable(boolean visible) {
        // Needs mRootView, so only after onCreateView.
        View emptyView = mRootView.findViewById(R.id.empty_view);
        if (emptyView != null) {
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected int getColor(int colorId) {
        // requireContext throws while the fragment is not attached.
        return ContextCompat.getColor(requireContext(), colorId);
    }

    public void showSnackWarningMessage(String message) {
        // Warnings and successes look just like errors.
        showSnackErrorMessage(message);
    }

    public void showSnackSuccessMessage(String message) {
        showSnackErrorMessage(message);
    }

    /** Asks whether to go on with the action: text is the action, item1 runs it. */
    protected void showDeleteTipPopupWindow(String text, ActionPopupWindow.ActionPopupWindowItem1ClickListener item1, boolean outsideTouch) {
        // The array lets the click lambdas, built before the popup exists, reach it.
        ActionPopupWindow[] popup = new ActionPopupWindow[1];
        popup[0] = ActionPopupWindow.builder()
                .with(mActivity)
                .item1Str(text)
                .bottomStr(getString(R.string.cancel_img))
                .item1ClickListener(() -> {
                    // The popup is hidden before item1 runs, whatever item1 does.
                    popup[0].hide();
                    item1.onItemClicked();
                })
                .bottomClickListener(() -> popup[0].hide())
                .build();
        popup[0].show();
    }
}
