/*
 * Binds each file's url into an ImageView built in code. Glide loads it with a placeholder and an
 * error image, crops it to the centre and rounds its corners.
 */
package com.evratix.thinksnsplus.community.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.evratix.thinksnsplus.data.beans.community.PostFileBean
import com.us.bt200.R

/**
 * A post's pictures as a grid of square thumbnails.
 */
class ImageAdapter(private val files: List<PostFileBean>) : RecyclerView.Adapter<ImageAdapter.Holder>() {
    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        /**
         * Each square is a third of the screen width, so 1080 px gives 360 px squares and three
         * fit a screen-wide row.
         */
        val size = parent.resources.displayMetrics.widthPixels / 3
        return Holder(ImageView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(size, size) })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // CenterCrop runs before RoundedCorners(10), so the corners are rounded on the already
        // cropped square.
        Glide.with(holder.image).load(files[position].url).placeholder(R.mipmap.ic_default_pic)
            .error(R.mipmap.ic_default_pic).transform(CenterCrop(), RoundedCorners(10)).into(holder.image)
    }

    override fun getItemCount() = files.size
}
