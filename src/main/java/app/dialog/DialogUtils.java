/*
 * Shows and tracks app-wide dialogs and snackbars through static fields, so at most one of each
 * kind is referenced at a time. The public show methods for the main dialog all call dismissDialog
 * first, wrap the given view in a Dialog, size its window and keep it in dialog; showDialogView
 * does the same with loadingDialog, and the snackbar methods with snackbar. The loading flow
 * inflates a layout, shows it through showCenteredDialog and may start a timeout whose Disposable
 * is kept in timer, which dismissDialog disposes. The snackbar and loading methods can work
 * without a passed Activity, using the one ActivityHandler reports as current.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.evratix.common.mysnackbar.Prompt;
import com.evratix.common.mysnackbar.TSnackbar;
import com.evratix.common.utils.ActivityHandler;
import com.evratix.common.utils.ConvertUtils;
import com.evratix.common.utils.MLog;

import java.util.concurrent.TimeUnit;

import q.c.a.a.d.b_2;
import q.c.a.c.q_2;
import q.c.a.d.Disposable;

public class DialogUtils {
    /**
     * Dialog opened by the public show methods; dismissDialog closes it and clears the reference.
     */
    private static Dialog dialog;
    /**
     * Dialog from showDialogView, tracked apart from dialog so that dismissing one leaves the
     * other open.
     */
    private static Dialog loadingDialog;
    /**
     * Current snackbar; each snackbar method dismisses the old one before storing a new one, and
     * dismissSnackbar clears it.
     */
    @SuppressLint("StaticFieldLeak")
    private static TSnackbar snackbar;


    /**
     * Replaces any loading dialog with a new one holding the given view, sized by setDialogWindow
     * to 80% of screen width; the cancel flag governs both back presses and outside touches.
     */
    private static Dialog showDialogView(Activity context, View view, boolean iscanCancel) {
        dismissLoadingDialog();
        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        loadingDialog = dialog;
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(iscanCancel);
        dialog.setCanceledOnTouchOutside(iscanCancel);
        setDialogWindow(context, dialog, 0);
        dialog.show();
        return dialog;
    }


    /**
     * 显示带加载图标的提示条
     * @param message 要显示的内容
     */
    @SuppressLint("SetTextI18n")
    public static void showLoadingMessage(String message) {
        // Passing null makes the snackbar use the current activity from ActivityHandler.
        showLoadingSnackbar(message, null);
    }

    /**
     * The previous snackbar is dismissed first, then nothing is shown when no activity is
     * available or it has no content view to host the bar.
     */
    public static void showLoadingSnackbar(String message, Activity activity) {
        dismissSnackbar();
        if (activity == null) {
            activity = ActivityHandler.getInstance().currentActivity();
        }
        if (activity == null || activity.findViewById(android.R.id.content) == null) {
            return;
        }
        snackbar = TSnackbar.make((ViewGroup)activity.findViewById(android.R.id.content), message, -2).setPromptThemBackground(Prompt.SUCCESS).addIconProgressLoading(com.evratix.baseproject.R.drawable.frame_loading_grey, true, false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Side margins of 12 dp, converted to pixels for this activity's density, so the bar does
        // not span the full width.
        lp.setMargins(ConvertUtils.dp2px(activity, 12.0f), 0, ConvertUtils.dp2px(activity, 12.0f), 0);
        snackbar.getView().setBackgroundColor(activity.getResources().getColor(com.evratix.baseproject.R.color.snack_bar_bg));
        snackbar.getView().setLayoutParams(lp);
        snackbar.show();
    }

    public static void showMessageSnackbar(String message) {
        dismissSnackbar();
        Activity activity = ActivityHandler.getInstance().currentActivity();
        if (activity == null || activity.findViewById(android.R.id.content) == null) {
            return;
        }
        // Same host lookup as the loading variant, but with no icon, a different duration argument
        // and a text colour taken from resources.
        snackbar = TSnackbar.make((ViewGroup)activity.findViewById(android.R.id.content), message, 0).setTextColor(activity.getResources().getColor(com.evratix.baseproject.R.color.important_for_content)).setPromptThemBackground(Prompt.SUCCESS);
        snackbar.show();
    }

    /**
     * Builds a title-less dialog without showing or storing it; cancel on back and cancel on
     * outside touch are set separately.
     */
    private static Dialog createDialog(Context activity, boolean cancleable, boolean outsideTouchable) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancleable);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        return dialog;
    }

    /**
     * The field is cleared in finally so a dismiss that throws still leaves no stale reference;
     * the loading timer is disposed here as well, so closing the dialog also stops its timeout.
     */
    public static void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            dialog = null;
        }
        if (timer != null) {
            timer.dispose();
            timer = null;
        }
    }

    /**
     * Same pattern as dismissDialog, applied to loadingDialog and leaving the timer alone.
     */
    public static void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            loadingDialog = null;
        }
    }

    public static void dismissSnackbar() {
        if (snackbar != null) {
            snackbar.dismiss();
            snackbar = null;
        }
    }


    /**
     * Centres the window on a transparent background with a fixed width of 750 px whatever the
     * screen size; the height is left as the window already has it.
     */
    public static void setDialogCenter(Context activity, Dialog dialog, int measuredHeight) {
        WindowManager.LayoutParams p;
        Window dialogWindow=dialog.getWindow();
        if(dialogWindow==null) {
            return;
        }
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setGravity(Gravity.CENTER);
        p = dialogWindow.getAttributes();
        p.x=0;
        p.width=750;
        dialogWindow.setAttributes(p);
    }

    public static void setDialogWindow(Context activity, Dialog dialog, int measuredHeight) {
        Window dialogWindow=dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Width is 80% of the display width, e.g. a 1280 px wide display gives 1024 px.
        p.width = (int)(((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth()* 0.8);
        // Height stays WRAP_CONTENT unless measuredHeight exceeds 90% of the display height; on an
        // 800 px display the cap is 720, so a measured 900 becomes 720. Callers in this file pass
        // 0, so their dialogs always wrap.
        int height = (int)(((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() * 0.9);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if(measuredHeight>height){
            p.height = height;
        }
        // Without an Activity there is no activity window to attach to, so a toast window type is
        // set instead.
        if(!(activity instanceof Activity)){
            p.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        dialog.onWindowAttributesChanged(p);
    }
    /**
     * Cancelable by back press; outside touches follow the theme's default.
     */
    public static Dialog showDialog(Context context,View view) {
        dismissDialog();
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(true);
        setDialogCenter(context,dialog, 0);
        dialog.show();
        return dialog;
    }
    /**
     * Same as showDialog, but the caller chooses whether back presses cancel.
     */
    public static Dialog showCancelableDialog(Context context,View view,boolean iscanCancel) {
        dismissDialog();
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(iscanCancel);
        setDialogCenter(context,dialog, 0);
        dialog.show();
        return dialog;
    }

    /**
     * Unlike setDialogCenter this keeps the theme's window background; if the dialog has no window
     * it is shown unsized.
     */
    public static Dialog showCenteredDialog(Context context, View view, boolean iscanCancel,boolean setWindowCenter) {
        dismissDialog();
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(iscanCancel);

        Window dialogWindow=dialog.getWindow();
        if(dialogWindow==null) {
            dialog.show();
            return dialog;
        }
               dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        if (setWindowCenter) {
            p.x=0;
        } else {
            // With centre gravity a negative x shifts the window 140 px left of centre.
            p.x=-140;
        }
        p.width = 750;
        dialogWindow.setAttributes(p);
        dialog.show();
        return dialog;
    }

    /**
     * Full-width variant: 80% of screen width through setDialogWindow, instead of the fixed 750
     * px.
     */
    public static Dialog showFullWidthDialog(Context activity, View view, boolean iscanCancel) {
        dismissDialog();
        dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(iscanCancel);
        setDialogWindow(activity, dialog, 0);
        dialog.show();

        return dialog;
    }

    /**
     * Returns nothing, but the dialog is kept in dialog so dismissDialog can still close it.
     */
    public static void showBottomDialog(Context context,View view,boolean isCancelable) {
        dismissDialog();
        // This uses the default theme, not CustomDialog, sizes it at 750 px wide through
        // setDialogCenter, then gives it bottom gravity (setDialogCenter's centre gravity replaced).
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCancelable);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        setDialogCenter(context,dialog, 0);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    /**
     * Sized for full screen but neither shown nor stored, so the caller must show and dismiss it;
     * dismissDialog does not reach it.
     */
    public static Dialog createFullScreenDialog(Context activity, View view, boolean iscanCancel) {
        Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(iscanCancel);
        Window window = dialog.getWindow();
        if (window != null) {
            // Zero decor padding and a minimum width equal to the screen width keep the theme from
            // insetting the content.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setMinimumWidth(view.getResources().getDisplayMetrics().widthPixels);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            layoutParams.height = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
            layoutParams.horizontalMargin = 0;
            dialog.onWindowAttributesChanged(layoutParams);
        }
        return dialog;
    }


    /**
     * When limitWith is set, sizing happens after show and overwrites the 750 px width from
     * setDialogCenter; a 1280×800 display gives 896×640.
     */
    public static Dialog showLimitedDialog(Context context, View view, boolean iscanCancel, boolean limitWith) {
        dismissDialog();
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(iscanCancel);
        setDialogCenter(context,dialog, 0);
        dialog.show();
        if (limitWith) {
            Window dialogWindow = dialog.getWindow();
            Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.gravity = Gravity.CENTER;
            p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7
            p.height = (int) (d.getHeight() * 0.8); // 高度设置为屏幕的0.8
            dialogWindow.setAttributes(p);
        }
        return dialog;
    }

    /**
     * Like showLimitedDialog but with one factor for both axes, applied only when limitWith is
     * true; scale 0.5 on 1280×800 gives 640×400.
     */
    public static Dialog showScaledDialog(Context context, View view, boolean iscanCancel, boolean limitWith, Float scale) {
        dismissDialog();
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCancelable(iscanCancel);
        setDialogCenter(context,dialog, 0);
        dialog.show();
        if (limitWith) {
            Window dialogWindow = dialog.getWindow();
            Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
            WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            p.gravity = Gravity.CENTER;
            p.width = (int) (d.getWidth() * scale); // 宽度按比例设置
            p.height = (int) (d.getHeight() * scale); // 高度按比例设置
            dialogWindow.setAttributes(p);
        }
        return dialog;
    }
    /**
     * Seconds used by the wrappers that take no explicit timeout.
     */
    private static int defaultTimeout = 60;

    /**
     * Subscription of the running loading timeout; replaced for each loading dialog and disposed
     * by dismissDialog.
     */
    private static Disposable timer;

    /**
     * Passes no timeout and no listener, so no timer is started.
     */
    public static void showLoading() {
        showLoadingInternal(true, "", 0, false,null,false);
    }

    /**
     * A timer is started only when overTime is positive.
     */
    public static void showLoadingWithTimeout(int overTime, DialogListener listener) {
        showLoadingInternal(true, "", overTime, false,listener,false);
    }

    public static void showLoadingDefaultTimeout(DialogListener listener) {
        showLoadingInternal(true, "", defaultTimeout, false,listener,false);
    }


    public static void showLoadingText(String msg) {
        showLoadingInternal(true, msg, 0, false,null,false);
    }

    public static void showLoadingTextWithListener(String msg, DialogListener listener) {
        showLoadingInternal(true, msg, 0, false,listener,false);
    }

    public static void showLoadingTextCentered(String msg, DialogListener listener,boolean setWindowCenter) {
        showLoadingInternal(true, msg, 0, false,listener,setWindowCenter);
    }

    /**
     * With outNotClose true the dialog stays open when the 60 s timeout fires, and onTimeout is
     * still called.
     */
    public static void showLoadingKeepOpen(boolean outNotClose, DialogListener listener) {
        showLoadingInternal(true, "", defaultTimeout, outNotClose,listener,false);
    }

    /**
     * Every wrapper in this file passes isShowClose true, so the close icon is shown. Nothing
     * happens when there is no current activity.
     */
    public static void showLoadingInternal(boolean isShowClose, String msg, int overTime, boolean outNotClose, DialogListener listener,boolean setWindowCenter) {
        boolean isCanCancel;
        final Activity activity = ActivityHandler.getInstance().currentActivity();
        if (activity != null) {
            View view = View.inflate(activity, R.layout.dialog_loading, null);

            if (isShowClose) {
                view.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.iv_close).setVisibility(View.GONE);
            }

            // The close icon dismisses through dismissDialog, which also disposes the timer, and
            // then reports close to the listener.
            view.findViewById(R.id.iv_close).setOnClickListener((v) -> {
                DialogUtils.dismissDialog();
                if (listener != null) {
                    listener.close();
                }

            });

            // An empty message keeps the layout's default text.
            if (!TextUtils.isEmpty(msg)) {
                ((TextView)view.findViewById(R.id.tv_msg)).setText(msg);
            }

            // A visible close icon makes the dialog non-cancelable, so it closes only through the
            // icon or the timeout, both of which notify the listener.
            if (view.findViewById(R.id.iv_close).getVisibility() == View.VISIBLE) {
                isCanCancel = false;
            } else {
                isCanCancel = true;
            }
            Dialog dialog = DialogUtils.showCenteredDialog(activity, view, isCanCancel,setWindowCenter);
            // A timer needs a listener, a positive overTime and a dialog that actually showed;
            // showLoading passes 0 and gets none.
            if (listener != null && overTime > 0 && dialog.isShowing()) {
                if (timer != null) {
                    timer.dispose();
                }
                MLog.i("mira", "DialogUtils：showLoadingDiaglogNew()：overTime:" + overTime);
                // This emits overTime + 1 ticks one second apart starting at once, so it completes,
                // and the timeout fires, overTime seconds after the start; the log line shows the
                // seconds left.
                Disposable finalTimer = q_2.D3(0L, (long)overTime + 1, 0L, 1L, TimeUnit.SECONDS).z4(b_2.d()).d2((v) -> {
                    MLog.i("mira", "DialogUtils：showLoadingDiaglogNew()：" + ((long)overTime - v) + "秒后加载超时");
                }).b2((v) -> {
                    // With outNotClose set the dialog stays up and only the listener is told.
                    if (!outNotClose) {
                        DialogUtils.dismissDialog();
                    }

                    listener.onTimeout();
                }).X1(() -> {
                    MLog.i("mira", "DialogUtils：showLoadingDiaglogNew()：超时回调");
                    if (!outNotClose) {
                        DialogUtils.dismissDialog();
                    }

                    listener.onTimeout();
                }).A6();
                // Stored so that a later dismissDialog or a new loading dialog can dispose it.
                timer = finalTimer;
            }
        }
    }

    public interface Callback {
        void onCallback();
    }
}
