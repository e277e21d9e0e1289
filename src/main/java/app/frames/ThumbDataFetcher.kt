/*
 * Glide fetcher that turns one TimeLineThumbnail into a Bitmap. loadData asks the FrameSource for
 * a 320x180 frame at thumbAtTimeUs and passes either the bitmap or a failure to the callback.
 * cleanup calls frameSource.prepare with the same path and time, and cancel does nothing.
 */
package app.frames

import android.graphics.Bitmap
import app.timeline.data.TimeLineThumbnail
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher

class ThumbDataFetcher(
    private val timeLineThumbnail: TimeLineThumbnail,
    private val frameSource: FrameSource
) : DataFetcher<Bitmap> {


    override fun getDataClass(): Class<Bitmap> {
        return Bitmap::class.java
    }

    override fun cleanup() {
        frameSource.prepare(timeLineThumbnail.path, timeLineThumbnail.thumbAtTimeUs)
    }

    override fun cancel() {
    }

    override fun getDataSource(): DataSource {
        return DataSource.LOCAL
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        // Any MIME type not starting with video/, such as audio/mpeg, fails at once without
        // touching the FrameSource.
        if (timeLineThumbnail.mimeType.startsWith("video/")) {
            val bitmap = frameSource.getFrame(
                timeLineThumbnail.path,
                timeLineThumbnail.thumbAtTimeUs,
                320,
                180
            )
            if (bitmap != null) {
                callback.onDataReady(bitmap)
            } else {
                callback.onLoadFailed(Exception("Load time line thumb failed"))
            }
        } else {
            callback.onLoadFailed(Exception("Can't load audio time line thumb"))
        }
    }
}
