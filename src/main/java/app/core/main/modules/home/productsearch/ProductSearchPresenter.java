/*
 * Runs the shop search for the serial number kept in preferences and shapes the server's answer
 * for the view. Each search first moves its keyword to the front of the history, which is stored
 * as a JSON list. loadSearchHistory reads that list back into the field that getSearchHistory
 * returns. If all three result groups are empty, the view shows the empty state. With justSoft
 * set, the groups are passed on as they are. Otherwise they are turned into one row list with
 * marker rows.
 */
package app.core.main.modules.home.productsearch;

import android.content.Context;
import android.content.SharedPreferences;

import com.evratix.baseproject.network.ApiExceptionKt;
import com.evratix.baseproject.network.HttpHelperKt;
import com.evratix.common.config.ApplicationConfig;
import com.evratix.thinksnsplus.modules.home.productsearch.ProductSearchContract;
import com.evratix.thinksnsplus.modules.home.productsearch.adapter.SearchResultAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvenix.data.beans.AdBean;
import com.renvenix.diagnose.module.icon.CarIcon;

import java.util.ArrayList;
import java.util.List;

import app.core.storage.prefs.PreferenceHelper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Searches the shop on the server for the current serial number and keeps the recent keywords
 * (the newest first, at most {@link #HISTORY_SIZE}).
 */
public class ProductSearchPresenter implements ProductSearchContract.Presenter {
    static final int HISTORY_SIZE = 10;
    private static final String HISTORY = "product_search_history";
    private final ProductSearchContract.View view;
    private final boolean justSoft;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private List<String> history = new ArrayList<>();
    /** the shop's devices, loaded by {@link #getDeviceList()} */
    private List<AdBean.Product> devices = new ArrayList<>();

    public ProductSearchPresenter(ProductSearchContract.View view, boolean justSoft) {
        this.view = view;
        this.justSoft = justSoft;
        // The history has a preferences file of its own and is stored under a key of the same
        // name.
        prefs = ApplicationConfig.context.getSharedPreferences(HISTORY, Context.MODE_PRIVATE);
    }

    @Override
    public void search(String keyword) {
        List<String> keywords = loadSearchHistory();
        // Removing the keyword before inserting it keeps each keyword once. With history [b, a,
        // c], searching a gives [a, b, c].
        keywords.remove(keyword);
        keywords.add(0, keyword);
        // Only the first HISTORY_SIZE keywords are saved, so an eleventh drops the oldest from
        // storage. The in-memory list keeps it until the next load.
        prefs.edit().putString(HISTORY, gson.toJson(keywords.subList(0, Math.min(HISTORY_SIZE, keywords.size())))).apply();
        // The serial number is read again on each search, so a new one applies to the next search.
        String serialNo = PreferenceHelper.getInstance(ApplicationConfig.context).getString("serialNo");
        HttpHelperKt.getShopClient().search(keyword, serialNo)
                .map(ApiExceptionKt::dataOrThrow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    List<CarIcon> softs = result.getCar();
                    List<CarIcon> mainSofts = result.getReset();
                    List<AdBean.Product> products = result.getProducts();
                    // If vehicle software, maintenance software and products are all empty, the
                    // empty state shows. A failed call shows the same.
                    if (softs.isEmpty() && mainSofts.isEmpty() && products.isEmpty()) {
                        view.showSearchEmpty();
                        return;
                    }
                    if (justSoft) {
                        view.showSearchContent(softs, mainSofts, products);
                        return;
                    }
                    // the result rows: the vehicle software (or one empty row), then a section for
                    // the maintenance software and one for the devices
                    List<CarIcon> rows = new ArrayList<>(softs.isEmpty() ? List.of(emptyRow(0)) : softs);
                    // With vehicle software [x, y], no maintenance software and one product, the
                    // rows are x, y, an empty row of type 1 and a section row of type 2.
                    rows.add(mainSofts.isEmpty() ? emptyRow(1) : sectionRow(1));
                    rows.add(products.isEmpty() ? emptyRow(2) : sectionRow(2));
                    // The maintenance software and product lists are passed whole, beside the row
                    // list.
                    view.showSearchContent(rows, mainSofts, products);
                }, error -> view.showSearchEmpty());
    }

    /**
     * A section row is a blank CarIcon that carries only its section's type.
     */
    private static CarIcon sectionRow(int type) {
        CarIcon row = new CarIcon();
        row.itmeType = type;
        return row;
    }

    /** a row that tells the section found nothing */
    private CarIcon emptyRow(int type) {
        // The row is parsed from a JSON object that holds only its name,
        // SearchResultAdapter.EMPTY_FLAG.
        CarIcon row = gson.fromJson("{\"name\":\"" + SearchResultAdapter.EMPTY_FLAG + "\"}", CarIcon.class);
        row.itmeType = type;
        return row;
    }

    @Override
    public void clearSearchHistory() {
        // Only the stored list is cleared. The in-memory history keeps its keywords until
        // loadSearchHistory runs again.
        prefs.edit().remove(HISTORY).apply();
    }

    @Override
    public List<String> getSearchHistory() {
        return history;
    }

    @Override
    public List<String> loadSearchHistory() {
        // A missing entry reads as an empty JSON list, so the first run gives an empty history.
        List<String> keywords = gson.fromJson(prefs.getString(HISTORY, "[]"), new TypeToken<List<String>>() {}.getType());
        // The keywords are copied into a new ArrayList so search can insert and remove. The caller
        // gets this same list, and getSearchHistory returns it after that.
        history = new ArrayList<>(keywords);
        return history;
    }

    /** Loads the shop's devices once, for the search of devices. */
    @Override
    public void getDeviceList() {
        HttpHelperKt.getShopClient().getProductList()
                .map(ApiExceptionKt::dataOrThrow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(products -> devices = products, error -> devices = new ArrayList<>());
    }

    @Override
    public boolean isJustSoft() {
        return justSoft;
    }
}
