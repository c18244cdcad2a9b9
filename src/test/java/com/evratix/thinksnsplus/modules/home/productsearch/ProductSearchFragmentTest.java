/*
 * Tests for the product search screen, opened through the shop screen's helpers in
 * ShopMainFragmentTest and closed after each test with that class's cleanup. rows reads the result
 * adapter's data list, and each result row is either a software item or a section row marked by
 * itmeType. The first test seeds three software items, searches, checks the sections and the
 * keyword highlight, and then reopens the screen to use and clear the recent keywords. The second
 * test feeds a type 3 section straight into showSearchContent.
 */
package com.evratix.thinksnsplus.modules.home.productsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evratix.thinksnsplus.modules.home.car.ShopMainFragment;
import com.evratix.thinksnsplus.modules.home.car.ShopMainFragmentTest;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.us.bt200.AppTestSupport;
import com.us.bt200.R;
import com.us.bt200.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductSearchFragmentTest {

    @After
    public void closeScreens() {
        // closeScreens is an instance method, so a new ShopMainFragmentTest is made only to call
        // it.
        new ShopMainFragmentTest().closeScreens();
    }

    static ProductSearchFragment openSearch(Intent intent) {
        ProductSearchActivity activity = ShopMainFragmentTest.open(ProductSearchActivity.class, intent);
        return (ProductSearchFragment) activity.getContanierFragment();
    }

    @SuppressWarnings("unchecked")
    static List<CarIcon> rows(ProductSearchFragment search) {
        // The cast is unchecked; getData returns the adapter's list, read directly by the
        // assertions.
        return ((BaseQuickAdapter<CarIcon, ?>) search.rv_result.getAdapter()).getData();
    }

    @Test
    public void searchShowsSectionsHighlightsKeywordAndKeepsHistory() {
        AppServer server = AppTestSupport.server();
        // "au" matches the "Audi" car software and the "Audi oil reset" item, but not BMW.
        server.shop.addSoft("car", "AUDI", "Audi", "19.99", "EUROPE", 0);
        server.shop.addSoft("car", "BMW", "BMW", "19.99", "EUROPE", 0);
        server.shop.addSoft("reset", "AUDIOIL", "Audi oil reset", "9.99", "ALL", 0);
        ShopMainFragment shop = ShopMainFragmentTest.openShop("SN100");
        shop.btnSearch.performClick();
        // This recorded intent is reused by every later openSearch, so each reopened screen starts
        // the same way.
        Intent intent = shadowOf(shop.requireActivity()).getNextStartedActivity();

        ProductSearchFragment search = openSearch(intent);
        // No search has been made yet, so the recent-keyword tags start empty.
        assertEquals(0, search.tfl_recent.getChildCount());
        search.et_search.setText("au");
        search.btn_search.performClick();
        // Results arrive asynchronously, and the list becomes visible only once they are bound.
        AppTestSupport.waitFor(() -> search.rv_result.getVisibility() == View.VISIBLE);
        List<CarIcon> rows = rows(search);
        // the vehicle software found, then the maintenance section, then the (empty) device section
        assertEquals(3, rows.size());
        assertEquals("Audi", rows.get(0).getName());
        // Rows 1 and 2 are section rows, marked only by itmeType 1 and 2.
        assertEquals(1, rows.get(1).itmeType);
        assertEquals(2, rows.get(2).itmeType);
        RecyclerView list = search.rv_result;
        // Exact measure specs, 480 by 2000, let all three view holders bind so each adapter
        // position can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name);
        Spanned highlighted = (Spanned) name.getText();
        ForegroundColorSpan[] spans = highlighted.getSpans(0, highlighted.length(), ForegroundColorSpan.class);
        // One colour span over characters 0 to 2 marks the "Au" of "Audi", matched against the
        // lower-case "au".
        assertEquals(1, spans.length);
        assertEquals(0, highlighted.getSpanStart(spans[0]));
        assertEquals(2, highlighted.getSpanEnd(spans[0]));
        // The maintenance section shows its items in a nested list, holding the one oil reset
        // item.
        RecyclerView resets = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.head_recycler);
        assertEquals(1, resets.getAdapter().getItemCount());

        // nothing found: the earlier results go
        search.et_search.setText("zz");
        search.btn_search.performClick();
        AppTestSupport.waitFor(() -> search.tv_empty_view.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.rv_result.getVisibility());

        // the next search screen offers the recent keywords, newest first; a tag searches again
        ProductSearchFragment again = openSearch(intent);
        // Both searches, "au" and then "zz", are kept as tags in the new screen.
        assertEquals(2, again.tfl_recent.getChildCount());
        assertEquals("ZZ", ((TextView) again.tfl_recent.getChildAt(0)).getText().toString());
        // Tag 1 is the older keyword; tapping it fills the field with "au" and runs the search
        // again.
        again.tfl_recent.getChildAt(1).performClick();
        assertEquals("au", again.et_search.getText().toString());
        // The repeated search must bring back the same three rows.
        AppTestSupport.waitFor(() -> again.rv_result.getVisibility() == View.VISIBLE && rows(again).size() == 3);

        again.requireView().findViewById(R.id.ibtn_history_del).performClick();
        assertEquals(0, again.tfl_recent.getChildCount());
        // A freshly opened screen also shows no tags, so the clearing is stored and not only
        // removed from the view.
        assertTrue(openSearch(intent).tfl_recent.getChildCount() == 0);
    }

    @Test
    public void hmlSectionRowIsShown() {
        AppTestSupport.server();
        // Opened by an explicit intent, without going through the shop screen.
        ProductSearchFragment search = openSearch(new Intent(RuntimeEnvironment.getApplication(), ProductSearchActivity.class));
        CarIcon hml = new CarIcon();
        hml.itmeType = 3;
        // Only the first argument holds data; the other two are null.
        search.showSearchContent(new ArrayList<>(List.of(hml)), null, null);
        RecyclerView list = search.rv_result;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hml_recycler).getVisibility());
    }
}
