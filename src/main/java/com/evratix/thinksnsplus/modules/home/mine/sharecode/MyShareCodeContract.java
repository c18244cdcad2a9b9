package com.evratix.thinksnsplus.modules.home.mine.sharecode;

/**
 * The invite-code screen: the user's share code from the server, or its failure.
 */
public interface MyShareCodeContract {
    interface View {
        void setPresenter(Presenter presenter);

        void getShareCodeSuceess(String sharecode);

        void getShareCodeError();
    }

    /**
     * The answer comes through getShareCodeSuceess or getShareCodeError, not as a return value.
     */
    interface Presenter {
        /** Asks the server for the signed-in user's share code. */
        void getCoupon();
    }
}
