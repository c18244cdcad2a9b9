/*
 * Binds report rows in the node list under view type 1, beside the header provider's type 0. It
 * fills in the name, VIN and a date stored in seconds. A type code picks the badge's icon,
 * background, label and colour. Tapping a row that is open collapses it, and tapping a closed one
 * expands it while closing the others.
 */
package app.obd.report;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.us.bt200.R;
import com.evratix.common.utils.TimeUtils;

import org.jetbrains.annotations.NotNull;

public class ReportChildProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        // Must differ from the header provider's 0 so the adapter can tell which provider draws
        // each node.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_obd_report_child;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, @NotNull BaseNode data) {
        ReportChildNode reportChildNode = (ReportChildNode) data;
        helper.setText(R.id.tv_name, reportChildNode.getTitle());
        helper.setText(R.id.tv_vin, reportChildNode.getVin());
        // The date string holds seconds and is multiplied by 1000 because TimeUtils takes
        // milliseconds; a non-numeric date makes parseLong throw.
        helper.setText(R.id.tv_date, TimeUtils.millis2StringMDY(Long.parseLong(reportChildNode.getDate()) * 1000));
        // Codes "1", "2" and "3" map to fault code, freeze frame and live data. Any other code
        // sets no badge field, so the badge keeps whatever it showed before. A null type makes the
        // string switch throw NullPointerException.
        switch (reportChildNode.getType()) {
            case "1":
                helper.setImageResource(R.id.iv_type_icon, R.mipmap.icon_report_list_type_dtc);
                helper.setBackgroundResource(R.id.ll_type, R.drawable.shape_bg_3766d3_r_10);
                helper.setText(R.id.tv_type_name, R.string.fault_code);
                helper.setTextColor(R.id.tv_type_name, Color.parseColor("#FF3766D3"));
                break;
            case "2":
                helper.setImageResource(R.id.iv_type_icon, R.mipmap.icon_report_list_type_freeze_frame);
                helper.setBackgroundResource(R.id.ll_type, R.drawable.shape_bg_00966b_r_10);
                helper.setText(R.id.tv_type_name, R.string.freeze_frame);
                helper.setTextColor(R.id.tv_type_name, Color.parseColor("#FF00966B"));
                break;
            case "3":
                helper.setImageResource(R.id.iv_type_icon, R.mipmap.icon_report_list_type_live_data);
                helper.setBackgroundResource(R.id.ll_type, R.drawable.shape_bg_c03e3b_r_10);
                helper.setText(R.id.tv_type_name, R.string.live_data_qty);
                helper.setTextColor(R.id.tv_type_name, Color.parseColor("#FFC03E3B"));
                break;
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        ReportChildNode reportChildNode = (ReportChildNode) data;
        // The node's own expanded flag picks the branch, so a tap opens a closed row and closes an
        // open one.
        if (reportChildNode.isExpanded()) {
            getAdapter().collapse(position);
        } else {
            getAdapter().expandAndCollapseOther(position);
        }
    }
}
