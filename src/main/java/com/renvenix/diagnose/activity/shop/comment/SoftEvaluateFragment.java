/*
 * Lets the user score and describe a software package and posts the review through the shop
 * client. newInstance stores the package id under "softPid". initView wires the submit button,
 * which checks the input and then builds the request from that id, the stored "serialNo"
 * preference, the rating and the trimmed text. A success answer sets RESULT_OK on the host
 * activity and closes it. A refused answer shows the server's message and a failed call shows the
 * network text, leaving the form open for another try.
 */
package com.renvenix.diagnose.activity.shop.comment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.network.HttpHelperKt;
import com.us.bt200.R;

import java.util.Map;

import app.core.storage.prefs.PreferenceHelper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Writing a review of a bought software ("softPid"): a score and a text, sent for the chosen
 * device; the screen then closes with RESULT_OK.
 */
public class SoftEvaluateFragment extends TSFragment {

    public static SoftEvaluateFragment newInstance(String softPackageId) {
        SoftEvaluateFragment fragment = new SoftEvaluateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("softPid", softPackageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_soft_evaluate;
    }

    @Override
    protected void initView(View rootView) {
        RatingBar score = rootView.findViewById(R.id.rb_evaluate);
        EditText text = rootView.findViewById(R.id.et_evaluate);
        rootView.findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // A zero rating, or text that is only spaces, is refused before any request; trim
            // makes "   " count as empty.
            if (score.getRating() == 0 || text.getText().toString().trim().isEmpty()) {
                showSnackErrorMessage(getString(R.string.evaluate_empty));
                return;
            }
            // Map.of rejects null values, so both the "softPid" argument and the serialNo
            // preference must be set. The rating goes in as the RatingBar's float.
            addSubscrebe(HttpHelperKt.getShopClient().addSoftComment(Map.of("soft_package_id", requireArguments().getString("softPid"),
                            "serial_no", PreferenceHelper.getInstance(mActivity).getString("serialNo"),
                            "point", score.getRating(), "comment", text.getText().toString().trim()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // The request was delivered, but the server can still refuse it; only
                        // isSuccess closes the screen.
                        if (response.isSuccess()) {
                            mActivity.setResult(Activity.RESULT_OK);
                            mActivity.finish();
                        } else {
                            showSnackErrorMessage(response.getMsg());
                        }
                    }, error -> showSnackErrorMessage(getString(R.string.err_net_not_work))));
        });
    }
}
