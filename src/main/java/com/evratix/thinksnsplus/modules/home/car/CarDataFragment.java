/*
 * Shows a vertical list of diagnostic car-model software entries and opens a detail screen when
 * one is tapped. initView creates the CarAdapter and attaches it, so setCarIcons, which writes
 * into that adapter, must come after initView. setCarIcons also stores the list that
 * showCarsForArea later filters into a fresh adapter. CarAdapter decides for each row whether and
 * how to show the price label from the item's expiry, purchase and price fields, and hides the
 * label whenever no serial number is stored. FullyLinearLayoutManager sizes a list to the sum of
 * its rows.
 */
package com.evratix.thinksnsplus.modules.home.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnose.activity.shop.SoftDetailActivity;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.statistics.MessageBean;
import com.evratix.baseproject.statistics.StatisticsUtils;
import com.evratix.baseproject.utils.SpannableStringUtil;

import app.settings.StringUtils;
import app.settings.FileSizeUtils;
import app.core.storage.prefs.PreferenceHelper;
import com.renvenix.diagnose.module.icon.CarIconManager;

import java.util.List;

/**
 * 诊断-车型
 */
public class CarDataFragment extends TSFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * showCarsForArea replaces this adapter rather than updating it.
     */
    private CarAdapter adapter;
    /**
     * Only set by setCarIcons; if showCarsForArea runs before that, filterByArea receives null.
     */
    private List<CarIcon> carIcons;

    public static CarDataFragment newInstance() {
        return new CarDataFragment();
    }

    /**
     * Builds a new adapter holding only the stored icons that filterByArea keeps for areaId and
     * swaps it into the list; the previous adapter and its data are dropped.
     */
    public void showCarsForArea(String areaId) {
        //设置车型列表
        adapter = new CarAdapter();
        adapter.addData(CarIconManager.getInstance().filterByArea(carIcons, areaId));
        recyclerView.setAdapter(adapter);
    }

    public void setCarIcons(List<CarIcon> mCarIcons) {
        this.carIcons = mCarIcons;
        // Shows the full unfiltered list in whichever adapter is current, which may be the
        // filtered one installed by showCarsForArea; notifyDataSetChanged forces every visible row
        // to rebind.
        adapter.setNewData(mCarIcons);
        adapter.notifyDataSetChanged();
        Log.d("qichao", "setDataCar a " + mCarIcons.size());
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        adapter = new CarAdapter();
        //优化
        recyclerView.setHasFixedSize(false);
        // Keeps up to 10 off-screen rows bound, so scrolling back to them reuses them without
        // running convert again.
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_car_data;
    }

    /**
     * Every branch of convert sets the price label's background and text, because recycled rows
     * otherwise keep whatever the previous item set.
     */
    public class CarAdapter extends BaseQuickAdapter<CarIcon, BaseViewHolder> {

        public CarAdapter() {
            super(R.layout.shop_new_car_item);
        }

        @Override
        public void convert(BaseViewHolder helper, final CarIcon icon) {
            // Expiry is checked first, so an expired item shows the free or renew label even when
            // isPurchased is "1".
            if (icon.isExpired()) {
                helper.setGone(R.id.price, false);
                // isFree is compared as the int 1, while isPurchased is compared as the string
                // "1".
                if (icon.getIsFree() == 1) {
                    helper.setBackgroundColor(R.id.price, getColorForFreeItem(CarDataFragment.this, R.color.transparent));
                    helper.setText(R.id.price, R.string.free);
                } else {
                    helper.setBackgroundResource(R.id.price, R.drawable.shape_button_corner_grey_4_bg);
                    helper.setText(R.id.price, R.string.soft_renew);
                }
            } else if (!StringUtils.isEmpty(icon.getIsPurchased()) && icon.getIsPurchased().equals("1")){
                helper.setVisible(R.id.price,true);
                if (icon.getIsFree() == 1){
                    helper.setBackgroundColor(R.id.price, getColorForPurchasedItem(CarDataFragment.this, R.color.transparent));
                    helper.setText(R.id.price, R.string.free);
                }else{
                    helper.setBackgroundResource(R.id.price, R.drawable.shape_button_corner_grey_4_bg);
                    helper.setText(R.id.price, R.string.soft_open);
                }
            } else {
                // The transparent background set here stays only when a price is shown; an empty
                // price replaces it with the grey shape.
                helper.setBackgroundColor(R.id.price, getColorForDefaultItem(CarDataFragment.this, R.color.transparent));
                // With no price the row offers to open the software on a grey label; a price such
                // as "9.9" is instead formatted as money by setUpMoneyText.
                if (StringUtils.isEmpty(icon.getPrice())) {
                    helper.setBackgroundResource(R.id.price, R.drawable.shape_button_corner_grey_4_bg);
                    helper.setText(R.id.price, getString(R.string.soft_open));
                    helper.setVisible(R.id.price, true);
                } else {
                    SpannableStringUtil.setUpMoneyText(helper.getView(R.id.price), icon.getPrice());
                    helper.setVisible(R.id.price, true);
                }
            }
            //未激活的话  不显示价格
            if (TextUtils.isEmpty(PreferenceHelper.getInstance(getHostActivity(CarDataFragment.this)).getString("serialNo"))) {
                helper.setVisible(R.id.price, false);
            }
            // Any positive hot value shows the hot badge; zero or a negative value hides it.
            helper.setVisible(R.id.iv_hot, icon.getHotModel() > 0);
            helper.setText(R.id.name, icon.getName());
            helper.setText(R.id.version_code, icon.getVersionNo() + " | " + FileSizeUtils.formatFileSize(icon.getFileSize()));
            // One listener is shared by the whole row and the price label, so a tap on either
            // records the same statistics event and opens the same detail screen.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageBean event = new MessageBean();
                    event.setName(icon.getName());
                    event.setVin("");
                    event.setErrorMsg("");
                    event.setStatus("");
                    StatisticsUtils.click("key_store_maintenance_software",event);
                    // Intent.putExtra only takes the CarIcon if it is Serializable or Parcelable,
                    // and request code 1000 marks the result when the detail screen returns.
                    startActivityForResult(new Intent(getActivity(), SoftDetailActivity.class)
                            .putExtra("car", icon), 1000);
                }
            };
            helper.getView(R.id.cl_item).setOnClickListener(onClickListener);
            helper.getView(R.id.price).setOnClickListener(onClickListener);
        }
    }

    /**
     * Lays items out linearly but measures itself as the total size of all its items, so a list
     * sized to wrap its content grows to show every row.
     */
    public class FullyLinearLayoutManager extends LinearLayoutManager {
        /**
         * Reused for every child: measureScrapChild writes the width into index 0 and the height
         * into index 1.
         */
        private int[] measuredDimension = new int[2];

        public FullyLinearLayoutManager(Context context) {
            super(context);
        }

        public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            final int widthMode = View.MeasureSpec.getMode(widthSpec);
            final int heightMode = View.MeasureSpec.getMode(heightSpec);
            final int widthSize = View.MeasureSpec.getSize(widthSpec);
            final int heightSize = View.MeasureSpec.getSize(heightSpec);

            Log.i(getLogTag(), "onMeasure called. \nwidthMode " + widthMode +
                    " \nheightMode " + heightMode +
                    " \nwidthSize " + widthSize +
                    " \nheightSize " + heightSize +
                    " \ngetItemCount() " + getItemCount());

            int width = 0;
            int height = 0;
            // Every adapter position is bound and measured on each pass, so the cost grows with
            // the item count.
            for (int i = 0; i < getItemCount(); i++) {
                measureScrapChild(recycler, i,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        measuredDimension);


                // Horizontal lists sum the widths and take the height of the first item; vertical
                // lists do the reverse, e.g. rows 40, 60 and 50 high with a first width of 300
                // give 300 by 150.
                if (getOrientation() == HORIZONTAL) {
                    width = width + measuredDimension[0];
                    if (i == 0) {
                        height = measuredDimension[1];
                    }
                } else {
                    height = height + measuredDimension[1];
                    if (i == 0) {
                        width = measuredDimension[0];
                    }
                }
            }
            // EXACTLY replaces the summed width with the spec size; AT_MOST and UNSPECIFIED keep
            // the summed content size, and falling from EXACTLY into those empty cases changes
            // nothing.
            switch (widthMode) {
                case View.MeasureSpec.EXACTLY:
                    width = widthSize;
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
            }


            switch (heightMode) {
                case View.MeasureSpec.EXACTLY:
                    height = heightSize;
                case View.MeasureSpec.AT_MOST:
                case View.MeasureSpec.UNSPECIFIED:
            }
            setMeasuredDimension(width, height);
        }

        private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                       int heightSpec, int[] measuredDimension) {
            try {
                // Binds a view for the position through the recycler; recycleView below returns it
                // to the pool after measuring.
                View view = recycler.getViewForPosition(position);
                if (view != null) {
                    ViewGroup.MarginLayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // getChildMeasureSpec combines the given spec, the padding and the child's
                    // layout width into the child's spec.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    // Margins are added so the totals include the spacing around each row.
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private String getLogTag() {
        return TAG;
    }

    /**
     * Returns the given fragment's mActivity field, which convert uses to read the serialNo
     * preference.
     */
    private Activity getHostActivity(CarDataFragment carDataFragment) {
        return carDataFragment.mActivity;
    }

    /**
     * The three color helpers all return the same getColor lookup for the resource passed in; the
     * item's state only decides which helper is called.
     */
    private int getColorForDefaultItem(CarDataFragment carDataFragment, int colorRes) {
        return carDataFragment.getColor(colorRes);
    }

    private int getColorForPurchasedItem(CarDataFragment carDataFragment, int colorRes) {
        return carDataFragment.getColor(colorRes);
    }

    private int getColorForFreeItem(CarDataFragment carDataFragment, int colorRes) {
        return carDataFragment.getColor(colorRes);
    }
}
