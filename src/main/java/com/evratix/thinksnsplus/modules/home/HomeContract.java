package com.evratix.thinksnsplus.modules.home;

/**
 * The home screen's view and presenter.
 */
public interface HomeContract {
    /**
     * Both interfaces are empty; they only type the fragment's view and presenter.
     */
    interface View {
    }

    interface Presenter {
    }
}
