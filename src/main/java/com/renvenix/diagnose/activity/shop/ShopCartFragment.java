/*
 * Shows the cart rows stored for the saved serial number, tracks which rows are checked, and keeps
 * a running price total for the checked rows. The row checkbox, select-all, quantity buttons and
 * per-row delete all change selectedList or the stored rows, then call updatePriceSum or
 * refreshCheckoutState to redraw the total and the buttons. The bottom button has two modes. It
 * either turns the selection into X431PadDtoSoft items and opens NewPayActivity for request 1000,
 * or, in edit mode, deletes the selection. A returning result reloads the rows from the DAO. The
 * adapter, selectedList and DAO are created in initData, so the callbacks assume it has run.
 */
package com.renvenix.diagnose.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnose.module.dao.ShoppingCarDTO;
import com.renvenix.diagnose.module.dao.ShoppingCarDao;
import com.renvenix.diagnose.module.diagnose.model.OrderCreateResponse;
import com.renvenix.diagnose.module.diagnose.model.X431PadDtoSoft;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okserver.OkDownload;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.utils.SpannableStringUtil;
import com.evratix.common.base.BaseApplication;
import com.evratix.common.utils.StatusBarUtils;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.utils.BigDecimalUtil;
import com.evratix.thinksnsplus.widget.SlideRecyclerView;

import launch.data.repository.LaunchRepository;
import app.settings.FileSizeUtils;
import app.core.common.di.component.DaggerShopCartComponent;
import app.core.common.data.db.ApplicationSetup;
import app.core.storage.prefs.PreferenceHelper;
import app.base.rx.observer.BaseObserver;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Hosts the cart list and its bottom bar; the inner adapter reads and writes this fragment's
 * selectedList and shoppingCarDao directly.
 */
public class ShopCartFragment extends TSFragment {

    @BindView(R.id.recyclerView)
    public SlideRecyclerView mRecyclerView;

    @BindView(R.id.seleteBox)
    public CheckBox seleteBox;
    @BindView(R.id.selete_text)
    public TextView selete;
    @BindView(R.id.fast_buy)
    public TextView fastBuy;
    @BindView(R.id.priceSum)
    public TextView priceSum;
    @BindView(R.id.buy_layout)
    public RelativeLayout buyLayout;
    @BindView(R.id.no_data)
    public TextView noData;
    @BindView(R.id.toolbar_layout)
    public Toolbar mToolbar;
    @BindView(R.id.tv_edit)
    public TextView mTvEdit;
    @BindView(R.id.ibtn_toolbar_left)
    public ImageButton mBackBtn;

    /**
     * Holds the rows currently checked, as the same objects held in the adapter data, so remove
     * and contains match the rows themselves. Each row's checkbox listener keeps it in step with
     * that row's isCheck flag, and selectAll does the same.
     */
    public List<ShoppingCarDTO> selectedList;
    private ShoppingCarDao shoppingCarDao;

    private CarIconAdapter adapter;

    @Inject
    public LaunchRepository presenter;

    private String serialNo;
    /**
     * 0 means the bottom button buys and 1 means it deletes; the tv_edit click switches between
     * them.
     */
    private int editMode = 0;

    /**
     * Sets up only the layout and caching; initData attaches the adapter afterwards.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemViewCacheSize(10);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public static ShopCartFragment newInstance(Bundle bundle) {
        ShopCartFragment shopFragment = new ShopCartFragment();
        shopFragment.setArguments(bundle);
        return shopFragment;
    }

    /**
     * The select-all box shows checked when the selected count equals the row count. For example,
     * 3 rows with 3 selected gives checked and the common_unselect label. With no rows, 0 equals
     * 0, so it also shows checked. setChecked here does not fire the box's click listener, so
     * selectAll is not re-run.
     */
    public void refreshCheckoutState() {
        if (selectedList.size() == adapter.getItemCount()) {
            seleteBox.setChecked(true);
            selete.setText(getString(R.string.common_unselect));
        } else {
            seleteBox.setChecked(false);
            selete.setText(getString(R.string.common_select));
        }
        updatePriceSum();
        // The background is only switched while the button reads purchase, so in edit mode it
        // keeps the delete background.
        if (fastBuy.getText().equals(getResources().getString(R.string.purchase))) {
            if (selectedList != null && selectedList.size() > 0) {
                fastBuy.setBackground(getContext().getDrawable(R.drawable.bg_payment_btn_normal));
            } else {
                fastBuy.setBackground(getContext().getDrawable(R.drawable.bg_payment_gray));
            }
        }
    }


    /**
     * Shows the loading dialog, runs the order request on the IO scheduler and handles the reply
     * on the main thread. On success with a non-empty selection, it deletes those rows from the
     * DAO and opens NewPayActivity with the order and the given softs. It then clears the
     * selection from the list. A null reply only hides the dialog. A failure hides it with no
     * message of its own.
     */
    public void createOrder(int num, String sn, final List<X431PadDtoSoft> softs) {
        showCenterLoading(getString(R.string.loading));
        presenter.requestCreateOrder(num, sn, softs).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<OrderCreateResponse>() {
            @Override
            public void onSuccess(OrderCreateResponse data) {
                hideCenterLoading();
                if (data != null) {
                    if (data.isSuccess()) {
                        if (!selectedList.isEmpty()) {
                            shoppingCarDao.deleteItems(selectedList);
                            Intent intent = new Intent(mActivity, NewPayActivity.class);
                            intent.putExtra("order", data);
                            intent.putExtra("listdata", (Serializable) softs);
                            intent.putExtras(intent);
                            startActivity(intent);
                        }
                        // Runs even when the selection was empty, which resets the box, label and
                        // total.
                        removeSelectedItems();
                        seleteBox.setChecked(false);
                        updatePriceSum();
                    } else {
                        showSnackErrorMessage(getString(R.string.buy_fail));
                    }
                }
            }

            @Override
            public void onException(Throwable e) {
                super.onException(e);
                hideCenterLoading();
                showSnackErrorMessage(getString(R.string.err_net_not_work));
            }

            @Override
            public void onFailure(String message, int code) {
                super.onFailure(message, code);
                hideCenterLoading();
            }
        });
    }


    /**
     * Removes each selected object from the adapter data, deletes the same rows from the DAO,
     * clears the selection and redraws. selectAll(false) then unchecks every remaining row. The
     * total becomes "$0.0".
     */
    public void removeSelectedItems() {
        for (int i = 0; i < selectedList.size(); i++) {
            ShoppingCarDTO dto = selectedList.get(i);
            adapter.getData().remove(dto);
        }
        ApplicationSetup.getInstance(BaseApplication.getContext()).getDaoSession().getShoppingCarDao().deleteItems(selectedList);
        selectedList.clear();
        adapter.notifyDataSetChanged();
        updatePriceSum();
        selectAll(false);
        selete.setText(getString(R.string.common_select));
    }

    /**
     * Sums BigDecimalUtil.mulInt of price and quantity over the selected rows only. A stored
     * quantity of 0 is passed as 1. The result is shown through doubleValue, so trailing zeros
     * drop: 8.50 shows as "$8.5". A null or empty selection shows "$0.0".
     */
    public void updatePriceSum() {
        BigDecimal total = new BigDecimal("0.0");
        if (selectedList != null) {
            for (int i = 0; i < selectedList.size(); i++) {
                int num = selectedList.get(i).getShopNum();
                if (num == 0) {
                    num = 1;
                }
                total = total.add(BigDecimalUtil.mulInt(selectedList.get(i).getPrice(), num));
            }
        }
        priceSum.setText("$" + total.doubleValue());
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.shop_car_layout;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public boolean isImmersion() {
        return true;
    }

    /**
     * Resumes the download tasks saved by OkDownload and reads the serial number from preferences.
     * It then builds the adapter, the selection and the DAO, and fills the list with that serial's
     * stored rows. Edit is disabled when there are none.
     */
    @Override
    public void initData() {
        OkDownload.restore(DownloadManager.getInstance().getAll());
        serialNo = PreferenceHelper.getInstance(mActivity).getString("serialNo");
        adapter = new CarIconAdapter();
        mRecyclerView.setAdapter(adapter);
        selectedList = new ArrayList<>();
        shoppingCarDao = ApplicationSetup.getInstance(BaseApplication.getContext()).getDaoSession().getShoppingCarDao();
        adapter.setNewData(shoppingCarDao.queryBySerialNo(serialNo));
        if (adapter.getData() == null || adapter.getData().isEmpty()) {
            mTvEdit.setEnabled(false);
        }
    }

    @Override
    public void initView(View rootView) {
        // Fills presenter, which createOrder needs, before anything else in this method.
        DaggerShopCartComponent.builder().appComponent(AppApplication.AppComponentHolder.getAppComponent()).build().inject(this);
        initRecyclerView();
        // Moves the toolbar content down by dp_18; isImmersion returns true for this fragment.
        mToolbar.setPadding(0, (int) getResources().getDimension(R.dimen.dp_18), 0, 0);
    }


    /**
     * Sets every row's isCheck to flag and rebuilds the selection: all rows when flag is true,
     * none otherwise. notifyDataSetChanged rebinds the rows. convert then calls setChecked, and
     * any row whose box changes fires its listener and refreshCheckoutState.
     */
    public void selectAll(boolean flag) {
        selectedList.clear();
        for (int i = 0; i < adapter.getData().size(); i++) {
            ShoppingCarDTO dto = adapter.getData().get(i);
            dto.setIsCheck(flag);
        }
        if (flag == true) {
            selectedList.clear();
            selectedList.addAll(adapter.getData());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies each selected row, in selection order, into a new X431PadDtoSoft with the same name,
     * price, ids, version, quantity, type, icon, original price and sku. This is the list handed
     * to NewPayActivity.
     */
    public List<X431PadDtoSoft> toSoftList() {
        List<X431PadDtoSoft> list = new ArrayList<>();
        for (int i = 0; i < selectedList.size(); i++) {
            ShoppingCarDTO dto = selectedList.get(i);
            X431PadDtoSoft x431PadDtoSoft = new X431PadDtoSoft();
            x431PadDtoSoft.setSoftName(dto.getSoftName());
            x431PadDtoSoft.setCurrencyId(dto.getCurrencyId());
            x431PadDtoSoft.setPrice(dto.getPrice());
            x431PadDtoSoft.setFileSize(dto.getFilesize());
            x431PadDtoSoft.setSoftId(dto.getSoftId());
            x431PadDtoSoft.setSoftPackageID(dto.getSoftPackageId());
            x431PadDtoSoft.setLanId(dto.getLandId());
            x431PadDtoSoft.setVersionNo(dto.getVersion());
            x431PadDtoSoft.shopnum = dto.getShopNum();
            x431PadDtoSoft.shopType = dto.getShopType();
            x431PadDtoSoft.icon = dto.getIcon();
            x431PadDtoSoft.orPrice = dto.getOriginalPrice();
            x431PadDtoSoft.setSku(dto.getSku());
            list.add(x431PadDtoSoft);
        }
        return list;
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 is the one started by the purchase button, and -1 is Activity.RESULT_OK.
        // Reloading from the DAO picks up rows changed by the payment screen, and the selection
        // starts empty.
        if (requestCode == 1000 && resultCode == -1) {//购物车支付完成过后重新提取购物车列表
            selectedList.clear();
            adapter.setNewData(shoppingCarDao.queryBySerialNo(serialNo));
            updatePriceSum();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mActivity != null) {
            // Switches the status bar to dark mode each time this page becomes visible.
            StatusBarUtils.setDarkMode(mActivity);
        }
    }

    /**
     * Binds one cart row per ShoppingCarDTO and changes the fragment's selection and stored rows
     * from the row's buttons.
     */
    public class CarIconAdapter extends BaseQuickAdapter<ShoppingCarDTO, BaseViewHolder> {
        public CarIconAdapter() {
            super(R.layout.shop_car_list_item, new ArrayList<>());
        }

        @Override
        public void convert(final BaseViewHolder holder, final ShoppingCarDTO bean) {
            int[] color = new int[]{R.mipmap.car_icon_yellow, R.mipmap.car_icon_red, R.mipmap.car_icon_gren};
            //判断是软件还是直接购买
            if (bean.getShopType() == 0) {
                //隐藏背景图片
                holder.setGone(R.id.icon_name, false);
                holder.setGone(R.id.version_code, false);
                holder.setGone(R.id.icon_img, true);
                //设置图标首个字
                holder.setText(R.id.icon_name, SpannableStringUtil.getLinearGradientFontText(bean.getSoftName().substring(0, 1), ShopCartFragment.this.getColor(R.color.white), ShopCartFragment.this.getColor(R.color.color_80ffffff)));
                holder.setBackgroundResource(R.id.icon_name, color[(holder.getLayoutPosition() - getHeaderLayoutCount()) % 3]);
                //设置版本号和大小
                holder.setText(R.id.version_code, bean.getVersion() + " | " + FileSizeUtils.formatFileSize(bean.getFilesize()));
            } else {
                holder.setVisible(R.id.icon_name, false);
                holder.setGone(R.id.version_code, true);
                holder.setGone(R.id.icon_img, false);
                holder.setText(R.id.num, "" + bean.getShopNum());
                Glide.with(ShopCartFragment.this).load(bean.getIcon()).into((ImageView) holder.getView(R.id.icon_img));
            }
            holder.setText(R.id.name, bean.getSoftName());
            holder.setText(R.id.price, "$" + bean.getPrice());
            // For package ids starting with RESET, the badge text is cleared and a mipmap is
            // looked up by name: the id lowercased with "_sf" removed, so "RESET_ABC_SF" looks up
            // "reset_abc". getIdentifier returns 0 when no match exists.
            if (bean.getSoftPackageId().startsWith("RESET")) {
                holder.setText(R.id.icon_name, "");
                int id = ShopCartFragment.this.getResources().getIdentifier(bean.getSoftPackageId().toLowerCase().replaceAll("_sf", ""), "mipmap", mActivity.getPackageName());
                try {
                    holder.setBackgroundResource(R.id.icon_name, id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A tap anywhere on the row toggles its checkbox, which runs the checked listener
            // below.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CheckBox checkBox = holder.getView(R.id.seleteBox);
                    checkBox.toggle();
                }
            });


            holder.getView(R.id.remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Quantity never drops below 1 through this button; at 1 the click does
                    // nothing.
                    if (bean.getShopNum() > 1) {
                        bean.setShopNum(bean.getShopNum() - 1);
                        //更新数据库

                        shoppingCarDao.update(bean);

                        holder.setText(R.id.num, "" + bean.getShopNum());
                        // The total only moves if this row is selected, since updatePriceSum reads
                        // selectedList. The selected entry is this same object, so it sees the new
                        // quantity.
                        updatePriceSum();
                    }

                }
            });

            holder.getView(R.id.add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each step is written to the DAO at once, with no upper limit.
                    bean.setShopNum(bean.getShopNum() + 1);
                    //更新数据库
                    shoppingCarDao.update(bean);

                    holder.setText(R.id.num, "" + bean.getShopNum());
                    updatePriceSum();
                }
            });


            final CheckBox checkBox = holder.getView(R.id.seleteBox);
            ((CheckBox) holder.getView(R.id.seleteBox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    bean.setIsCheck(b);
                    if (b) {
                        if (!selectedList.contains(bean)) {
                            selectedList.add(bean);
                        }
                    } else {
                        selectedList.remove(bean);
                    }

                    refreshCheckoutState();
                }
            });

            // Drops the row from the selection, the adapter data and the DAO, then redraws the
            // list and the checkout state.
            holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bean.isCheck()) {
                        if (selectedList.contains(bean)) {
                            selectedList.remove(bean);
                        }

                    }
                    adapter.getData().remove(bean);
                    ApplicationSetup.getInstance(BaseApplication.getContext()).getDaoSession().getShoppingCarDao().deleteItem(bean);

                    notifyDataSetChanged();
                    refreshCheckoutState();
                }
            });

            // Restores the box from the row's own flag. Because the listener is already attached,
            // a changed state also updates selectedList.
            checkBox.setChecked(bean.isCheck());
        }
    }

    /**
     * A click on a CheckBox has already toggled it before this runs, so isChecked gives the new
     * state.
     */
    @OnClick({R.id.seleteBox, R.id.selete_text, R.id.fast_buy, R.id.tv_edit, R.id.ibtn_toolbar_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fast_buy:
                // With nothing selected the button does nothing, in both modes.
                if (selectedList == null || selectedList.size() <= 0) {
                    return;
                }
                if (editMode == 0) {
                    //支付功能
                    if (!selectedList.isEmpty()) {
                        Intent intent = new Intent(mActivity, NewPayActivity.class);
                        intent.putExtra("listdata", (Serializable) toSoftList());
                        intent.putExtras(intent);
                        // The result comes back through onActivityResult with request 1000.
                        startActivityForResult(intent, 1000);
                    }
                } else {
                    removeSelectedItems();
                    seleteBox.setChecked(false);
                }
                break;
            case R.id.selete_text:
                // Falls through into the seleteBox case, so tapping the label toggles the box and
                // applies the new state to all rows.
                seleteBox.toggle();
            case R.id.seleteBox:
                selectAll(seleteBox.isChecked());
                break;
            case R.id.tv_edit:
                // Switches the bottom button between delete and purchase. In purchase mode its
                // background is grey unless something is selected.
                if (editMode == 0) {
                    editMode = 1;
                    fastBuy.setText(getString(R.string.delete));
                    fastBuy.setBackground(getContext().getDrawable(R.drawable.bg_payment_btn_del));
                    mTvEdit.setText(getString(R.string.complete));
                } else {
                    editMode = 0;
                    fastBuy.setText(getString(R.string.purchase));
                    if (selectedList != null && selectedList.size() > 0) {
                        fastBuy.setBackground(getContext().getDrawable(R.drawable.bg_payment_btn_normal));
                    } else {
                        fastBuy.setBackground(getContext().getDrawable(R.drawable.bg_payment_gray));
                    }
                    mTvEdit.setText(getString(R.string.edit));
                }
                break;
            case R.id.ibtn_toolbar_left:
                mActivity.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int setLeftImg() {
        return R.mipmap.topbar_white;
    }

    @Override
    public boolean needCenterLoadingDialog() {
        return true;
    }
}
