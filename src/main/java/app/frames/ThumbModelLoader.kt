/*
 * Glide loader for TimeLineThumbnail models that accepts only a non-empty path to an existing
 * file.
 */
package app.frames

import android.graphics.Bitmap
import android.text.TextUtils
import app.timeline.data.TimeLineThumbnail
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.io.File

class ThumbModelLoader(
    private val frameSource: FrameSource
) : ModelLoader<TimeLineThumbnail, Bitmap> {
    override fun handles(model: TimeLineThumbnail): Boolean =
        !TextUtils.isEmpty(model.path) && File(model.path).exists()

    override fun buildLoadData(
        model: TimeLineThumbnail,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<Bitmap> {
        // The key joins path and time, so /a.mp4 at 2000000 gives /a.mp4_2000000 and each time
        // point caches apart; width, height and options are ignored.
        return ModelLoader.LoadData(
            ObjectKey(model.path + "_" + model.thumbAtTimeUs),
            ThumbDataFetcher(model, frameSource)
        )
    }
}
