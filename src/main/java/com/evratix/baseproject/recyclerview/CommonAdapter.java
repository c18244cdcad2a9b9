/*
 * Narrows the tapping adapter to a single layout. Each row is inflated from mLayoutId, the parent
 * binds its tap listeners, and subclasses fill it in convert with the item at that position.
 */
package com.evratix.baseproject.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evratix.baseproject.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * A list of one row layout: {@link #convert} fills each row from its item.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    private final int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent without attaching lets the layout's own size parameters apply, while
        // RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The parent binding sets the row's tap and long-press listeners before convert fills it.
        super.onBindViewHolder(holder, position);
        convert(holder, mDatas.get(position), position);
    }

    public abstract void convert(ViewHolder holder, T t, int position);
}
