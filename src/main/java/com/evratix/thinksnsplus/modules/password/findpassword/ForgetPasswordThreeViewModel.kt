/*
 * Resets a forgotten password by email, then can sign the user in with the same credentials.
 * findPasswordByEmail stores the email and new password and runs the reset request in
 * viewModelScope. When the request returns, it signals mFinishedLiveData. login must come after
 * it, because login reuses the stored credentials, then runs an auth check and signals
 * mLoginLiveData.
 */
package com.evratix.thinksnsplus.modules.password.findpassword

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.common.config.ApplicationConfig
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.data.source.newRepository.PasswordRepository
import com.evratix.thinksnsplus.data.source.newRepository.UserInfoRepository
import com.evratix.thinksnsplus.data.source.dao.AccountBeanGreenDao
import app.data.source.local.UserInfoBeanGreenDao
import com.evratix.thinksnsplus.data.source.dao.WalletBeanGreenDao
import com.evratix.thinksnsplus.data.source.repository.LoginRepository
import kotlinx.coroutines.launch

/**
 * 通过邮箱修改密码的 vm
 */
class ForgetPasswordThreeViewModel : BaseViewModel() {

    /**
     * Each repository is created lazily on first access, so the login and auth ones exist only
     * once login runs.
     */
    val mPasswordRepository: PasswordRepository by lazy { PasswordRepository() }
    val mLoginRepository: LoginRepository by lazy { LoginRepository() }
    val mUserInfoRepository: UserInfoRepository by lazy { UserInfoRepository() }
    val mAuthRepository: AuthRepository by lazy { AuthRepository() }


    var mUserInfoBeanGreenDao: UserInfoBeanGreenDao
    var mWalletBeanGreenDao: WalletBeanGreenDao
    var mAccountBeanGreenDao: AccountBeanGreenDao

    var email: String? = null
    var psw: String? = null

    /**
     * Unlike the repositories, the DAOs are built eagerly at construction from the app-wide
     * context.
     */
    init {
        mUserInfoBeanGreenDao = UserInfoBeanGreenDao(ApplicationConfig.context as Application)
        mWalletBeanGreenDao = WalletBeanGreenDao(ApplicationConfig.context as Application)
        mAccountBeanGreenDao = AccountBeanGreenDao(ApplicationConfig.context as Application)
    }

    fun findPasswordByEmail(email: String, vertifyCode: String, newPassword: String) {
        // Kept so that login can later sign in without asking for the credentials again.
        this.email = email
        this.psw = newPassword
        viewModelScope.launch(errorTips) {
            mPasswordRepository.findPasswordByEmail(email, vertifyCode, newPassword)
            // Reached only if the reset call returns without throwing, so observers are notified
            // only on success.
            mFinishedLiveData.postValue(Any())
        }
    }

    fun login() {
        // Without an earlier findPasswordByEmail both values are null, and login silently does
        // nothing.
        if (!email.isNullOrEmpty() && !psw.isNullOrEmpty()) {
            viewModelScope.launch(errorTips) {
                mLoginRepository.login(email, psw)
                // The auth check runs after sign-in, and success is posted only if both calls
                // complete without throwing.
                checkAuth()
                mLoginLiveData.postValue(true)
            }
        }
    }

    private fun checkAuth() {
        mAuthRepository.checkAuth()
    }

    /** 找回密码结束  */
    val mFinishedLiveData = EventLiveData<Any>()

    /**
     * 登录成功
     */
    val mLoginLiveData = EventLiveData<Boolean>()
}
