package com.evratix.thinksnsplus.modules.home;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import javax.inject.Provider;

import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.widget.dialog.AdvertDialog;
import com.evratix.common.utils.SharePreferenceUtils;
import com.evratix.common.widget.NoPullViewPager;
import com.evratix.thinksnsplus.modules.home.diagnose.DiagnoseFragment;
import com.evratix.thinksnsplus.modules.home.mine.DriverMineFragment;
import com.evratix.thinksnsplus.modules.home.car.ShopMainFragment;
import com.evratix.thinksnsplus.modules.home.main.NewMainFragment;
import com.evratix.thinksnsplus.utils.AdAndProductHelper;
import com.evtavo.thinkim.core.im.ThinkClient;
import com.evtavo.thinkim.ui.fragment.ChatConversationListFragment;
import com.renvenix.data.beans.AdBean;
import com.us.bt200.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.data.source.local.UserInfoBeanGreenDao;
import app.data.source.repository.UserInfoRepository;
import app.home.inject.AdShowRunnable;
import app.home.inject.HomeDismissListener;
import app.home.inject.HomeFragment_MembersInjector;
import app.home.inject.HomePresenter;
import app.home.inject.HomePresenterFactory;
import app.home.inject.HomePresenterModule;
import app.home.inject.HomeTickConsumer;
import app.home.inject.HomeViewFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import launch.data.repository.LaunchRepository;

/**
 * The home screen: five tabs (car main, diagnose, find, message, mine) over a pager, and the
 * home advert, checked at start and on every tick.
 */
public class HomeFragment extends TSFragment<HomeContract.Presenter> implements HomeContract.View {
    /** the advert type that pops up over the home screen */
    public static final int ADVERT_TYPE_HOME = 2;
    /**
     * Ticks run on the main thread and the first one fires at once. The advert is checked at
     * start, then every 60 s.
     */
    public static final long TICK_SECONDS = 60;
    /**
     * A tab index is its position in TAB_IDS and in selectTab's icon, label and line arrays, so
     * all of them must keep this order.
     */
    private static final int TAB_CAR_MAIN = 0, TAB_DIAGNOSE = 1, TAB_FIND = 2, TAB_MESSAGE = 3, TAB_MINE = 4;
    private static final int[] TAB_IDS = {R.id.ll_car_main, R.id.ll_diagnose, R.id.ll_find, R.id.ll_message, R.id.ll_mine};

    public HomePresenter mHomePresenter;
    public LaunchRepository mLaunchRepository;
    public UserInfoRepository mUserInfoRepository;
    public UserInfoBeanGreenDao mUserInfoBeanGreenDao;

    ImageView mIvCarMain, mIvDiagnose, mIvFind, mIvMessage, mIvMine;
    TextView mTvCarMain, mTvDiagnose, mTvFind, mTvMessage, mTvMine;
    View mVMessageTip, mVMineTip;
    View dividerCarMain, dividerDiagnose, dividerFind, dividerMessage, dividerMine, mLlDiagnose;
    NoPullViewPager mVpHome;
    LinearLayout mLlBottomContainer;

    /** the pages in the pager and, for each, its tab */
    private final List<Fragment> mPages = new ArrayList<>();
    private final List<Integer> mPageTabs = new ArrayList<>();
    private Disposable mTicks;
    /** shows the message tab's dot while a conversation has unread messages */
    private final Runnable mShowUnread = () -> mVMessageTip.setVisibility(
            ThinkClient.getInstance().getConversations().getUnreadTotal() > 0 ? View.VISIBLE : View.GONE);
    boolean mAdvertShowing;

    /** Hands the fragment to {@link AdShowRunnable}. */
    public static class AdvertCallback {
        public final HomeFragment homeFragment;

        public AdvertCallback(HomeFragment homeFragment) {
            this.homeFragment = homeFragment;
        }
    }

    /** Hands the end of a home dialog to the fragment ({@link HomeDismissListener}). */
    public static class DialogCallback {
        public final HomeFragment homeFragment;

        public DialogCallback(HomeFragment homeFragment) {
            this.homeFragment = homeFragment;
        }

        public static void onDialogDismissed(DialogCallback callback) {
            callback.homeFragment.mAdvertShowing = false;
        }
    }

    /**
     * Static accessors for code that holds only a HomeFragment reference.
     */
    public static Activity accessActivity(HomeFragment fragment) {
        return fragment.mActivity;
    }

    public static Context accessContext(HomeFragment fragment) {
        return fragment.getContext();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Provider<LaunchRepository> launchRepository = DoubleCheck.provider(LaunchRepository::new);
        HomeFragment_MembersInjector.create(launchRepository, UserInfoRepository::new, UserInfoBeanGreenDao::new,
                DoubleCheck.provider(HomePresenterFactory.create(MembersInjectors.noOp(),
                        HomeViewFactory.create(new HomePresenterModule(this))))).injectMembers(this);
        // mHomePresenter is filled by injectMembers on the line above, so setPresenter must come
        // after it.
        setPresenter(mHomePresenter);
        // one advert at a time: the advert dialog is marked showing until it is dismissed
        getParentFragmentManager().addFragmentOnAttachListener((fragmentManager, fragment) -> {
            if (fragment instanceof AdvertDialog) {
                // Cleared by DialogCallback.onDialogDismissed through HomeDismissListener. While
                // it is set, onTick makes no advert request.
                mAdvertShowing = true;
                ((AdvertDialog) fragment).setOnDismissListener(new HomeDismissListener(new DialogCallback(this)));
            }
        });
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View rootView) {
        addPage(TAB_CAR_MAIN, new ShopMainFragment());
        addPage(TAB_DIAGNOSE, new DiagnoseFragment());
        addPage(TAB_MESSAGE, new ChatConversationListFragment());
        addPage(TAB_MINE, new DriverMineFragment());
        // mShowUnread touches mVMessageTip, so it is removed again in onDestroyView.
        ThinkClient.getInstance().getConversations().addListener(mShowUnread);
        addPage(TAB_FIND, new NewMainFragment());
        mVpHome.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return mPages.get(position);
            }

            @Override
            public int getCount() {
                return mPages.size();
            }
        });
        // The limit equals the tab count, so every page stays created while switching tabs.
        mVpHome.setOffscreenPageLimit(TAB_IDS.length);
        selectTab(TAB_CAR_MAIN);
    }

    @Override
    protected void initData() {
        mTicks = Observable.interval(0, TICK_SECONDS, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(new HomeTickConsumer(this))
                .subscribe();
    }

    @Override
    public void onDestroyView() {
        // Disposing stops ticks that would otherwise call onTick after the views are gone.
        mTicks.dispose();
        ThinkClient.getInstance().getConversations().removeListener(mShowUnread);
        super.onDestroyView();
    }

    public void onClick(View view) {
        for (int tab = 0; tab < TAB_IDS.length; tab++) {
            // A view id that is not in TAB_IDS changes nothing.
            if (TAB_IDS[tab] == view.getId()) {
                selectTab(tab);
            }
        }
    }

    /** Puts a tab's page in the pager. */
    private void addPage(int tab, Fragment page) {
        mPages.add(page);
        mPageTabs.add(tab);
    }

    /** Marks the tab's icon, label and line selected, and shows its page when it has one. */
    private void selectTab(int tab) {
        ImageView[] icons = {mIvCarMain, mIvDiagnose, mIvFind, mIvMessage, mIvMine};
        TextView[] labels = {mTvCarMain, mTvDiagnose, mTvFind, mTvMessage, mTvMine};
        View[] lines = {dividerCarMain, dividerDiagnose, dividerFind, dividerMessage, dividerMine};
        for (int i = 0; i < TAB_IDS.length; i++) {
            icons[i].setSelected(i == tab);
            labels[i].setSelected(i == tab);
            // INVISIBLE keeps the line's space, so the tabs do not shift.
            lines[i].setVisibility(i == tab ? View.VISIBLE : View.INVISIBLE);
        }
        // Pages are not in tab order: find is added last, as page 4 for tab 2. The tab is
        // therefore mapped to its page, and a tab without a page only changes the highlight.
        int page = mPageTabs.indexOf(tab);
        if (page >= 0) {
            mVpHome.setCurrentItem(page, false);
        }
    }

    /** Asks the server for the home adverts; {@link AdShowRunnable} shows one once its timing has passed. */
    public void onTick(Long tick) {
        if (mAdvertShowing) {
            return;
        }
        AdAndProductHelper.INSTANCE.getRefreshAll(mLaunchRepository, true, new AdAndProductHelper.AdConfigListener<AdBean>() {
            @Override
            public void onSuccess(@Nullable AdBean data) {
                // The reply may arrive after the fragment is detached, and requireContext below
                // would throw then.
                if (data == null || !isAdded()) {
                    return;
                }
                List<AdBean.Advertising> adverts = AdAndProductHelper.INSTANCE.getAdvertingByType(ADVERT_TYPE_HOME, data.getAdvertising());
                if (!adverts.isEmpty()) {
                    long oldTime = SharePreferenceUtils.getLong(requireContext(), "banner_time_span", 0);
                    // banner_time_span reads as 0 when it was never stored.
                    new AdShowRunnable(new AdvertCallback(HomeFragment.this), adverts, oldTime, System.currentTimeMillis()).run();
                }
            }
        });
    }
}
