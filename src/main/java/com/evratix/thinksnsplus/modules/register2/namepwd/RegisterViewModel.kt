/*
 * View model for a registration flow. It starts an email verification-code countdown and launches
 * the register, user-name, invite-code and change-info requests in viewModelScope, passing the
 * view model itself to each request function. It reports state back through event LiveData fields
 * that the screen observes. onCleared also works as a reset: it emits 2, cancels the running timer
 * and drops it, and both page changes and new countdowns call it first.
 */
package com.evratix.thinksnsplus.modules.register2.namepwd

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import app.data.source.local.UserInfoBeanGreenDao
import app.shared.core.data.source.repository.VerifyCodeRepository
import app.shared.core.modules.page.config.PageConfig
import com.us.bt200.R
import com.evratix.baseproject.baselib.base.viewmodel.BaseViewModel
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.common.base.BaseApplication
import com.evratix.common.config.ApplicationConfig
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository
import com.evratix.thinksnsplus.data.source.newRepository.PasswordRepository
import com.evratix.thinksnsplus.data.source.newRepository.UserInfoRepository
import kotlinx.coroutines.launch

class RegisterViewModel : BaseViewModel() {

    var timer: CountDownTimer? = null

    val mUserInfoRepository: UserInfoRepository by lazy {
        UserInfoRepository()
    }

    val mAuthRepository: AuthRepository by lazy {
        AuthRepository()
    }

    val mVerifyCodeRepository: VerifyCodeRepository by lazy {
        VerifyCodeRepository()
    }

    val mUserInfoBeanGreenDao: UserInfoBeanGreenDao = UserInfoBeanGreenDao(
        BaseApplication.getContext() as Application
    )

    val mPasswordRepository: PasswordRepository by lazy {
        PasswordRepository()
    }

    val mPageLiveData = EventLiveData<Int>()

    val mCheckUserNameLiveData = EventLiveData<Int>()

    val mRegisterResultLiveData = EventLiveData<Int>()

    val mCodeStatusLiveData = EventLiveData<Int>()

    val mInviteCode = EventLiveData<Int>()

    val mCodeStateLiveData = EventLiveData<Int>()

    val mHindLiveData = EventLiveData<Boolean>()

    // 0表示不可用 1表示可用 2表示销毁
    val mVertifyCodeEnableLiveData = EventLiveData<Int>()

    val mVertifyCodeTextLiveData = EventLiveData<String>()

    val mUserExistsLiveData = EventLiveData<Boolean>()

    val mUserChangeExistsLiveData = EventLiveData<Boolean>()


    var mCurrentPage = PageConfig.Both.curIndex

    var mUserName: String = ""

    var mPassWord: String = ""

    var mInvite: String = ""

    var mType = 1

    var mSex = 1

    /**
     * Milliseconds per second; the countdown uses it both as its tick interval and as the divisor
     * for the seconds text.
     */
    val S_TO_MS_SPACING = 1000L

    /**
     * This is read only when a timer is created, so a change takes effect at the next
     * startCountdown.
     */
    var SNS_TIME: Long = 60 * S_TO_MS_SPACING

    /**
     * Maps server error codes to localized messages. Any code not listed, including 0, falls back
     * to the generic register_fail string.
     */
    fun getRegisterFailText(errorCode: Int): String = when (errorCode) {
        1024 -> ApplicationConfig.context.getString(R.string.register_fail_prompt_1024)
        1025 -> ApplicationConfig.context.getString(R.string.register_fail_prompt_1025)
        30001 -> ApplicationConfig.context.getString(R.string.register_fail_prompt_30001)
        30006 -> ApplicationConfig.context.getString(R.string.register_fail_prompt_30006)
        30009 -> ApplicationConfig.context.getString(R.string.register_fail_prompt_30009)
        else -> ApplicationConfig.context.getString(R.string.register_fail)
    }


    /**
     * Ticks once per second for SNS_TIME. Integer division floors the remaining time, so 42500 ms
     * shows "42s". When the countdown runs out, onFinish emits 1 so the send button can be used
     * again.
     */
    private fun createCountDownTimer() = object :
        CountDownTimer(SNS_TIME, S_TO_MS_SPACING) {

        override fun onTick(millisUntilFinished: Long) {
            mVertifyCodeTextLiveData.value = "${millisUntilFinished / S_TO_MS_SPACING}s"
        }

        override fun onFinish() {
            mVertifyCodeEnableLiveData.value = 1
        }
    }


    fun getVerifyCodeByEmail(email: String) {
        // Returns before anything is emitted when checkEmail rejects the address, so the button
        // state stays unchanged.
        if (!checkEmail(email)) return
        // Emits 0 before the request is launched, so the button is disabled while the call is in
        // flight.
        mVertifyCodeEnableLiveData.value = 0
        viewModelScope.launch {
            getVerifyCodeByEmail(this@RegisterViewModel, email)
        }
    }

    fun emitAction(action: Int) {
        // Cancels any running countdown and emits 2 before the new page index is posted.
        onCleared()
        mPageLiveData.value = action
    }

    fun register(invite: String, email: String, verifyCode: String) {
        viewModelScope.launch {
            registerUser(this@RegisterViewModel, email, verifyCode, invite)
        }
    }

    fun startCountdown() {
        // Cancels any previous timer first, so only one countdown writes the seconds text at a
        // time.
        onCleared()
        timer = createCountDownTimer().start()
    }

    fun changeInfo() {
        showLoading("")
        viewModelScope.launch {
            changeInfoRequest(this@RegisterViewModel)
        }
    }

    fun checkInvite(code: String) {
        showLoading("")
        viewModelScope.launch {
            checkInviteRequest(this@RegisterViewModel, code)
        }
    }


    fun checkUserName(userName: String) {
        showLoading("")
        viewModelScope.launch {
            checkUserNameRequest(this@RegisterViewModel, userName)
        }
    }

    fun checkUserName(userName: String, code: String) {
        showLoading("")
        // The invite code is stored before the request starts, because checkUserNameAndCodeRequest
        // gets only the name and the view model; upper-cased, as the user sees it and as it is checked.
        mInvite = code.uppercase()
        viewModelScope.launch {
            checkUserNameAndCodeRequest(this@RegisterViewModel, userName)
        }
    }

    override fun onCleared() {
        // Emits 2 before the timer is cancelled. Cancelling stops onFinish from firing later and
        // overwriting this value with 1.
        mVertifyCodeEnableLiveData.value = 2
        super.onCleared()
        timer?.cancel()
        timer = null
    }
}
