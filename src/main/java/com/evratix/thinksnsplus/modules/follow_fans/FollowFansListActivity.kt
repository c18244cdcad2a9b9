/*
 * Shows, as a plain list of names, the users related to the user id in the page_data extra. A
 * page_type of 0 asks the server for "followers", and any other value asks for "followings". The
 * request runs in the activity's lifecycle scope, and the adapter and tap handler are set only
 * once the data has arrived.
 */
package com.evratix.thinksnsplus.modules.follow_fans

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.evratix.baseproject.network.dataOrThrow
import com.evratix.baseproject.network.memberClient
import com.evratix.thinksnsplus.data.beans.UserInfoBean
import com.evratix.thinksnsplus.modules.home.find.MyFindPersonalPageFragment
import com.us.bt200.R
import kotlinx.coroutines.launch

/**
 * The fans (page_type 0) or the followed users (page_type 1) of the user page_data; a tap opens
 * that user's page.
 */
class FollowFansListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this)
        setContentView(list)
        val relation = if (intent.getIntExtra("page_type", 0) == 0) "followers" else "followings"
        lifecycleScope.launch {
            try {
                // A missing page_data extra asks about user id 0. Any exception from the request
                // or from dataOrThrow goes to the catch below, and the list stays empty.
                val users: List<UserInfoBean> = memberClient.getRelations(intent.getLongExtra("page_data", 0), relation).dataOrThrow()
                list.adapter = ArrayAdapter(this@FollowFansListActivity, android.R.layout.simple_list_item_1, users.map { it.name })
                // position can index users directly because the adapter's names were mapped from
                // the same list, in the same order.
                list.setOnItemClickListener { _, _, position, _ ->
                    MyFindPersonalPageFragment.startActivityWithInfo(this@FollowFansListActivity, users[position])
                }
            } catch (e: Exception) {
                Toast.makeText(this@FollowFansListActivity, R.string.Network_error, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
