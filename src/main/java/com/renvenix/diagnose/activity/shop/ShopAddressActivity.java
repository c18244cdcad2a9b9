/*
 * Loads the user's saved addresses from the shop client and shows each as a plain text row in a
 * vertical LinearLayout built in code. onCreate starts the request on the io scheduler and adds
 * the rows on the main thread. A tap returns that address to the caller. The subscription is kept
 * so onDestroy can dispose it, which stops a late result from adding rows to a finished screen.
 */
package com.renvenix.diagnose.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evratix.baseproject.network.HttpHelperKt;
import com.evratix.thinksnsplus.data.beans.ShopAddress;
import com.us.bt200.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The user's address book: a tapped address is handed back ("data") to the pay screen.
 */
public class ShopAddressActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate and disposed in onDestroy without a null check, so onCreate must have
     * run and set it.
     */
    private Disposable load;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        setContentView(list);
        setTitle(R.string.ship_choose_address);
        // A failed request adds no rows; it only replaces the title with the network error text.
        load = HttpHelperKt.getShopClient().getAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // An empty list adds no rows, and the title stays the choose-address text.
                    for (ShopAddress address : result.getData()) {
                        TextView row = new TextView(this);
                        // setPadding takes raw pixels, not dp.
                        row.setPadding(24, 24, 24, 24);
                        row.setText(address.getFirst_name() + " " + address.getLast_name() + "\n" + address.getStreet_address()
                                + ", " + address.getCity() + ", " + address.getCountry());
                        row.setOnClickListener(v -> {
                            // The caller reads the address from the result Intent's "data" extra;
                            // leaving with back instead of a tap keeps the default
                            // RESULT_CANCELED.
                            setResult(RESULT_OK, new Intent().putExtra("data", address));
                            finish();
                        });
                        list.addView(row);
                    }
                }, error -> setTitle(R.string.err_net_not_work));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        load.dispose();
    }
}
