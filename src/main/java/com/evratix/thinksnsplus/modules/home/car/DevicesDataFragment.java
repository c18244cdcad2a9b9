/*
 * Shows a list of AdBean.Product items as a two-column grid, and opens a product's web page when
 * its cell or its price is tapped. The list can arrive before or after initView. setDevices always
 * stores it in the devices field, but it pushes the list to the adapter and updates the empty view
 * only once initView has created that adapter. initView itself hands the adapter whatever the
 * field holds at that moment. DeviceAdapter binds each cell's name, discounted price and icon.
 * FullyGridLayoutManager measures every item so that the grid takes its content size in any
 * dimension that is not fixed exactly.
 */
package com.evratix.thinksnsplus.modules.home.car;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.data.beans.AdBean;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.utils.SpannableStringUtil;
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity;

import java.util.ArrayList;
import java.util.List;

public class DevicesDataFragment extends TSFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    private DeviceAdapter deviceAdapter;
    /**
     * Starts as an empty list, so initView has something to hand over even when setDevices is
     * never called; setDevices replaces this reference rather than copying into it.
     */
    private List<AdBean.Product> devices = new ArrayList<>();

    public static DevicesDataFragment newInstance() {
        return new DevicesDataFragment();
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    /**
     * Does nothing until initView has created the adapter. After that it drops any footer views
     * and shows the empty view exactly when the list has no items; a null list leaves the empty
     * view as it was.
     */
    public void refreshEmptyState() {
        if(deviceAdapter == null)return;
        deviceAdapter.removeAllFooterView();
        if(devices != null)
            setEmptyViewVisiable(devices.isEmpty());
    }

    @Override
    public void setPresenter(Object o) {

    }

    /**
     * deviceInfos must be non-null, because its size is read for the log even when the adapter
     * does not exist yet.
     */
    public void setDevices(List<AdBean.Product> deviceInfos) {
        this.devices = deviceInfos;
        // Before initView only the field is updated; initView hands it to the adapter.
        if(deviceAdapter!=null) {
            // Replaces the adapter's data with the new list, forces a full rebind, and then brings
            // the empty view in line with the new size.
            deviceAdapter.setNewData(this.devices);
            deviceAdapter.notifyDataSetChanged();
            setEmptyViewVisiable(deviceInfos.isEmpty());
        }
        Log.d("jdoe", "setDevices b "+deviceInfos.size());
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_car_data;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        deviceAdapter = new DeviceAdapter();
        recyclerView.setHasFixedSize(false);
        // Keeps up to ten off-screen cells bound, so that scrolling back a short way needs no
        // rebinding.
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(deviceAdapter);
        // Hands over whatever list the field holds now: the one from an earlier setDevices call,
        // or the initial empty list.
        deviceAdapter.setNewInstance(devices);
    }

    public class DeviceAdapter extends BaseQuickAdapter<AdBean.Product, BaseViewHolder> {
        public DeviceAdapter() {
            super(R.layout.shop_new_device_item);
        }

        @Override
        public void convert(final BaseViewHolder helper, final AdBean.Product item) {
            helper.setText(R.id.shop_name, item.getName());
            // getDiscount_price must return a non-null value, since toString is called on it
            // directly before SpannableStringUtil formats it as money.
            SpannableStringUtil.setUpMoneyText(helper.getView(R.id.pice), item.getDiscount_price().toString());
            // Glide loads the icon asynchronously into icon_bg and shows the default shape
            // drawable until the image arrives.
            Glide.with(mActivity)
                    .load(item.getIcon())
                    .placeholder(R.drawable.shape_default_image)
                    .into(new DrawableImageViewTarget(helper.getView(R.id.icon_bg)));

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the item's own URL when it is non-empty; otherwise the fixed default
                    // address is opened.
                    String mUrl = "https://vendor.example/";
                    if(item != null && !TextUtils.isEmpty(item.getUrl())){
                        mUrl = item.getUrl();
                    }
                    CustomWEBActivity.start(mActivity, mUrl,"");
                }
            };
            helper.itemView.setOnClickListener(listener);
            // The price view gets the same listener, so tapping it opens the same page as tapping
            // anywhere else in the cell.
            helper.getView( R.id.pice).setOnClickListener(listener);
        }
    }

    /**
     * Grid layout manager that sizes itself to its content when not measured exactly.
     */
    public class FullyGridLayoutManager extends GridLayoutManager {
        /**
         * Hold the last size computed by onMeasure, which the getters below expose.
         */
        private int measuredWidth = 0;
        private int measuredHeight = 0;
        /**
         * Scratch array reused for every child: index 0 holds the width plus horizontal margins,
         * index 1 the height plus vertical margins. A child whose measuring throws leaves the
         * previous child's values in place, or zeros for the first child.
         */
        private int[] childDimensions = new int[2];

        public FullyGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        /**
         * Fetches a view for the position from the recycler and measures it against the given
         * specs, less this manager's padding. It writes the margin-inclusive size into dimensions
         * and hands the view back to the recycler. Exceptions are printed and swallowed.
         */
        private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] dimensions) {
            if(position >= this.getItemCount()){
                return;
            }
            try {
                View e = recycler.getViewForPosition(position);
                if (e != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams)e.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, this.getPaddingLeft() + this.getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, this.getPaddingTop() + this.getPaddingBottom(), p.height);
                    e.measure(childWidthSpec, childHeightSpec);
                    dimensions[0] = e.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    dimensions[1] = e.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // Handing the view back lets the recycler reuse it for the real layout pass
                    // instead of creating another.
                    recycler.recycleView(e);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }

        public int getMeasuredHeight() {
            return this.measuredHeight;
        }

        public int getMeasuredWidth() {
            return this.measuredWidth;
        }

        public void setMeasuredHeight(int height) {
            this.measuredHeight = height;
        }

        public void setMeasuredWidth(int width) {
            this.measuredWidth = width;
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            int widthMode = View.MeasureSpec.getMode(widthSpec);
            int heightMode = View.MeasureSpec.getMode(heightSpec);
            int widthSize = View.MeasureSpec.getSize(widthSpec);
            int heightSize = View.MeasureSpec.getSize(heightSpec);
            int blockSizeW = 0;
            int blockSizeH = 0;
            int itemCount = this.getItemCount();
            int spanCount = this.getSpanCount();

            // Vertical grids add one item's height per row (items 0, spanCount, 2*spanCount, ...)
            // and take the width from item 0 alone; horizontal grids swap the two roles. Example:
            // 5 items, span 2, each 100 px tall gives rows starting at 0, 2 and 4, so blockSizeH
            // is 300.
            for(int i = 0; i < itemCount; ++i) {
                this.measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, 0), View.MeasureSpec.makeMeasureSpec(i, 0), this.childDimensions);
                if (this.getOrientation() == HORIZONTAL) {
                    if (i % spanCount == 0) {
                        blockSizeW += this.childDimensions[0];
                    }

                    if (i == 0) {
                        blockSizeH = this.childDimensions[1];
                    }
                } else {
                    if (i % spanCount == 0) {
                        blockSizeH += this.childDimensions[1];
                    }

                    if (i == 0) {
                        blockSizeW = this.childDimensions[0];
                    }
                }
            }

            // An EXACTLY spec keeps its given size, while AT_MOST and UNSPECIFIED take the content
            // size without clamping it. With no items both block sizes stay 0.
            if (widthMode != View.MeasureSpec.EXACTLY) {
                widthSize = blockSizeW;
            }

            if (heightMode != View.MeasureSpec.EXACTLY) {
                heightSize = blockSizeH;
            }

            // Stores the result for the getters before reporting it to the RecyclerView.
            setMeasuredHeight(heightSize);
            setMeasuredWidth(widthSize);
            this.setMeasuredDimension(widthSize, heightSize);
        }
    }
}
