/*
 * Dagger builds this presenter with the screen and then calls setupListeners, so the screen holds
 * the presenter. getCoupon then loads the code on an io thread and hands it, or the failure, to
 * the screen on the main thread.
 */
package app.core.main.modules.home.mine.sharecode;

import com.evratix.baseproject.network.ApiExceptionKt;
import com.evratix.baseproject.network.HttpHelperKt;
import com.evratix.thinksnsplus.modules.home.mine.sharecode.MyShareCodeContract;

import javax.inject.Inject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The signed-in user's share (invite) code, from the server, handed to the invite-code screen.
 */
public class MyShareCodePresenter implements MyShareCodeContract.Presenter {
    private final MyShareCodeContract.View view;

    @Inject
    public MyShareCodePresenter(MyShareCodeContract.View view) {
        this.view = view;
    }

    /** Hands itself to its screen. */
    @Inject
    void setupListeners() {
        // Dagger runs this @Inject method right after it constructs the presenter.
        view.setPresenter(this);
    }

    @Override
    public void getCoupon() {
        HttpHelperKt.getOtherClient().getShareCode()
                .map(ApiExceptionKt::dataOrThrow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::getShareCodeSuceess, e -> view.getShareCodeError());
    }
}
