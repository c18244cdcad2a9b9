/*
 * Declares the mine page's screen and presenter; the view receives its presenter through
 * setPresenter.
 */
package com.evratix.thinksnsplus.modules.home.mine;

import com.evratix.common.bean.DeviceListBean;
import com.evratix.thinksnsplus.data.beans.SystemConfigBean;
import com.evratix.thinksnsplus.data.beans.UserCertificationInfo;
import com.evratix.thinksnsplus.data.beans.UserInfoBean;
import com.renvenix.data.beans.VipTimeBean;

import java.util.List;

/**
 * The mine page and its presenter.
 */
public interface MineContract {

    interface View {
        void setPresenter(Presenter presenter);

        void getShareCodeSuceess(String code);

        void getShareCodeError();

        void updateCertification(UserCertificationInfo certificationInfo);

        void setNewSystemInfo(boolean hasTip);

        /**
         * These take counts, unlike the boolean tips around them.
         */
        void setNewFollowTip(int newFollows);

        void setNewFriendsTip(int newFriends);

        void setNewPersonalPageMessage(boolean show);

        void setVipTime(VipTimeBean vipTime);

        /**
         * Receives the whole device list in one call.
         */
        void setDeviceList(List<DeviceListBean> deviceListBeans);

        void setUserInfo(UserInfoBean userInfoBean);
    }

    /**
     * Only getSystemConfigBean and isLogin answer directly. The other calls return nothing, so
     * their results can reach the page only through the View setters above.
     */
    interface Presenter {
        void getUserPoint();

        void getUserInfoFromDB();

        void updateUserNewMessage();

        void updateUserInfo();

        void getCertificationInfo();

        SystemConfigBean getSystemConfigBean();

        boolean isLogin();
    }
}
