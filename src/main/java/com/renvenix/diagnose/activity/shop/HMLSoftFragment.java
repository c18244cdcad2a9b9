package com.renvenix.diagnose.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnose.module.dao.ShoppingCarDao;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.statistics.MessageBean;
import com.evratix.baseproject.statistics.StatisticsUtils;
import com.evratix.baseproject.utils.SpannableStringUtil;
import com.evratix.common.base.BaseApplication;

import app.settings.FileSizeUtils;
import app.settings.StringUtils;
import app.core.common.data.db.ApplicationSetup;
import app.core.storage.prefs.PreferenceHelper;
import com.renvenix.diagnose.module.icon.CarIconManager;

import java.util.List;

/**
 * Lists the cached car icons, each row with a price or status label. Tapping a row opens the
 * detail screen with request code 1000, and any result for that code reloads the list.
 */
public class HMLSoftFragment extends TSFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_toolbar_center_outside)
    public TextView mTvToolbarCenter;
    @BindView(R.id.bage_view)
    public TextView mBageView;
    @BindView(R.id.iv_back)
    public ImageView mIvBack;
    @BindView(R.id.iv_shop_car)
    public ImageView mIvShopCar;

    private String serialNo;
    private int selectedIndex = 0;

    public HmlAdapter adapter;
    public CarIconManager carIconManager;

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Row heights vary, so fixed size stays false. Up to 10 off-screen item views are kept for
     * reuse.
     */
    private void setupRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(false);//如果固定了Recyview的item宽高：true，否则false
        mRecyclerView.setItemViewCacheSize(10);//Item 缓存
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(defaultItemAnimator);

    }

    private void onBackClick(View view) {
        getActivity().finish();
    }

    /**
     * The cart opens the detail screen with flag 2, and no result is expected back.
     */
    private void onShopCarClick(View view) {
        startActivity(new Intent(getActivity(), SoftDetailActivity.class).putExtra("flag", 2));
    }

    public static HMLSoftFragment newInstance(Bundle bundle) {
        HMLSoftFragment fragment = new HMLSoftFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_hml_soft;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public boolean setStatusBarView() {
        return true;
    }

    @Override
    public boolean needCenterLoadingDialog() {
        return true;
    }


    /**
     * The adapter is created here, so onActivityResult relies on initData having run before a
     * result arrives.
     */
    @Override
    public void initData() {
        List<CarIcon> result = CarIconManager.getInstance().getHmlIcons();
        adapter = new HmlAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setNewData(result);
    }

    @Override
    public void initView(View rootView) {

        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(mActivity);

        serialNo = preferenceHelper.getString("serialNo");

        carIconManager = CarIconManager.getInstance();

        mTvToolbarCenter.setText(R.string.shop_hml_software);


        // The badge shows how many cart rows are stored for this serialNo. A count of zero hides
        // it.
        ShoppingCarDao carlDao = ApplicationSetup.getInstance(BaseApplication.getContext()).getDaoSession().getShoppingCarDao();
        if (carlDao.queryBySerialNo(serialNo).size() > 0) {
            mBageView.setText(carlDao.queryBySerialNo(serialNo).size() + "");
            mBageView.setVisibility(View.VISIBLE);
        } else {
            mBageView.setVisibility(View.GONE);
        }


        mIvBack.setOnClickListener(v -> onBackClick(v));

        mIvShopCar.setOnClickListener(v -> onShopCarClick(v));


        setupRecyclerView();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the code used by the row click listener. The result code is ignored, so any
        // return refreshes the list.
        if (requestCode == 1000) {
            List<CarIcon> result =CarIconManager.getInstance().getHmlIcons();
            adapter.setNewData(result);
        }
    }

    /**
     * Each of these helpers returns getColor(id) unchanged. The names only mark where the colour
     * is used.
     */
    private int colorForFreeExpired(int id) {
        return HMLSoftFragment.this.getColor(id);
    }

    private int colorForFreeOpened(int id) {
        return HMLSoftFragment.this.getColor(id);
    }

    private int colorForDefault(int id) {
        return HMLSoftFragment.this.getColor(id);
    }

    private int colorWhite(int id) {
        return HMLSoftFragment.this.getColor(id);
    }

    private int colorSemiWhite(int id) {
        return HMLSoftFragment.this.getColor(id);
    }

    public class HmlAdapter extends BaseQuickAdapter<CarIcon, BaseViewHolder> {


        public HmlAdapter() {
            super(R.layout.shop_hml_item);
        }

        /**
         * The label depends on state, in this order: expired, then purchased ("1"), then not yet
         * bought. Expired wins even when the item is purchased.
         */
        @Override
        public void convert(final BaseViewHolder helper, final CarIcon item) {

            // Expired free items show "free" on a transparent background. Expired paid items show
            // "renew" on the grey shape.
            if (item.isExpired()) {
                helper.setGone(R.id.price, false);
                if (item.getIsFree() == 1) {
                    helper.setBackgroundColor(R.id.price, colorForFreeExpired(R.color.transparent));
                    helper.setText(R.id.price, R.string.free);
                } else {
                    helper.setBackgroundResource(R.id.price, R.drawable.shape_button_corner_grey_4_bg);
                    helper.setText(R.id.price, R.string.soft_renew);
                }

            } else if (!StringUtils.isEmpty(item.getIsPurchased()) && item.getIsPurchased().equals("1")) {
                helper.setGone(R.id.price, false);
                // Purchased and not expired: free items show "free", paid items show "open".
                if (item.getIsFree() == 1) {
                    helper.setBackgroundColor(R.id.price, colorForFreeOpened(R.color.transparent));
                    helper.setText(R.id.price, R.string.free);
                } else {
                    helper.setBackgroundResource(R.id.price, R.drawable.shape_button_corner_grey_4_bg);
                    helper.setText(R.id.price, R.string.soft_open);
                }
            } else {
                // The transparent background is set first because a recycled view may still carry
                // the grey shape from another row. An empty price then puts the grey "open" label
                // back.
                helper.setBackgroundColor(R.id.price, colorForDefault(R.color.transparent));
                if (StringUtils.isEmpty(item.getPrice())) {
                    helper.setBackgroundResource(R.id.price, R.drawable.shape_button_corner_grey_4_bg);
                    helper.setText(R.id.price, getString(R.string.soft_open));
                    helper.setGone(R.id.price, false);
                } else {
                    // A non-empty price is formatted as money text on the label.
                    SpannableStringUtil.setUpMoneyText((TextView) helper.getView(R.id.price), item.getPrice());
                    helper.setGone(R.id.price, false);
                }

            }


            helper.setText(R.id.name, item.getName());

            // Any non-empty name sets the first-letter badge.
            if (item.getName().length() > 0) {
                SpannableStringUtil.getLinearGradientFontText(item.getName().substring(0, 1), colorWhite(R.color.white), colorSemiWhite(R.color.color_80ffffff));
                helper.setText(R.id.icon_name, item.getName().substring(0, 1));
            }

            // Colour and icon repeat every five rows by layout position. For example, position 7
            // gives 7 % 5 = 2, so the third colour and icon.
            switch (helper.getLayoutPosition() % 5) {
                case 0:
                    helper.setTextColor(R.id.icon_name, Color.parseColor("#3296DF"));
                    helper.setImageResource(R.id.iv_icon, R.mipmap.ic_hml_one);
                    break;
                case 1:
                    helper.setTextColor(R.id.icon_name, Color.parseColor("#E7800E"));
                    helper.setImageResource(R.id.iv_icon, R.mipmap.ic_hml_two);
                    break;
                case 2:
                    helper.setTextColor(R.id.icon_name, Color.parseColor("#22219C"));
                    helper.setImageResource(R.id.iv_icon, R.mipmap.ic_hml_three);
                    break;
                case 3:
                    helper.setTextColor(R.id.icon_name, Color.parseColor("#F2BD1D"));
                    helper.setImageResource(R.id.iv_icon, R.mipmap.ic_hml_four);
                    break;
                case 4:
                    helper.setTextColor(R.id.icon_name, Color.parseColor("#B33033"));
                    helper.setImageResource(R.id.iv_icon, R.mipmap.ic_hml_five);
                    break;
            }


            // Shown as "<versionNo> | <formatted file size>".
            helper.setText(R.id.version_code, item.getVersionNo() + " | " + FileSizeUtils.formatFileSize(item.getFileSize()));

            // One listener serves both the price label and the whole row. It holds the item bound
            // in this call, and rebinding the row replaces it.
            View.OnClickListener priceClickListener = new View.OnClickListener() {
                final CarIcon carIcon = item;

                public void onClick(View v) {


                    MessageBean messageBean = new MessageBean();

                    messageBean.setName(carIcon.getName());
                    messageBean.setVin("");
                    messageBean.setErrorMsg("");
                    messageBean.setStatus("");
                    // Only the name goes into the statistics event. The other fields are sent as
                    // empty strings.
                    StatisticsUtils.click("key_store_maintenance_software", messageBean);

                    // Opens the detail screen in renew mode. Request code 1000 reloads the list on
                    // return.
                    HMLSoftFragment.this.startActivityForResult(new Intent(HMLSoftFragment.this.getActivity(), SoftDetailActivity.class).putExtra("is_renew", true).putExtra("car", carIcon), 1000);

                }
            };
            helper.getView(R.id.price).setOnClickListener(priceClickListener);
            helper.getView(R.id.cl_item).setOnClickListener(priceClickListener);
        }


    }
}
