/*
 * Keeps the home screen's view given at construction and declares no behaviour of its own.
 */
package app.home.inject;

import com.evratix.thinksnsplus.modules.home.HomeContract;

/**
 * The home screen's presenter.
 */
public class HomePresenter implements HomeContract.Presenter {
    private final HomeContract.View mRootView;

    public HomePresenter(HomeContract.View rootView) {
        mRootView = rootView;
    }
}
