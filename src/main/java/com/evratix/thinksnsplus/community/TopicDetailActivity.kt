/*
 * Shows the topic's name from the intent and embeds a DynamicFragment asked for posts of type
 * topic with this topic's id.
 */
package com.evratix.thinksnsplus.community

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evratix.thinksnsplus.community.adapter.hepler.BUNDLE_DATA_TAG
import com.evratix.thinksnsplus.data.beans.community.TopLabelBean
import com.evratix.thinksnsplus.modules.dynamic.list.DynamicFragment
import com.us.bt200.R

/**
 * A topic (under BUNDLE_DATA_TAG) and its posts.
 */
class TopicDetailActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_topic_detail)
        @Suppress("DEPRECATION")
        val topic = intent.getParcelableExtra<TopLabelBean>(BUNDLE_DATA_TAG)!!
        findViewById<TextView>(R.id.tv_topic_name).text = topic.topic_name
        // Runs only on a fresh start: after recreation the fragment manager restores the fragment
        // it already has, and adding it again would stack a second list.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_posts,
                DynamicFragment.newInstance(mapOf("type" to "topic", "topic_id" to topic.id.toString()))).commit()
        }
    }
}
