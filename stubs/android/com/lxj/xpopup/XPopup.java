package com.lxj.xpopup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.us.bt200.R;

/**
 * Stand-in for the XPopup library, which the registry does not serve: builds the popups the app
 * shows, with the members the app calls. asBottomList shows entries (icon and text) in the
 * caller's list layout (a RecyclerView "recyclerView", a TextView "tv_title") and item layout (an
 * ImageView "iv_image", a TextView "tv_text"); a tap tells the listener and closes the list.
 */
public class XPopup {
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** The app's own popup view, shown as it is. */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }

        /**
         * checkedPosition and enableDrag are ignored in this stub, while XPopup marks the checked
         * entry and lets the list be dragged down to close it.
         */
        public BasePopupView asBottomList(CharSequence title, String[] data, int[] iconIds, int checkedPosition,
                                          boolean enableDrag, OnSelectListener listener, int bindLayoutId, int bindItemLayoutId) {
            return new BottomPopupView(context) {
                @Override
                protected int getImplLayoutId() {
                    return bindLayoutId;
                }

                @Override
                protected void onCreate() {
                    TextView titleView = findViewById(R.id.tv_title);
                    if (titleView != null) {
                        titleView.setText(title);
                        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
                    }
                    RecyclerView list = findViewById(R.id.recyclerView);
                    list.setLayoutManager(new LinearLayoutManager(context));
                    list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                        @NonNull
                        @Override
                        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(bindItemLayoutId, parent, false)) {
                            };
                        }

                        @Override
                        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                            ((TextView) holder.itemView.findViewById(R.id.tv_text)).setText(data[position]);
                            if (iconIds != null) {
                                ((ImageView) holder.itemView.findViewById(R.id.iv_image)).setImageResource(iconIds[position]);
                            }
                            holder.itemView.setOnClickListener(v -> {
                                int at = holder.getBindingAdapterPosition();
                                listener.onSelect(at, data[at]);
                                dismiss();
                            });
                        }

                        @Override
                        public int getItemCount() {
                            return data.length;
                        }
                    });
                }
            };
        }
    }
}
