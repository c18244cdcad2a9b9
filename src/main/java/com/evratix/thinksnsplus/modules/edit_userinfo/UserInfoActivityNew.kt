/*
 * Reads five text fields and, on save, sends their trimmed values to updateMe. It then stores the
 * returned user in UserInfoDataSource's shared cache and closes. Any error is shown as a toast.
 */
package com.evratix.thinksnsplus.modules.edit_userinfo

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evratix.baseproject.network.dataOrThrow
import com.evratix.baseproject.network.memberClient
import com.evratix.thinksnsplus.data.source.local.UserInfoDataSource
import com.us.bt200.R
import kotlinx.coroutines.launch

/**
 * Edits the signed-in user's name, intro, location, sex (0, 1 man, 2 woman) and birthday.
 */
class UserInfoActivityNew : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info_new)
        val fields = mapOf("name" to R.id.et_name, "intro" to R.id.et_intro, "location" to R.id.et_location,
            "sex" to R.id.et_sex, "birthday" to R.id.et_birthday).mapValues { findViewById<EditText>(it.value) }
        findViewById<View>(R.id.bt_save).setOnClickListener {
            lifecycleScope.launch {
                try {
                    // Each key is the field's JSON name and each value a string. So sex goes as
                    // text such as "1", and an empty field goes as "".
                    val user = memberClient.updateMe(fields.mapValues { it.value.text.toString().trim() }).dataOrThrow()
                    // Keyed by the returned user_id, so later getUserInfoById lookups see the
                    // edited user. A null user_id makes the put throw, which lands in the catch.
                    UserInfoDataSource().saveSingleData(user)
                    finish()
                } catch (e: Exception) {
                    Toast.makeText(this@UserInfoActivityNew, e.message ?: getString(R.string.Network_error), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
