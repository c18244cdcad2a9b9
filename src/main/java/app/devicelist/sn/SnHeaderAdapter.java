/*
 * Shows one row per device group, and each row holds its own nested RecyclerView listing that
 * group's devices. When a row is bound, the group's type decides whether it is the TPMS group or
 * the diagnosis group. That choice sets the header texts, which listener callback the add button
 * fires, and the mode of the inner SnDeviceAdapter. Diagnosis groups also pass the serial number
 * saved under "serialNo", so the inner list can mark that device.
 */
package app.devicelist.sn;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.data.beans.DeviceAllListBean;
import com.us.bt200.R;

import java.util.List;

import app.core.storage.prefs.PreferenceHelper;

/**
 * The groups of my devices, each under its header: the diagnosis devices (the one in use checked)
 * and the TPMS tools (each with its unbind button). A header adds a device of its kind or loads
 * the list again.
 */
public class SnHeaderAdapter extends RecyclerView.Adapter<SnHeaderAdapter.GroupHolder> {
    private final Activity activity;
    private final List<DeviceAllListBean> groups;
    /**
     * Set this before any row is clicked, because the button handlers call it without a null
     * check.
     */
    private ClickListener clickListener;

    public SnHeaderAdapter(Activity activity, List<DeviceAllListBean> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(activity).inflate(R.layout.item_sn_header, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
        DeviceAllListBean group = groups.get(position);
        // Any type other than TPMS is treated as a diagnosis group.
        boolean tpms = group.getType() == DeviceAllListBean.TYPE_TPMS;
        holder.title.setText(tpms ? R.string.tpms_tools : R.string.diagnose_devices);
        holder.add.setText(tpms ? R.string.activate_tpms : R.string.activate_sn);
        holder.add.setOnClickListener(v -> {
            if (tpms) {
                clickListener.onTpmsClick();
            } else {
                clickListener.onSnClick();
            }
        });
        holder.refresh.setOnClickListener(v -> clickListener.onRefreshClick());
        // A fresh inner adapter is built on every bind, so a recycled row always shows the devices
        // of the group now at its position.
        SnDeviceAdapter devices = new SnDeviceAdapter(activity, group.getList());
        devices.setTpmsMode(tpms);
        if (!tpms) {
            // When no serial number has been saved, PreferenceHelper returns the empty string
            // here.
            devices.setDefaultSn(PreferenceHelper.getInstance(activity).getString("serialNo"));
        }
        holder.devices.setAdapter(devices);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        final TextView title, add, refresh;
        final RecyclerView devices;

        GroupHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_group_title);
            add = itemView.findViewById(R.id.tv_group_add);
            refresh = itemView.findViewById(R.id.tv_group_refresh);
            devices = itemView.findViewById(R.id.rv_group_devices);
            // The layout manager is set once, when the holder is created, rather than on every
            // bind.
            devices.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        }
    }

    public interface ClickListener {
        void onSnClick();

        void onTpmsClick();

        void onRefreshClick();
    }
}
