/*
 * Signs in with an e-mail and password through LoginRepository, launched in the activity's
 * lifecycle scope. Empty fields are refused before any request is made. A failed sign-in shows the
 * exception's message for an ApiException, or the network error text for anything else. On success
 * the screen returns RESULT_OK and closes, first opening HomeActivity if nothing is below it in
 * the task.
 */
package com.evratix.thinksnsplus.modules.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evratix.baseproject.network.ApiException
import com.evratix.thinksnsplus.data.source.repository.LoginRepository
import com.evratix.thinksnsplus.modules.home.HomeActivity
import com.evratix.thinksnsplus.modules.password.findpassword.ForgetPasswordActivity
import com.evratix.thinksnsplus.modules.register2.RegisterActivity
import com.us.bt200.R
import kotlinx.coroutines.launch

/**
 * Sign in with e-mail and password; the auth is kept and the screen closes (the home screen opens
 * when it was the last screen left). Links to register and to the password reset.
 */
class LoginActivityNew : AppCompatActivity() {
    private val loginRepository = LoginRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_new)
        val email = findViewById<EditText>(R.id.et_login_email)
        val password = findViewById<EditText>(R.id.et_login_password)
        val error = findViewById<TextView>(R.id.tv_login_error)
        findViewById<View>(R.id.tv_login_register).setOnClickListener { startActivity(Intent(this, RegisterActivity::class.java)) }
        findViewById<View>(R.id.tv_login_forget).setOnClickListener { startActivity(Intent(this, ForgetPasswordActivity::class.java)) }
        findViewById<View>(R.id.bt_login).setOnClickListener {
            // Only the e-mail is trimmed; the password is sent as typed, spaces included.
            val address = email.text.toString().trim()
            val secret = password.text.toString()
            if (address.isEmpty() || secret.isEmpty()) {
                error.setText(R.string.login_empty)
                return@setOnClickListener
            }
            lifecycleScope.launch {
                try {
                    loginRepository.login(address, secret)
                    setResult(RESULT_OK)
                    // isTaskRoot is true when no other activity is below this one, so finishing it
                    // alone would leave the task with no screen.
                    if (isTaskRoot) startActivity(Intent(this@LoginActivityNew, HomeActivity::class.java))
                    finish()
                } catch (e: ApiException) {
                    error.text = e.message
                } catch (e: Exception) {
                    error.setText(R.string.Network_error)
                }
            }
        }
    }

    companion object {
        /** Sends a signed-out user to sign in. */
        @JvmStatic
        fun toLogin(context: Context) {
            // Starts sign-in without asking for a result, so the RESULT_OK set on success reaches
            // no caller that came this way.
            context.startActivity(Intent(context, LoginActivityNew::class.java))
        }
    }
}
