/*
 * Binds each DeviceListBean to an sn_list_item row, showing the device name and serial and
 * checking the row whose serial equals defaultSn. In TPMS mode every row shows an unbind label
 * whose click posts that row's serial on the event bus under "event_unbinding_tpms". The setters
 * only store flags, so they must be called before the rows are bound or refreshed for the change
 * to show.
 */
package app.devicelist.sn;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.us.bt200.R;
import com.evratix.baseproject.recyclerview.CommonAdapter;
import com.evratix.baseproject.recyclerview.base.ViewHolder;
import com.evratix.baseproject.statistics.StatisticsUtils;
import com.evratix.common.bean.DeviceListBean;

import app.core.storage.prefs.PreferenceHelper;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * SN列表适配器
 */

public class SnDeviceAdapter extends CommonAdapter<DeviceListBean> {
    /**
     * Serial number of the row to show checked; while it is null, every row is unchecked.
     */
    private String defaultSn;
    /**
     * 是显示选中排序的标签
     */
    private boolean showOrderIcon = true;

    /**
     * 是否显示tpms模块的数据
     */
    private boolean tpmsMode = false;

    private boolean showDivider = true;

    public SnDeviceAdapter(Context context, List<DeviceListBean> datas) {
        super(context, R.layout.sn_list_item, datas);
    }

    @Override
    public void convert(final ViewHolder holder, final DeviceListBean device, int position) {


        CheckBox cbCheckBox = holder.getView(R.id.check_in);
        TextView tvUNBinding = holder.getView(R.id.tv_unbinding);
        // Outside TPMS mode, each bind of the default row rewrites "is_bluetooth": true only when
        // getIs_new_blue() returns 1.
        if (defaultSn != null && defaultSn.equals(device.getDevice_sn())) {
            holder.setChecked(R.id.check_in, true);
            if(!tpmsMode) {
                PreferenceHelper.getInstance(mContext).putBoolean("is_bluetooth", device.getIs_new_blue() ==1);//保存蓝牙类型
            }
        } else {
            holder.setChecked(R.id.check_in, false);
        }

        // The statistics event fires on every bind, so a list of three rows logs three clicks.
        if (tpmsMode) {
            cbCheckBox.setEnabled(true);
            holder.setTextColorRes(R.id.sn, R.color.important_for_content);
            holder.setImageResource(R.id.iv_order_icon, R.mipmap.ic_tpms_enable);
            tvUNBinding.setVisibility(View.VISIBLE);
            // A new listener is set on each bind, so a recycled view posts the serial of the row
            // it now shows.
            tvUNBinding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /***
                     * 点击解绑事件,发送当前的这个id
                     */

                    EventBus.getDefault().post(device.getDevice_sn(),"event_unbinding_tpms");
                }
            });
            StatisticsUtils.click("key_home_switch_tpms");

        } else {
            tvUNBinding.setVisibility(View.GONE);
            StatisticsUtils.click("key_home_switch_device");
        }

        // The name goes into the sn view, while the serial goes into the register_time view.
        holder.setText(R.id.sn, device.getDevice_name());
        holder.setText(R.id.register_time, device.getDevice_sn());


        // Set on every bind, so a recycled holder shows the icon again once the flag is back on.
        holder.getView(R.id.iv_order_icon).setVisibility(showOrderIcon ? View.VISIBLE : View.GONE);
        // Only the last row hides its divider: with three items, position 2 gives 3 == 3.
        // INVISIBLE keeps the row height unchanged.
        holder.setVisible(R.id.v_line, getDatas().size() == position + 1 ? View.INVISIBLE : View.VISIBLE);
    }

    public void setShowOrderIcon(boolean showOrderIcon) {
        this.showOrderIcon = showOrderIcon;
    }

    public void setTpmsMode(boolean tpmsMode) {
        this.tpmsMode = tpmsMode;
    }

    public void setDefaultSn(String defaultSn) {
        this.defaultSn = defaultSn;
    }

    /**
     * Swaps the list reference only; no refresh is triggered here.
     */
    public void setData(List<DeviceListBean> data){
        this.mDatas = data;
    }
}
