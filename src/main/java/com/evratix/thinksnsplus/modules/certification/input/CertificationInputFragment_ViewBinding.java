/*
 * Binds the views of a certification input layout to fields on the fragment and later clears them.
 * The constructor looks up each view by resource id inside the given root view, checks its type,
 * and assigns it to the matching field on the target. unbind nulls those same fields and drops the
 * target reference. The constructor must run first, and unbind can succeed only once per instance.
 */
package com.evratix.thinksnsplus.modules.certification.input;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.us.bt200.R;
import com.evratix.baseproject.widget.button.LoadingButton;
import com.evratix.baseproject.widget.edittext.InfoInputEditText;
import com.evratix.thinksnsplus.widget.UserInfoInroduceInputView;

public class CertificationInputFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; null afterwards means the bindings are cleared, and that is what makes
   * a second unbind fail.
   */
  private CertificationInputFragment target;

  @UiThread
  public CertificationInputFragment_ViewBinding(CertificationInputFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted field name appears in that error. Every lookup here is required,
    // so a layout missing any of these ids fails when binding, not later.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", InfoInputEditText.class);
    target.mTvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'mTvIdCard'", InfoInputEditText.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", InfoInputEditText.class);
    target.mLlCompanyPersonage = Utils.findRequiredViewAsType(source, R.id.ll_company_personage, "field 'mLlCompanyPersonage'", LinearLayout.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", InfoInputEditText.class);
    target.mTvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'mTvCompanyAddress'", InfoInputEditText.class);
    target.mTvCompanyPrincipal = Utils.findRequiredViewAsType(source, R.id.tv_company_principal, "field 'mTvCompanyPrincipal'", InfoInputEditText.class);
    target.mTvCompanyPrincipalIdCard = Utils.findRequiredViewAsType(source, R.id.tv_company_principal_id_card, "field 'mTvCompanyPrincipalIdCard'", InfoInputEditText.class);
    target.mTvCompanyPrincipalPhone = Utils.findRequiredViewAsType(source, R.id.tv_company_principal_phone, "field 'mTvCompanyPrincipalPhone'", InfoInputEditText.class);
    target.mLlCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'mLlCompany'", LinearLayout.class);
    target.mTvDescription = Utils.findRequiredViewAsType(source, R.id.edit_input_description, "field 'mTvDescription'", UserInfoInroduceInputView.class);
    target.mTvErrorTip = Utils.findRequiredViewAsType(source, R.id.tv_error_tip, "field 'mTvErrorTip'", TextView.class);
    target.mBtToSend = Utils.findRequiredViewAsType(source, R.id.bt_to_send, "field 'mBtToSend'", LoadingButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationInputFragment target = this.target;
    // A repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields means any later call hits the check above.
    this.target = null;

    // After this, any access to these fields from the fragment throws NullPointerException.
    target.mTvName = null;
    target.mTvIdCard = null;
    target.mTvPhone = null;
    target.mLlCompanyPersonage = null;
    target.mTvCompanyName = null;
    target.mTvCompanyAddress = null;
    target.mTvCompanyPrincipal = null;
    target.mTvCompanyPrincipalIdCard = null;
    target.mTvCompanyPrincipalPhone = null;
    target.mLlCompany = null;
    target.mTvDescription = null;
    target.mTvErrorTip = null;
    target.mBtToSend = null;
  }
}
