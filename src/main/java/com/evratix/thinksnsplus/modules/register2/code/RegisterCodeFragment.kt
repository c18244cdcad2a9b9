package com.evratix.thinksnsplus.modules.register2.code

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.evratix.baseproject.baselib.base.BaseFragment
import com.evratix.thinksnsplus.modules.register2.namepwd.RegisterViewModel
import com.us.bt200.R

/**
 * The code page of registration: send the e-mail's code (then wait out the countdown) and
 * register with it and the invite code.
 */
class RegisterCodeFragment :
    BaseFragment<RegisterViewModel>(R.layout.fragment_register_code, intArrayOf(R.id.bt_send_code, R.id.bt_register), false) {
    /**
     * Set in init, so onClick and the observers must not run before it.
     */
    private lateinit var sendCode: TextView
    private lateinit var code: EditText

    override fun init(view: View, savedInstanceState: Bundle?) {
        sendCode = view.findViewById(R.id.bt_send_code)
        code = view.findViewById(R.id.et_code)
        // The e-mail comes from the shared view model, as entered on the previous page.
        view.findViewById<TextView>(R.id.tv_code_email).text = mViewModel.mUserName
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.bt_send_code -> mViewModel.getVerifyCodeByEmail(mViewModel.mUserName)
            // Registers with the invite and e-mail held in the view model and the trimmed code
            // typed here.
            R.id.bt_register -> mViewModel.register(mViewModel.mInvite, mViewModel.mUserName, code.text.toString().trim())
        }
    }

    override fun setObserver() {
        mViewModel.mVertifyCodeTextLiveData.observe(viewLifecycleOwner) { sendCode.text = it }
        // 0 while a code is sent and counted down, 1 when another may be sent (2, a countdown torn down, changes nothing)
        mViewModel.mVertifyCodeEnableLiveData.observe(viewLifecycleOwner) {
            if (it == 0) sendCode.isEnabled = false
            if (it == 1) {
                sendCode.isEnabled = true
                // The label is put back because the countdown text replaced it.
                sendCode.setText(R.string.send_code)
            }
        }
    }

    /**
     * Nothing to load here: all data comes from the shared view model.
     */
    override fun lazyLoadData() {
    }
}
