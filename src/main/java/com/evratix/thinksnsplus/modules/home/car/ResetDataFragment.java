/*
 * Shows a list of CarIcon software packages as a two-column grid and opens a detail screen for a
 * package when it is tapped. Each cell's price label is chosen from the package's expiry, purchase
 * and free flags. Unlike the device list, the calls have a fixed order: initView must create the
 * adapter before setIcons is called, and the list reaches the adapter only through setIcons. Each
 * tap is logged through StatisticsUtils before the detail screen starts for a result. A
 * FullyGridLayoutManager, which sizes the grid to its measured items when a dimension is not
 * exact, is declared alongside.
 */
package com.evratix.thinksnsplus.modules.home.car;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnose.activity.shop.SoftDetailActivity;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.statistics.MessageBean;
import com.evratix.baseproject.statistics.StatisticsUtils;
import com.evratix.baseproject.utils.SpannableStringUtil;

import app.settings.FileSizeUtils;
import app.settings.StringUtils;

import java.util.List;

public class ResetDataFragment extends TSFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    private ResetAdapter adapter;
    /**
     * Stays null until setIcons runs; initView never passes it to the adapter, so the grid stays
     * empty until then.
     */
    private List<CarIcon> icons;

    public static ResetDataFragment newInstance() {
        return new ResetDataFragment();
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public void setPresenter(Object o) {

    }

    /**
     * Must be called after initView, because the adapter is only assigned there and is used here
     * without a null check.
     */
    public void setIcons(List<CarIcon> resetCarIcon) {
        this.icons = resetCarIcon;
        adapter.setNewData(this.icons);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_car_data;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        adapter = new ResetAdapter();
        recyclerView.setHasFixedSize(false);
        // Keeps up to ten off-screen cells bound; the grid setup is otherwise the same two-column
        // layout as the device list.
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Binds each CarIcon to a shop_new_reset_item cell and wires a tap that opens the software
     * detail screen.
     */
    public class ResetAdapter extends BaseQuickAdapter<CarIcon, BaseViewHolder> {
        public ResetAdapter() {
            super(R.layout.shop_new_reset_item);
        }

        @Override
        public void convert(final BaseViewHolder helper, final CarIcon icon) {
            // The lowercased soft package id is looked up as a mipmap resource name in this app's
            // package; getIdentifier yields 0 when no such resource exists. getSoftPackageId must
            // not be null.
            String name = icon.getSoftPackageId().toLowerCase();
            helper.setImageResource(R.id.icon,
                    getResources().getIdentifier(name, "mipmap", getContext().getPackageName()));
            helper.setText(R.id.car_name, icon.getName());

            // The version and the file size formatted by FileSizeUtils are joined by " | " on one
            // line.
            helper.setText(R.id.version_code, icon.getVersionNo() + " | " + FileSizeUtils.formatFileSize(icon.getFileSize()));
            // Expired packages show the free label when isFree is 1, and otherwise the renew label
            // on a grey background. Example: an expired package with isFree 0 gets the grey
            // background and the renew label.
            if (icon.isExpired()) {
                if (icon.getIsFree() == 1) {
                    helper.setBackgroundColor(R.id.price, getColor(R.color.transparent));
                    helper.setText(R.id.price, R.string.free);
                } else {
                    helper.setBackgroundResource(R.id.price, R.drawable.shape_button_corner_grey_4_bg);
                    helper.setText(R.id.price, R.string.soft_renew);
                }
            } else {
                // Comparing with equals means only the exact string "1" counts as purchased. A
                // purchased package shows the free label or the open label, following the same
                // isFree rule as expired ones.
                if (!StringUtils.isEmpty(icon.getIsPurchased()) && icon.getIsPurchased().equals("1")) {
                    if (icon.getIsFree() == 1) {
                        helper.setBackgroundColor(R.id.price, getColor(R.color.transparent));
                        helper.setText(R.id.price, R.string.free);
                    } else {
                        helper.setBackgroundResource(R.id.price, R.drawable.shape_button_corner_grey_4_bg);
                        helper.setText(R.id.price, R.string.soft_open);
                    }
                } else {
                    // Not purchased: a package with a price gets a transparent background and its
                    // price as money text. Both branches pass false to setGone, which leaves the
                    // label visible.
                    if(StringUtils.isEmpty(icon.getPrice())){
                        helper.setGone( R.id.price,false);
                    }else {
                        helper.setBackgroundColor(R.id.price, getColor(R.color.transparent));
                        SpannableStringUtil.setUpMoneyText(helper.getView(R.id.price), icon.getPrice());
                        helper.setGone( R.id.price,false);
                    }
                }
            }
            // A tap records a statistics click under key_store_maintenance_software that carries
            // the icon's name. It then starts SoftDetailActivity with the icon as the "car" extra,
            // so CarIcon must be Serializable or Parcelable. The fragment's startActivityForResult
            // routes the result back to this fragment.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageBean bean = new MessageBean();
                    bean.setName(icon.getName());
                    bean.setVin("");
                    bean.setErrorMsg("");
                    bean.setStatus("");
                    StatisticsUtils.click("key_store_maintenance_software", bean);
                    startActivityForResult(new Intent(getActivity(), SoftDetailActivity.class).putExtra("car", icon), 1000);
                }
            };
            helper.itemView.setOnClickListener(listener);
            // The price label shares the listener, so tapping it behaves like tapping the cell.
            helper.getView(R.id.price).setOnClickListener(listener);
        }
    }

    /**
     * Grid layout manager that sizes itself to its content when not measured exactly.
     */
    public class FullyGridLayoutManager extends GridLayoutManager {
        private int measuredWidth = 0;
        private int measuredHeight = 0;
        /**
         * Scratch array reused for every child: index 0 holds the width plus horizontal margins,
         * index 1 the height plus vertical margins. A failed measurement leaves the earlier values
         * in place.
         */
        private int[] childDimensions = new int[2];

        public FullyGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        /**
         * Measures a recycler view against the given specs less this manager's padding, writes its
         * margin-inclusive size into dimensions and hands the view back to the recycler. Positions
         * at or past the item count are ignored, and exceptions are printed and swallowed.
         */
        private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] dimensions) {
            if(position >= this.getItemCount()){
                return;
            }
            try {
                View e = recycler.getViewForPosition(0);
                if (e != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams)e.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, this.getPaddingLeft() + this.getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, this.getPaddingTop() + this.getPaddingBottom(), p.height);
                    e.measure(childWidthSpec, childHeightSpec);
                    dimensions[0] = e.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    dimensions[1] = e.getMeasuredHeight() + p.bottomMargin + p.topMargin;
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

            // Horizontal example: 5 items, span 3, each 80 px wide. Columns start at items 0 and
            // 3, so blockSizeW is 160, and the height comes from item 0 alone.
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

            // An EXACTLY spec keeps its given size; any other mode takes the summed content size,
            // which is 0 when there are no items.
            if (widthMode != View.MeasureSpec.EXACTLY) {
                widthSize = blockSizeW;
            }

            if (heightMode != View.MeasureSpec.EXACTLY) {
                heightSize = blockSizeH;
            }

            // Keeps the result for the getters, then reports it to the RecyclerView.
            setMeasuredHeight(heightSize);
            setMeasuredWidth(widthSize);
            this.setMeasuredDimension(widthSize, heightSize);
        }
    }
}
