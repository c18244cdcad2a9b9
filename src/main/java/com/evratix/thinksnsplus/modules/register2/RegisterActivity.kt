/*
 * Swaps the fragment in one container each time the view model's page value changes, and finishes
 * on any value of the register result. Both fragments and this screen work through
 * RegisterViewModel, which holds the page and the result.
 */
package com.evratix.thinksnsplus.modules.register2

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.register.namepwd.RegisterNamePwdFragment
import app.shared.core.modules.page.config.PageConfig
import com.evratix.thinksnsplus.modules.register2.code.RegisterCodeFragment
import com.evratix.thinksnsplus.modules.register2.namepwd.RegisterViewModel
import com.us.bt200.R

/**
 * Registration: the e-mail and invite page, then the code page; closes once registered.
 */
class RegisterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ts)
        val viewModel = ViewModelProvider(this).get(RegisterViewModel::class.java)
        // Any page value other than the code page's index shows the e-mail and invite page, which
        // is built from this activity's intent extras.
        viewModel.mPageLiveData.observe(this) { page ->
            val fragment = if (page == PageConfig.Code.curIndex) RegisterCodeFragment() else RegisterNamePwdFragment.newInstance(intent.extras)
            supportFragmentManager.beginTransaction().replace(R.id.fl_fragment_container, fragment).commit()
        }
        viewModel.mRegisterResultLiveData.observe(this) { finish() }
        // The page gets its first value, from mCurrentPage, only on a fresh start. After
        // recreation the view model kept by ViewModelProvider still holds the page last set.
        if (savedInstanceState == null) viewModel.mPageLiveData.value = viewModel.mCurrentPage
    }
}
