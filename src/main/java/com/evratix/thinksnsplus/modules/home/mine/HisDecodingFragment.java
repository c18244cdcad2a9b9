/*
 * Shows the stored vehicle history for the serial number saved in preferences as a list with an
 * empty-state label. initData reads that serial number, queries VehicleInfoManager and sets up the
 * adapter. A long press on a row opens a popup, and confirming it deletes that vehicle by id,
 * shows a toast and requeries through reloadVehicles. Tapping a row opens DiagnoseActivity with
 * the matching VehicleInfo passed as an extra. The vehicle list field is shared between the
 * adapter's click handler and the delete path, and it is replaced on each reload.
 */
package com.evratix.thinksnsplus.modules.home.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnose.Activity.diagnose.base.DiagnoseActivity;
import com.renvenix.diagnose.module.history.model.VehicleInfo;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.widget.popwindow.ActionPopupWindow;
import com.evratix.common.utils.ToastUtils;

import com.evratix.common.utils.TimeUtils;
import sdk.core.diagnose.module.history.db.VehicleInfoManager;

import app.core.storage.prefs.PreferenceHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HisDecodingFragment extends TSFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView mRecycleView;
    @BindView(R.id.tv_empty_view)
    public TextView mTvEmptyView;
    public ActionPopupWindow actionPopupWindow;

    /**
     * Replaced on every query; row taps and deletions index into this list, so it must stay in
     * step with the adapter's data.
     */
    private List<VehicleInfo> vehicleList;
    private HisDecodingAdapter adapter;
    /**
     * Read once in initData and reused by every reload, so later queries use the same serial
     * number.
     */
    private String serialNo;
    private void deleteVehicle(int position) {
        // Only the upper bound is checked; if the position lies past the current list end, nothing
        // happens and no toast is shown.
        if(vehicleList.size()>position) {
            VehicleInfo vehicleInfo = vehicleList.get(position);
            if (vehicleInfo != null) {
                boolean isDeleteResult = VehicleInfoManager.getInstance(mActivity).deleteByVehicleId(vehicleInfo.getVehicleId());
                if (isDeleteResult) {
                    ToastUtils.showToast(getResources().getString(R.string.delete_sucess));
                    // The list is requeried rather than edited in place, so the rows, the empty
                    // label and the field all reflect what the store now holds.
                    reloadVehicles();
                } else {
                    ToastUtils.showToast(getResources().getString(R.string.delete_fail));

                }
            }
        }
    }
    /**
     * A new popup is built for each long press and assigned to actionPopupWindow, which the
     * confirm and cancel callbacks then hide.
     */
    private void showDeletePopup(int position) {
        (actionPopupWindow = ActionPopupWindow.builder()
                .item1Str(getString(R.string.chat_delete_sure))//设置显示的文字
                .item2Str(getString(R.string.ts_delete))//设置显示的文字
                .item2Color(ContextCompat.getColor(getContext(), R.color.important_for_note))
                .bottomStr(getString(R.string.cancel))
                .isOutsideTouch(true)
                .isFocus(true)
                .backgroundAlpha(0.8f)//透明度
                .with(mActivity)
                .item2ClickListener(() ->confirmDelete(position))
                .bottomClickListener(this::dismissPopup)
                .build())
                .show();
    }
    /**
     * The vehicle is deleted before the popup is hidden, so the toast appears while the popup is
     * closing.
     */
    private void confirmDelete(int position){
        deleteVehicle(position);
        actionPopupWindow.hide();
    }
    private void dismissPopup(){
        actionPopupWindow.hide();
    }
    public HisDecodingFragment() {
    }

    public static HisDecodingFragment newInstance(Bundle bundle) {
        HisDecodingFragment hisDecodingFragment = new HisDecodingFragment();
        hisDecodingFragment.setArguments(bundle);
        return hisDecodingFragment;
    }

    @Override
    public String setCenterTitle() {
        return mActivity.getString(R.string.history);
    }


    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_his_decoding;
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    /**
     * Depends on the adapter created in initData, so it must not run before initData.
     */
    private void reloadVehicles(){
        vehicleList = VehicleInfoManager.getInstance(mActivity).queryVehicles("",serialNo,false,2);

        // Both a null result and an empty list show the empty-state label.
        if (vehicleList != null && vehicleList.size() > 0) {
            mTvEmptyView.setVisibility(View.GONE);
        } else
            mTvEmptyView.setVisibility(View.VISIBLE);
        adapter.setNewData(vehicleList);
    }
    @Override
    public void initData() {
        super.initData();
        serialNo = PreferenceHelper.getInstance(mActivity)
                .getString("serialNo");
        // This query uses the same arguments as reloadVehicles, so the first load and later
        // reloads list the same records.
        vehicleList =  VehicleInfoManager.getInstance(mActivity).queryVehicles("",serialNo,false,2);

        if (vehicleList.size() > 0) {
            mTvEmptyView.setVisibility(View.GONE);
        } else
            mTvEmptyView.setVisibility(View.VISIBLE);

        // The adapter must exist before setNewData and before any deletion reload, which uses it.
        mRecycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new HisDecodingAdapter();
        mRecycleView.setAdapter(adapter);
        adapter.setNewData(vehicleList);
        // A long press offers to delete the record
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull @NotNull BaseQuickAdapter adapter, @NonNull @NotNull View view, int position) {
                showDeletePopup(position);
                // Returning true consumes the long press, so the row does not also handle it as an
                // ordinary click.
                return true;
            }
        });
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
    }

    public class HisDecodingAdapter extends BaseQuickAdapter<VehicleInfo, BaseViewHolder> {
        private final DateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");

        public HisDecodingAdapter() {
            // Starts with an empty list; initData and reloadVehicles supply the real rows through
            // setNewData.
            super(R.layout.his_decoding_item, new ArrayList<>());
        }

        @Override
        public void convert(@NotNull BaseViewHolder holder, VehicleInfo vehicleInfo) {
            holder.setText(R.id.car_vin, vehicleInfo.getVIN());
            holder.setText(R.id.car_year, vehicleInfo.getYear());
            holder.setText(R.id.car_name, vehicleInfo.getCar_name());
            // The timestamp is first formatted as year-month-day text and then passed to
            // TimeUtils.toDisplayTime for display.
            holder.setText(R.id.tv_time, TimeUtils.toDisplayTime("" + TimeUtils.formatTime(vehicleInfo.getTimeStamp(), "yyyy-MM-dd HH:mm:ss")));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, DiagnoseActivity.class);
                    // The position is read when the row is tapped, not when it is bound, so after
                    // a reload it selects from the current list.
                    intent.putExtra("vehicleInfo", vehicleList.get(holder.getAdapterPosition()));
                    mActivity.startActivity(intent);
                }
            });
        }
    }
}
