/*
 * Shows a bottom-anchored choice dialog with two options and a cancel button, and reports the pick
 * through Callback. The constructor inflates the layout and wires the clicks. It then sizes the
 * window to the full screen, anchors it at the bottom and makes the decor background transparent.
 * onCreate later resets the window to match-parent width and wrap-content height. onClick maps the
 * two options to 1 and 2, and any click dismisses the dialog.
 */
package com.evratix.thinksnsplus.modules.home.diagnose;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.us.bt200.R;

public class HMLOBDDialog extends Dialog implements View.OnClickListener {
    /**
     * May be null; the options then only dismiss the dialog.
     */
    private Callback callback;
    public HMLOBDDialog(Context context,Callback callback) {
        super(context, R.style.daig);
        // Runs before the callback is assigned, which is harmless because the callback is read
        // only on click.
        initViews();
        Window window=getWindow();
        this.callback=callback;
        if (window!=null){
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((android.view.WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(outMetrics);
            WindowManager.LayoutParams lp=window.getAttributes();
            // Width and height come from the default display's metrics, so the window first covers
            // the whole screen.
            lp.width=outMetrics.widthPixels;
            lp.height=outMetrics.heightPixels;
            lp.gravity= Gravity.BOTTOM;
            window.setAttributes(lp);
            // An alpha of 0 hides the window background, leaving only the layout's own drawing
            // visible.
            window.getDecorView().getBackground().setAlpha(0);
        }

    }

    private void initViews(){
        setContentView(R.layout.hml_obd_diag_layout);
        findViewById(R.id.ll_diag_obd).setOnClickListener(this);
        findViewById(R.id.ll_hml_obd).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The first option reports 1 and the second reports 2. Cancel reports nothing.
        switch (v.getId()){
            case R.id.ll_diag_obd:
                if (callback!=null){
                    callback.callback(1);
                }
                break;
            case R.id.ll_hml_obd:
                if (callback!=null){
                    callback.callback(2);
                }
                break;
        }
        // Dismisses after every handled click, cancel included.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs when the dialog is first created, which replaces the full-screen height set in the
        // constructor with the layout's own height.
        getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().getDecorView().getBackground().setAlpha(0);
    }

    @Override
    public void show() {
        super.show();
    }

    public interface Callback{
        void callback(int position);
    }
}
