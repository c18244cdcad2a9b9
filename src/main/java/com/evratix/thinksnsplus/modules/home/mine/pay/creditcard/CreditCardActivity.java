/*
 * Sends the order number from the intent, together with the typed card number, to the shop
 * client's payByCard. The request runs on the io scheduler and its outcome is delivered on the
 * main thread. Success sets RESULT_OK and closes the screen; failure leaves the screen open with
 * pay_fail shown, so the user can tap again.
 */
package com.evratix.thinksnsplus.modules.home.mine.pay.creditcard;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evratix.baseproject.network.ApiExceptionKt;
import com.evratix.baseproject.network.HttpHelperKt;
import com.us.bt200.R;

import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Pays the order of the "order_no" extra by credit card through the billing service: RESULT_OK
 * once the service tells the order is paid; otherwise the screen stays and says so.
 */
public class CreditCardActivity extends AppCompatActivity {
    private Disposable payment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card);
        String orderNo = getIntent().getStringExtra("order_no");
        ((TextView) findViewById(R.id.tv_order_no)).setText(orderNo);
        EditText cardNo = findViewById(R.id.et_card_no);
        TextView state = findViewById(R.id.tv_pay_state);
        // The card number is read when the button is tapped, not when the screen opens.
        findViewById(R.id.btn_pay).setOnClickListener(v -> payment = HttpHelperKt.getShopClient()
                .payByCard(Map.of("order_no", orderNo, "card_no", cardNo.getText().toString()))
                .map(ApiExceptionKt::dataOrThrow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paid -> {
                    setResult(RESULT_OK);
                    finish();
                }, error -> state.setText(R.string.pay_fail)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payment != null) {
            // Disposing stops a pending result from reaching a finished activity.
            payment.dispose();
        }
    }
}
