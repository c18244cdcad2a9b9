/*
 * Draws the group headers of a node-based report list under view type 0. The header node's title
 * is read as a count of seconds, and TimeUtils formats it as month and year. Tapping a header
 * expands or collapses the group under it.
 */
package app.obd.report;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.us.bt200.R;
import com.evratix.common.utils.TimeUtils;

import org.jetbrains.annotations.NotNull;

public class MonthYearHeaderProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_report_list_date_farther;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull BaseNode data) {
        ReportHeaderNode reportHeaderNode = (ReportHeaderNode) data;
        // The title must be a numeric string, or parseLong throws NumberFormatException; a title
        // of "1700000000" becomes 1700000000000 ms before formatting.
        helper.setText(R.id.tv_header, TimeUtils.millis2StringMY(Long.parseLong(reportHeaderNode.getTitle()) * 1000));
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        getAdapter().expandOrCollapse(position);
    }
}
