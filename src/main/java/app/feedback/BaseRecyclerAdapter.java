/*
 * Leaves holder creation and binding to subclasses through createItemViewHolder and bindItem,
 * which the RecyclerView callbacks forward to. It also keeps the context and data list that
 * subclasses share. inflateItemView inflates a row layout into the parent without attaching it, as
 * RecyclerView requires.
 */
package app.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list of data: subclasses make a row's holder and bind the row.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    private final Context context;
    private final List<T> dataList;

    public BaseRecyclerAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Returns the same list the adapter counts rows from, so changes made through it show once the
     * adapter is notified.
     */
    public List<T> getDataList() {
        return dataList;
    }

    public abstract void bindItem(VH holder, int position);

    public abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    protected View inflateItemView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
