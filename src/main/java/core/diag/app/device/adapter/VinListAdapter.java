/*
 * Lists VIN strings in a RecyclerView, one row per entry, reading the caller's list directly at
 * each bind.
 */
package core.diag.app.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.us.bt200.R;

import java.util.List;

/**
 * The VINs read with the free quota, one a row.
 */
public class VinListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Held by reference, not copied: changes the caller makes show only after the adapter is
     * notified.
     */
    private final List<String> vins;

    public VinListAdapter(Context context, List<String> vins) {
        this.context = context;
        this.vins = vins;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous ViewHolder is enough because the row's root view is itself the TextView
        // that binding casts itemView to.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vin, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(vins.get(position));
    }

    @Override
    public int getItemCount() {
        return vins.size();
    }
}
