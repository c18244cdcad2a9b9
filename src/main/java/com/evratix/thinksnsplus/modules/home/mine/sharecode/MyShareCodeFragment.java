/*
 * Shows a user's share code screen with avatar, name and a code fetched through the presenter, and
 * lets the user share a link built from them or open IntegrationDetailActivity. onCreate builds
 * the Dagger component and injects the presenter. initData then requests the code, reads the
 * UserInfoBean from the arguments and extends the share URL with the user's name and
 * Base64-encoded avatar URL. The presenter answers through getShareCodeSuceess or
 * getShareCodeError, which set the code text and the shareCodeReady flag. The share button reads
 * both of these and appends the code to the URL.
 */
package com.evratix.thinksnsplus.modules.home.mine.sharecode;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.us.bt200.R;
import com.evratix.baseproject.base.TSFragment;
import com.evratix.baseproject.share.SystemShareUtil;
import com.evratix.baseproject.widget.UserAvatarView;
import com.evratix.baseproject.widget.button.LoadingButton;
import com.evratix.common.utils.MLog;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.evratix.thinksnsplus.modules.wallet.integration.detail.IntegrationDetailActivity;
import com.evratix.thinksnsplus.utils.ImageUtils;

import app.core.main.modules.home.mine.sharecode.MyShareCodeModule;
import app.core.main.modules.home.mine.sharecode.MyShareCodePresenter;

import com.jakewharton.rxbinding4.view.RxView;

import java.util.Base64;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import kotlin.Unit;

public class MyShareCodeFragment extends TSFragment<MyShareCodeContract.Presenter> implements MyShareCodeContract.View{
    /**
     * Argument key for the UserInfoBean parcelable that initData reads; callers of newInstance put
     * it in the bundle.
     */
    public static final String USER_INFO_DATA_KEY = "user_info_data";
    @BindView(R.id.tv_sharecode)
    public TextView tvSharecode;
    @BindView(R.id.tv_look_rule)
    public TextView tvLookRule;
    @BindView(R.id.iv_head_icon)
    public UserAvatarView mIvHeadIcon;
    @BindView(R.id.tv_user_name)
    public TextView mTvUserName;
    @BindView(R.id.btn_share)
    public LoadingButton btnShare;

    /**
     * Static, so the last instance to run initData overwrites it, and onLookRuleClick in any
     * instance reads that value.
     */
    public static UserInfoBean userInfo;
    /**
     * Base of the share link: initData appends the encoded name and an optional "/himg/<avatar>"
     * segment, then buildShareUrl appends "/rcode/<code>" per click.
     */
    private String shareUrl = "https://appshare.example/home/index/appshare/uname/";
    /**
     * Set true only by a successful code response; until then the share click shows an error
     * instead of sharing.
     */
    private boolean shareCodeReady = false;

    @Inject
    public MyShareCodePresenter shareCodePresenter;

    /**
     * initData reads getArguments() directly, so the bundle passed here should not be null and
     * should carry USER_INFO_DATA_KEY.
     */
    public static MyShareCodeFragment newInstance(Bundle bundle) {
        MyShareCodeFragment fragment = new MyShareCodeFragment();

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean setUseSatusbar() {
        return true;
    }

    @Override
    public boolean setUseStatusView() {
        return true;
    }

    @Override
    public int setStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    public void initView(View rootView) {
        rootView.setBackgroundResource(R.mipmap.mysharecode_bg);
        super.initView(rootView);
    }

    @Override
    public void initData() {
        // The request is sent only if a presenter already exists; injection in onCreate gives it.
        loadCoupon();
        userInfo = getArguments().getParcelable(USER_INFO_DATA_KEY);
        MLog.d("devuser",String.valueOf(userInfo));
        if(userInfo != null) {
            ImageUtils.loadCircleUserHeadPic(userInfo, mIvHeadIcon);

            mTvUserName.setText(userInfo.getName());
            // Appending assumes initData runs once per instance; a second call would repeat the
            // name in the URL. The name is encoded as one path segment.
            shareUrl += Uri.encode(userInfo.getName());

            // The avatar segment is added only when both the avatar object and its URL are
            // present; otherwise the link ends after the name.
            if(userInfo.getAvatar() != null && !TextUtils.isEmpty(userInfo.getAvatar().getUrl())) {
                String b64imgUrl = encodeUrlBase64(userInfo.getAvatar().getUrl());
                // encodeUrlBase64 returns null below Android O, and then the link carries only the
                // name.
                if(b64imgUrl != null){
                    shareUrl += "/himg/" +  Uri.encode(b64imgUrl);
                }
            }
        }
        // Listeners are attached after the URL base is built, since the share click appends to
        // shareUrl.
        bindClicks();
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.fragment_mysharecode;
    }

    @Override
    public boolean needCenterLoadingDialog() {
        return true;
    }

    /**
     * With no presenter nothing is requested, so the code text keeps its layout value and
     * shareCodeReady stays false.
     */
    public void loadCoupon() {
        if (mPresenter != null)
            mPresenter.getCoupon();
    }

    @Override
    public void getShareCodeSuceess(String sharecode) {
        tvSharecode.setText(sharecode);
        shareCodeReady = true;
    }

    @Override
    public void getShareCodeError() {
        showSnackErrorMessage("Get ShareCode Failure");
        // Shows a placeholder and clears the flag, so a later share click reports failure rather
        // than sharing this text.
        tvSharecode.setText("X X X X");
        shareCodeReady = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs on the main thread, before initData asks the presenter for the code;
        // errors are only printed, so a failed build leaves shareCodePresenter null.
        Observable.create(emitter -> injectDependencies(emitter))
                .subscribe(o -> {
                }, throwable -> throwable.printStackTrace());
    }

    /**
     * onComplete is reached only if building and injecting succeed; an exception thrown here is
     * routed by Observable.create to the error consumer in onCreate.
     */
    private void injectDependencies(ObservableEmitter<Object> emitter) throws Throwable {
        DaggerMyShareCodeComponent
                .builder()
                .appComponent(AppApplication.AppComponentHolder.getAppComponent())
                .myShareCodeModule(new MyShareCodeModule(this))
                .build().inject(this);

        emitter.onComplete();
    }

    /**
     * Example: with shareUrl ending in "/uname/Ann%20Lee" and code "AB12", the result ends in
     * "/uname/Ann%20Lee/rcode/AB12"; the code itself is not encoded.
     */
    private String buildShareUrl(String code) {
        String url = shareUrl;
        url += ("/rcode" + "/" + code);

        return url;
    }

    private String encodeUrlBase64(String url) {
        // Uses the platform default charset, and the standard Base64 alphabet may contain '/' and
        // '+', so initData encodes the result before putting it in the URL path.
        byte[] bytes = url.getBytes();
        String encodedUrl = null;

        // java.util.Base64 exists only from API 26 (Android O), so on older devices encodedUrl
        // stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            encodedUrl = Base64.getEncoder().encodeToString(bytes);
        }

        return encodedUrl;
    }

    private void bindClicks() {
        // throttleFirst passes the first click in each one-second window and drops the rest, so
        // one tap opens at most one share sheet.
        RxView.clicks(btnShare)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onShareClick(o));

        // setFlags replaces every paint flag, including anti-aliasing, which is why anti-aliasing
        // is switched back on in the next step.
        tvLookRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvLookRule.getPaint().setAntiAlias(true);
        RxView.clicks(tvLookRule)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> onLookRuleClick(o));
    }

    /**
     * Two checks guard sharing: the flag rejects the error placeholder, and the empty check
     * rejects a blank code view.
     */
    private void onShareClick(Unit o) throws Throwable {
        if(!shareCodeReady) {
            showSnackErrorMessage("Get ShareCode Fail");
            return;
        }

        String sharecode = tvSharecode.getText().toString();
        if(TextUtils.isEmpty(sharecode)) {
            showSnackErrorMessage("Get ShareCode Fail");
            return;
        }
        String url = buildShareUrl(sharecode);

        // Hands the full URL to SystemShareUtil together with the share string resource.
        SystemShareUtil.shareText(getActivity(), url, getString(R.string.share));
    }

    /**
     * Does nothing while userInfo is null; the "config" extra is copied only when the arguments
     * contain it, otherwise the activity starts with an empty bundle.
     */
    private void onLookRuleClick(Unit o) throws Throwable {
        if(userInfo != null) {
            Intent intent = new Intent(mActivity, IntegrationDetailActivity.class);
            Bundle integrationRuleRole = new Bundle();
            if (getArguments() != null && getArguments().getSerializable("config") != null) {
                integrationRuleRole.putSerializable("config", getArguments().getSerializable("config"));
            }
            intent.putExtras(integrationRuleRole);
            startActivity(intent);
        }
    }
}
