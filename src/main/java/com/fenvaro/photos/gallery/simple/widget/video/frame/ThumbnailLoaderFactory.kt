package com.fenvaro.photos.gallery.simple.widget.video.frame

import android.graphics.Bitmap
import app.timeline.data.TimeLineThumbnail
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

/**
 * Glide's loader of a [Thumbnail] (a video file and a time): the frame at that time, read by the
 * timeline's frame loader that Glide has for [TimeLineThumbnail].
 */
class ThumbnailLoaderFactory : ModelLoaderFactory<Thumbnail, Bitmap> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Thumbnail, Bitmap> {
        val frames = multiFactory.build(TimeLineThumbnail::class.java, Bitmap::class.java)
        return object : ModelLoader<Thumbnail, Bitmap> {
            private fun frame(model: Thumbnail) =
                TimeLineThumbnail(model.mUri.path ?: "", "video/*", model.currentThumbTimeUs)

            override fun handles(model: Thumbnail) = frames.handles(frame(model))

            override fun buildLoadData(model: Thumbnail, width: Int, height: Int, options: Options) =
                frames.buildLoadData(frame(model), width, height, options)
        }
    }

    override fun teardown() {}
}
