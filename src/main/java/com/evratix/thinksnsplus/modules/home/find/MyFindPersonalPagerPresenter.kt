/*
 * Runs each user-page request as a coroutine in the scope it is given and reports the outcome
 * through the view.
 */
package com.evratix.thinksnsplus.modules.home.find

import com.evratix.baseproject.network.ApiException
import com.evratix.baseproject.network.dataOrThrow
import com.evratix.baseproject.network.memberClient
import com.evratix.thinksnsplus.data.beans.UserInfoBean
import com.evratix.thinksnsplus.data.source.local.UserInfoDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Loads a user's page from the server and follows or unfollows the user.
 */
class MyFindPersonalPagerPresenter(
    private val view: MyFindPersonalPagerContract.View,
    private val scope: CoroutineScope
) : MyFindPersonalPagerContract.Presenter {

    override fun handleFollow(userInfoBean: UserInfoBean) {
        scope.launch {
            try {
                // The view gets the user as the follow call returns it, so the follow state shown
                // comes from the server.
                view.setFollowState(memberClient.follow(userInfoBean.user_id).dataOrThrow())
            } catch (e: Exception) {
                // On failure the unchanged bean is sent back, so the view returns to its state
                // before the tap.
                view.setFollowState(userInfoBean)
                view.showErrorTips(e.message ?: "")
            }
        }
    }

    /**
     * Lookups by id and by name take the same path through toString; for example, id 42 is
     * requested as "42".
     */
    override fun getUserInfo(userId: Long) = getCurrentUserInfo(userId)

    override fun getCurrentUserInfo(idOrName: Any) {
        scope.launch {
            try {
                val user = memberClient.getUser(idOrName.toString()).dataOrThrow()
                if (user.has_deleted) {
                    view.loadNobodyOrDeleted()
                } else {
                    // Only users who are not deleted are cached locally and shown.
                    UserInfoDataSource().saveSingleData(user)
                    view.setHeaderUserInfo(user)
                }
            } catch (e: ApiException) {
                // An ApiException shows the not-found page; any other failure shows the general
                // load error.
                view.loadNobodyOrDeleted()
            } catch (e: Exception) {
                view.loadAllError()
            }
        }
    }
}
