/*
 * Lists the diagnostic software packages for the device serial stored under the "serialNo"
 * preference in a three-column grid, and keeps each card's price label and download button in step
 * with its expiry, purchase and download state. CarIconManager supplies the CarIcon list in
 * onResume, and again when a successful EVENT_ICONS_LOADED event arrives. CarIconAdapter.convert
 * then picks one card layout per icon. Download callbacks from OkDownload reach
 * DownloadProgressListener, which passes most of them to updateDownloadProgress; that method maps
 * each Progress status onto the numbered button states of applyButtonStatus. The serialNumber and
 * carIcons fields are shared by the adapter, the listener and the payment path through
 * toSoftDtoList.
 */
package com.renvenix.diagnose.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnose.module.diagnose.model.X431PadDtoSoft;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.renvenix.diagnose.widget.dialog.DownloadProgressButton;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.eventbus.CommonEvent;
import com.evratix.baseproject.utils.SpannableStringUtil;
import com.evratix.common.base.BaseApplication;
import com.evratix.common.utils.StatusBarUtils;
import com.evratix.thinksnsplus.utils.SafeRenewUtil;

import app.settings.FileSizeUtils;
import app.settings.StringUtils;
import app.core.common.data.db.ApplicationSetup;
import core.diag.app.user.UserRoleUtils;
import com.renvenix.diagnose.widget.dialog.PayConfirmDialog;
import app.core.storage.prefs.PreferenceHelper;
import com.renvenix.diagnose.module.icon.CarIconManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ResetSoftFragment  extends TSFragment {
    /**
     * 返回按钮
     */
    @BindView(R.id.iv_back)
    public ImageButton mIvBack;

    /**
     * 购物车图标
     */
    @BindView(R.id.iv_shop_car)
    public ImageView mIvShopCar;
    /**
     * 购物车 图标角标
     */
    @BindView(R.id.bage_view)
    public TextView mBageView;
    /**
     * 标题
     */
    @BindView(R.id.tv_toolbar_center_outside)
    public TextView mTvToolbarCenter;

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.toolbar_layout)
    public Toolbar mToolbar;

    /**
     * 分享下载
     */
    private static int statusShareDownload = 2;

    /**
     * In applyButtonStatus, value 1 shows the button in state 0 with the upgrade label.
     */
    private static int statusUpgrade = 1;

    /**
     * Value 3 shows the button in state 4 with the renew label.
     */
    private static int statusRenew = 3;

    /**
     * Value 4 hides the download button but still sets the waiting label; updateDownloadProgress
     * applies it for FINISH and INSTALLED.
     */
    private static int statusWaiting = 4;

    /**
     * Value 5 puts the button in state 1 at zero progress with the waiting label.
     */
    private static int statusPreparing = 5;

    /**
     * Value 6 shows the button with the waiting label and leaves its state unchanged; the
     * UNZIP_FAIL branch applies it and then overwrites the text with retry.
     */
    private static int statusRetry = 6;

    /**
     * Created in initData and replaced by reloadCarIcons; onResume pushes fresh data into
     * whichever instance is current.
     */
    private CarIconAdapter carIconAdapter;

    /**
     * Assigned in onResume, and reloadCarIcons does not touch it; toSoftDtoList iterates it, so
     * that method needs the fragment to have resumed at least once.
     */
    private List<CarIcon> carIcons;

    /**
     * Singleton handle used by the download click; the click does nothing while this is still
     * null, before initData has run.
     */
    public CarIconManager carIconManager;

    /**
     * Read from the "serialNo" preference in initData and read again on each successful
     * CommonEvent; it selects the icon list and is passed to download and setDownloaded.
     */
    public String serialNumber;


    /**
     * Three cards per row; up to ten off-screen item views are cached so scrolling back can reuse
     * them without rebinding.
     */
    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemViewCacheSize(10);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 关闭界面
     */
    private void closeActivity(View event) {
        getActivity().finish();
    }

    /**
     * Opens NewPayActivity with the current icon list under the "listdata" extra and request code
     * 1000; it is reached through the confirm callback of showPayConfirmDialog and does nothing
     * when the fragment is detached.
     */
    private void startPayActivity() {
        if (getActivity() != null) {
            Intent intent = new Intent(mActivity, NewPayActivity.class);
            // The Serializable cast holds because toSoftDtoList builds an ArrayList.
            intent.putExtra("listdata", (Serializable) toSoftDtoList());
            intent.putExtras(intent);
            startActivityForResult(intent, 1000);
        }
    }

    /**
     * The bundle becomes the fragment arguments, which Android keeps when it re-creates the
     * fragment.
     */
    public static ResetSoftFragment newInstance(Bundle bundle) {
        ResetSoftFragment fragment = new ResetSoftFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds and attaches a fresh adapter, then fills it with the list for the current
     * serialNumber. The list is held in a local variable, so only onResume refreshes the carIcons
     * field.
     */
    private void reloadCarIcons() {
        carIconAdapter = new CarIconAdapter();
        mRecyclerView.setAdapter(carIconAdapter);
        List<CarIcon> carIcons = CarIconManager.getInstance().getCarIcons(serialNumber);
        carIconAdapter.setNewData(carIcons);
    }

    @Override
    public void initData() {
        // Reads the serial before any list is loaded and creates the adapter that onResume later
        // fills; onResume calls setNewData on it, so this must run first.
        carIconManager = CarIconManager.getInstance();
        serialNumber = PreferenceHelper.getInstance(mActivity).getString("serialNo");
        setCenterTextColor(R.color.color_292929);
        // Re-creates OkDownload tasks from the stored download records, so the getTask lookup in
        // convert can find downloads started in an earlier session and attach a listener to them.
        OkDownload.restore(DownloadManager.getInstance().getAll());
        carIconAdapter = new CarIconAdapter();
        mRecyclerView.setAdapter(carIconAdapter);
    }

    @Override
    public void initView(View rootView) {
        mTvToolbarCenter.setText("Repair Maintenance");
        mIvBack.setOnClickListener(v -> closeActivity(v));
        String serialNumber = PreferenceHelper.getInstance(mActivity).getString("serialNo");
        ApplicationSetup applicationSetup = ApplicationSetup.getInstance(BaseApplication.getContext());
        applicationSetup.getDaoSession();
        setupRecyclerView();
        // Top padding comes from the dp_18 dimension; getDimension returns pixels as a float, and
        // the cast truncates it, so 47.25 becomes 47.
        mToolbar.setPadding(0,(int) getResources().getDimension(R.dimen.dp_18),0,0);
    }

    @Override
    public boolean setStatusbarGrey() {
        return true;
    }

    @Override
    public boolean needCenterLoadingDialog() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean isImmersion() {
        return true;
    }

    @Override
    public int setStatusBarColor() {
        return R.color.white;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_reset_soft;
    }

    /**
     * Passes 0 for both step and max, which makes the INSTALL branch keep its current progress.
     */
    public void updateDownloadButton(DownloadProgressButton tCarDownloadButton, TextView textView, Progress progress) {
        updateDownloadProgress(tCarDownloadButton, textView, progress, 0, 0);
    }

    /**
     * Maps an OkDownload Progress status onto the card's button and price label. step and max
     * matter only for INSTALL; the other branches read progress.fraction, which runs from 0 to 1
     * and is scaled to a percentage.
     */
    public void updateDownloadProgress(DownloadProgressButton tCarDownloadButton, TextView textView, Progress progress, int step, int max) {
        // Returns before any mActivity.getString call when the host activity is no longer valid,
        // because download callbacks can arrive after the screen has closed.
        if (FileSizeUtils.isActivityInvalid(mActivity)) return;
        switch (progress.status) {
            case Progress.NONE:
            case Progress.PAUSE:
                // Not started or paused: state 8 shows the button, then the stored fraction is
                // redrawn and the label changes to continue.
                applyButtonStatus(tCarDownloadButton, textView, 8);
                tCarDownloadButton.setProgress("", progress.fraction * 100);
                tCarDownloadButton.setState(2);
                tCarDownloadButton.setCurrentText(mActivity.getString(R.string.download_continue));
                break;
            case Progress.WAITING: {
                applyButtonStatus(tCarDownloadButton, textView, 7);
                float fraction = progress.fraction;
                // A zero fraction keeps the 0 progress set by state 7; otherwise 0.456 becomes 45,
                // because the int cast truncates.
                if (fraction != 0) {
                    tCarDownloadButton.setProgress("", (int) (fraction * 100));
                }
                break;
            }
            // Active download and unzip share one branch: state 1 with live progress, so fraction
            // 0.3 draws 30.
            case Progress.LOADING:
            case Progress.UNZIP:
                tCarDownloadButton.setState(1);
                tCarDownloadButton.setProgress("", progress.fraction * 100);
                tCarDownloadButton.setVisibility(View.VISIBLE);
                break;
            // Shows retry in state 0; tapping the button starts the download again through
            // CarIconManager.
            case Progress.ERROR:
                tCarDownloadButton.setVisibility(View.VISIBLE);
                tCarDownloadButton.setState(0);
                tCarDownloadButton.setCurrentText(mActivity.getString(R.string.retry));
                break;
            // Hides the button once the download ends; zipFinish marks the icon as downloaded
            // after unpacking.
            case Progress.FINISH:
                applyButtonStatus(tCarDownloadButton, textView, statusWaiting);
                break;
            case Progress.INSTALL:
                tCarDownloadButton.setState(0);
                tCarDownloadButton.setState(1);
                tCarDownloadButton.setVisibility(View.VISIBLE);
                // Both values must be non-zero: a zero max would divide by zero, and
                // updateDownloadButton passes 0 and 0. Step 3 of max 12 gives 3*100/12 = 25.
                if (step != 0 && max != 0) {
                    int percent = step * 100 / max;
                    tCarDownloadButton.setProgress("", percent);
                }
                break;
            // Installed: the button is hidden and the price label turns into a grey open button.
            case Progress.INSTALLED:
                applyButtonStatus(tCarDownloadButton, textView, statusWaiting);
                textView.setVisibility(View.VISIBLE);
                textView.setBackgroundResource(R.drawable.shape_button_corner_grey_4_bg);
                textView.setText(R.string.soft_open);
                textView.setTextColor(getColor(R.color.color_ad2b31));
                break;
            case Progress.UNZIP_FAIL:
                applyButtonStatus(tCarDownloadButton, textView, statusRetry);
                tCarDownloadButton.setVisibility(View.VISIBLE);
                tCarDownloadButton.setState(0);
                tCarDownloadButton.setCurrentText(mActivity.getString(R.string.retry));
                break;
            default:
                break;
        }
    }

    /**
     * Routes one download's callbacks to one card. The tag is serialNo + versionDetailId +
     * upper-case name, so "S1", "42" and "Audi" give "S142AUDI". Each callback compares the tag
     * with the icon now attached to the button, because RecyclerView rebinds recycled buttons to
     * other icons and a listener must not repaint a card that no longer shows its download.
     */
    public class DownloadProgressListener extends DownloadListener {
        private DownloadProgressButton tCarDownloadButton;

        private TextView textView;

        public DownloadProgressListener(Object tag, DownloadProgressButton tCarDownloadButton, TextView textView) {
            super(tag);
            this.tCarDownloadButton = tCarDownloadButton;
            this.textView = textView;
        }

        @Override
        public String getCarName() {
            // Name of the icon currently bound to the button, or an empty string when no icon is
            // bound.
            CarIcon carIcon = (CarIcon) tCarDownloadButton.getAssociatedObject();
            return carIcon == null ? "" : carIcon.getName();
        }

        @Override
        public void onError(Progress progress) {
            // Prints the stack trace, then repaints only if the button still belongs to this
            // download.
            if (progress.exception != null) progress.exception.printStackTrace();
            String key = (String) this.tag;
            CarIcon downLoadCar = (CarIcon) tCarDownloadButton.getAssociatedObject();
            if (downLoadCar == null) return;
            if (key.equals(downLoadCar.getSerialNo() + downLoadCar.getVersionDetailId() + downLoadCar.getName().toUpperCase()))
                updateDownloadButton(tCarDownloadButton, textView, progress);
        }

        /**
         * Left empty; the card changes state after unpacking, in zipFinish.
         */
        @Override
        public void onFinish(File file, Progress progress) {
        }

        @Override
        public void onRemove(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            String key = (String) this.tag;
            CarIcon downLoadCar = (CarIcon) tCarDownloadButton.getAssociatedObject();
            if (downLoadCar == null) return;
            if (key.equals(downLoadCar.getSerialNo() + downLoadCar.getVersionDetailId() + downLoadCar.getName().toUpperCase()))
                updateDownloadButton(tCarDownloadButton, textView, progress);
        }

        @Override
        public void onStart(Progress progress) {
            String key = (String) this.tag;
            CarIcon downLoadCar = (CarIcon) tCarDownloadButton.getAssociatedObject();
            if (downLoadCar == null) return;
            if (key.equals(downLoadCar.getSerialNo() + downLoadCar.getVersionDetailId() + downLoadCar.getName().toUpperCase()))
                updateDownloadButton(tCarDownloadButton, textView, progress);
        }

        @Override
        public void startUnZip(Progress progress) {
            String key = (String) this.tag;
            CarIcon downLoadCar = (CarIcon) tCarDownloadButton.getAssociatedObject();
            if (downLoadCar == null) return;
            if (key.equals(downLoadCar.getSerialNo() + downLoadCar.getVersionDetailId() + downLoadCar.getName().toUpperCase()))
                updateDownloadButton(tCarDownloadButton, textView, progress);
        }

        @Override
        public void startProgress(Progress progress, int filePostion, int fileMap) {
            String key = (String) this.tag;
            CarIcon downLoadCar = (CarIcon) tCarDownloadButton.getAssociatedObject();
            if (downLoadCar == null) return;
            if (key.equals(downLoadCar.getSerialNo() + downLoadCar.getVersionDetailId() + downLoadCar.getName().toUpperCase()))
                updateDownloadProgress(tCarDownloadButton, textView, progress, filePostion, fileMap);
        }

        @Override
        public void zipFinish(Progress progress) {
            String key = (String) this.tag;
            CarIcon downLoadCar = (CarIcon) tCarDownloadButton.getAssociatedObject();
            if (downLoadCar == null) return;
            if (key.equals(downLoadCar.getSerialNo() + downLoadCar.getVersionDetailId() + downLoadCar.getName().toUpperCase())) {
                // Marks the icon as downloaded in memory, records its version through
                // CarIconManager.setDownloaded under the current serialNumber, then repaints the
                // button.
                downLoadCar.setIsDownload(true);
                downLoadCar.setMaxversion(downLoadCar.getVersionNo());
                CarIconManager.getInstance().setDownloaded(serialNumber, downLoadCar.getSoftPackageId(), downLoadCar.getVersionNo());
                updateDownloadButton(tCarDownloadButton, textView, progress);
            }
        }

        @Override
        public void zipFail(Progress progress) {
            String key = (String) this.tag;
            CarIcon downLoadCar = (CarIcon) tCarDownloadButton.getAssociatedObject();
            if (downLoadCar == null) return;
            if (key.equals(downLoadCar.getSerialNo() + downLoadCar.getVersionDetailId() + downLoadCar.getName().toUpperCase()))
                updateDownloadButton(tCarDownloadButton, textView, progress);
        }
    }

    /**
     * Sets a button look by number. Every call first resets the text colour to white. Values 1 to
     * 6 match the status fields above; updateDownloadProgress passes 7 and 8 directly. Any other
     * number changes only the colour.
     */
    public void applyButtonStatus(DownloadProgressButton tCarDownloadButton, TextView textView, int status) {
        tCarDownloadButton.setTextColor(mActivity.getResources().getColor(R.color.white));
        switch (status) {
            case 2:
                tCarDownloadButton.setVisibility(View.VISIBLE);
                tCarDownloadButton.setState(0);
                tCarDownloadButton.setCurrentText(mActivity.getString(R.string.share_download));
                break;
            case 4:
                tCarDownloadButton.setVisibility(View.GONE);
                tCarDownloadButton.setCurrentText(mActivity.getString(R.string.waiting_loading));
                break;
            case 1:
                tCarDownloadButton.setVisibility(View.VISIBLE);
                tCarDownloadButton.setState(0);
                tCarDownloadButton.setCurrentText(mActivity.getString(R.string.tab_menu_upgrade));
                break;
            // No setState call, so the button keeps its previous state.
            case 6:
                tCarDownloadButton.setVisibility(View.VISIBLE);
                tCarDownloadButton.setCurrentText(mActivity.getString(R.string.waiting_loading));
                break;
            case 5:
                tCarDownloadButton.setState(1);
                tCarDownloadButton.setProgress("", 0);
                tCarDownloadButton.setVisibility(View.VISIBLE);
                tCarDownloadButton.setCurrentText(mActivity.getString(R.string.waiting_loading));
                break;
            case 3:
                tCarDownloadButton.setVisibility(View.VISIBLE);
                tCarDownloadButton.setState(4);
                tCarDownloadButton.setCurrentText(mActivity.getString(R.string.soft_renew));
                break;
            // Waiting: state 2, reset to zero progress, with the waiting label.
            case 7:
                tCarDownloadButton.setState(2);
                tCarDownloadButton.setProgress("", 0);
                tCarDownloadButton.setCurrentText(mActivity.getString(R.string.waiting_loading));
                tCarDownloadButton.setVisibility(View.VISIBLE);
                break;
            // Shows the button in state 2 and leaves text and progress alone; the PAUSE branch
            // sets both itself.
            case 8:
                tCarDownloadButton.setState(2);
                tCarDownloadButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Opens the payment confirmation dialog with type 3; confirming starts NewPayActivity through
     * startPayActivity.
     */
    public void showPayConfirmDialog() {
        new PayConfirmDialog(mActivity, 3, () -> {
            startPayActivity();
        }).show();
    }

    /**
     * Converts each CarIcon in carIcons, in list order, into an X431PadDtoSoft for the payment
     * screen; price and orPrice both get the parsed price.
     */
    public List<X431PadDtoSoft> toSoftDtoList() {
        List<X431PadDtoSoft> arrayList = new ArrayList<>();
        for (int i = 0; i < carIcons.size(); i++) {
            CarIcon icon = carIcons.get(i);
            X431PadDtoSoft softDto = new X431PadDtoSoft();
            softDto.setSoftName(icon.getName());
            // Double.parseDouble throws NumberFormatException for an empty or non-numeric price
            // and NullPointerException for null, which aborts the whole conversion.
            softDto.setPrice(Double.parseDouble(icon.getPrice()));
            softDto.setFileSize(icon.getFileSize());
            softDto.setSoftId(icon.getSoftId());
            softDto.setSoftPackageID(icon.getSoftPackageId());
            softDto.setVersionNo(icon.getVersionNo());
            softDto.icon = icon.getIcon();
            softDto.orPrice = Double.parseDouble(icon.getPrice());
            arrayList.add(softDto);
        }
        return arrayList;
    }

    /**
     * Reloads the list each time the fragment resumes, so the grid shows CarIconManager's current
     * data whenever the page returns to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
        carIcons = CarIconManager.getInstance().getCarIcons(serialNumber);
        carIconAdapter.setNewData(carIcons);
    }

    /**
     * Renders one CarIcon per grid cell from the shop_mian_reset_item layout.
     */
    public class CarIconAdapter extends BaseQuickAdapter<CarIcon, BaseViewHolder> {
        public String packageName;

        public CarIconAdapter() {
            super(R.layout.shop_mian_reset_item, new ArrayList());
            // Package name for the mipmap lookup in convert; because it reads getActivity(), the
            // adapter has to be built while the fragment is attached.
            packageName = getActivity().getPackageName();
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, CarIcon carIcon) {
            // Chooses one of four card states in this order: expired, not purchased, purchased but
            // not downloaded, and downloaded. Trial mode then overrides the price label. The icon,
            // texts and click handlers are set for every card.
            DownloadProgressButton tCarDownloadButton = baseViewHolder.getView(R.id.tCarDownload);
            TextView textView = baseViewHolder.getView(R.id.price);
            // DownloadProgressListener reads the associated object to decide whether a callback
            // still belongs to this card.
            tCarDownloadButton.setTag(carIcon.getVersionDetailId());
            tCarDownloadButton.setAssociatedObject(carIcon);
            // The download button starts hidden; only the purchased but not downloaded branch
            // shows it.
            baseViewHolder.setGone(R.id.tCarDownload, true);
            if (carIcon.isExpired()) {//已过期
                baseViewHolder.setBackgroundResource(R.id.price,
                        R.drawable.shape_button_corner_grey_4_bg);
                baseViewHolder.setTextColor(R.id.price,getExpiredPriceColor(ResetSoftFragment.this,
                                R.color.color_ad2b31));
                baseViewHolder.setGone(R.id.price, false);
                baseViewHolder.setGone(R.id.tCarDownload, true);
                // Expired free software shows the free label; expired paid software shows the
                // renew label.
                if (carIcon.getIsFree() == 1) {// 免费软件
                    baseViewHolder.setText(R.id.price, R.string.free);
                } else {
                    baseViewHolder.setText(R.id.price, R.string.soft_renew);
                }
            } else if (StringUtils.isEmpty(carIcon.getIsPurchased())
                    || !carIcon.getIsPurchased().equals("1")) {//未购买
                // Any isPurchased value other than "1", including null or empty, counts as not
                // purchased and gets a red price button with white text.
                baseViewHolder.setBackgroundResource(R.id.price,
                        R.drawable.shape_button_corner_red_4_bg);
                baseViewHolder.setTextColor(R.id.price,
                        getWhitePriceColor(ResetSoftFragment.this,R.color.white));
                // With no price, both the price and the download button are hidden, so the card
                // has no action button.
                if (StringUtils.isEmpty(carIcon.getPrice())) {
                    baseViewHolder.setGone(R.id.price, true);
                    baseViewHolder.setGone(R.id.tCarDownload, true);
                } else {
                    SpannableStringUtil.
                            setUpMoneyText(baseViewHolder.getView(R.id.price), carIcon.getPrice());
                    baseViewHolder.setGone(R.id.price, false);
                    baseViewHolder.setGone(R.id.tCarDownload, true);
                }
            } else {
                if (!carIcon.getIsDownload()) { // 下载
                    baseViewHolder.setGone(R.id.price, true);
                    baseViewHolder.setGone(R.id.tCarDownload, false);
                    //校验是否已经下载
                    DownloadTask task = OkDownload.getInstance().getTask(carIcon.getSerialNo() + carIcon.getVersionDetailId());
                    // The task id is serialNo + versionDetailId without the name, unlike the
                    // listener tag. When a task exists, a listener is registered and its current
                    // progress is drawn at once, so a resumed download shows its state before the
                    // next callback arrives.
                    if (task != null) {
                        String tag = carIcon.getSerialNo() + carIcon.getVersionDetailId() + carIcon.getName().toUpperCase();
                        task.register(new DownloadProgressListener(tag, tCarDownloadButton, textView));
                        updateDownloadButton(tCarDownloadButton, textView, task.progress);
                    } else {
                        // With no task, the button offers share download (status 2).
                        applyButtonStatus(tCarDownloadButton, textView, getShareDownloadStatus());
                    }
                } else {//已下载
                    baseViewHolder.setGone(R.id.price, false);
                    baseViewHolder.setGone(R.id.tCarDownload, true);
                    // Downloaded free software shows the free label on a transparent background;
                    // paid software shows a grey open button.
                    if (carIcon.getIsFree() == 1) {// 免费软件
                        baseViewHolder.setBackgroundColor(R.id.price, getFreeBackgroundColor(ResetSoftFragment.this,
                                        R.color.transparent));
                        baseViewHolder.setText(R.id.price, R.string.free);
                    } else {
                        baseViewHolder.setBackgroundResource(R.id.price,
                                R.drawable.shape_button_corner_grey_4_bg);
                        baseViewHolder.setText(R.id.price, R.string.soft_open);
                        baseViewHolder.setTextColor(R.id.price, getOpenPriceColor(ResetSoftFragment.this,
                                        R.color.color_ad2b31));
                    }
                }
            }

            // Lower-cased with Locale.ROOT so the resource name does not depend on the device
            // locale; "AUDI" becomes "audi".
            String imageKey = carIcon.getSoftPackageId().toLowerCase(Locale.ROOT);
            int resourceID = getResources().getIdentifier(imageKey, "mipmap", packageName);
            baseViewHolder.setGone(R.id.icon_bg, false);
            baseViewHolder.setGone(R.id.name, false);
            // The mipmap named after the package id; getIdentifier returns 0 (no image) when
            // there is no such mipmap.
            baseViewHolder.setImageResource(R.id.icon_bg, resourceID);
            // The text fallback for the icon stays hidden; the name is shown under the image.
            baseViewHolder.setGone(R.id.icon_name, true);
            baseViewHolder.setText(R.id.name, carIcon.getName());
            baseViewHolder.setText(R.id.free_time, carIcon.getFreeUseEndTimeData());
            // Version and size on one line, such as "V1.20 | " followed by the size from
            // FileSizeUtils.formatFileSize.
            baseViewHolder.setText(R.id.version_code, carIcon.getVersionNo() + " | " + FileSizeUtils.formatFileSize(carIcon.getFileSize()));
            // Runs after the state branches, so in trial mode the price label ends grey with the
            // open text whatever branch ran; visibility set earlier is kept.
            if (UserRoleUtils.isTrialMode()) {
                baseViewHolder.setBackgroundResource(R.id.price,
                        R.drawable.shape_button_corner_grey_4_bg);
                baseViewHolder.setTextColor(R.id.price, getTrialPriceColor(ResetSoftFragment.this,
                        R.color.color_ad2b31));
                baseViewHolder.setText(R.id.price, R.string.soft_open);
            }
            // Opens the soft detail route with flag 1, the soft id and the whole CarIcon; used for
            // taps on the card itself.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/soft/detail")
                            .withInt("flag", 1)
                            .withString("soft_id",
                                    carIcon.getSoftId())
                            .withSerializable("car", carIcon)
                            .navigation();
                }
            };
            // Each tap starts a download with a new listener whose tag matches the one in the task
            // branch; nothing happens while carIconManager is null.
            baseViewHolder.getView(R.id.tCarDownload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //下载软件
                    if (carIconManager != null) {
                        carIconManager.download(carIcon, serialNumber, new DownloadProgressListener(carIcon.getSerialNo() + carIcon.getVersionDetailId() + carIcon.getName().toUpperCase(), tCarDownloadButton, textView));
                    }
                }
            });
            baseViewHolder.itemView.setOnClickListener(clickListener);
            baseViewHolder.getView(R.id.price).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The renewal check runs first; when renewal is required, the renew dialog
                    // opens instead of the detail screen.
                    if (UserRoleUtils.isRenewRequired()) {
                        SafeRenewUtil.showSafeRenewDialog(getFragmentActivity(ResetSoftFragment.this), 1);
                        return;
                    }
                    ARouter.getInstance().build("/soft/detail")
                            .withInt("flag", 1)
                            .withString("soft_id",
                                    carIcon.getSoftId())
                            .withSerializable("car", carIcon)
                            .navigation();
                }
            });

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mActivity != null) {
                StatusBarUtils.setDarkMode(mActivity);
            }
        }
    }

    /**
     * Runs on the main thread and ignores null or unsuccessful events. For a successful event the
     * serial is read again first, so reloadCarIcons loads the list for the current device. Only
     * EVENT_ICONS_LOADED triggers a reload.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveEvent(CommonEvent commonEvent) {
        if (commonEvent != null && commonEvent.isSuccessful()) {
            serialNumber = PreferenceHelper.getInstance(mActivity).getString("serialNo");
            switch (commonEvent.getEventType()) {
                case CarIconManager.EVENT_ICONS_LOADED:
                    reloadCarIcons();
                    break;
            }
        }
    }

    /**
     * Colour helper used by the adapter; like the other colour helpers below, it resolves the
     * given id through the fragment's getColor.
     */
    public static int getWhitePriceColor(ResetSoftFragment resetSoftFragment, int colorId) {
        return resetSoftFragment.getColor(colorId);
    }

    public static int getOpenPriceColor(ResetSoftFragment resetSoftFragment, int colorId) {
        return resetSoftFragment.getColor(colorId);
    }

    public static int getTrialPriceColor(ResetSoftFragment resetSoftFragment, int colorId) {
        return resetSoftFragment.getColor(colorId);
    }

    public static int getFreeBackgroundColor(ResetSoftFragment resetSoftFragment, int colorId) {
        return resetSoftFragment.getColor(colorId);
    }

    /**
     * Host activity for the renew dialog opened from a price tap.
     */
    public static Activity getFragmentActivity(ResetSoftFragment resetSoftFragment) {
        return resetSoftFragment.mActivity;
    }

    /**
     * Status 2 is used for a card whose download task does not exist yet.
     */
    public static int getShareDownloadStatus() {
        return statusShareDownload;
    }

    public static int getExpiredPriceColor(ResetSoftFragment resetSoftFragment, int colorId) {
        return resetSoftFragment.getColor(colorId);
    }
}
