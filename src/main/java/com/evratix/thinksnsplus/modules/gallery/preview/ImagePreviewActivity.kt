/*
 * Shows the ImageBean list from the IMAGE_INFO extra in a ViewPager2, one picture per page, and
 * keeps a position label such as "2/5" in tv_index. Pages are plain ImageViews built in code, and
 * Glide fills each one when it is bound. The pager opens on the CURRENT_ITEM extra, or on 0 when
 * that extra is absent.
 */
package com.evratix.thinksnsplus.modules.gallery.preview

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.evratix.baseproject.impl.photoselector.ImageBean
import com.us.bt200.R

/**
 * Pictures full screen, one a page, starting at CURRENT_ITEM of IMAGE_INFO; "2/5" tells which.
 */
class ImagePreviewActivity : AppCompatActivity() {
    lateinit var images: List<ImageBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_preview)
        // The cast is to a non-null List, so a missing IMAGE_INFO extra throws here; the element
        // type is not checked.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        images = intent.getSerializableExtra("IMAGE_INFO") as List<ImageBean>
        val pager = findViewById<ViewPager2>(R.id.vp_images)
        val index = findViewById<TextView>(R.id.tv_index)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(ImageView(parent.context).apply {
                // ViewPager2 requires every page to fill the pager, hence MATCH_PARENT in both
                // directions.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // Glide.with(itemView) ties the load to the page's view, so rebinding a recycled
                // page replaces its earlier load.
                Glide.with(holder.itemView).load(images[position].imgUrl).error(R.mipmap.ic_default_pic).into(holder.itemView as ImageView)
            }

            override fun getItemCount() = images.size
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions start at 0, so position 1 of 5 images reads "2/5".
                index.text = "${position + 1}/${images.size}"
            }
        })
        // The callback is registered before this call so that the jump updates the label; false
        // makes the jump without a scroll animation.
        pager.setCurrentItem(intent.getIntExtra("CURRENT_ITEM", 0), false)
    }
}
