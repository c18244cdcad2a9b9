/*
 * Builds a bottom sheet with the XPopup library showing the registration agreement text with three
 * tappable terms, set up together with three H5 addresses from ApiConfig. Taps on those terms come
 * back through onClickText and open CustomWEBActivity. The close icon dismisses the sheet. The
 * agree button only forwards to the OnAgreeClick callback, leaving dismissal to the caller.
 */
package com.evratix.thinksnsplus.widget.popwindow;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.us.bt200.R;
import com.evratix.baseproject.config.ApiConfig;
import com.evratix.common.utils.spannabletext.ITextListener;
import com.evratix.common.utils.spannabletext.SpannableText;
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity;

import org.jetbrains.annotations.NotNull;

public class RegisterAgreementDialog extends BottomPopupView implements ITextListener {

    private OnAgreeClick onAgreeClick;
    private Context context;

    public RegisterAgreementDialog(@NonNull @NotNull Context context, OnAgreeClick onAgreeClick) {
        super(context);
        this.onAgreeClick = onAgreeClick;
        this.context = context;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_register_agreement;
    }

    @Override
    public void onClickText(String content) {
        // Passes whatever string SpannableText reports for the tapped term to
        // CustomWEBActivity.start unchanged.
        CustomWEBActivity.start(context,content);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        View view_close = findViewById(R.id.iv_close);
        TextView tv_privacy_policy = findViewById(R.id.tv_privacy_policy);
        Button btn_agree =  findViewById(R.id.btn_agree);


        String regist_user_agreement = context.getResources().getString(R.string.user_agreement);
        String regist_service_agreement = context.getResources().getString(R.string.service_agreement);
        String regist_privacy_clause = context.getResources().getString(R.string.privacy_clause);
        String regist_convention_title = context.getResources().getString(R.string.convention_title);

        // The three labels are substituted into the format string, so the same strings can be
        // found again as link spans below.
        String content = context.getResources().getString(R.string.regist_privacy, regist_user_agreement, regist_service_agreement, regist_privacy_clause);
        tv_privacy_policy.setText(content);
        SpannableText s_text = new SpannableText(context,this);
        // Reads the text back from the TextView, so setText must come first; labels and addresses
        // go in matching order: user agreement, service agreement, privacy policy.
        s_text.setParam(tv_privacy_policy.getText().toString(), regist_user_agreement, regist_service_agreement, regist_privacy_clause,
                ApiConfig.H5ApiConfig.USER_AGREEMENT,ApiConfig.H5ApiConfig.SERVICE_AGREEMENT,ApiConfig.H5ApiConfig.PRIVACY_POLICY);
        s_text.setTextView(tv_privacy_policy);

        view_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sheet through the dialog field inherited from the XPopup base view.
                dialog.dismiss();
            }
        });

        btn_agree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback leaves the button doing nothing; the sheet stays open either
                // way.
                if(onAgreeClick != null){
                    onAgreeClick.onClick();
                }
            }
        });

    }

    public interface OnAgreeClick{
        public void onClick();
    }
}
