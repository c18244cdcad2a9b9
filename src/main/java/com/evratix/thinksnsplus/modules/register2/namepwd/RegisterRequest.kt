package com.evratix.thinksnsplus.modules.register2.namepwd

import app.shared.core.modules.page.config.PageConfig
import com.evratix.baseproject.network.ApiException
import com.evratix.common.config.ApplicationConfig
import com.evratix.common.utils.RegexUtils
import com.us.bt200.R

/*
 * The server calls of registration, run by RegisterViewModel in its scope; each ends its loading
 * message and tells a failure as an error tip.
 */

/** A well-formed e-mail address; else the tip says so. */
fun RegisterViewModel.checkEmail(email: String): Boolean {
    // The address is checked on the device only; whether it is already registered is asked by
    // checkUserNameRequest.
    if (RegexUtils.isEmail(email)) return true
    showErrorTips(ApplicationConfig.context.getString(R.string.email_format_error))
    return false
}

/**
 * Every request ends here: an ApiException shows its own message, or the network error text when
 * it has none; any other exception shows the network error text. The loading message is dismissed
 * in every case, thrown or not.
 */
private suspend fun RegisterViewModel.call(block: suspend () -> Unit) {
    try {
        block()
    } catch (e: ApiException) {
        showErrorTips(e.message ?: ApplicationConfig.context.getString(R.string.Network_error))
    } catch (e: Exception) {
        showErrorTips(ApplicationConfig.context.getString(R.string.Network_error))
    } finally {
        dismissLoading()
    }
}

/** Sends the code; the countdown starts, or the button comes back when sending failed. */
suspend fun getVerifyCodeByEmail(viewModel: RegisterViewModel, email: String) = viewModel.call {
    // The countdown starts only after the code was sent.
    try {
        viewModel.mVerifyCodeRepository.getVerifyCodeByEmail(email)
        viewModel.startCountdown()
    } catch (e: Exception) {
        // Setting 1 enables the send button again so the user can retry. The rethrow lets call
        // show the tip and dismiss the loading.
        viewModel.mVertifyCodeEnableLiveData.value = 1
        throw e
    }
}

/** Registers and signs in; a refusal shows the prompt of its code. */
suspend fun registerUser(viewModel: RegisterViewModel, email: String, verifyCode: String, invite: String) = viewModel.call {
    try {
        viewModel.mAuthRepository.register(email, verifyCode, invite)
        viewModel.mRegisterResultLiveData.value = 1
    } catch (e: ApiException) {
        // A refusal is handled here, so call does not show the server's message for it; any other
        // exception still gets the network error text.
        viewModel.showErrorTips(viewModel.getRegisterFailText(e.code))
    }
}

suspend fun changeInfoRequest(viewModel: RegisterViewModel) = viewModel.call {
    viewModel.mUserInfoRepository.changeInfo(viewModel.mSex, viewModel.mType)
    // Set only after the server accepted the change.
    viewModel.mHindLiveData.value = true
}

suspend fun checkInviteRequest(viewModel: RegisterViewModel, code: String) = viewModel.call {
    // The server's answer as it stands; 1 is the value the name-and-code check takes as valid.
    viewModel.mCodeStateLiveData.value = viewModel.mAuthRepository.checkInvite(code)
}

/** A registered e-mail is told; a new one goes on to the code page. */
suspend fun checkUserNameRequest(viewModel: RegisterViewModel, userName: String) = viewModel.call {
    val exists = viewModel.mUserInfoRepository.checkUserExists(userName)
    // The name is kept even when it is already taken.
    viewModel.mUserName = userName
    viewModel.mUserExistsLiveData.value = exists
    if (!exists) viewModel.emitAction(PageConfig.Code.curIndex)
}

/** As [checkUserNameRequest], and an invite code, when given, must be valid. */
suspend fun checkUserNameAndCodeRequest(viewModel: RegisterViewModel, userName: String) = viewModel.call {
    val exists = viewModel.mUserInfoRepository.checkUserExists(userName)
    viewModel.mUserName = userName
    viewModel.mUserExistsLiveData.value = exists
    // An existing user stops here: the invite is not checked and the code page is not opened.
    if (exists) return@call
    // An empty invite is not sent to the server. Any answer other than 1 counts as invalid.
    if (viewModel.mInvite.isNotEmpty() && viewModel.mAuthRepository.checkInvite(viewModel.mInvite) != 1) {
        viewModel.mCodeStateLiveData.value = 0
        return@call
    }
    viewModel.emitAction(PageConfig.Code.curIndex)
}
