/*
 * Sends a serial number and activation code to the activation service and reports the outcome.
 * newInstance stores "tpms". initView reads it to choose both the title and which call the button
 * makes: activateTpms or activateDevice. Success sets RESULT_OK on the host activity and closes
 * it. Otherwise the error's message is shown in the result text and the form stays open.
 */
package com.renvenix.diagnose.activity.sn;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.network.ApiExceptionKt;
import com.evratix.baseproject.network.BaseResponse;
import com.evratix.baseproject.network.HttpHelperKt;
import com.us.bt200.R;

import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Activates a device ("tpms" false: a diagnosis device's serial number) or a TPMS tool with its
 * activation code. The activation server decides; a refusal shows its reason.
 */
public class SnActivateFragment extends TSFragment<Object> {
    public static SnActivateFragment newInstance(boolean tpms) {
        SnActivateFragment fragment = new SnActivateFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("tpms", tpms);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_sn_activate;
    }

    @Override
    protected void initView(View rootView) {
        // Read once, so the title and the call chosen on each tap always agree.
        boolean tpms = requireArguments().getBoolean("tpms");
        ((TextView) rootView.findViewById(R.id.tv_activate_title)).setText(tpms ? R.string.activate_tpms : R.string.activate_sn);
        TextView result = rootView.findViewById(R.id.tv_activate_result);
        rootView.findViewById(R.id.tv_activate).setOnClickListener(v -> {
            // The fields are read and trimmed at tap time, so each tap sends the current text.
            // getText().toString() never yields null, which Map.of would reject.
            Map<String, String> body = Map.of(
                    "serial_number", ((EditText) rootView.findViewById(R.id.et_serial_number)).getText().toString().trim(),
                    "activation_code", ((EditText) rootView.findViewById(R.id.et_activation_code)).getText().toString().trim());
            Observable<BaseResponse<Object>> call = tpms ? HttpHelperKt.getOtherClient().activateTpms(body)
                    : HttpHelperKt.getOtherClient().activateDevice(body);
            // A throw inside map becomes onError in RxJava, so whatever dataOrThrow throws reaches
            // the error handler just as a network failure does, and its message is what the user
            // sees.
            addSubscrebe(call.map(ApiExceptionKt::dataOrThrow)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        mActivity.setResult(Activity.RESULT_OK);
                        mActivity.finish();
                    }, e -> result.setText(e.getMessage())));
        });
    }
}
