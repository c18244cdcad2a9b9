package com.evratix.thinksnsplus.modules.home.find;

import com.evratix.thinksnsplus.data.beans.UserInfoBean;

/**
 * A user's page: what it asks for and what it is told.
 */
public interface MyFindPersonalPagerContract {
    /**
     * What the user's page shows; the presenter calls these from its coroutines.
     */
    interface View {
        void loadAllError();

        /**
         * Called both for a deleted user and for any API error while looking the user up.
         */
        void loadNobodyOrDeleted();

        void showErrorTips(String error);

        void setHeaderUserInfo(UserInfoBean userInfoBean);

        void setFollowState(UserInfoBean userInfoBean);
    }

    interface Presenter {
        /** Follows the user, or unfollows a followed one. */
        void handleFollow(UserInfoBean userInfoBean);

        void getUserInfo(long userId);

        /** The user by id (a Long) or by name (a String). */
        void getCurrentUserInfo(Object idOrName);
    }
}
