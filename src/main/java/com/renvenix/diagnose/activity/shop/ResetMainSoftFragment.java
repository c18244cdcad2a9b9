/*
 * Shows the vehicle software packages for one device serial in a three-column grid. Each tile's
 * button reflects whether the package is purchased, expired, downloaded, being downloaded or
 * installed. initData reads the serial from preferences, restores saved OkDownload tasks and fills
 * CarIconAdapter from CarIconManager; receiveEvent refills it when the manager posts events. A tap
 * goes through handleIconClick to a purchase page, a renew flow, a download or opening the
 * package. Download callbacks reach each tile through DownloadIconListener, then
 * updateProgressState, which maps each Progress status onto a setButtonState code.
 */
package com.renvenix.diagnose.activity.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.diagnose.Activity.downloadsoft.DiagSoftDownloadActvitiy;
import com.renvenix.diagnose.activity.sn.SnListActivity;
import com.renvenix.diagnose.module.diagnose.model.X431PadDtoSoft;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.renvenix.diagnose.widget.dialog.DownloadProgressButton;
import com.renvenix.diagnose.widget.dialog.MessageDialog;
import com.renvenix.diagnose.widget.dialog.PayConfirmDialog;
import com.renvenix.diagnose.module.icon.CarIconManager;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.us.bt200.R;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.eventbus.CommonEvent;
import com.evratix.baseproject.statistics.MessageBean;
import com.evratix.baseproject.statistics.StatisticsUtils;
import com.evratix.baseproject.utils.FastClickUtil;
import com.evratix.baseproject.utils.SpannableStringUtil;
import com.evratix.common.base.BaseApplication;
import com.evratix.common.utils.MLog;
import com.evratix.common.utils.SharePreferenceUtils;
import com.evratix.thinksnsplus.SnRegsterDialog;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.utils.BT200ProRenewUtil;
import com.evratix.thinksnsplus.utils.DemoTpmsUtils;
import com.evratix.thinksnsplus.utils.Diag2RenewUtil;

import launch.data.repository.LaunchRepository;
import app.core.storage.prefs.PreferenceHelper;
import sdk.core.diagnose.data.constants.CarIconDao;
import core.diag.app.module.diagnose.manager.DiagnoseManager;
import core.diag.app.user.UserRoleUtils;
import app.settings.FileSizeUtils;
import app.settings.NetworkUtils;
import app.settings.StringUtils;
import app.settings.VehicleFileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ResetMainSoftFragment extends TSFragment {
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    /**
     * Button state codes that setButtonState switches on. Codes 1 to 4 are handed out by the
     * static getters; codes 7 and 8 are used as bare literals by updateProgressState and have no
     * named constant.
     */
    private static int STATE_UPGRADE = 1; //升级
    private static int STATE_SHARE_DOWNLOAD = 2; //共享下载
    private static int STATE_RENEW = 3; //续费
    private static int STATE_OPEN = 4; //打开
    private static int STATE_LOADING = 5; //正在加载
    private static int STATE_RETRY = 6; //重试
    /**
     * Replaced by both initData and loadAdapterData. pauseAllDownloads and startDownloadAll return
     * early while it is still null.
     */
    public CarIconAdapter adapter;
    public CarIconManager dataManager;
    @Inject
    public LaunchRepository repository;
    private int index = 0;
    /**
     * Set by handleSelectedIcon to the icon that is being opened.
     */
    private CarIcon selectedIcon;
    /**
     * Null until initData runs, then holds the icons for serialNo. buildPayList and
     * checkPurchaseStatus read it. It can differ from what the adapter shows: a sub-user without
     * auto-renew sees emptyIcons, and the update event without the "flag" argument shows
     * dataManager.cachedIcons.
     */
    public List<CarIcon> carIcons = null;
    /**
     * Read from the "serialNo" preference in initData. When it is empty, handleIconClick shows the
     * register dialog instead of acting. It is also the prefix of the download task keys.
     */
    public String serialNo;
    /**
     * Set when any icon has isPurchased "1". It decides whether the right toolbar item is shown.
     */
    private boolean hasPurchasedIcon = false;

    private int retryCount;
    private int pendingCount;

    /**
     * Shown in place of carIcons for sub-users whose auto-renew flag is off, so the grid is empty
     * for them.
     */
    private List<CarIcon> emptyIcons = new ArrayList<>();
    private int unusedCount = 0;

    /**
     * Only the first icon is checked. A null or empty list does nothing, and an isPurchased of "0"
     * opens the purchase confirmation, which leads to openPayActivity.
     */
    private void checkPurchaseStatus() { // 检查第一个软件是否已购买
        if (carIcons == null || carIcons.size() < 1) {
            return;
        }
        if ("0".equals(carIcons.get(0).getIsPurchased())) {
            showPurchaseDialog();
        }
    }

    /**
     * 初始化RecyclerView设置
     */
    private void setupRecyclerView() {
        // Three tiles per row. Ten off-screen item views are kept for reuse before re-binding.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemViewCacheSize(10);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 处理注册对话框选择
     */
    private void handleRegisterChoice(int choice) {
        // choice is the value passed back by SnRegsterDialog. 1 opens the serial list with flag
        // "1", 4 starts the demo, and any other value is ignored.
        if (choice == 1) { // 导入序列号
            Intent intent = new Intent(mActivity, SnListActivity.class);
            startActivity(intent.putExtra("flag", "1"));
        } else if (choice == 4) { // 体验连接
            DemoTpmsUtils.startDemo(mActivity);
        }
    }

    /**
     * 显示支付列表界面
     */
    private void openPayActivity() {
        // Does nothing when the fragment is not attached. The list sent as "listdata" covers every
        // icon in carIcons, not just the unpurchased ones.
        if (getActivity() != null) {
            Intent intent = new Intent(mActivity, NewPayActivity.class);
            List<X431PadDtoSoft> listdata = buildPayList();
            intent.putExtra("listdata", (Serializable) listdata);
            intent.putExtras(intent);
            // Request code 1000. This fragment's onActivityResult only acts on 10003, so this
            // result reaches only the superclass handling.
            startActivityForResult(intent, 1000);
        }
    }

    /**
     * Copies each CarIcon into an X431PadDtoSoft in the same order. The price string is parsed
     * twice, so the price and orPrice fields start equal; for example "19.99" gives 19.99 in both.
     * The loop needs carIcons to be non-null. A price that is null or not numeric throws from
     * Double.parseDouble and no list is returned.
     */
    public List<X431PadDtoSoft> buildPayList() {
        List<X431PadDtoSoft> list = new ArrayList<>();
        for (int i = 0; i < carIcons.size(); i++) {
            CarIcon itemIcon = carIcons.get(i);
            X431PadDtoSoft x431PadDtoSoft = new X431PadDtoSoft();
            x431PadDtoSoft.setSoftName(itemIcon.getName());

            x431PadDtoSoft.setSku(itemIcon.getSku());

            String str_price = itemIcon.getPrice();
            double price = Double.parseDouble(str_price);
            x431PadDtoSoft.setPrice(price);

            x431PadDtoSoft.setFileSize(itemIcon.getFileSize());
            x431PadDtoSoft.setSoftId(itemIcon.getSoftId());
            x431PadDtoSoft.setSoftPackageID(itemIcon.getSoftPackageId());
            x431PadDtoSoft.setVersionNo(itemIcon.getVersionNo());
            x431PadDtoSoft.icon = itemIcon.getIcon();
            x431PadDtoSoft.orPrice = Double.parseDouble(itemIcon.getPrice());
            x431PadDtoSoft.setSku(itemIcon.getSku());
            list.add(x431PadDtoSoft);
        }
        return list;
    }

    /**
     * 创建Fragment实例
     */
    public static ResetMainSoftFragment newInstance(Bundle mBundle) {
        // The bundle should be non-null. receiveEvent calls containsKey on getArguments() whenever
        // an icons-updated event arrives.
        ResetMainSoftFragment fragment = new ResetMainSoftFragment();
        fragment.setArguments(mBundle);
        return fragment;
    }

    /**
     * Builds a new adapter and fills it straight from the manager. Unlike initData, it applies no
     * user-role filtering and leaves carIcons unchanged.
     */
    private void loadAdapterData() {
        adapter = new CarIconAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setNewData(CarIconManager.getInstance().getIconsBySerial(serialNo));
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_download_soft;
    }

    @Override
    public void initData() {
        // The serial is read before anything else because every lookup and task key below depends
        // on it.
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(mActivity);
        serialNo = preferenceHelper.getString("serialNo");
        dataManager = CarIconManager.getInstance();
        setCenterTextColor(R.color.title_color);
        // Restoring the stored Progress records recreates tasks inside OkDownload. convert can
        // then find a download left over from an earlier session by its
        // serial-plus-versionDetailId key and reattach a listener to it.
        List<Progress> all = DownloadManager.getInstance().getAll();
        //数据初始化
        OkDownload.restore(all);
        DownloadManager.getInstance().getFinished();
        adapter = new CarIconAdapter();
        mRecyclerView.setAdapter(adapter);
        carIcons = CarIconManager.getInstance().getIconsBySerial(serialNo);
        // Free users, and roles other than free or sub-user, see every icon. Sub-users see them
        // only when CarIconDao reports auto-renew as enabled.
        if (UserRoleUtils.isFreeUser()) {
            adapter.setNewData(carIcons);
        } else if (UserRoleUtils.isSubUser()) {
            if (CarIconDao.getInstance(mActivity).isAutoRenewEnabled()) {
                adapter.setNewData(carIcons);
            } else {
                adapter.setNewData(emptyIcons);
            }
        } else {
            adapter.setNewData(carIcons);
        }
        // The purchase scan always runs over the full carIcons list, even when the adapter was
        // given emptyIcons. The toolbar item can therefore show above an empty grid.
        for (CarIcon icon : carIcons) {
            if ("1".equals(icon.getIsPurchased())) {
                hasPurchasedIcon = true;
                break;
            }
        }
        if (hasPurchasedIcon) {
            mToolbarRight.setVisibility(View.VISIBLE);
        } else {
            mToolbarRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView(View rootView) {
        // Injection runs first, so the repository field is set before the rest of the view setup.
        AppApplication.appComponent().inject(this);
        setupRecyclerView();
    }

    @Override
    public boolean showToolbar() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int setLeftImg() {
        return R.mipmap.topbar_white;
    }

    @Override
    public boolean needCenterLoadingDialog() {
        return true;
    }

    @Override
    public String setCenterTitle() {
        return getString(R.string.repair_maintenance);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful 10003 result is handled. It opens the package whose id comes back in
        // "s_p_id" and then finishes the host activity.
        if (requestCode == 10003 && resultCode == Activity.RESULT_OK) {
            String softPackageId = data.getStringExtra("s_p_id");
            new DiagnoseManager().openPackage(mActivity, softPackageId);
            mActivity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkDownload.getInstance().removeListener();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //暂停所有下载
    public void pauseAllDownloads() {
        if (adapter == null) {
            return;
        }
        // pauseAll runs on an io thread and the adapter refresh runs on the main thread. The
        // refresh re-binds every tile, so convert repaints it from its task's now-paused progress.
        // Errors reach an empty onError and are dropped.
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                OkDownload.getInstance().pauseAll();
                return Boolean.TRUE;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Boolean success) {
                        if (success && adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Delivered on the main thread, so the adapter can be updated directly. Events that are null
     * or not successful are ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveEvent(CommonEvent event) {
        if (event != null && event.isSuccessful()) {
            if (event.getEventType() == CarIconManager.EVENT_ICONS_UPDATED) {
                // With a "flag" argument, the list is fetched again by serial and stored in
                // carIcons. Without it, the adapter takes dataManager.cachedIcons and carIcons
                // keeps its older list. In both branches refresh is called before the list is
                // read.
                if (getArguments().containsKey("flag")) {
                    dataManager.refresh(serialNo);
                    carIcons = CarIconManager.getInstance().getIconsBySerial(serialNo);
                    adapter.setNewData(carIcons);
                } else {
                    dataManager.refresh(serialNo);
                    adapter.setNewData(dataManager.cachedIcons);
                }
            } else {
                if (event.getEventType() == CarIconManager.EVENT_ICONS_LOADED) {
                    // For event 128, a new adapter is built, kept in the adapter field and
                    // mRecyclerView is pointed at it.
                    loadAdapterData();
                }
            }
        }
    }

    //软件图标热区适配器
    public class CarIconAdapter extends BaseQuickAdapter<CarIcon, BaseViewHolder> {
        /**
         * Taken from the item view on each bind. showDeleteDialog and handleIconClick use it,
         * which is only possible after at least one tile has been bound.
         */
        private Context context;

        /**
         * Evaluated when the adapter is constructed, so an adapter can only be built while the
         * fragment is attached to an activity.
         */
        public String packageName = getActivity().getPackageName();

        public CarIconAdapter() {
            super(R.layout.mian_reset_item_check, new ArrayList<CarIcon>());
        }

        /**
         * Rebuilds one tile from scratch every time it is bound, because holders are recycled. The
         * branch order is: no-serial guests get the open state; then purchased and expired tiles
         * get renew; downloaded tiles get upgrade, a live task or open; not-yet-downloaded tiles
         * get a live task or share-download. Unpurchased tiles show a price instead of the button.
         */
        @Override
        public void convert(final BaseViewHolder holder, final CarIcon mIcon) {
            context = holder.itemView.getContext();
            // The price label is hidden first. Only the unpurchased branch and setButtonState code
            // 4 show it again.
            holder.setGone(R.id.tv_open_money, true);

            String mPackageName = mIcon.getSoftPackageId().toLowerCase(Locale.ROOT);

            // Looks up a mipmap named after the lower-cased package id plus "1"; for example "XYZ"
            // looks up "xyz1". getIdentifier returns 0 when no such resource exists.
            int iconId = getResources().getIdentifier(mPackageName + "1", "mipmap", packageName);
            holder.setImageResource(R.id.icon, iconId);
            // Only the exact "RESET" and "reset" substrings are removed. "FOO RESET" becomes "FOO
            // " with its trailing space kept, and "Reset" is left unchanged.
            String iconName = mIcon.getName().replace("RESET", "").replace("reset", "");
            holder.setText(R.id.car_name, iconName);
            // getFileSize() must be non-null, because longValue() is called on it directly.
            String versionString = mIcon.getVersionNo() + " | " + FileSizeUtils.formatFileSize(mIcon.getFileSize().longValue());
            holder.setText(R.id.version_code, versionString);
            DownloadProgressButton tCarDownload = holder.getView(R.id.tCarDownload);
            tCarDownload.setBorderWidth(0);
            tCarDownload.setShowBorder(false);
            tCarDownload.setTag(mIcon.getVersionDetailId());
            tCarDownload.setAssociatedObject(mIcon);
            // Guests, and users with no serial, get the open state whatever the purchase status
            // is, unless they are free users. Free users always go through the purchase checks
            // below.
            if ((UserRoleUtils.isGuestUser() || TextUtils.isEmpty(serialNo)) && !UserRoleUtils.isFreeUser()) {
                setButtonState(holder, tCarDownload, getOpenState());
            } else {
                if ("1".equals(mIcon.getIsPurchased())) {
                    if (mIcon.isExpired()) {
                        setButtonState(holder, tCarDownload, getRenewState());
                        // The renew state is painted first, and its label is then overwritten with
                        // the free text when isFree is 1.
                        if (mIcon.getIsFree() == 1) {
                            tCarDownload.setCurrentText(getString(R.string.free));
                        }
                    } else if (mIcon.getIsDownload()) {
                        // With a downloaded package older than max version, the row looks for a
                        // live task before it falls back to the upgrade label; with the same
                        // version it shows the open state.
                        if (!StringUtils.isSameVersion(mIcon.getVersionNo(), mIcon.getMaxversion())) {
                            // The task key is the icon's serial plus versionDetailId. The listener
                            // tag also appends the upper-cased name, and DownloadIconListener
                            // compares that full tag on every callback. A new listener is
                            // registered on each bind, and updateDownloadState paints the task's
                            // current progress straight away.
                            DownloadTask downloadTask = OkDownload.getInstance().getTask(mIcon.getSerialNo() + mIcon.getVersionDetailId());
                            if (downloadTask != null) {
                                DownloadIconListener listener = new DownloadIconListener(mIcon.getSerialNo() + mIcon.getVersionDetailId() + mIcon.getName().toUpperCase(), holder, mIcon);
                                downloadTask.register(listener);
                                updateDownloadState(holder, downloadTask.progress);
                            } else {
                                setButtonState(holder, tCarDownload, getUpgradeState());
                            }
                        } else {
                            setButtonState(holder, tCarDownload, getOpenState());
                        }
                    } else {
                        // This lookup uses the same key scheme as the upgrade path. A task found
                        // here means a first download is in progress or paused, so its progress is
                        // shown instead of the share-download label.
                        DownloadTask downloadTask = OkDownload.getInstance().getTask(mIcon.getSerialNo() + mIcon.getVersionDetailId());
                        if (downloadTask != null) {
                            String tag = mIcon.getSerialNo() + mIcon.getVersionDetailId() + mIcon.getName().toUpperCase();
                            DownloadIconListener listener = new DownloadIconListener(tag, holder, mIcon);
                            downloadTask.register(listener);
                            updateDownloadState(holder, downloadTask.progress);
                        } else {
                            setButtonState(holder, tCarDownload, getShareDownloadState());
                        }

                    }
                } else {
                    // Unpurchased tiles have no download button. The price is drawn into
                    // tv_open_money in white on the button background.
                    tCarDownload.setVisibility(View.GONE);
                    holder.setGone(R.id.tv_open_money, false);
                    holder.setTextColor(R.id.tv_open_money, getColor( R.color.white));
                    holder.setBackgroundResource(R.id.tv_open_money, R.drawable.shape_button_log_in_bg);
                    TextView moneyText = holder.getView(R.id.tv_open_money);
                    SpannableStringUtil.setUpMoneyText(moneyText, mIcon.getPrice());
                }
            }
            // The button, the price label and the whole tile all go through handleIconClick, so
            // every tap takes the same routing.
            holder.getView(R.id.tCarDownload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleIconClick(mIcon, holder);
                }
            });
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleIconClick(mIcon, holder);
                }
            };
            // The position passed in is the tile's layout position at press time. Returning false
            // leaves the long press unconsumed, so the framework can still deliver the tile's
            // click when the finger lifts.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showDeleteDialog(mIcon, holder.getLayoutPosition());
                    return false;
                }
            });
            holder.getView(R.id.tv_open_money).setOnClickListener(clickListener);
            holder.itemView.setOnClickListener(clickListener);
        }

        /**
         * Confirming runs the removal on an io thread. It removes the live download task, deletes
         * the vehicle files and the DAO record, and clears isDownload and vehiclePath on the
         * in-memory icon. The manager refresh and re-bind in onComplete run only if the io block
         * completes; any thrown error goes to the empty onError and the grid stays as it was.
         */
        public void showDeleteDialog(CarIcon mIcon, int postion) {
            MessageDialog dialog = new MessageDialog(context);
            dialog.setMessage(context.getString(R.string.dialog_content_delthissoftfile, mIcon.getName()));
            dialog.setPositiveButton(R.string.ok, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Observable.create(new ObservableOnSubscribe<Object>() {
                        @Override
                        public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Throwable {
                            // Skips all removal work if the subscription was disposed before the
                            // block started.
                            if (emitter.isDisposed()) {
                                return;
                            }
                            // The task key is built from the fragment's serialNo, while the DAO
                            // delete below uses the icon's own serial.
                            DownloadTask downloadTask = OkDownload.getInstance().getTask(serialNo + mIcon.getVersionDetailId());
                            if (downloadTask != null) {
                                downloadTask.remove();
                            }
                            CarIconDao carIconDao = CarIconDao.getInstance(BaseApplication.getContext());
                            VehicleFileUtils.deleteFile(mIcon.getVehiclePath());
                            carIconDao.deleteIcon(mIcon.getSerialNo(), mIcon.getSoftPackageId());
                            mIcon.setIsDownload(false);
                            mIcon.setVehiclePath("");
                            emitter.onNext(Boolean.TRUE);
                            emitter.onComplete();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Object>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {

                                }

                                @Override
                                public void onNext(Object aBoolean) {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {
                                    dataManager.refresh(serialNo);
                                    notifyDataSetChanged();
                                }
                            });
                }
            });
            dialog.setNegativeButton(R.string.cancel, true, null);
            dialog.show();
        }

        /**
         * The checks run in order: a missing serial opens registration, guests open the package
         * directly, and then the purchase, expiry and download status decide. Unpurchased icons go
         * to the "/soft/detail" route with flag 1. Expired icons try the BT200 Pro renew dialog,
         * then the Diag2 renew dialog, and otherwise open SoftDetailActivity in renew mode with
         * request 1000.
         */
        private void handleIconClick(CarIcon mIcon, BaseViewHolder holder) {
            if (StringUtils.isEmpty(serialNo)) {
                showSnRegisterDialog();
                return;
            }
            if (UserRoleUtils.isGuestUser()) {
                handleSelectedIcon(mIcon);
            } else {
                if (mIcon != null) {
                    if (!mIcon.getIsPurchased().equals("1")) {
                        ARouter.getInstance().build("/soft/detail").withInt("flag", 1).withString("soft_id", mIcon.getSoftId()).withSerializable("car", mIcon).navigation();
                    } else {
                        if (mIcon.isExpired()) {
                            if (UserRoleUtils.isBt200ProUser()) {
                                BT200ProRenewUtil.showBT200ProRenewDialog(getBt200RenewActivity(ResetMainSoftFragment.this), 1);
                                return;
                            } else if (UserRoleUtils.isDiag2User()) {
                                Diag2RenewUtil.showDiag2RenewDialog(getDiag2RenewActivity(ResetMainSoftFragment.this));
                                return;
                            }
                            startActivityForResult(new Intent(getActivity(), SoftDetailActivity.class).putExtra("is_renew", true).putExtra("car", mIcon), 1000);
                            return;
                        }
                        if (!mIcon.getIsDownload()) {
                            // The network error is only reported. The download call below still
                            // runs.
                            if (!NetworkUtils.isNetworkAvailable(context)) {
                                showSnackErrorMessage(getString(R.string.Network_error));
                            }
                            if (dataManager != null) {
                                // The listener's tag matches the one convert builds, so this
                                // tile's callbacks update it while it stays bound.
                                dataManager.download(mIcon, serialNo, new DownloadIconListener(mIcon.getSerialNo() + mIcon.getVersionDetailId() + mIcon.getName().toUpperCase(), holder, mIcon));
                            }
                        } else {
                            // Fast repeat taps on a downloaded package are dropped before anything
                            // opens.
                            if (FastClickUtil.isFastClick()) {
                                return;
                            }
                            // Free users return before the statistics click is recorded. Sub-users
                            // and all other roles reach it.
                            if (UserRoleUtils.isFreeUser()) {
                                handleSelectedIcon(mIcon);
                                return;
                            } else if (UserRoleUtils.isSubUser()) {
                                handleSelectedIcon(mIcon);
                            } else {
                                new DiagnoseManager().openPackage(getMaintenanceActivity(ResetMainSoftFragment.this), mIcon.getSoftPackageId());
                            }
                            MessageBean messageBean = new MessageBean();
                            messageBean.setName(mIcon.getSoftPackageId());
                            StatisticsUtils.click("key_home_click_reset", messageBean);
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the package id and its is_send value to shared preferences before opening the entry,
     * so they are in place when the diagnosis screen starts. An isSend of 1 also sets
     * IS_MAINTENANCE_DIAGNOSE, which this class never clears. Both branches then make the same
     * openSoftEntry call.
     */
    private void handleSelectedIcon(CarIcon mIcon) {
        if (mIcon == null) {
            return;
        }
        selectedIcon = mIcon;
        //记录保养诊断进入软件包ID
        SharePreferenceUtils.saveString(mActivity, "maintenance_package_id", mIcon.getSoftPackageId());
        SharePreferenceUtils.setInterger(mActivity, "currentResetSendStete", mIcon.getIsSend());
        int result = 0;
        if (mIcon.getIsSend().equals(1)) {
            DiagnoseConstants.IS_MAINTENANCE_DIAGNOSE = true;
            MLog.d("wxt", "进入保养诊断软件->packId:" + mIcon.getSoftPackageId() + ";is_send:" + mIcon.getIsSend());
            result = DiagnoseManager.getInstance().openSoftEntry(mActivity, 3, 0);
        } else {
            MLog.d("wxt", "进入保养诊断软件->packId:" + mIcon.getSoftPackageId() + ";is_send:" + mIcon.getIsSend());
            result = DiagnoseManager.getInstance().openSoftEntry(mActivity, 3, 0);
        }

        // On result 164 the download screen opens in AUTOSEARCH mode. It is started through the
        // activity, so its result with request 100 goes to the activity and not to this fragment.
        if (result == 164) {
            Intent intent = new Intent(mActivity, DiagSoftDownloadActvitiy.class);
            intent.putExtra("softPackageID", "AUTOSEARCH");
            mActivity.startActivityForResult(intent, 100);
        }
    }

    /**
     * Passes zero step and total, so an INSTALL status keeps whatever progress the button already
     * shows.
     */
    public void updateDownloadState(final BaseViewHolder holder, final Progress progress) {
        updateProgressState(holder, progress, 0, 0);
    }

    public void updateProgressState(final BaseViewHolder holder, final Progress progress, int step, int total) {
        // Callbacks can arrive after the screen has gone away. In that case nothing is painted.
        if (FileSizeUtils.isActivityInvalid(getActivity())) {
            return;
        }
        DownloadProgressButton tCarDownload = holder.getView(R.id.tCarDownload);
        final int code = progress.status;
        switch (code) {
            case Progress.NONE:
            case Progress.PAUSE:
                // Code 8 sets the paused look. The fraction is scaled to a percentage, so 0.42
                // shows as 42.
                setButtonState(holder, tCarDownload, 8);
                tCarDownload.setProgress("", progress.fraction * 100);
                tCarDownload.setState(2);
                tCarDownload.setCurrentText(getString(R.string.download_continue));
                break;
            case Progress.WAITING:
                setButtonState(holder, tCarDownload, 7);
                // A waiting task that already has some progress keeps its percentage. The int cast
                // truncates, so 0.429 gives 42.
                if (progress.fraction != 0f) {
                    tCarDownload.setProgress("", (int) (progress.fraction * 100));
                }
                break;
            case Progress.LOADING:
            case Progress.UNZIP:
                tCarDownload.setState(1);
                tCarDownload.setProgress("", progress.fraction * 100);
                tCarDownload.setVisibility(View.VISIBLE);
                break;
            case Progress.ERROR:
                tCarDownload.setVisibility(View.VISIBLE);
                tCarDownload.setState(0);
                tCarDownload.setCurrentText(getString(R.string.retry));
                break;
            // The button is left disabled with zero progress until zipFinish or INSTALLED moves
            // the tile on.
            case Progress.FINISH:
                tCarDownload.setState(0);
                tCarDownload.setState(1);
                tCarDownload.setVisibility(View.VISIBLE);
                tCarDownload.setProgress("", 0);
                tCarDownload.setEnabled(false);
                break;
            case Progress.INSTALL:
                tCarDownload.setEnabled(false);
                tCarDownload.setState(0);
                tCarDownload.setState(1);
                tCarDownload.setVisibility(View.VISIBLE);
                // Install progress is an integer percentage of steps. Step 3 of 12 gives 3 * 100 /
                // 12 = 25, and a zero step or total skips the update.
                if (step != 0 && total != 0) {
                    tCarDownload.setProgress("", step * 100 / total);
                }
                break;
            // Once installed, the tile switches to the same open state that convert uses for
            // up-to-date packages.
            case Progress.INSTALLED:
                setButtonState(holder, tCarDownload, getOpenState());
                break;
            // Unlike ERROR, this goes through setButtonState first, which resets the enabled flag
            // and the white text before the retry label is set.
            case Progress.UNZIP_FAIL: {
                setButtonState(holder, tCarDownload, STATE_RETRY);
                tCarDownload.setVisibility(View.VISIBLE);
                tCarDownload.setState(0);
                tCarDownload.setCurrentText(getString(R.string.retry));
                break;
            }
            default:
                break;
        }
    }

    /**
     * Every call first restores white text and enables the button. This clears the disabled state
     * left by FINISH or INSTALL on a recycled holder. Codes other than 1 to 8 make only that
     * reset. The button is returned so callers can keep setting it.
     */
    public DownloadProgressButton setButtonState(BaseViewHolder viewHolder, DownloadProgressButton tCarDownloadButton, int fileDownloadState) {
        tCarDownloadButton.setTextColor(mActivity.getResources().getColor(R.color.white));
        tCarDownloadButton.setEnabled(true);
        switch (fileDownloadState) {
            case 1:
                tCarDownloadButton.setVisibility(View.VISIBLE);
                tCarDownloadButton.setState(0);
                tCarDownloadButton.setCurrentText(getString(R.string.tab_menu_upgrade));
                break;
            case 2:
                tCarDownloadButton.setVisibility(View.VISIBLE);
                tCarDownloadButton.setState(0);
                tCarDownloadButton.setCurrentText(getString(R.string.share_download));
                break;
            case 3:
                tCarDownloadButton.setVisibility(View.VISIBLE);
                tCarDownloadButton.setState(4);
                tCarDownloadButton.setCurrentText(getString(R.string.soft_renew));
                break;
            case 4:
                // Code 4 hides the button and reuses the price label as a red "open" label on a
                // grey background.
                tCarDownloadButton.setVisibility(View.GONE);
                viewHolder.setVisible(R.id.tv_open_money, true);
                viewHolder.setTextColor(R.id.tv_open_money, getColor(R.color.color_ad2b31));
                viewHolder.setBackgroundResource(R.id.tv_open_money, R.drawable.shape_button_corner_grey_4_bg);
                viewHolder.setText(R.id.tv_open_money, R.string.soft_open);
                break;
            // Code 5 shows a loading button at zero progress. Code 6 only makes the button
            // visible.
            case 5:
                tCarDownloadButton.setState(1);
                tCarDownloadButton.setProgress("", 0f);
                tCarDownloadButton.setVisibility(View.VISIBLE);
                break;
            case 6:
                tCarDownloadButton.setVisibility(View.VISIBLE);
                break;
            case 7:
                tCarDownloadButton.setState(2);
                tCarDownloadButton.setProgress("", 0);
                tCarDownloadButton.setCurrentText(getString(R.string.waiting_loading));
                tCarDownloadButton.setVisibility(View.VISIBLE);
                break;
            case 8:
                tCarDownloadButton.setState(2);
                tCarDownloadButton.setVisibility(View.VISIBLE);
                break;
        }
        return tCarDownloadButton;
    }

    /**
     * Static accessors that expose the named state codes outside this class.
     */
    public static int getUpgradeState() {
        return STATE_UPGRADE;
    }

    public static int getShareDownloadState() {
        return STATE_SHARE_DOWNLOAD;
    }

    public static int getRenewState() {
        return STATE_RENEW;
    }

    public static int getOpenState() {
        return STATE_OPEN;
    }

    /**
     * Static pass-throughs to the fragment's color lookup and host activity.
     */
    public static int getFragmentColor(ResetMainSoftFragment fragment, int color) {
        return fragment.getColor( color);
    }

    /**
     * Each of these returns the activity the fragment holds, which is null when the fragment is
     * not attached.
     */
    public static Activity getBt200RenewActivity(ResetMainSoftFragment fragment) {
        return fragment.mActivity;
    }

    public static Activity getDiag2RenewActivity(ResetMainSoftFragment fragment) {
        return fragment.mActivity;
    }

    public static Activity getMaintenanceActivity(ResetMainSoftFragment fragment) {
        return fragment.mActivity;
    }

    /**
     * Lets other code run the same open-package flow that guests and subscribers go through.
     */
    public static void selectIcon(ResetMainSoftFragment fragment, CarIcon iconModel) {
        fragment.handleSelectedIcon(iconModel);
    }

    //注册弹窗
    public void showSnRegisterDialog() {
        // The dialog's choice is passed to handleRegisterChoice.
        SnRegsterDialog snRegsterDialog = new SnRegsterDialog(mActivity, 1, message -> handleRegisterChoice(message));
        snRegsterDialog.show();
    }

    public void showPurchaseDialog() {
        // Confirming opens the pay list built from carIcons.
        PayConfirmDialog payConfirmDialog = new PayConfirmDialog(mActivity, 3, () -> openPayActivity());
        payConfirmDialog.show();
    }

    //更新段
    public void startDownloadAll() {
        if (adapter == null) {
            return;
        }
        // Reads the serial fresh from preferences at call time; the field set in initData is not
        // used. The io work then decides whether the adapter needs a refresh.
        String serialNo = PreferenceHelper.getInstance(getContext()).getString("serialNo");
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return downloadIcons(serialNo);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Boolean success) {
                        // Re-binding lets convert find each newly queued task by its key and
                        // attach a listener, since downloadIcons queues them without one.
                        if (success && adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Walks the adapter's current data, not carIcons. It skips icons with no versionDetailId,
     * expired icons, and downloaded icons already at their max version, then queues every other
     * icon. For example, with one expired, one up-to-date and one undownloaded icon, one download
     * is queued and it returns true. Purchase status is not checked here.
     */
    private Boolean downloadIcons(String sn) throws Exception {
        ArrayList<CarIcon> data = (ArrayList<CarIcon>) adapter.getData();
        if (data == null || data.isEmpty()) {
            return false;
        }
        boolean hasDownloadTasks = false;
        for (int i = 0; i < data.size(); i++) {
            CarIcon icon = data.get(i);
            if (StringUtils.isEmpty(icon.getVersionDetailId())) {
                continue;
            }
            if (icon.isExpired()) {
                continue;
            }
            if (icon.getIsDownload()) {
                // 已下载的软件仅在有新版本时更新
                if (StringUtils.isSameVersion(icon.getVersionNo(), icon.getMaxversion())) {
                    continue;
                }
                // No listener is passed, so progress reaches a tile only after convert reattaches
                // one.
                dataManager.download(icon, sn, null);
                hasDownloadTasks = true;
                continue;
            }
            dataManager.download(icon, sn, null);
            hasDownloadTasks = true;
        }
        return hasDownloadTasks;
    }

    // 只处理标签与当前图标一致的下载回调
    public class DownloadIconListener extends DownloadListener {

        private BaseViewHolder holder;
        //试图中显示的数据bean
        private CarIcon carIconModel;

        public DownloadIconListener(Object tag, BaseViewHolder holder, CarIcon carIconModel) {
            super(tag);
            this.holder = holder;
            this.carIconModel = carIconModel;
        }

        /**
         * Lets a registered listener paint into a different holder, for example after its tile has
         * been re-bound.
         */
        public void setHolder(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onProgress(Progress progress) {
            String tag = (String) this.tag;
            if (carIconModel != null && tag.equals(carIconModel.getSerialNo() + carIconModel.getVersionDetailId() + carIconModel.getName().toUpperCase())) {
                updateDownloadState(holder, progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            // The failure is printed and then painted like any other status, which shows the retry
            // label.
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }
            String tag = (String) this.tag;
            if (carIconModel != null && tag.equals(carIconModel.getSerialNo() + carIconModel.getVersionDetailId() + carIconModel.getName().toUpperCase())) {
                updateDownloadState(holder, progress);
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
        }

        @Override
        public void onRemove(Progress progress) {
        }

        @Override
        public void onStart(Progress progress) {
            String tag = (String) this.tag;
            if (carIconModel != null && tag.equals(carIconModel.getSerialNo() + carIconModel.getVersionDetailId() + carIconModel.getName().toUpperCase())) {
                updateDownloadState(holder, progress);
            }
        }

        @Override
        public void startUnZip(Progress progress) {
            String tag = (String) this.tag;
            if (carIconModel != null && tag.equals(carIconModel.getSerialNo() + carIconModel.getVersionDetailId() + carIconModel.getName().toUpperCase())) {
                updateDownloadState(holder, progress);
            }
        }

        @Override
        public void startProgress(Progress progress, int step, final int total) {
            String tag = (String) this.tag;
            if (carIconModel != null && tag.equals(carIconModel.getSerialNo() + carIconModel.getVersionDetailId() + carIconModel.getName().toUpperCase())) {
                updateProgressState(holder, progress, step, total);
            }
        }

        @Override
        public void zipFinish(Progress progress) {
            String tag = (String) this.tag;
            if (carIconModel != null && tag.equals(carIconModel.getSerialNo() + carIconModel.getVersionDetailId() + carIconModel.getName().toUpperCase())) {
                // Setting maxversion equal to versionNo makes convert show the open state. It also
                // makes downloadIcons skip this icon until newer version data arrives. The manager
                // is then told to update for the fragment's serial.
                carIconModel.setIsDownload(true);
                carIconModel.setMaxversion(carIconModel.getVersionNo());
                CarIconManager.getInstance().notifyUpdate(serialNo);
                updateDownloadState(holder, progress);
            }
        }

        @Override
        public void zipFail(Progress progress) {
            // A failed unzip arrives with the UNZIP_FAIL status, which turns the tile into the
            // retry state.
            String tag = (String) this.tag;
            if (carIconModel != null && tag.equals(carIconModel.getSerialNo() + carIconModel.getVersionDetailId() + carIconModel.getName().toUpperCase())) {
                updateDownloadState(holder, progress);
            }
        }
    }
}
