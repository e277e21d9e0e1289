package com.fenvaro.photos.gallery.simple.ui.detail

import android.os.Bundle
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.fenvaro.photos.gallery.data.bean.MediaItem

/**
 * The picker's preview: the item the grid's zoom icon was tapped on ("args-items"), whole, on its
 * own screen; back returns to the grid.
 */
class SelectDetailActivity : BaseDetailActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imageView = ImageView(this)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        setContentView(imageView)
        intent.getParcelableExtra<MediaItem>("args-items")?.let {
            Glide.with(this).load(it.getQueryUri()).into(imageView)
        }
    }
}
