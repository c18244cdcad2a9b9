/*
 * Runs the shop home screen: a three-page ViewPager of child fragments (reset data, devices, car
 * models), a banner and a second ad slot, and a cart badge. A type RadioGroup and the pager keep
 * each other in step, and an area RadioGroup, shown only on the car-model page, filters that page.
 * Ads and the product list come from AdAndProductHelper using the injected dataManager, and the
 * product list is requested only after an ad request succeeds. Car icon lists reach the fragment
 * as a successful CommonEvent carrying a Pair, which fills the reset and car-model pages.
 * dataManager is injected in initView, so initView has to run before initData calls
 * loadAdvertising.
 */
package com.evratix.thinksnsplus.modules.home.car;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvenix.data.beans.AdBean;
import com.renvenix.data.beans.DeviceInfo;
import com.renvenix.diagnose.activity.shop.SoftDetailActivity;
import com.renvenix.diagnose.module.dao.ShoppingCarDao;
import com.renvenix.diagnose.module.icon.CarIcon;
import com.us.bt200.R;
import com.yalantis.ucrop.util.ScreenUtils;
import com.youth.banner.Banner;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.eventbus.CommonEvent;
import com.evratix.baseproject.impl.imageloader.glide.transformation.GlideStokeTransform;
import com.evratix.baseproject.statistics.MessageBean;
import com.evratix.baseproject.statistics.StatisticsUtils;
import com.evratix.baseproject.utils.SpannableStringUtil;
import com.evratix.common.base.BaseApplication;
import com.evratix.common.utils.MLog;
import com.evratix.common.utils.StatusBarUtils;
import com.evratix.common.utils.ToastUtils;
import com.evratix.common.widget.ViewPagerForScrollView;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.modules.home.productsearch.ProductSearchActivity;
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity;
import com.evratix.thinksnsplus.utils.AdAndProductHelper;
import com.evratix.thinksnsplus.utils.ImageUtils;
import com.evratix.thinksnsplus.utils.ShopMainBannerLoader;

import com.renvenix.diagnose.module.icon.CarIconManager;
import sdk.core.diagnose.data.constants.CarIconDao;
import app.core.common.data.db.ApplicationSetup;
import launch.data.repository.LaunchRepository;
import app.core.storage.prefs.PreferenceHelper;
import sdk.core.ui.adapter.FeedbackFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * @Describe 商城
 */
public class ShopMainFragment extends TSFragment {

    /**
     * Filled by the inject(this) call in initView and passed to both AdAndProductHelper requests.
     */
    @Inject
    public LaunchRepository dataManager;
    public ContentPagerAdapter pagerAdapter;
    /**
     * Device serial number, re-read from preferences before each use so a changed device is picked
     * up.
     */
    private String serialNo;
    /**
     * CarIconManager singleton, set in onCreate before the refresh listener or receiveEvent can
     * use it.
     */
    private CarIconManager presenter;
    /**
     * First element of the event Pair, sorted in place so hot models come first before it is
     * handed to carDataFragment.
     */
    private List<CarIcon> carIcons;
    /**
     * Page order is fixed by initData: index 0 reset, 1 devices, 2 car models; the radio listeners
     * use these same indices.
     */
    private List<TSFragment> fragments = new ArrayList<>();
    private Pair dataPair;
    @BindView(R.id.bage_view)
    public TextView bageViewCart;
    @BindView(R.id.vp_content_soft)
    public ViewPagerForScrollView vp_content_soft;
    @BindView(R.id.srl_layout)
    public SwipeRefreshLayout refreshLayout;
    /**
     * The three child fragments are created once here, so the instances shown by the pager are the
     * same ones that receive data from this class.
     */
    private CarDataFragment carDataFragment = CarDataFragment.newInstance();
    private DevicesDataFragment devicesDataFragment = DevicesDataFragment.newInstance();
    private ResetDataFragment resetDataFragment = ResetDataFragment.newInstance();
    private List<AdBean.Product> products = new ArrayList<>();

    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.iv_advert)
    public ImageView ivTcodeAd;

    /**
     * rb_all,rb_asian,rb_european,rb_american
     */
    @BindView(R.id.rb_area)
    public RadioGroup mRbArea;

    /**
     * rg_type
     */
    @BindView(R.id.rg_type)
    public RadioGroup mRgType;

    /**
     * rb_device,rb_models,rb_rest
     */
    @BindView(R.id.rb_device)
    public RadioButton mRbDevice;
    @BindView(R.id.rb_models)
    public RadioButton mRbModels;

    @BindView(R.id.rb_rest)
    public RadioButton mRbRest;

    //search
    @BindView(R.id.btn_search)
    public Button btnSearch;

    /**
     * Container for type 1 ads; hidden when the response has none.
     */
    @BindView(R.id.fl_activity)
    public FrameLayout rlActivity;
    /**
     * Container for the first type 5 ad; its height is set from the screen width in
     * loadAdvertising.
     */
    @BindView(R.id.rl_tcode)
    public FrameLayout rlTocde;


    @BindView(R.id.v_status_bar)
    public View v_status_bar;


    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_home_shop_two;
    }


    /**
     * Must stay true for receiveEvent to be registered with the event bus.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    @Override
    public boolean needCenterLoadingDialog() {
        return true;
    }

    @Override
    public boolean setUseStatusView() {
        return false;
    }

    @Override
    public boolean setUseSatusbar() {
        return true;
    }

    @Override
    public boolean setStatusbarGrey() {
        return false;
    }

    /**
     * Left empty; the presenter field is set in onCreate instead.
     */
    @Override
    public void setPresenter(Object presenter) {

    }

    private void setupStatusBar() {
        StatusBarUtils.transparencyBar(mActivity);
        setDefStatusBar(v_status_bar);
    }

    @Override
    public void initData() {
        super.initData();
        // Insertion order defines the page indices used by both radio listeners.
        fragments.add(resetDataFragment);
        fragments.add(devicesDataFragment);
        fragments.add(carDataFragment);
        pagerAdapter = new ContentPagerAdapter(getChildFragmentManager());
        vp_content_soft.setOffscreenPageLimit(2);
        vp_content_soft.setAdapter(pagerAdapter);
        // Overrides the earlier limit of 2 with the page count (3), so every child fragment stays
        // created while off screen.
        vp_content_soft.setOffscreenPageLimit(pagerAdapter.getCount());
        // First load skips the helper's refresh path; a successful result then starts
        // loadProductList.
        loadAdvertising(false);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        AppApplication.AppComponentHolder.getAppComponent().inject(this);
        serialNo = PreferenceHelper.getInstance(mActivity).getString("serialNo");

        setupStatusBar();

        // Maps each type button to its page: device to 1, models to 2, rest to 0, and shows the
        // area group only for models.
        mRgType.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_device:
                    mRbArea.setVisibility(View.GONE);
                    vp_content_soft.setCurrentItem(1);
                    break;
                case R.id.rb_models:
                    mRbArea.setVisibility(View.VISIBLE);
                    vp_content_soft.setCurrentItem(2);
                    break;
                case R.id.rb_rest:
                    mRbArea.setVisibility(View.GONE);
                    vp_content_soft.setCurrentItem(0);
                    break;
                default:
                    break;
            }

        });
        vp_content_soft.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Asks the pager to measure again for the newly selected page.
                vp_content_soft.requestLayout();
                if (position == 0) {
                    mRbRest.setChecked(true);
                } else if (position == 1) {
                    mRbDevice.setChecked(true);
                } else {
                    // Pages 0 and 1 rely on the type listener to hide the area group, while this
                    // branch shows it directly when the user swipes to the car-model page.
                    mRbArea.setVisibility(View.VISIBLE);
                    mRbModels.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each area choice passes its area key to carDataFragment and records a "key_store_area"
        // click whose name is that same key.
        mRbArea.setOnCheckedChangeListener((group, checkedId) -> {
            MessageBean messageBean;
            switch (checkedId) {
                case R.id.rb_all:
                    carDataFragment.showCarsForArea(CarIconDao.AREA_ALL);
                    messageBean = new MessageBean();
                    messageBean.setName(CarIconDao.AREA_ALL);
                    StatisticsUtils.click("key_store_area", messageBean);
                    break;
                case R.id.rb_asian:
                    carDataFragment.showCarsForArea("ASIA");
                    messageBean = new MessageBean();
                    messageBean.setName("ASIA");
                    StatisticsUtils.click("key_store_area", messageBean);
                    break;
                case R.id.rb_european:
                    carDataFragment.showCarsForArea("EUROPE");
                    messageBean = new MessageBean();
                    messageBean.setName("EUROPE");
                    StatisticsUtils.click("key_store_area", messageBean);
                    break;
                case R.id.rb_american:
                    carDataFragment.showCarsForArea("USA");
                    messageBean = new MessageBean();
                    messageBean.setName("USA");
                    StatisticsUtils.click("key_store_area", messageBean);
                    break;
                default:
                    break;
            }
        });


        // Pull-to-refresh only reloads car icons; refreshLayout.setRefreshing(false) is called
        // only in loadAdvertising's callbacks, so the spinner stops when a later loadAdvertising
        // call completes.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                serialNo = PreferenceHelper.getInstance(mActivity)
                        .getString("serialNo");
                presenter.loadCarIcons(serialNo);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = CarIconManager.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        serialNo = PreferenceHelper.getInstance(mActivity)
                .getString("serialNo");
        // Cart rows are looked up by the current serial number, so the badge counts only that
        // device's items.
        ShoppingCarDao shoppingCarDao = ApplicationSetup
                .getInstance(BaseApplication.getContext())
                .getDaoSession().getShoppingCarDao();
        // Example: 3 rows show "3"; 0 rows make the badge INVISIBLE, which keeps its layout space.
        if (shoppingCarDao.queryBySerialNo(serialNo).size() > 0) {
            bageViewCart.setText(shoppingCarDao.queryBySerialNo(serialNo).size()+"");
            bageViewCart.setVisibility(View.VISIBLE);
        } else {
            bageViewCart.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取广告列表，
     */
    private void loadAdvertising(boolean isRefresh){
        // isRefresh is passed through to the helper; both callbacks stop the refresh spinner.
        AdAndProductHelper.INSTANCE.getRefreshAll(dataManager, isRefresh, new AdAndProductHelper.AdConfigListener<AdBean>() {
            @Override
            public void onSuccess(@Nullable AdBean data) {
                refreshLayout.setRefreshing(false);
                // The product list is requested on every success, even when data is null.
                loadProductList();
                if (data!=null){
                    AdAndProductHelper helper=AdAndProductHelper.INSTANCE;
                    // Type 1 ads feed the banner, whose height is the screen width minus twice
                    // dp_17, divided by 2.3; with a 1080 px screen and dp_17 at 51 px, 978 / 2.3
                    // gives 425 px.
                    List<AdBean.Advertising> activityAds= helper.getAdvertingByType(1,data.getAdvertising());
                    if (activityAds!=null&&activityAds.size()>0){
                        rlActivity.setVisibility(View.VISIBLE);
                        int width= ScreenUtils.getScreenWidth(requireContext());
                        int bannerWidth= (int) (width-getResources().getDimension(R.dimen.dp_17)*2);
                        int bannerHeight= (int) (bannerWidth/2.3f);
                        banner.getLayoutParams().height=bannerHeight;
                        banner.setAdapter(new ShopMainBannerLoader(activityAds)).start();
                    }else{
                        rlActivity.setVisibility(View.GONE);
                    }
                    // Only the first type 5 ad and its first image are shown; with a 978 px width,
                    // 978 / 4.44 gives a slot height of 220 px. If that ad has no images, the
                    // slot's visibility is left as it was.
                    List<AdBean.Advertising> tcodeAds=helper.getAdvertingByType(5,data.getAdvertising());
                    if (tcodeAds!=null&&tcodeAds.size()>0){
                        AdBean.Advertising tcodeAd=tcodeAds.get(0);
                        if (tcodeAd.getImg()!=null&&tcodeAd.getImg().size()>0){
                            rlTocde.setVisibility(View.VISIBLE);
                            ivTcodeAd.setVisibility(View.VISIBLE);
                            int width= ScreenUtils.getScreenWidth(requireContext());
                            int bannerWidth= (int) (width-getResources().getDimension(R.dimen.dp_17)*2);
                            int bannerHeight= (int) (bannerWidth/4.44f);
                            ViewGroup.LayoutParams layoutParams=rlTocde.getLayoutParams();
                            layoutParams.height=bannerHeight;
                            rlTocde.setLayoutParams(layoutParams);
                            buildImageRequest(tcodeAd.getImg().get(0)).into(ivTcodeAd);
                            ivTcodeAd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StatisticsUtils.click("key_tcode_ad");
                                    // Reads the serialNo field when clicked, so the value current
                                    // at click time is passed.
                                    CustomWEBActivity.startWithSerialNo(requireContext(),tcodeAd.getUrl(),serialNo);
                                }
                            });
                        }

                    }else{
                        rlTocde.setVisibility(View.GONE);
                        ivTcodeAd.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFail(@NotNull String error, int errorCode) {
                // On failure the ad areas keep their previous state and no product list request is
                // made.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                // Hands the subscription to the base fragment so it is tracked with the fragment's
                // other subscriptions.
                addSubscrebe(d);
            }
        });
    }


    /**
     * The cart button opens SoftDetailActivity with flag 2; search opens the product search
     * screen.
     */
    @OnClick({R.id.btn_search, R.id.shop_car})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shop_car://购物车
                Intent intent = new Intent(getActivity(), SoftDetailActivity.class);
                intent.putExtra("flag", 2);
                startActivity(intent);
                break;
            //search
            case R.id.btn_search:
                startActivity(new Intent(getActivity(), ProductSearchActivity.class));
                break;
        }
    }

    /**
     * 加载产品列表
     */
    private void loadProductList(){
        AdAndProductHelper.INSTANCE.getProductList(dataManager, new AdAndProductHelper.ProductListener() {
            @Override
            public void onSuccess(List<? extends AdBean.Product> data) {
                // Unchecked cast of the helper's wildcard list; a null result changes nothing on
                // the device page.
                products=(List<AdBean.Product>) data;
                if (products!=null){
                    if (products != null && products.size() > 0) {
                        // A non-empty list fills the device page; an empty one switches it to its
                        // empty layout.
                        devicesDataFragment.setDevices(products);
                    } else {
                        //设置空布局
                        devicesDataFragment.refreshEmptyState();
                    }
                }

            }

            @Override
            public void onFail(@NotNull String error, int errorCode) {
                // Product list failures are shown to the user as a toast with the helper's
                // message.
                ToastUtils.showToast(error);
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                addSubscrebe(d);
            }
        });
    }


    @Subscriber(mode = ThreadMode.MAIN)
    public void receiveEvent(CommonEvent event) {
        // The two checks are independent, so one event can match both blocks.
        if (event != null) {
            // Event type 147 reloads car icons for the stored serial number and refreshes the ads.
            if (event.getEventType() == 147) {
                serialNo = PreferenceHelper.getInstance(mActivity).getString("serialNo");
                presenter.loadCarIcons(serialNo);
                loadAdvertising(true);
                MLog.e("weq", "商城列表刷新");
            }
        }

        // This branch runs for the successful CommonEvents that carry the icon lists.
        if (event != null && event.isSuccessful() && event.getData() instanceof Pair) {
            serialNo = PreferenceHelper.getInstance(mActivity).getString("serialNo");
            dataPair = (Pair) event.getData();
            carIcons = (List<CarIcon>) dataPair.first;
            // Reset icons are queried from CarIconManager by serial number rather than taken from
            // the Pair.
            List<CarIcon> resetIcons = CarIconManager.getInstance().queryResetIcons(serialNo);
            CarIcon carIcon = new CarIcon();
            carIcon.itmeType = 1;
            resetDataFragment.setIcons(resetIcons);
            //车型列表热门排在前面
            Collections.sort(carIcons, new Comparator<CarIcon>() {
                @Override
                public int compare(CarIcon entity1, CarIcon entity2) {
                    MLog.e("qdd", "entity1 + " + entity1.isHotModel() + entity1.getSoftPackageId() + " entity2" + entity2.isHotModel() + entity2.getSoftPackageId());
                    return entity2.getHotModel() - entity1.getHotModel();
                }
            });
            carDataFragment.setCarIcons(carIcons);
            // Reloading ads here is also what stops a running pull-to-refresh spinner once the
            // icon lists arrive.
            loadAdvertising(true);
        }

    }

    /**
     * When the fragment becomes visible, car icons are reloaded unless the manager's loadState
     * equals 102.
     */
    @Override
    public void setUserVisibleHint(boolean isUiVisible) {
        super.setUserVisibleHint(isUiVisible);
        if (isUiVisible && CarIconManager.getInstance().loadState != 102) {
            CarIconManager.getInstance().loadCarIcons(PreferenceHelper.getInstance(BaseApplication.getContext()).getString("serialNo"));
        }
    }


    /**
     * Backed by the fragments list, so getCount is 3 and a position is used directly as the list
     * index.
     */
    public class ContentPagerAdapter extends FeedbackFragmentPagerAdapter {
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Binds DeviceInfo rows: name, price text, an icon scaled to a fixed height, and a click that
     * opens the buy page.
     */
    public class DeviceAdapter extends BaseQuickAdapter<DeviceInfo, BaseViewHolder> {
        public DeviceAdapter() {
            super(R.layout.shop_new_device_item);
        }

        @Override
        public void convert(BaseViewHolder holder, final DeviceInfo deviceInfo) {
            holder.setText(R.id.shop_name, deviceInfo.getSoft_name());
            SpannableStringUtil.setUpMoneyText(holder.getView(R.id.pice), deviceInfo.getPay_price());
            // Fixed icon height in pixels; the width follows from the size carried in the URL.
            int hightWidth = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_120);
            int width = 0;
            // The icon URL is expected to carry its pixel size as the first two query parameters,
            // width then height, in name=value form; a URL without a query or in a different form
            // keeps width 0, and the image takes its view's size.
            String iconUrl[] = deviceInfo.getIcon_url().split("\\?");
            try {
                String whStr[] = iconUrl[1].split("&");
                int picW = Integer.parseInt(whStr[0].split("=")[1]);
                int picH = Integer.parseInt(whStr[1].split("=")[1]);
                if (picW != 0 && picH != 0) {
                    // Keeps the picture's aspect ratio at the fixed height: for "w=300&h=200" and
                    // a height of 360 px, 300 × 360 / 200 gives a width of 540 px.
                    width = (picW * hightWidth) / picH;
                }
            } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                // no size in the URL
            }

            ImageView imageView = holder.getView(R.id.icon_bg);

            // Loads at width by hightWidth, with a 1-pixel light grey stroke, center crop, and the
            // default shape drawable shown while loading and on error.
            buildImageRequest(deviceInfo.getIcon_url())
                    .transform(new GlideStokeTransform(mActivity, 1, Color.LTGRAY))
                    .override(width, hightWidth)
                    .centerCrop()
                    .placeholder(R.drawable.shape_default_image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.shape_default_image)
                    .into(imageView);

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fallback page used when the device has no buy_url.
                    String url = "https://store.example/";
                    if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getBuy_url()))
                        url = deviceInfo.getBuy_url();
                    CustomWEBActivity.startWithTitle(mActivity, url, "");
                }
            };
            // The row and its price open the same page.
            holder.itemView.setOnClickListener(listener);
            holder.getView(R.id.pice).setOnClickListener(listener);

        }

    }

    /**
     * GIF URLs are loaded as animated GIFs; other images first show a thumbnail at 20% of full
     * size while the full image loads.
     */
    private RequestBuilder<? extends Drawable> buildImageRequest(String url) {
        if (ImageUtils.isGif(url)) {
            return Glide.with(requireContext()).asGif().load(url);
        } else {
            return Glide.with(requireContext()).load(url).thumbnail(0.2f);
        }
    }
}
