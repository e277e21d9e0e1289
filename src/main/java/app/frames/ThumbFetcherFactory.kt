/*
 * Glide factory whose build returns a new ThumbModelLoader each time, all sharing this one
 * FrameSource; multiFactory is unused and teardown releases nothing.
 */
package app.frames

import android.graphics.Bitmap
import app.timeline.data.TimeLineThumbnail
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

class ThumbFetcherFactory(
    val frameSource: FrameSource
) : ModelLoaderFactory<TimeLineThumbnail, Bitmap> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<TimeLineThumbnail, Bitmap> {
        return ThumbModelLoader(frameSource)
    }

    override fun teardown() {
    }
}
