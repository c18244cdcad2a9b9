/*
 * Sells membership packages. onCreate loads the packages and privileges from the shop client on an
 * IO thread into two adapters. Tapping a package makes it the only checked one. The buy button
 * creates an order for the checked package with the stored serial number, then opens the card
 * payment screen for a result. A RESULT_OK from that screen shows a success toast and closes this
 * screen. Every request goes into one CompositeDisposable that is disposed in onDestroy.
 */
package com.renvenix.diagnose.activity.member;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evratix.baseproject.network.ApiExceptionKt;
import com.evratix.baseproject.network.HttpHelperKt;
import com.evratix.common.bean.MemberHomeBean;
import com.evratix.common.utils.ToastUtils;
import com.evratix.thinksnsplus.modules.home.mine.pay.creditcard.CreditCardActivity;
import com.us.bt200.R;

import java.util.Map;

import app.core.storage.prefs.PreferenceHelper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The membership offer, opened from the promotion prompt: the packages and the members'
 * privileges from the server; a tapped package is the one chosen, and buying it makes an order of
 * it that is paid by card through the billing service.
 */
public class MemberActivity extends AppCompatActivity {
    /**
     * Links the card screen's answer back to onActivityResult. No other request code is started
     * here.
     */
    private static final int REQUEST_PAY = 1;
    public final MemberPackageAdapter packageAdapter = new MemberPackageAdapter(R.layout.item_member_package);
    public final MemberTipsAdapter tipsAdapter = new MemberTipsAdapter(R.layout.item_member_tips);
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        RecyclerView packages = findViewById(R.id.rv_member_package);
        packages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        packages.setAdapter(packageAdapter);
        // Unchecks every package except the tapped one, so at most one stays checked. All rows are
        // then redrawn, because the previous choice may sit anywhere in the list.
        packageAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < packageAdapter.getData().size(); i++) {
                packageAdapter.getData().get(i).setCheck(i == position);
            }
            packageAdapter.notifyDataSetChanged();
        });
        RecyclerView tips = findViewById(R.id.rv_member_tips);
        tips.setLayoutManager(new LinearLayoutManager(this));
        tips.setAdapter(tipsAdapter);
        findViewById(R.id.btn_member_buy).setOnClickListener(v -> buy());
        // Any error, whether in the request itself or in mapping the answer through dataOrThrow,
        // ends in the network toast and leaves both lists as they were.
        disposables.add(HttpHelperKt.getShopClient().getMemberHome().map(ApiExceptionKt::dataOrThrow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(home -> {
                    packageAdapter.setList(home.getMember_list());
                    tipsAdapter.setList(home.getPrivileged());
                }, error -> ToastUtils.showToast(this, R.string.err_net_not_work)));
    }

    /** Orders the chosen package and opens its payment. */
    private void buy() {
        // The loop keeps the last checked item. After a tap that is the only one, and if nothing
        // is checked yet, buy() returns without a request.
        MemberHomeBean.MemberListDTO chosen = null;
        for (MemberHomeBean.MemberListDTO item : packageAdapter.getData()) {
            if (item.isCheck()) {
                chosen = item;
            }
        }
        if (chosen == null) {
            return;
        }
        // The serial number read from preferences is sent with the package id as the two order
        // parameters.
        String serialNo = PreferenceHelper.getInstance(this).getString("serialNo");
        // The value dataOrThrow yields from the order answer is passed to the card screen as
        // "order_no". A failed order shows the same toast and opens nothing.
        disposables.add(HttpHelperKt.getShopClient()
                .createMemberOrder(Map.of("member_id", String.valueOf(chosen.getId()), "serial_no", serialNo))
                .map(ApiExceptionKt::dataOrThrow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderNo -> startActivityForResult(new Intent(this, CreditCardActivity.class)
                        .putExtra("order_no", orderNo), REQUEST_PAY),
                        error -> ToastUtils.showToast(this, R.string.err_net_not_work)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as a cancelled payment, keeps this screen open so a package can
        // be bought again.
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            ToastUtils.showToast(this, R.string.pay_success);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending requests, so their callbacks do not update adapters or start
        // screens after the activity is gone.
        disposables.dispose();
    }
}
