/*
 * Loads a sticker as a Drawable for Glide. loadData opens the sticker path as a file, or as an app
 * asset when no such file exists. It then parses SVG stickers as vector XML and decodes all others
 * as bitmaps, downsampled when a target size is given. The opened stream is kept in a field so
 * that cleanup can close it after loading.
 */
package sticker

import android.content.Context
import android.graphics.Rect
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Xml
import app.video.state.StickerState
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.fenvaro.covideoeditor.common.util.utils.calculateInSampleSize
import app.drawable.VectorDrawableParser
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class StickerDataFetcher(
    private val context: Context,
    private val stickerLayerItem: StickerState,
    private val width: Int,
    private val height: Int
) : DataFetcher<Drawable> {
    /**
     * Set by loadData and closed by cleanup; it stays null if loadData fails early on an empty
     * path.
     */
    private var inputStream: InputStream? = null

    override fun getDataClass(): Class<Drawable> {
        return Drawable::class.java
    }

    override fun cleanup() {
        inputStream?.close()
    }

    override fun cancel() {

    }

    override fun getDataSource(): DataSource {
        return DataSource.LOCAL
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Drawable>) {
        if (TextUtils.isEmpty(stickerLayerItem.getPath())) {
            callback.onLoadFailed(IllegalArgumentException("Sticker path must not empty"))
            return
        }
        val file = File(stickerLayerItem.getPath())
        if (file.exists()) {
            inputStream = FileInputStream(file)
        } else {
            inputStream =
                context.assets.open(stickerLayerItem.getPath().removePrefix("file:///android_asset/"))
        }
        var bitmapDrawable: Drawable? = null
        if (stickerLayerItem.isSvg()) {
            val parser = Xml.newPullParser()
            parser.setInput(inputStream, "UTF-8")
            bitmapDrawable = VectorDrawableParser.parse(parser, true)
        } else {
            val data = inputStream!!.readBytes()
            var options: BitmapFactory.Options? = null
            // Downsampling applies only when both requested sizes are positive; otherwise options
            // stay null and the full image is decoded.
            if (width > 0 && height > 0) {
                // Read the bounds first to pick a sample size for the requested size
                options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeByteArray(data, 0, data.size, options)
                options.inJustDecodeBounds = false
                options.inSampleSize = options.calculateInSampleSize(width, height)
            }
            bitmapDrawable = BitmapFactory.decodeByteArray(
                data,
                0,
                data.size, options
            )?.let { BitmapDrawable(null, it) }
        }
        // A null result, as when the bytes cannot be decoded, is reported as a load failure; on
        // success the bounds are set to the requested size when one was given.
        if (bitmapDrawable != null) {
            if (width > 0 && height > 0) {
                bitmapDrawable.bounds = Rect(0, 0, width.toInt(), height.toInt())
            }
            callback.onDataReady(
                bitmapDrawable
            )
        } else {
            callback.onLoadFailed(Exception("load failed"))
        }
    }

}
