/*
 * A registration screen that takes an email-style username and a six-character letters-and-digits
 * invite code, checks both as the user types and passes them to RegisterViewModel. init finds the
 * views and wires the listeners, and initViewOver builds the agreement text, whose link taps come
 * back through onClickText. The register button first checks the network, then stores the trimmed
 * inputs in the view model. It requires the agreement checkbox to be ticked before calling
 * checkUserName. setObserver turns the view model's invite-code and user-exists LiveData into
 * label changes and a confirm dialog.
 */
package app.register.namepwd

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.method.ReplacementTransformationMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import app.settings.NetworkUtils
import app.widget.dialog.ConfirmDialog
import com.jakewharton.rxbinding4.view.clicks
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.us.bt200.R
import com.evratix.baseproject.baselib.base.BaseFragment
import com.evratix.baseproject.config.ApiConfig
import com.evratix.baseproject.widget.edittext.DeleteEditText
import com.evratix.common.utils.ActivityHandler
import com.evratix.common.utils.RegexUtils
import com.evratix.common.utils.spannabletext.ITextListener
import com.evratix.common.utils.spannabletext.SpannableText
import com.evratix.thinksnsplus.modules.login.LoginActivityNew
import com.evratix.thinksnsplus.modules.password.findpassword.ForgetPasswordActivity
import com.evratix.thinksnsplus.modules.register2.namepwd.RegisterViewModel
import com.evratix.thinksnsplus.modules.settings.aboutus.CustomWEBActivity
import com.evratix.thinksnsplus.widget.popwindow.RegisterAgreementDialog
import java.util.concurrent.TimeUnit

class RegisterNamePwdFragment :
    BaseFragment<RegisterViewModel>(R.layout.fragment_register_namepwd, intArrayOf(R.id.iv_back, R.id.tv_have_account, R.id.tv_privacy_policy), true), ITextListener {
    /**
     * Receives taps on the agreement words set up in initViewOver and opens the given url in
     * CustomWEBActivity.
     */
    override fun onClickText(url: String?) {
       CustomWEBActivity.start(getActivity(), url)
    }

    /**
     * These lateinit fields are filled in init, except tvPrivacyPolicy (initViewOver) and
     * agreementDialog (first click with the checkbox unticked); reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var etRegistUsername: DeleteEditText
    lateinit var etInvite: DeleteEditText
    lateinit var btRegistRegist: View
    lateinit var tvHaveAccount: TextView
    lateinit var tvPrivacyPolicy: TextView
    lateinit var tvInvite: TextView
    lateinit var tvError: TextView
    lateinit var agreementDialog: BasePopupView
    override fun init(view: View?, savedInstanceState: Bundle?) {
        // The !! throws if view is null; after it, Kotlin treats view as non-null, so the
        // following lines call view.findViewById without a safe call.
        etRegistUsername = view?.findViewById(R.id.et_regist_user)!!
        etInvite = view.findViewById(R.id.et_invite)
        btRegistRegist = view.findViewById(R.id.bt_regist_regist)
        tvHaveAccount = view.findViewById(R.id.tv_have_account)
        tvInvite = view.findViewById(R.id.have_invite)
        tvError = view.findViewById(R.id.tv_error_tip)
        // Must run after the lookups above, because the listeners read btRegistRegist,
        // etRegistUsername, etInvite, tvInvite and tvError.
        initListeners()

        val text = (resources.getString(R.string.sign_in_tips) + "  " + getString(R.string.now_login))
        val signInSpan = SpannableStringBuilder(text)
        // indexOf finds the first occurrence, so the red span runs from the start of now_login to
        // the end of the text; for a 16-character tip and the two spaces, finalIndex is 18. If the
        // tip itself contained the now_login words, the span would start inside the tip.
        val finalIndex = text.indexOf(getString(R.string.now_login))
        signInSpan.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.color_b93436)),
            finalIndex,
            text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvHaveAccount.text = signInSpan
    }

    override fun initViewOver() {
        super.initViewOver()
        tvPrivacyPolicy = requireView().findViewById<TextView>(com.us.evtavo.R.id.tv_privacy_policy)

        //获取协议文本
        val userAgreement = getString(R.string.user_agreement)
        val serviceAgreement = getString(R.string.service_agreement)
        val privacyClause = getString(R.string.privacy_clause)

        // The three agreement words are formatted into regist_privacy1, and SpannableText then
        // receives that finished string together with the same three words.
        tvPrivacyPolicy.text = getString(
            R.string.regist_privacy1, userAgreement, serviceAgreement, privacyClause
        )

        //对协议绑定点击事件
        var spanText = SpannableText(context, this)
        var agreementUrls = arrayOf<String>(
            ApiConfig.H5ApiConfig.USER_AGREEMENT,
            ApiConfig.H5ApiConfig.SERVICE_AGREEMENT,
            ApiConfig.H5ApiConfig.PRIVACY_POLICY
        )
        // The three link words are paired in order with the three URLs in agreementUrls, so both
        // lists must keep the same order.
        spanText.setParam(
            tvPrivacyPolicy.text.toString(),
            userAgreement,
            serviceAgreement,
            privacyClause,
            *agreementUrls
        )
        spanText.setTextView(tvPrivacyPolicy)
    }

    private fun initListeners() {
        // throttleFirst passes the first click and drops any further clicks for the next second,
        // so a double tap starts one check. bindToLifecycle ends the subscription with the
        // fragment's lifecycle.
        btRegistRegist.clicks().throttleFirst(1, TimeUnit.SECONDS)
            .compose<Any>(this.bindToLifecycle<Any>())
            .subscribe {
                // When offline, only an error tip is shown and nothing is stored in the view
                // model.
                if (!NetworkUtils.isNetworkAvailable(requireActivity())) {
                    mViewModel.showErrorTips(getString(R.string.Network_error))
                    return@subscribe
                }
                mViewModel.mUserName = etRegistUsername.text.toString().trim {
                    it <= ' '
                }
                // The invite field's trimmed text is what gets stored as mPassWord.
                mViewModel.mPassWord = etInvite.text.toString().trim {
                    it <= ' '
                }
                val cb = requireView().findViewById<CheckBox>(com.us.evtavo.R.id.cb)
                // Returning here keeps checkUserName from running until the user agrees in the
                // dialog. The dialog's onClick ticks the box and then makes the same checkUserName
                // call with the stored username and the current invite text.
                if (!cb.isChecked) {
                    // agreementDialog is assigned before show(), so it is already initialized when
                    // the anonymous onClick dismisses it.
                    agreementDialog = XPopup.Builder(context)
                        .asCustom(
                            context?.run {
                                RegisterAgreementDialog(this, object :
                                    RegisterAgreementDialog.OnAgreeClick {
                                    override fun onClick() {
                                        val cb = requireView().findViewById<CheckBox>(com.us.evtavo.R.id.cb)
                                        cb.isChecked = true
                                        agreementDialog.dismiss()
                                        mViewModel.checkUserName(
                                            mViewModel.mUserName,
                                            etInvite.text.toString()
                                        )
                                    }

                                })
                            }
                        )
                    agreementDialog.show()
                    return@subscribe
                }
                // Reached directly only when the checkbox was already ticked.
                mViewModel.checkUserName(
                    mViewModel.mUserName,
                    etInvite.text.toString()
                )

            }
        // Every edit re-checks the whole username with RegexUtils.isEmail. A failing value
        // disables the register button, shows tvError and turns the text red, so the button's
        // enabled state follows the username only.
        etRegistUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            @RequiresApi(android.os.Build.VERSION_CODES.M)
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                if (!RegexUtils.isEmail(s.toString())) {
                    btRegistRegist.isEnabled = false
                    tvError.visibility = View.VISIBLE

                    etRegistUsername.setTextColor(resources.getColor(R.color.color_B93436))
                } else {
                    btRegistRegist.isEnabled = true
                    tvError.visibility = View.GONE
                    etRegistUsername.setTextColor(resources.getColor(R.color.color_262626))

                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        //限制输入
        etInvite.keyListener =
            AcceptedCharsKeyListener("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890")
        // The key listener limits typed characters to ASCII letters and digits. The transformation
        // only changes how the text is shown, so the Editable keeps lower case; that is why
        // checkInvite gets s upper-cased.
        etInvite.transformationMethod = UpperCaseTransformationMethod()
        etInvite.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            @RequiresApi(android.os.Build.VERSION_CODES.M)
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // At exactly 6 characters the label is reset to its default text, without changing
                // its colour, and the code is sent for checking; for example "ab12cd" becomes
                // checkInvite("AB12CD"), and the answer arrives through mCodeStateLiveData.
                // Lengths 1 to 5 show the invalid text in red, and 0 restores the default text in
                // grey. A length above 6 matches no branch and leaves the label as it was.
                if (s.length == 6) {
                    tvInvite.setText(R.string.have_invite) // 初始值
                    mViewModel.checkInvite(s.toString().toUpperCase())
                } else if (s.length in 1..5) {
                    // Context.getColor(int) needs API 23, which is why these callbacks carry
                    // @RequiresApi(M).
                    tvInvite.setTextColor(activity.getColor(R.color.color_B93436))
                    tvInvite.setText(R.string.have_invite_invalid)
                } else if (s.isEmpty()) {
                    tvInvite.setText(R.string.have_invite) // 初始值
                    tvInvite.setTextColor(activity.getColor(R.color.color_595959))
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    /**
     * Only the back and have-account ids are handled; a click on any other id, including
     * tv_privacy_policy, does nothing here.
     */
    override fun onClick(v: View) {
        when (v.id) {
            //返回
            R.id.iv_back -> {
                requireActivity().finish()
            }
            //如果有账号，直接登录
            R.id.tv_have_account -> {
                // The order is: the ActivityHandler call, then starting LoginActivityNew, then
                // finishing the current activity.
                ActivityHandler.getInstance().finishAllActivityEcepteCurrent()
                startActivity(Intent(getActivity(), LoginActivityNew::class.java))
                requireActivity().finish()
            }
        }
    }

    @RequiresApi(android.os.Build.VERSION_CODES.M)
    override fun setObserver() {
        // Only a value of 1 counts as valid (green label). A null or any other value shows the
        // invalid text in red.
        mViewModel.mCodeStateLiveData.observeInActivity(activity, Observer {
            if (it != null && it == 1) {
                // 有效邀请码
                tvInvite.setTextColor(activity.getColor(R.color.color_34BD5C))
                tvInvite.setText(R.string.have_invite_valid)
            } else {
                // 无效邀请码
                tvInvite.setTextColor(activity.getColor(R.color.color_B93436))
                tvInvite.setText(R.string.have_invite_invalid)
            }
        })
        // Only true acts. Confirm opens ForgetPasswordActivity with start_type 1, and both buttons
        // finish the activity; false or null changes nothing on screen.
        mViewModel.mUserExistsLiveData.observeInActivity(activity, Observer {
            if (it == true) {
                var dialog = ConfirmDialog(activity, object : ConfirmDialog.OnDialogClickListener {
                    override fun onConfirm() {
                        val intent = Intent(activity, ForgetPasswordActivity::class.java)
                        intent.putExtra("start_type", 1)
                        activity.startActivity(intent)
                        activity.finish()
                    }

                    override fun cancel() {
                        activity.finish()
                    }
                }, getString(R.string.email_exist), getString(R.string.email_exist_tip), getString(R.string.use_code_login), getString(R.string.password_login_email))
                dialog.show()

            }

        })
    }

    /**
     * Nothing is loaded ahead of time; all data on this screen comes from user input and the view
     * model's LiveData.
     */
    override fun lazyLoadData() {
    }

    /**
     * 限制只能输入字母和数字
     */
    class AcceptedCharsKeyListener internal constructor(private val chars: String) :
        DigitsKeyListener() {
        /**
         * DigitsKeyListener accepts only the characters returned here, so the listener admits
         * exactly the characters in the string passed to the constructor.
         */
        override fun getAcceptedChars(): CharArray {
            return chars.toCharArray()
        }

        override fun getInputType(): Int {
            // Returns the password variation flag on its own, with no input class bits combined
            // into it.
            return InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
    }

    /**
     * 填写时自动转大写
     */
    class UpperCaseTransformationMethod : ReplacementTransformationMethod() {
        /**
         * ReplacementTransformationMethod pairs getOriginal and getReplacement by index, so
         * original[i] is shown as replacement[i] ('a' as 'A'). Both arrays must keep the same
         * length and order.
         */
        override fun getOriginal(): CharArray {
            return charArrayOf(
                'a',
                'b',
                'c',
                'd',
                'e',
                'f',
                'g',
                'h',
                'i',
                'j',
                'k',
                'l',
                'm',
                'n',
                'o',
                'p',
                'q',
                'r',
                's',
                't',
                'u',
                'v',
                'w',
                'x',
                'y',
                'z'
            )
        }

        override fun getReplacement(): CharArray {
            return charArrayOf(
                'A',
                'B',
                'C',
                'D',
                'E',
                'F',
                'G',
                'H',
                'I',
                'J',
                'K',
                'L',
                'M',
                'N',
                'O',
                'P',
                'Q',
                'R',
                'S',
                'T',
                'U',
                'V',
                'W',
                'X',
                'Y',
                'Z'
            )
        }
    }

    /**
     * Only delegates to the base class; nothing extra is released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {//伴生对象
        /**
         * The given bundle, which may be null, becomes the fragment's arguments unchanged.
         */
        fun newInstance(bundle: Bundle?) : RegisterNamePwdFragment {
            var fragment = RegisterNamePwdFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
