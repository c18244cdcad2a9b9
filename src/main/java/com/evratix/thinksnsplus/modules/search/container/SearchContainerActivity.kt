/*
 * Each tap of the search button shows posts matching the trimmed text of the box, through a
 * DynamicFragment given type "search".
 */
package com.evratix.thinksnsplus.modules.search.container

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.evratix.thinksnsplus.modules.dynamic.list.DynamicFragment
import com.us.bt200.R

/**
 * Searches the posts whose text holds the words typed.
 */
class SearchContainerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_container)
        val keyword = findViewById<EditText>(R.id.et_search)
        findViewById<View>(R.id.bt_search).setOnClickListener {
            // Replacing keeps one list in the container per search. An empty box still searches,
            // with an empty keyword.
            supportFragmentManager.beginTransaction().replace(R.id.fl_posts,
                DynamicFragment.newInstance(mapOf("type" to "search", "keyword" to keyword.text.toString().trim()))).commit()
        }
    }
}
