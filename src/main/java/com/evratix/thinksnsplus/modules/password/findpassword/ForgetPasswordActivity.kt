/*
 * Resets a password by e-mail. The send button requests a code for the typed address, and submit
 * hands the address, code and new password to ForgetPasswordThreeViewModel. When the view model
 * signals it has finished, the screen asks it to sign in, and that sign-in's signal closes the
 * screen. Errors from the view model and from the code request appear as toasts.
 */
package com.evratix.thinksnsplus.modules.password.findpassword

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.shared.core.data.source.repository.VerifyCodeRepository
import com.us.bt200.R
import kotlinx.coroutines.launch

/**
 * Reset the password by e-mail: the e-mail's code and a new password; then signed in, the screen
 * closes.
 */
class ForgetPasswordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password)
        // Taken from ViewModelProvider, so the same view model is kept across a configuration
        // change.
        val viewModel = ViewModelProvider(this).get(ForgetPasswordThreeViewModel::class.java)
        val email = findViewById<EditText>(R.id.et_forget_email)
        val code = findViewById<EditText>(R.id.et_forget_code)
        val password = findViewById<EditText>(R.id.et_forget_password)
        findViewById<View>(R.id.bt_forget_send_code).setOnClickListener {
            lifecycleScope.launch {
                try {
                    // The code request runs in the activity's own scope, not in the view model.
                    VerifyCodeRepository().getVerifyCodeByEmail(email.text.toString().trim())
                } catch (e: Exception) {
                    Toast.makeText(this@ForgetPasswordActivity, e.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        findViewById<View>(R.id.bt_forget_submit).setOnClickListener {
            viewModel.findPasswordByEmail(email.text.toString().trim(), code.text.toString().trim(), password.text.toString())
        }
        // The LiveData chain sets the order of steps: a finished reset triggers login, and a
        // finished login closes the screen.
        viewModel.mFinishedLiveData.observe(this) { viewModel.login() }
        viewModel.mLoginLiveData.observe(this) { finish() }
        viewModel.errorTipsLiveData.observe(this) { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
    }
}
