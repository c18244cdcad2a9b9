/*
 * Shows the store detail page for the car software package passed in the "car" argument.
 * loadSoftDetail fetches the package info and sets the prices, the banner and HTML header and the
 * buy button text, then starts the comment, free-list and purchase-state requests. The buy button
 * text acts as the page state: onClick and onActivityResult read it to choose between diagnosis, a
 * reset maintenance entry, a renewal dialog, a free order and the pay screen. Cart membership is
 * stored in ShoppingCarDao rows keyed by serial number and soft id, and initData, onResume and
 * toggleCart read it back to set the cart icon and badge. A successful free claim or zero-price
 * order marks the cached CarIcon rows as purchased, then hands off to SoftDownloadListener, which
 * finishes the activity with RESULT_OK.
 */
package com.renvenix.diagnose.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.data.beans.AdBean;
import com.renvenix.data.beans.BaseResult;
import com.renvenix.data.beans.SoftComment;
import com.renvenix.data.beans.SoftDocument;
import com.renvenix.data.beans.TcarSoftInfo;
import com.renvenix.diagnose.Activity.downloadsoft.DiagSoftDownloadActvitiy;
import com.renvenix.diagnose.activity.member.MemberActivity;
import com.renvenix.diagnose.activity.shop.comment.ShopCommentListActivity;
import com.renvenix.diagnose.activity.sn.SnListActivity;
import com.renvenix.diagnose.module.base.CommonResponse;
import com.renvenix.diagnose.module.dao.ShoppingCarDTO;
import com.renvenix.diagnose.module.dao.ShoppingCarDao;
import com.renvenix.diagnose.module.diagnose.model.ConfAllowSoftResult;
import com.renvenix.diagnose.module.diagnose.model.X431PadDtoSoft;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.renvenix.diagnose.module.upgrade.model.LatestDiagSoftsResponse;
import com.renvenix.diagnose.widget.view.MarqueeScrollView;
import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.google.gson.Gson;
import com.us.bt200.R;
import com.willy.ratingbar.BaseRatingBar;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.config.ApiConfig;
import com.evratix.baseproject.impl.photoselector.ImageBean;
import com.evratix.baseproject.statistics.StatisticsUtils;
import com.evratix.baseproject.utils.FastClickUtil;
import com.evratix.baseproject.utils.LanguageUtils;
import com.evratix.baseproject.utils.SpannableStringUtil;
import com.evratix.baseproject.widget.EmptyView;
import com.evratix.baseproject.widget.UserAvatarView;
import com.evratix.baseproject.widget.textview.SpanTextViewWithEllipsize;
import com.evratix.common.base.BaseApplication;
import com.evratix.common.mysnackbar.Prompt;
import com.evratix.common.utils.ActivityHandler;
import com.evratix.common.utils.ConvertUtils;
import com.evratix.common.utils.DeviceUtils;
import com.evratix.common.utils.MLog;
import com.evratix.common.utils.SharePreferenceUtils;
import com.evratix.common.utils.StatusBarUtils;
import com.evratix.common.utils.TimeUtils;
import com.evratix.thinksnsplus.SnRegsterDialog;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.data.beans.UserInfoBean.Avatar;
import com.evratix.thinksnsplus.data.beans.MessageBean;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.modules.gallery.preview.ImagePreviewActivity;
import com.evratix.thinksnsplus.modules.home.mine.order.NewOrderListActivity;
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity;
import com.evratix.thinksnsplus.utils.AutoDownloadManager;
import com.evratix.thinksnsplus.utils.BT200ProRenewUtil;
import com.evratix.thinksnsplus.utils.DemoTpmsUtils;
import com.evratix.thinksnsplus.utils.Diag2RenewUtil;
import com.evratix.thinksnsplus.utils.ImageUtils;
import com.evratix.thinksnsplus.utils.NetWorkUtils;
import com.evratix.thinksnsplus.utils.SafeRenewUtil;
import com.evratix.thinksnsplus.widget.popwindow.PayPromotionPopupWindow;

import app.common.base.presenter.shop.ShopPresenter;
import app.base.rx.observer.BaseObserver;
import sdk.core.diagnose.data.constants.CarIconDao;
import app.core.common.data.db.ApplicationSetup;
import app.core.diag.helper.DiagnosePrecheck;
import core.diag.app.user.UserRoleUtils;
import app.core.diag.launch.flow.entry.MaintenanceLauncher;
import app.core.diag.task.component.DaggerSoftDetailComponent;
import core.diag.app.module.diagnose.manager.DiagnoseManager;
import app.settings.FileSizeUtils;
import app.settings.StringUtils;
import com.renvenix.diagnose.widget.dialog.MessageDialog;
import com.renvenix.diagnose.module.icon.CarIconManager;
import core.diag.navigation.DiagnoseNavigator;
import launch.data.repository.LaunchRepository;
import app.core.storage.prefs.PreferenceHelper;
import app.core.text.format.StringHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用商店页面
 */
public class SoftDetailFragment extends TSFragment {
    /**
     * Device serial read from preferences in initView. When it is empty, the cart and buy buttons
     * open the SN register dialog and loadSoftDetail takes its logged-out branch.
     */
    public String serialNo;
    /**
     * Read from the "is_renew" argument and only forwarded to NewPayActivity in startPayActivity.
     */
    public boolean isRenew = false;
    /**
     * Package shown on this page, from the "car" argument. loadSoftDetail, onClick and
     * showSoftName dereference it without a null check, so the argument must be present.
     */
    private CarIcon carIcon;
    /**
     * Built only in the registered branch of loadSoftDetail. While it is null (empty serial, or
     * detail not yet loaded), tapping buy or the cart button does nothing.
     */
    private X431PadDtoSoft padSoft;
    /**
     * Copied from carIcon in initView; initData uses it for the first cart-membership check.
     */
    private String softId;
    private MessageBean messageBean;
    /**
     * Formatted into the free_soft_tips text by showFreeLayout.
     */
    private int freeCount;


    /**
     * Filled by DaggerSoftDetailComponent in initView. Every network request on this page goes
     * through it, so nothing may call it before injection.
     */
    @Inject
    public LaunchRepository apiService;
    @Inject
    public ShopPresenter presenter;

    /**
     * Its image switches between the add and minus icons to mirror whether this package has a cart
     * row for the current serial.
     */
    @BindView(R.id.add_cart)
    public AppCompatImageButton addCart;
    @BindView(R.id.fragment_diagnose_title)
    public TextView title;
    /**
     * Badge with the number of cart rows for this serial; it is hidden when the count is zero.
     */
    @BindView(R.id.bage_view)
    public TextView bagView;
    /**
     * Its text (purchase, diagnose, free or soft_renew) is set in loadSoftDetail and later
     * compared against R.string.diagnose to decide what a tap does.
     */
    @BindView(R.id.buy_btn)
    public Button buyBtn;
    @BindView(R.id.shop_car)
    public ImageView shopCar;
    @BindView(R.id.free_bg)
    public View freeBg;
    @BindView(R.id.freeText)
    public TextView freeText;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.line_1)
    public View line1;
    @BindView(R.id.free_btn)
    public Button freeBtn;
    @BindView(R.id.free_ever_btn)
    public AppCompatButton freeEverBtn;
    @BindView(R.id.free_layout)
    public RelativeLayout freeLayout;
    @BindView(R.id.forever_free_layout)
    public RelativeLayout foreverFreeLayout;
    @BindView(R.id.ever_freeText)
    public TextView everFreeText;
    @BindView(R.id.version_code)
    public TextView versionCode;
    @BindView(R.id.ratingnum)
    public TextView ratingnum;
    @BindView(R.id.simpleRatingBar)
    public BaseRatingBar simpleRatingBar;
    @BindView(R.id.v_status_bar)
    public View v_status_bar;
    @BindView(R.id.icon_name)
    public TextView iconName;

    @BindView(R.id.name)
    public MarqueeScrollView name;

    /**
     * Not bound by ButterKnife; addCommentHeader finds it inside the list header, so it stays null
     * until updateCommentList has created the adapter.
     */
    private TextView serviceTermsView;


    //底部节点btn，价格
    @BindView(R.id.tv_bottom_price)
    public TextView tv_bottom_price;
    @BindView(R.id.tv_pb_time)
    public TextView tvPbTime;


    @BindView(R.id.price_top)
    public TextView price_top;

    @BindView(R.id.free_layout_bg)
    public View freeBgView;
    @BindView(R.id.text_bg)
    public TextView textBg;
    @BindView(R.id.bottom_layout)
    public LinearLayout bottomLayout;
    /**
     * Single list holding one header view (banner, description texts) followed by the comment
     * rows.
     */
    @BindView(R.id.vp_fragment)
    public RecyclerView mRecyclerView;


    /**
     * Shows loading and error states through setEmptyViewState; tapping it reruns loadSoftDetail.
     */
    @BindView(R.id.emptyView)
    public EmptyView mEmptyView;
    /**
     * Package id most recently passed to loadComments. It is reused to reload after the user
     * comments (request 1001) and to open the full comment list.
     */
    public String commentSoftPackageId;
    public SoftComment softComment;
    /**
     * Created lazily by the first updateCommentList call, which also attaches the header.
     */
    public CommentAdapter commentAdapter;
    public RecyclerView bannerRecycler;

    /**
     * These header text views come from addCommentHeader, so bindSoftInfo may only run after
     * updateCommentList has created the adapter.
     */
    public SpanTextViewWithEllipsize introductionView;
    public SpanTextViewWithEllipsize attentionsView;
    public SpanTextViewWithEllipsize updateInstructionView;
    /**
     * Parsed from carIcon.getIsPurchased in loadSoftDetail; CommentAdapter shows the evaluation
     * button on the first row only when this is 1.
     */
    private int purchaseStatus = 0; // 车系购买状态  0 未购买 1 已购买
    /**
     * Average score parsed in loadComments. Zero means no score, and every comment row then hides
     * its avatar, time, totals and text.
     */
    private float rating = 0;
    /**
     * Total comment count from the last loadComments response, shown in each row's
     * tv_rating_count.
     */
    private int commentCount = 0;


    /**
     * Assigned in initData; onResume and toggleCart rely on it being set.
     */
    public ShoppingCarDao shoppingCarDao;


    public void clearUiState() {
    }

    public void onStateChanged(int state) {
    }

    public void onDocumentLoaded(SoftDocument softDocument, String msg) {
    }

    public static ConfAllowSoftResult fetchConfAllowSoft() throws Exception {
        return null;
    }

    public static LatestDiagSoftsResponse fetchLatestDiagSofts() throws Exception {
        return null;
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.soft_detail_layout_2;
    }

    @Override
    public boolean needCenterLoadingDialog() {
        return true;
    }

    @Override
    public void initView(View rootView) {
        // Injection comes first because apiService and presenter are null until this runs.
        DaggerSoftDetailComponent.builder()
                .appComponent(AppApplication.AppComponentHolder.getAppComponent())
                .build().inject(this);
        // Read once here, so every request and cart query on this page uses the same serial.
        serialNo = PreferenceHelper.getInstance(mActivity).getString("serialNo");
        // 纵向RecyclerView类型
        setupVerticalRecycler(mRecyclerView);
        // getArguments() must not be null; newInstance is the path that sets them.
        isRenew = getArguments().getBoolean("is_renew", false);
        carIcon = (CarIcon) getArguments().getSerializable("car");
        // Without a car argument softId stays null, and later code that dereferences carIcon
        // fails.
        if (carIcon != null) {
            softId = carIcon.getSoftId();
        }
        // Users matching UserRoleUtils.isBt200ProUser() never see the cart button, so toggleCart
        // cannot be reached by them.
        if (UserRoleUtils.isBt200ProUser()) {
            addCart.setVisibility(View.GONE);
        }
        setDefStatusBar(v_status_bar);
    }

    @Override
    public void initData() {
        super.initData();
        // 获取购物车
        shoppingCarDao = ApplicationSetup.getInstance(BaseApplication.getContext()).getDaoSession().getShoppingCarDao();
        boolean hasSoft = shoppingCarDao.isExist(serialNo, softId);
        if (hasSoft) {
            addCart.setImageResource(R.mipmap.minus_cart_icon_new);
        } else {
            addCart.setImageResource(R.mipmap.add_cart_icon_new);
        }

        // The badge counts every cart row for this serial, not just this package; with zero rows
        // it is hidden instead of showing "0".
        if (shoppingCarDao.queryBySerialNo(serialNo).size() > 0) {
            bagView.setText("" + shoppingCarDao.queryBySerialNo(serialNo).size());
            bagView.setVisibility(View.VISIBLE);
        } else {
            bagView.setVisibility(View.GONE);
        }

        // Entry point for all loading on this page; it chains on to the comment, free-list and
        // purchase-state requests.
        loadSoftDetail();
    }


    @Override
    public void onResume() {
        super.onResume();
        //显示车系相关信息
        if (shoppingCarDao.queryBySerialNo(serialNo).size() > 0) {
            bagView.setText("" + shoppingCarDao.queryBySerialNo(serialNo).size());
            bagView.setVisibility(View.VISIBLE);
        } else {
            bagView.setVisibility(View.GONE);
        }
        // Guarded here, unlike initData, so a missing car argument does not fail on resume.
        if (carIcon != null) {
            boolean hasSoft = shoppingCarDao.isExist(serialNo, carIcon.getSoftId());
            if (hasSoft) {
                addCart.setImageResource(R.mipmap.minus_cart_icon_new);
            } else {
                addCart.setImageResource(R.mipmap.add_cart_icon_new);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1001 comes from the evaluation button, 10003 from the reset-package
        // download screen, and 1004 from SnListActivity or NewPayActivity. Results other than
        // RESULT_OK are ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // 评论完毕后，需要更新评论列表
            loadComments(commentSoftPackageId);
        } else if (requestCode == 10003 && resultCode == Activity.RESULT_OK) {
            // After the reset package download returns, a reset tool saves the package id and send
            // state under the same keys as the onClick reset path, then opens the maintenance
            // entry.
            if (UserRoleUtils.isResetTool() && carIcon.getSoftPackageId().toUpperCase().contains("RESET")) {
                SharePreferenceUtils.saveString(mActivity, "maintenance_package_id", carIcon.getSoftPackageId());
                SharePreferenceUtils.setInterger(mActivity, "currentResetSendStete", carIcon.getIsSend());
                //直接进入诊断
                MaintenanceLauncher.getInstance().launch(mActivity, MaintenanceLauncher.RESET_ENTRY);
            } else {
                // For other packages it only diagnoses if loadSoftDetail had already switched the
                // button to diagnose.
                if (buyBtn.getText().toString().equals(getString(R.string.diagnose))) {
                    DiagnoseManager diagnoseManager = new DiagnoseManager();
                    diagnoseManager.startDiagnose(mActivity, carIcon.getSoftPackageId());
                }
            }
        } else if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            //直接退到商店
            ActivityHandler.getInstance().removeActivity(ShopSoftListActivity.class);
            // A successful registration or payment drops ShopSoftListActivity from ActivityHandler
            // and finishes this activity, so the user lands back past the list.
            getActivity().finish();
        }
    }


    @OnClick({R.id.add_cart, R.id.buy_btn, R.id.ibtn_toolbar_left, R.id.shop_car,
            R.id.free_btn, R.id.free_ever_btn, R.id.free_layout_bg})

    public void onClick(View view) {
        // Single handler for every ButterKnife-bound click, dispatched by view id.
        switch (view.getId()) {
            case R.id.add_cart:
                // Adding to the cart needs a registered serial, because cart rows are keyed by it.
                if (StringUtils.isEmpty(serialNo)) {
                    showSnRegisterDialog();
                } else {
                    toggleCart();
                }
                break;
            case R.id.free_layout_bg:
                freeBgView.setVisibility(View.GONE);
                break;
            case R.id.buy_btn:
                // Checked before the serial check: an expired, non-free package for these users
                // always opens the renewal dialog instead of any buy path.
                if (UserRoleUtils.isBt200ProUser() && carIcon.isExpired() && carIcon.getIsFree() != 1) {
                    BT200ProRenewUtil.showBT200ProRenewDialog(mActivity, 0);
                    return;
                }
                if (StringUtils.isEmpty(serialNo)) {
                    showSnRegisterDialog();
                    break;
                }
                // Before the detail response has built padSoft, a buy tap is silently ignored.
                if (padSoft != null) {
                    // An expired package with free flag 1 that is already marked purchased gets a
                    // zero-price order; loadSoftDetail shows R.string.free for exactly this case.
                    if (carIcon.getIsFree() == 1 && carIcon.isExpired() && !StringUtils.isEmpty(carIcon.getIsPurchased()) && carIcon.getIsPurchased().equals("1")) {
                        submitFreeOrder();
                        break;
                    }

                    // Every later path in this branch reads padSoft's name, so it is refreshed
                    // from carIcon first.
                    padSoft.setSoftName(carIcon.getName());
                    // Reset tools with a RESET package never reach the payment paths: each case
                    // below ends with return.
                    if (UserRoleUtils.isResetTool() && carIcon.getSoftPackageId().toUpperCase().contains("RESET")) {
                        // With no purchased car in CarIconDao, the dialog's OK button finishes the
                        // activity instead of continuing.
                        if (!CarIconDao.getInstance(mActivity).hasPurchasedCar()) {
                            MessageDialog simpleDialog = new MessageDialog(getContext(), getString(R.string.not_buy_car), false, true);
                            simpleDialog.setPositiveButton(R.string.ok, true, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mActivity.finish();
                                }
                            });
                            simpleDialog.show();
                        } else {
                            // If the cached icon row is not yet downloaded, the download screen is
                            // opened for request 10003, and onActivityResult continues into
                            // maintenance. Otherwise maintenance starts directly.
                            if (!CarIconDao.getInstance(BaseApplication.getContext())
                                    .queryIcon(serialNo, StringHelper.convertPackageId(carIcon.getSoftPackageId()), carIcon.getSoftPackageId()).getIsDownload()) {
                                Intent intent = new Intent(mActivity, DiagSoftDownloadActvitiy.class);
                                intent.putExtra("softPackageID", StringHelper.convertPackageId(carIcon.getSoftPackageId()));
                                mActivity.startActivityForResult(intent, 10003);
                            } else {
                                SharePreferenceUtils.saveString(mActivity, "maintenance_package_id", carIcon.getSoftPackageId());
                                SharePreferenceUtils.setInterger(mActivity, "currentResetSendStete", carIcon.getIsSend());
                                MaintenanceLauncher.getInstance().launch(mActivity, MaintenanceLauncher.RESET_ENTRY);
                            }
                        }
                        return;
                    }
                    // The diagnose label is only set for a purchased, unexpired package, so it
                    // doubles as the purchase check here.
                    if (buyBtn.getText().equals(getString(R.string.diagnose))) {
                        // DiagnosePrecheck calls onPass only when its checks succeed. The break
                        // follows immediately, so the outcome is asynchronous.
                        new DiagnosePrecheck(this, DiagnoseNavigator.getInstance().getCurrentDevice(), new DiagnosePrecheck.OnPassListener() {

                            @Override
                            public void onPass() {
                                // On safe devices a RESET package goes to the maintenance entry;
                                // everything else logs the store-diagnose click and starts
                                // diagnosis.
                                if (UserRoleUtils.isSafeDevice()
                                        && carIcon.getSoftPackageId().toUpperCase().contains("RESET")) {
                                    SharePreferenceUtils.saveString(mActivity, "maintenance_package_id", carIcon.getSoftPackageId());
                                    SharePreferenceUtils.setInterger(mActivity, "currentResetSendStete", carIcon.getIsSend());
                                    MaintenanceLauncher.getInstance().launch(mActivity, MaintenanceLauncher.RESET_ENTRY);
                                } else {
                                    com.evratix.baseproject.statistics.MessageBean messageBean = new com.evratix.baseproject.statistics.MessageBean();
                                    messageBean.setName(carIcon.getName());
                                    messageBean.setStatus("");
                                    messageBean.setErrorMsg("");
                                    messageBean.setVin("");
                                    StatisticsUtils.click("key_store_diagnose", messageBean);
                                    DiagnoseManager diagnoseManager = new DiagnoseManager();
                                    diagnoseManager.startDiagnose(mActivity, carIcon.getSoftPackageId());

                                }

                            }
                        });
                        break;
                    }
                    // The remaining paths are tried in priority order, and each ends with break:
                    // promotion popup, safe-device renewal, Diag2 renewal, then the pay screen. A
                    // single fixed package id skips the promotion and Diag2 paths.
                    if (UserRoleUtils.isPromotionDevice() && !carIcon.getSoftPackageId().equals("TESLA")) {
                        showPromotionPopup();
                        break;
                    }
                    if (UserRoleUtils.isSafeDevice()) {
                        SafeRenewUtil.showSafeRenewDialog(mActivity, 1);
                        break;
                    }

                    if (UserRoleUtils.isDiag2User() && !carIcon.getSoftPackageId().equals("TESLA")) {
                        Diag2RenewUtil.showDiag2RenewDialog(mActivity);
                        break;
                    }
                    startPayActivity();
                }
                break;
            case R.id.ibtn_toolbar_left:
                getActivity().finish();
                break;
            case R.id.shop_car:
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // The fast-click guard prevents opening the cart screen (SoftDetailActivity flag
                // 2) twice from a double tap.
                startActivity(new Intent(getActivity(), SoftDetailActivity.class).putExtra("flag", 2));
                break;
            case R.id.free_btn:
                // Type 1 claims through obtainFreeSoft; type 2 (free_ever_btn) goes through
                // submitFreeOrder.
                showFreeObtainDialog(carIcon.getName(), 1);
                break;
            case R.id.free_ever_btn:
                showFreeObtainDialog(carIcon.getName(), 2);
                break;
            default:
                break;
        }
    }


    public void startSoftDownload(CarIcon carIcon, String sn) {
        // Pending auto-download requests are cancelled before the network check, so only this
        // package's download is queued. The SoftDownloadListener callbacks then download and
        // finish the activity.
        AutoDownloadManager.getInstance(mActivity).cancelAllRequest();
        NetWorkUtils.checkNetWorkBeforeDownload(getActivity(), new SoftDownloadListener(this, sn, carIcon));
    }

    /**
     * Package-private accessor that SoftDownloadListener uses to reach the host activity.
     */
    Activity getHostActivity() {
        return mActivity;
    }

    /**
     * Does nothing once the fragment is detached and mActivity is null.
     */
    void finishWithResult() {
        if (mActivity != null) {
            mActivity.setResult(Activity.RESULT_OK);
            mActivity.finish();
        }
    }


    /**
     * The bundle must carry a "car" CarIcon and may carry the "is_renew" flag.
     */
    public static SoftDetailFragment newInstance(Bundle bundle) {
        SoftDetailFragment fragment = new SoftDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 请求免费车系列表
     */
    private void checkFreeSoftList() {
        // Fetches the list of package ids that can be obtained for free; a match reveals the free
        // badge.
        apiService.getFreeSoftList()
                .subscribe(new BaseObserver<BaseResult<List<String>>>() {

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        addSubscrebe(d);
                    }

                    @Override
                    public void onSuccess(BaseResult<List<String>> listBaseResult) {
                        List<String> list = listBaseResult.getData();//所有参与免费获得车系列表
                        if (list != null && list.size() > 0) {
                            for (String str : list) {
                                // The comparison ignores case, for example "abc" matches "ABC".
                                // Each matching entry calls showFreeLayout again, so duplicate ids
                                // only repeat the same display.
                                if (carIcon.getSoftPackageId().toUpperCase().equals(str.toUpperCase())) {
                                    //显示免费标识
                                    showFreeLayout();
                                }
                            }
                        }


                    }

                });
    }

    /**
     * 领取免费车系
     */
    private void obtainFreeSoft() {
        // Claims this package for free for the current serial. The loading indicator is hidden in
        // onComplete.
        showCenterLoading(getString(R.string.loading));
        apiService.obtainFreeSoft(padSoft.getSoftPackageID(), serialNo)
                .compose(this.<CommonResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse commonResponse) {
                        // The overlay is hidden on any response, successful or not.
                        freeBgView.setVisibility(View.GONE);
                        if (commonResponse != null && commonResponse.isSuccess()) {
                            // Every cached icon row for this package and serial is marked
                            // purchased, with today's server time and a free-use end one year
                            // later, then written back.
                            List<CarIcon> carIcons = CarIconDao.getInstance(mActivity).queryIcons(padSoft.getSoftPackageID(), serialNo);
                            if (carIcons != null && carIcons.size() > 0) {
                                for (CarIcon carIcon : carIcons) {
                                    carIcon.setIsPurchased("1");
                                    carIcon.setServerTime(TimeUtils.getCurTimeYMD());
                                    carIcon.setFreeUseEndTime(TimeUtils.getTimeAddOneYear());
                                    CarIconDao.getInstance(mActivity).updateIcon(carIcon);
                                }
                                // The preference flag and refreshIcons keep the cached icon list
                                // in step with the rows just updated.
                                PreferenceHelper.getInstance(mActivity).putBoolean("IconNeedRefresh", true);
                                CarIconManager.getInstance().refreshIcons(serialNo);
                                ShoppingCarDao dao = ApplicationSetup.getInstance(BaseApplication.getContext()).getDaoSession().getShoppingCarDao();
                                // The package is now owned, so its cart row for this serial is
                                // removed.
                                dao.delete(serialNo, padSoft.getSoftId());
                                showSnackSuccessMessage(getString(R.string.obtain_success));//显示free购买成功
                                // Waits 1500 ms after the success snack. bindToLifecycle drops the
                                // timer if the fragment is destroyed first, so no download starts
                                // on a dead page.
                                Observable.timer(1500, TimeUnit.MILLISECONDS)
                                        .compose(bindToLifecycle())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Throwable {
                                                //跳转下载
                                                startSoftDownload(carIcons.get(0), serialNo);
                                            }
                                        });
                            }
                        } else {
                            showSnackErrorMessage(getString(R.string.failed));
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideCenterLoading();
                    }

                    // Network failures reach here and show err_net_not_work, while a server-side
                    // failure shows the generic failed text.
                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        showSnackErrorMessage(getString(R.string.err_net_not_work));
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        showCenterLoading(getString(R.string.loading));
                        addSubscrebe(d);
                    }
                });
    }

    /**
     * 0元包年
     */
    private void submitFreeOrder() {
        // Places a zero-price order for this one package, then follows the same success steps as
        // obtainFreeSoft.
        showCenterLoading(getString(R.string.loading));
        String productItemsJson;
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("product_id", padSoft.getSoftId());
            object.put("num", "1");
            object.put("product_type", "1");
            // status is 1 for purchased and unexpired, 2 for expired, and 0 otherwise. For
            // example, purchased = 1 with an expired icon gives 2, because the first branch needs
            // the icon unexpired.
            int status = 0;
            if (padSoft.getPurchased() == 1 && !carIcon.isExpired()) {
                status = 1;
            } else if (carIcon.isExpired()) {
                status = 2;
            }
            object.put("status", status);
            object.put("free_set", carIcon.getIsFree());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        array.put(object);
        productItemsJson = array.toString();

        // Sent as form fields: product_info carries the one-element JSON array, and cc and token
        // come from the current auth bean.
        HashMap<String, String> map = new HashMap<>();
        map.put("product_info", productItemsJson);
        map.put("cc", AppApplication.getAuthBean().getCc());
        map.put("token", AppApplication.getAuthBean().getGoloToken());
        map.put("serial_no", serialNo);
        map.put("client_type", "1");
        map.put("apk_bit", DeviceUtils.getAppBit());
        map.put("app_name", "AutoScan_Plus");
        apiService.getShopService().createFreeOrder(map)
                .compose(this.<CommonResponse>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse commonResponse) {
                        freeBgView.setVisibility(View.GONE);
                        if (commonResponse != null && commonResponse.isSuccess()) {
                            List<CarIcon> carIcons = CarIconDao.getInstance(mActivity).queryIcons(padSoft.getSoftPackageID(), serialNo);
                            if (carIcons != null && carIcons.size() > 0) {
                                for (CarIcon carIcon : carIcons) {
                                    carIcon.setIsPurchased("1");
                                    carIcon.setServerTime(TimeUtils.getCurTimeYMD());
                                    carIcon.setFreeUseEndTime(TimeUtils.getTimeAddOneYear());
                                    CarIconDao.getInstance(mActivity).updateIcon(carIcon);
                                }
                                PreferenceHelper.getInstance(mActivity).putBoolean("IconNeedRefresh", true);
                                CarIconManager.getInstance().refreshIcons(serialNo);
                                ShoppingCarDao dao = ApplicationSetup.getInstance(BaseApplication.getContext()).getDaoSession().getShoppingCarDao();
                                dao.delete(serialNo, padSoft.getSoftId());
                                showSnackSuccessMessage(getString(R.string.obtain_success));//显示free购买成功
                                Observable.timer(1500, TimeUnit.MILLISECONDS)
                                        .compose(bindToLifecycle())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Throwable {
                                                //跳转下载
                                                startSoftDownload(carIcons.get(0), serialNo);
                                            }
                                        });
                            }
                        } else if (commonResponse != null && (commonResponse.getCode() == 760 ||
                                commonResponse.getCode() == 754)) {
                            showSnackErrorMessage(getString(R.string.order_cart));
                            Observable.timer(1500, TimeUnit.MILLISECONDS)
                                    .compose(bindToLifecycle())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Throwable {
                                            //跳转订单列表页面
                                            Intent intent = new Intent(getActivity(), NewOrderListActivity.class);
                                            intent.putExtras(intent);
                                            startActivity(intent);
                                        }
                                    });

                        } else {
                            showSnackErrorMessage(getString(R.string.failed));
                        }

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideCenterLoading();
                    }


                    @Override
                    public void onException(Throwable throwable) {
                        super.onException(throwable);
                        showSnackErrorMessage(getString(R.string.err_net_not_work));
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        addSubscrebe(d);
                        showCenterLoading(getString(R.string.loading));
                    }
                });
    }

    /**
     * 显示免费购买字样
     */
    private void showFreeLayout() {
        // Reveals the free badge and its text with freeCount, and shows the freeBgView overlay
        // that a tap on free_layout_bg hides again.
        freeLayout.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
        freeBg.setVisibility(View.VISIBLE);
        freeText.setText(getString(R.string.free_soft_tips, "" + freeCount));
        freeBgView.setVisibility(View.VISIBLE);
    }

    /**
     * 请求购买状态相关数据
     */
    private void loadPurchaseState() {
        // Called from loadSoftDetail only for a registered serial and free flag 0.
        String sn = FileSizeUtils.getCurrentSn(getActivity());
        apiService.getUpgradeSoftList(serialNo, sn).subscribeOn(Schedulers.io());

        apiService.getYearUpgradeList().subscribeOn(Schedulers.io());
        //单车系详情
        Observable<BaseResult<TcarSoftInfo>> singleInfo = apiService.getSingleSoftInfo(serialNo).subscribeOn(Schedulers.io());
        if (!StringUtils.isEmpty(carIcon.getIsPurchased()) && carIcon.getIsPurchased().equals("1") || carIcon.getSoftPackageId().equals("TESLA")) {
            Observable.fromCallable(SoftDetailFragment::fetchConfAllowSoft);
        }

        // zip emits once both the single-soft info and the expiry check have each emitted; the
        // pair holds the TcarSoftInfo data and the raw expiry response.
        Observable.zip(
                singleInfo,
                apiService.getShopService().checkSoftExpired(serialNo).subscribeOn(Schedulers.io()),
                new BiFunction<BaseResult<TcarSoftInfo>, Object, Pair>() {

                    @Override
                    public Pair apply(BaseResult<TcarSoftInfo> listBaseResult, Object obj) {
                        return Pair.create(listBaseResult.getData(), obj);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Pair>() {
                    // This is where the center loading indicator is hidden once the zipped
                    // requests finish.
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        hideCenterLoading();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        addSubscrebe(d);
                    }

                    @Override
                    public void onSuccess(Pair listBaseResult) {
                    }
                });
    }


    private void showPromotionPopup() {
        PayPromotionPopupWindow payPromotionPopupWindow = new PayPromotionPopupWindow(getActivity());
        payPromotionPopupWindow.setOnClickListener(new PayPromotionPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 opens the member screen; any other position continues to the normal
                // pay screen.
                if (position == 0) {
                    startActivity(new Intent(mActivity, MemberActivity.class));
                } else {
                    startPayActivity();
                }
            }
        });
        payPromotionPopupWindow.show();
    }

    public void showSnRegisterDialog() {
        //未注册提示注册
        SnRegsterDialog mSnRegisterDialog = new SnRegsterDialog(mActivity, 1, new SnRegsterDialog.OnSnRegisterListener() {
            @Override
            public void onSnRegister(int position) {
                // Position 1 opens SnListActivity for request 1004, whose success exits past the
                // shop list. Position 4 starts the demo; other positions do nothing here.
                if (position == 1) {
                    startActivityForResult(new Intent(mActivity, SnListActivity.class).putExtra("flag", "1"), 1004);
                } else if (position == 4) {
                    DemoTpmsUtils.startDemo(mActivity);
                }
            }
        });
        mSnRegisterDialog.show();
    }

    /**
     * 去支付界面
     */
    private void startPayActivity() {
        // Logs the order click, refreshes padSoft from carIcon and opens NewPayActivity for
        // request 1004.
        com.evratix.baseproject.statistics.MessageBean messageBean = new com.evratix.baseproject.statistics.MessageBean();
        messageBean.setName(carIcon.getName());
        messageBean.setErrorMsg("");
        messageBean.setVin("");
        messageBean.setStatus("");
        StatisticsUtils.click("key_store_order", messageBean);
        ArrayList padSofts = new ArrayList<>();
        // The price from carIcon replaces any pay_price that loadSoftDetail stored. Double.valueOf
        // throws if the price string is null or not numeric.
        padSoft.setPrice(Double.valueOf(carIcon.getPrice()));
        padSoft.setSku(carIcon.getSku());
        //车型包id
        padSoft.setSoftPackageID(carIcon.getRelSoftPageId());
        //车型名称
        padSoft.setSoftName(carIcon.getName());
        padSofts.add(padSoft);
        Intent intent = new Intent(mActivity, NewPayActivity.class);
        intent.putExtra("is_renew", isRenew);
        // ArrayList selects the Serializable putExtra overload, so X431PadDtoSoft has to be
        // serializable for the intent to be written.
        intent.putExtra("listdata", padSofts);
        intent.putExtras(intent);
        startActivityForResult(intent, 1004);
    }

    /**
     * 打开广告页面
     */
    private void openAdvertising(AdBean.Advertising advertising) {
        // Does nothing for a null advertising entry or an empty URL.
        if (advertising != null && !TextUtils.isEmpty(advertising.getUrl())) {
            // Fixed query parameters are appended to the ad URL, followed by the auth values, the
            // serial and the current language.
            String url = advertising.getUrl() + "?client_type=1&apk_bit=64&order_type=0&app_name=AutoScan_Plus&cc="
                    + AppApplication.getAuthBean().getCc() + "&appToken=" + AppApplication.getAuthBean().getGoloToken() + "&token="
                    + AppApplication.getToken() + "&serialNo=" + serialNo + "&lang=" + LanguageUtils.getLanguage() + "&appid=YOUR_APP_ID";
            MLog.e("shopdev", "img_link == " + advertising.getUrl());
            List<CarIcon> icons = CarIconManager.getInstance().carIcons;
            String productInfo = "";
            String resetInfo = "";
            // Collects the soft ids of unexpired icons without a parent package id, each followed
            // by a comma. Ids whose package id starts with "RESET" go to reset_info, the rest to
            // product_info.
            if (icons != null && !icons.isEmpty()) {
                for (int i = 0; i < icons.size(); i++) {
                    CarIcon icon = icons.get(i);
                    if (icon != null && !icon.isExpired() && TextUtils.isEmpty(icon.getPsoftPackageId())) {
                        MLog.e("shopdev",
                                "\u53bb\u6389\u9700\u8981\u7eed\u8d39\u7684 carIcon SoftId == " + icon.getSoftId()
                                + " name == " + icon.getName() + " softPackageId == " + icon.getSoftPackageId());
                        if (icon.getSoftPackageId().startsWith("RESET")) {
                            resetInfo = resetInfo + icon.getSoftId() + ",";
                        } else {
                            productInfo = productInfo + icon.getSoftId() + ",";
                        }
                    }
                }
            }
            // Each list is only appended when non-empty. For example, ids 11 (package "RESET_X")
            // and 12 (package "ABC") give "&product_info=12,&reset_info=11," with the trailing
            // commas kept.
            if (!TextUtils.isEmpty(productInfo)) {
                url = url + "&product_info=" + productInfo;
            }
            if (!TextUtils.isEmpty(resetInfo)) {
                url = url + "&reset_info=" + resetInfo;
            }
            MLog.e("shopdev", "img_link == " + advertising.getUrl());
            CustomWEBActivity.start(getActivity(), url, "");
        }
    }

    /**
     * 加载车系详情
     */
    private void loadSoftDetail() {
        Observable.fromCallable(SoftDetailFragment::fetchLatestDiagSofts);
        String lan_id = AndroidToLan.getLanId();
        // Uses a plain Observer, so any failure lands in onError and shows state 1; onSubscribe
        // shows state 2, and a successful bind shows state 5, which hides the empty view.
        apiService.getShopService().getSoftInfo(carIcon.getRelSoftPageId(), lan_id, "1")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<TcarSoftInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addSubscrebe(d);
                        setEmptyViewState(2);
                    }

                    @Override
                    public void onNext(@NonNull BaseResult<TcarSoftInfo> listBaseResult) {
                        // Logged-out branch: it renders from the response alone and returns early,
                        // so padSoft stays null and buying and the cart are disabled.
                        if (StringUtils.isEmpty(serialNo)) {
                            if (listBaseResult != null && listBaseResult.getData() != null) {
                                //未登录版本
                                TcarSoftInfo data = listBaseResult.getData();
                                // replace removes every "_SF", so "ABC_SF" becomes "ABC". Two
                                // short soft names are then swapped for their long display names.
                                data.setSoft_package_id(data.getSoft_package_id().replace("_SF", ""));
                                if (data.getSoft_name().equals("BENZ")) {
                                    data.setSoft_name("MERCEDES");
                                }
                                if (data.getSoft_name().equals("VW")) {
                                    data.setSoft_name("VOLKSWAGEN");
                                }
                                //展示车系名称 设置品牌
                                if (!carIcon.getSoftPackageId().toUpperCase().contains("RESET")) {
                                    price_top.setVisibility(View.GONE);
                                    tv_bottom_price.setVisibility(View.GONE);
                                }
                                showSoftName(data.getSoft_name(), data.getSoft_package_id());
                                //刷新购买状态
                                buyBtn.setText(R.string.purchase);
                                //展示车系信息
                                //展示版本包信息
                                SpannableStringUtil.setUpMoneyText(price_top, carIcon.getPrice(), 15, 19);
                                SpannableStringUtil.setUpMoneyText(tv_bottom_price, carIcon.getPrice(), 15, 19);
                                versionCode.setText(carIcon.getVersionNo()
                                        + " | " + FileSizeUtils.formatFileSize(carIcon.getFileSize()));

                                //数据,全部成功，更新界面
                                listBaseResult.getData().setPurchased(1);
                                loadComments(listBaseResult.getData().getSoft_package_id());
                                // Creates the adapter and header before bindSoftInfo touches the
                                // header views. The loadComments response is observed on the main
                                // thread, so it arrives after this and replaces the empty list.
                                updateCommentList(false, null);

                                bindSoftInfo(listBaseResult.getData());
                                setEmptyViewState(5);
                            }
                            return;
                        }
                        // Registered branch: padSoft is assembled from the cached carIcon.
                        // Double.valueOf throws if the price string is not numeric.
                        X431PadDtoSoft padSoft = new X431PadDtoSoft();
                        padSoft.setPrice(Double.valueOf(carIcon.getPrice()));
                        SoftDetailFragment.this.padSoft = padSoft;
                        padSoft.setSoftPackageID(carIcon.getSoftPackageId().replace("_SF", ""));
                        //padSoft 组装信息
                        padSoft.setSoftName(carIcon.getName());
                        padSoft.setVersionNo(carIcon.getVersionNo());
                        padSoft.setFileSize(carIcon.getFileSize());
                        padSoft.setSoftId(carIcon.getSoftId());
                        padSoft.setSku(carIcon.getSku());

                        // The short-to-long name swap only changes padSoft's name; showSoftName
                        // below still receives carIcon's name.
                        if (padSoft.getSoftName().equals("BENZ")) {
                            padSoft.setSoftName("MERCEDES");
                        }
                        if (padSoft.getSoftName().equals("VW")) {
                            padSoft.setSoftName("VOLKSWAGEN");
                        }
                        //展示车系名称 设置品牌
                        showSoftName(carIcon.getName(), carIcon.getSoftPackageId());
                        // With server data, both price views show carIcon's price, while padSoft
                        // switches to pay_price when one is present. For example, price "30" with
                        // pay_price "25" shows 30 and later sends 25.0 as the cart total.
                        if (listBaseResult != null && listBaseResult.getData() != null) {
                            TcarSoftInfo data = listBaseResult.getData();
                            data.setSoft_package_id(data.getSoft_package_id().replace("_SF", ""));
                            //刷新购买状态
                            buyBtn.setText(R.string.purchase);

                            //展示车系信息
                            //展示版本包信息
                            SpannableStringUtil.setUpMoneyText(price_top, carIcon.getPrice(), 16, 20);
                            SpannableStringUtil.setUpMoneyText(tv_bottom_price, carIcon.getPrice(), 16, 20);
                            if (listBaseResult.getData().getPay_price() != null) {
                                padSoft.setPrice(Double.parseDouble(listBaseResult.getData().getPay_price()));
                            }
                        } else {
                            if (padSoft.getPrice() > 0) {
                                //刷新购买状态
                                buyBtn.setText(R.string.purchase);
                                //展示车系信息
                                //展示版本包信息
                                String price = String.valueOf(padSoft.getPrice());
                                SpannableStringUtil.setUpMoneyText(price_top, price, 16, 20);
                                SpannableStringUtil.setUpMoneyText(tv_bottom_price, price, 16, 20);
                            } else {
                                //刷新购买状态
                                buyBtn.setText(R.string.purchase);
                                //展示车系信息
                                //展示版本包信息
                                String price = String.valueOf(padSoft.getPrice());
                                SpannableStringUtil.setUpMoneyText(price_top, price, 16, 20);
                                SpannableStringUtil.setUpMoneyText(tv_bottom_price, "0.00", 16, 20);
                            }
                        }
                        versionCode.setText(carIcon.getVersionNo()
                                + " | " + FileSizeUtils.formatFileSize(carIcon.getFileSize()));

                        // A purchased, unexpired package switches the button to diagnose and hides
                        // the cart and all prices; onClick then routes the tap to diagnosis.
                        if ("1".equals(carIcon.getIsPurchased())
                                && !carIcon.isExpired()//包年未过期
                                ) {
                            addCart.setVisibility(View.GONE);
                            buyBtn.setText(R.string.diagnose);
                            price_top.setVisibility(View.GONE);

                            tv_bottom_price.setVisibility(View.GONE);

                            tvPbTime.setVisibility(View.GONE);
                        }

                        // The three label rules cannot overlap (unexpired and purchased, expired
                        // with free flag 1, expired with any other flag), so their order does not
                        // change the result.
                        if (carIcon.getIsFree() == 1 && carIcon.isExpired() && !StringUtils.isEmpty(carIcon.getIsPurchased()) && carIcon.getIsPurchased().equals("1")) {
                            buyBtn.setText(R.string.free);
                        }
                        // For an expired paid package, Diag2 and BT200 Pro users get their renewal
                        // dialog as soon as the page loads, not only on tap.
                        if (carIcon.isExpired() && carIcon.getIsFree() != 1) {
                            buyBtn.setText(R.string.soft_renew);
                            if (UserRoleUtils.isDiag2User()) {
                                Diag2RenewUtil.showDiag2RenewDialog(mActivity);
                            }
                            if (UserRoleUtils.isBt200ProUser()) {
                                BT200ProRenewUtil.showBT200ProRenewDialog(mActivity, 0);
                            }
                        }

                        SoftDetailFragment.this.padSoft = padSoft;
                        setEmptyViewState(5);
                        // The purchase-state request only runs for a registered serial with free
                        // flag 0; the free-list check runs every time.
                        if (!StringUtils.isEmpty(serialNo) && carIcon.getIsFree() == 0) {
                            loadPurchaseState();
                        }
                        checkFreeSoftList();

                        if (listBaseResult.getData() != null) {
                            TcarSoftInfo data = listBaseResult.getData();
                            data.setSoft_package_id(data.getSoft_package_id().replace("_SF", ""));

                            listBaseResult.getData().setPurchased(padSoft.getPurchased());
                            // Requires getIsPurchased to be a decimal string such as "0" or "1";
                            // null or other text makes Integer.valueOf throw.
                            purchaseStatus = Integer.valueOf(carIcon.getIsPurchased());
                            //数据,全部成功，更新界面
                            loadComments(listBaseResult.getData().getSoft_package_id().replace("_SF", ""));

                            // Same ordering as the logged-out branch: the adapter and header must
                            // exist before bindSoftInfo.
                            updateCommentList(false, null);
                            bindSoftInfo(listBaseResult.getData());
                            if (listBaseResult.getData().getSoft_name() != null)
                                showSoftName(carIcon.getName(), listBaseResult.getData().getSoft_package_id());
                        }

                        // The role rules run last so they override the price visibility set above.
                        // BT200 Pro users lose both prices and the time text, safe devices keep
                        // only the bottom price, and Diag2 users lose both prices.
                        if (UserRoleUtils.isBt200ProUser()) {
                            price_top.setVisibility(View.GONE);
                            tv_bottom_price.setVisibility(View.GONE);
                            tvPbTime.setVisibility(View.GONE);
                        }

                        if (UserRoleUtils.isSafeDevice()) {
                            price_top.setVisibility(View.GONE);
                            tvPbTime.setVisibility(View.GONE);
                        }

                        if (UserRoleUtils.isDiag2User()) {
                            price_top.setVisibility(View.GONE);
                            tv_bottom_price.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        setEmptyViewState(1);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 加载车系评论
     */
    private void loadComments(String soft_package_id) {
        // Stored before the request so a reload after commenting, or the see-all screen, uses the
        // same package id.
        commentSoftPackageId = soft_package_id;
        apiService.getShopService().getSoftComments(soft_package_id, 5, 0L)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResult<SoftComment>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        super.onSubscribe(d);
                        addSubscrebe(d);
                    }

                    @Override
                    public void onSuccess(BaseResult<SoftComment> softCommentBaseResult) {
                        // The adapter rows bind on a later layout pass, so they see the rating and
                        // commentCount assigned below.
                        updateCommentList(false, softCommentBaseResult.getData());
                        softComment = softCommentBaseResult.getData();
                        String avg = softCommentBaseResult.getData().getAvg();
                        commentCount = softCommentBaseResult.getData().getCount();
                        // Float.valueOf needs a numeric avg and throws on null. "0" or "0.0" gives
                        // 0 and hides the bar with no_score, while "4.5" shows 4.5 stars.
                        rating = Float.valueOf(avg);
                        if (rating == 0) {
                            simpleRatingBar.setVisibility(View.GONE);
                            ratingnum.setText(getString(R.string.no_score));
                        } else {
                            simpleRatingBar.setVisibility(View.VISIBLE);
                            simpleRatingBar.setRating(rating);
                            ratingnum.setText(avg);
                        }
                    }
                });
    }

    /**
     * 刷新车系的评论列表
     *
     * @param isAdd       是否追加
     * @param softComment 评论数据
     */
    private void updateCommentList(boolean isAdd, SoftComment softComment) {
        // The adapter and its header are built once, on the first call, and every later call
        // reuses them.
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter();
            addCommentHeader(commentAdapter);
            mRecyclerView.setAdapter(commentAdapter);
        }

        // Append mode requires a non-null softComment; a null list adds nothing.
        if (isAdd) {
            if (softComment.getList() != null)
                commentAdapter.addData(softComment.getList());
        } else {
            // A non-null response with no comments gets one placeholder with id -1 and the
            // not_comment text, which CommentAdapter draws as a "no comment" row. A null
            // softComment leaves only the header.
            if (softComment != null && (softComment.getList() == null || softComment.getList().size() == 0)) {
                List<SoftComment.Comment> list = new ArrayList<>();
                SoftComment.Comment comment = new SoftComment.Comment();
                comment.setId(-1);
                comment.setComment(getString(R.string.not_comment));
                list.add(comment);
                softComment.setList(list);
            }
            commentAdapter.setNewData(softComment == null ? new ArrayList<>() : softComment.getList());
        }
    }

    /**
     * Rows vary in height and up to 10 off-screen views are cached; setupHorizontalRecycler uses
     * the same settings with horizontal orientation.
     */
    private void setupVerticalRecycler(RecyclerView mRecyclerView) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemViewCacheSize(10);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    private void addCommentHeader(CommentAdapter adapter) {
        // Inflated with the list as parent but not attached, so it gets the list's layout params
        // and the adapter owns it as a header.
        View headView = getLayoutInflater().inflate(R.layout.soft_detail_head, mRecyclerView, false);
        adapter.addHeaderView(headView);
        // These header views are only reachable through the fields set here; bindSoftInfo and the
        // click handlers depend on them.
        bannerRecycler = headView.findViewById(R.id.head_recycler);
        // HORIZONTAL
        setupHorizontalRecycler(bannerRecycler);
        introductionView = headView.findViewById(R.id.softwareintroduction);
        attentionsView = headView.findViewById(R.id.attentions);
        updateInstructionView = headView.findViewById(R.id.text_updateinstruction);
        serviceTermsView = headView.findViewById(R.id.tv_service_terms);
    }

    private void setupHorizontalRecycler(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void bindSoftInfo(final TcarSoftInfo info) {
        String cover_url = info.getCover_url();
        // cover_url is a comma-separated list, so "a.jpg,b.jpg" gives two banner pages. Each call
        // installs a fresh BannerAdapter.
        if (cover_url != null) {
            bannerRecycler.setVisibility(View.VISIBLE);
            BannerAdapter adapter = new BannerAdapter();
            bannerRecycler.setAdapter(adapter);
            adapter.setNewData(Arrays.asList(cover_url.split(",")));
        } else {
            bannerRecycler.setVisibility(View.GONE);
        }
        // A missing HTML field shows R.string.none, but its click still opens the document screen
        // with a null content extra.
        if (info.getIntroduction_en() != null) {
            introductionView.setText(Html.fromHtml(info.getIntroduction_en()));
        } else {
            introductionView.setText(R.string.none);
        }
        if (info.getAttention_en() != null) {
            attentionsView.setText(Html.fromHtml(info.getAttention_en()));
        } else {
            attentionsView.setText(R.string.none);
        }
        if (info.getUpdate_en() != null) {
            updateInstructionView.setText(Html.fromHtml(info.getUpdate_en()));
        } else {
            updateInstructionView.setText(R.string.none);
        }


        // Each text opens the full HTML in ShowH5DocAcitvity; the fast-click guard stops a double
        // tap from opening two screens.
        introductionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), ShowH5DocAcitvity.class)
                        .putExtra("html_title", getString(R.string.text_softwareintroduction))
                        .putExtra("html_content", info.getIntroduction_en()));
            }
        });
        attentionsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), ShowH5DocAcitvity.class)
                        .putExtra("html_title", getString(R.string.text_attentions))
                        .putExtra("html_content", info.getAttention_en()));
            }
        });
        updateInstructionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), ShowH5DocAcitvity.class)
                        .putExtra("html_title", getString(R.string.text_updateinstruction))
                        .putExtra("html_content", info.getUpdate_en()));
            }
        });

        serviceTermsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                CustomWEBActivity.start(getActivity(), ApiConfig.H5ApiConfig.PRIVACY_POLICY, getString(R.string.privacy_clause));
            }
        });
    }

    private void showSoftName(String softName, String brandName) {
        // RESET names get an image background instead of a first letter. The mipmap name is
        // brandName lower-cased with "_sf" removed, so "RESET_ABC_SF" looks up "reset_abc".
        if (softName.startsWith("RESET")) {
            iconName.setText("");
            // getIdentifier returns 0 when no drawable matches, and a resource id of 0 clears the
            // background rather than throwing.
            int resID = getResources().getIdentifier(
                    brandName.toLowerCase(Locale.ROOT).replaceAll("_sf", ""), "mipmap", getActivity().getPackageName());
            try {
                textBg.setBackgroundResource(resID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Other packages prefer carIcon's name when it is non-empty. substring(0, 1) needs at
            // least one character, and that letter is drawn with a gradient.
            if (!TextUtils.isEmpty(carIcon.getName()))
                softName = carIcon.getName();
            SpannableStringBuilder nameText = SpannableStringUtil.getLinearGradientFontText(
                    softName.substring(0, 1),
                    getColor(R.color.white), getColor(R.color.color_80ffffff));
            iconName.setText(nameText);
        }
        name.setText(softName);
    }

    public void toggleCart() {
        // Guard order: no padSoft yet, an existing order sn (which shows a message), then a zero
        // or negative price. A free package is never put in the cart.
        if (padSoft == null) {
            return;
        }
        if (padSoft.getOrderSn() != null) {//订单未读取时，无法加入购物车
            showSnackErrorMessage(getString(R.string.order_cart));
            return;
        }
        //该车系为免费车系，请勿加入购物车
        if (padSoft.getPrice() <= 0) {
            return;
        }
        // The toggle is decided by the stored row for (serialNo, softId), not by the icon
        // currently shown.
        boolean isPutCart = shoppingCarDao.isExist(serialNo, padSoft.getSoftId());
        if (isPutCart) {
            shoppingCarDao.delete(serialNo, padSoft.getSoftId());
            addCart.setImageResource(R.mipmap.add_cart_icon_new);
        } else {//添加进购物车
            ShoppingCarDTO dto = new ShoppingCarDTO();
            dto.setLandId(padSoft.getLanId());
            dto.setVersion(padSoft.getVersionNo());
            dto.setCurrencyId(padSoft.getCurrencyId());
            // The row's price comes from carIcon's listed price, while totalPrice is padSoft's
            // price, which may hold the server pay_price.
            dto.setPrice(Double.valueOf(carIcon.getPrice()));
            dto.setSerialNo(serialNo);
            dto.setFilesize(padSoft.getFileSize());
            dto.setSoftId(padSoft.getSoftId());
            dto.setSoftName(carIcon.getName());
            dto.setSoftPackageId(padSoft.getSoftPackageID());
            dto.setTotalPrice(padSoft.getPrice());
            dto.setSku(carIcon.getSku());
            shoppingCarDao.insert(dto);
            addCart.setImageResource(R.mipmap.minus_cart_icon_new);
            // The new row is logged to statistics as Gson JSON under key_store_add_to_car.
            String PadSoftBean = new Gson().toJson(dto);
            com.evratix.baseproject.statistics.MessageBean messageBean = new com.evratix.baseproject.statistics.MessageBean();
            messageBean.setName(PadSoftBean);
            StatisticsUtils.click("key_store_add_to_car", messageBean);

        }
        if (shoppingCarDao.queryBySerialNo(serialNo).size() > 0) {
            bagView.setVisibility(View.VISIBLE);
        } else {
            bagView.setVisibility(View.GONE);
        }
        // The badge text is refreshed even when the count is zero and the badge is hidden.
        bagView.setText("" + shoppingCarDao.queryBySerialNo(serialNo).size());
    }

    public class BannerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public BannerAdapter() {
            super(R.layout.shop_banner_item, new ArrayList());
        }

        @Override
        public void convert(final BaseViewHolder holder, final String bean) {
            ImageView imageView = holder.getView(R.id.banner_layout);
            // Empty URLs get neither an image nor a click handler.
            if (!TextUtils.isEmpty(bean)) {
                Glide.with(SoftDetailFragment.this).load(bean).into(imageView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview receives every banner URL, not only the tapped one. This
                        // adapter has no header, so the layout position equals the tapped image's
                        // index.
                        final ArrayList<ImageBean> rounds = new ArrayList<>();

                        List<String> urls = getData();
                        if (urls != null && !urls.isEmpty()) {
                            for (int i = 0; i < urls.size(); i++) {
                                ImageBean bean = new ImageBean();

                                GlideUrl url = new GlideUrl(urls.get(i));
                                bean.setListCacheUrl(url);
                                bean.setImgUrl(urls.get(i));
                                rounds.add(bean);
                            }
                        }
                        Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("IMAGE_INFO", rounds);
                        bundle.putInt("CURRENT_ITEM", holder.getLayoutPosition());
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                    }
                });
            }
        }
    }

    public void setEmptyViewState(int type) {
        // Type 5 hides the view; any other type keeps it visible with that error type. This page
        // passes 1 from onError and 2 while a request is subscribing.
        if (type == 5) {
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        mEmptyView.setErrorType(type);

        mEmptyView.setNeedClickLoadState(true);

        // The listener is set again on every call; a tap always reruns the whole detail load.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSoftDetail();
            }
        });
    }


    @Override
    public void snackViewDismissWhenTimeOut(Prompt prompt) {
        super.snackViewDismissWhenTimeOut(prompt);
        // Only a WARNING prompt that times out closes the activity.
        if (prompt.compareTo(Prompt.WARNING) == 0) {
            getActivity().finish();
        }
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The dark status bar is applied only while this page is visible and still attached.
        if (isVisibleToUser) {
            if (mActivity != null) {
                StatusBarUtils.setDarkMode(mActivity);
            }
        }
    }

    public void showFreeObtainDialog(String tips, final int type) {
        MessageDialog alphaDialog = new MessageDialog(getActivity());
        // The dialog cannot be dismissed by back or an outside tap; only its two buttons close it.
        alphaDialog.setCancelable(false);
        String content = getString(R.string.obtain_msg, tips);
        alphaDialog.setMessage(content);
        String title = "";
        alphaDialog.setTitle(title);
        alphaDialog.setPositiveButton(R.string.confirm, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.click("key_store_free_obtain");
                // Type 1 (free_btn) claims the package, and any other type (free_ever_btn passes
                // 2) places the zero-price order.
                if (type == 1) {
                    obtainFreeSoft();
                } else {
                    submitFreeOrder();
                }
            }
        });
        // Cancel passes no listener, so it only closes the dialog.
        alphaDialog.setNegativeButton(R.string.cancel_img, true, null);
        alphaDialog.show();
    }


    public class CommentAdapter extends BaseQuickAdapter<SoftComment.Comment, BaseViewHolder> {

        public CommentAdapter() {
            super(R.layout.soft_detail_comment_item, new ArrayList());
        }

        @Override
        public void convert(BaseViewHolder helper, SoftComment.Comment bean) {
            // Positions are offset by the header count, so 0 is the first comment. The summary,
            // the rating title and the evaluation button appear there, and the button only when
            // purchaseStatus is 1.
            if (helper.getLayoutPosition() - getHeaderLayoutCount() == 0) {
                helper.setGone(R.id.ll_left, false);
                helper.setGone(R.id.rating_title, false);
                helper.setGone(R.id.tv_see_all, false);
                //按照当前车系是否已购确定是否显示评价按钮
                helper.setGone(R.id.btn_evaluation, purchaseStatus != 1);
            } else {
                helper.setGone(R.id.ll_left, true);
                helper.setGone(R.id.rating_title, true);
                helper.setGone(R.id.btn_evaluation, true);
            }

            View clContainer = helper.getView(R.id.cl_container);
            // Only the last comment gets an 8 dp bottom padding. Other rows reset it to 0 because
            // recycled views may carry the old value.
            if (helper.getLayoutPosition() - getHeaderLayoutCount() == getData().size() - 1) {
                clContainer.setPadding(clContainer.getPaddingLeft(), clContainer.getPaddingTop(),
                        clContainer.getPaddingRight(), ConvertUtils.dp2px(getContext(), 8));
            } else {
                clContainer.setPadding(clContainer.getPaddingLeft(), clContainer.getPaddingTop(),
                        clContainer.getPaddingRight(), 0);
            }
            // Applied to every row, after the first-row rule above: with 5 or more items
            // tv_see_all shows and opens the full list for commentSoftPackageId.
            if (getData() != null && getData().size() >= 5) {
                helper.setGone(R.id.tv_see_all, false);
                helper.getView(R.id.tv_see_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (FastClickUtil.isFastClick()) {
                            return;
                        }
                        startActivity(new Intent(getActivity(), ShopCommentListActivity.class)
                                .putExtra("comment_soft_package_id", commentSoftPackageId));
                    }
                });
            } else {
                helper.setGone(R.id.tv_see_all, true);
            }
            getData().size();
            helper.setText(R.id.tv_rating_count, getString(R.string.count_and_rating, commentCount));
            BaseRatingBar ratingBar = helper.getView(R.id.rating_user);
            BaseRatingBar userRatingBar = helper.getView(R.id.rating_total);
            // With no rating, the avatar, time, totals and comment text are hidden in every row;
            // with one, they are shown again (a recycled row may have hidden them).
            if (rating == 0) {
                helper.setText(R.id.ratingnum_total, getString(R.string.no_score));
                helper.setGone(R.id.iv_user_avatar, true);
                helper.setGone(R.id.tv_time, true);
                helper.setGone(R.id.rating_total, true);
                helper.setGone(R.id.tv_rating_count, true);
                helper.setGone(R.id.comment, true);
            } else {
                helper.setText(R.id.ratingnum_total, "" + rating);
                helper.setGone(R.id.iv_user_avatar, false);
                helper.setGone(R.id.tv_time, false);
                helper.setGone(R.id.rating_total, false);
                helper.setGone(R.id.tv_rating_count, false);
                helper.setGone(R.id.comment, false);
            }
            // The placeholder from updateCommentList is recognised by both id -1 and the
            // not_comment text, and it shows tv_not_comment.
            if (bean.getId() == -1 && TextUtils.equals(bean.getComment(), getString(R.string.not_comment))) {
                helper.setGone(R.id.tv_not_comment, false);
            } else {
                helper.setGone(R.id.tv_not_comment, true);
            }
            userRatingBar.setRating(rating);
            // Falls back to the user id when the name is null.
            helper.setText(R.id.user_name, bean.getUser_name() == null ? bean.getUser_id() : bean.getUser_name());
            ratingBar.setRating(bean.getPoint());
            helper.setText(R.id.comment, bean.getComment());

            // For the placeholder the name is hidden with setVisible (keeping its space), and the
            // star bar becomes INVISIBLE.
            if (bean.getId() == -1) {
                helper.setVisible(R.id.user_name, false);
                ratingBar.setVisibility(View.INVISIBLE);
            } else {
                helper.setVisible(R.id.user_name, true);
                ratingBar.setVisibility(View.VISIBLE);
            }
            UserInfoBean userInfoBean = new UserInfoBean();
            Avatar avatar = new Avatar();
            avatar.setUrl(bean.getUrl());
            userInfoBean.setAvatar(avatar);
            // A user id that does not parse as a long is ignored, and the avatar loads without it.
            try {
                userInfoBean.setUser_id(Long.parseLong(bean.getUser_id()));
            } catch (Exception e) {

            }
            ImageUtils.loadCircleUserHeadPic(userInfoBean, (UserAvatarView) helper.getView(R.id.iv_user_avatar));
            // create_time is multiplied into milliseconds, and 1000L makes the product a long; for
            // example, 1 becomes 1000 ms.
            helper.setText(R.id.tv_time, TimeUtils.getMonthDayHourMin(bean.getCreate_time() * 1000L));
            helper.getView(R.id.btn_evaluation).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtils.click("key_store_comments");
                    // Result 1001 makes onActivityResult reload the comments for
                    // commentSoftPackageId.
                    startActivityForResult(new Intent(getActivity(), SoftDetailActivity.class)
                            .putExtra("flag", 3)
                            .putExtra("softPid", carIcon.getSoftPackageId()), 1001);
                }
            });
        }
    }
}
