package app.frames

import android.graphics.Bitmap
import android.text.TextUtils
import app.timeline.data.TimeLineThumbnail
import b4.m_2
import java.io.File

class ThumbModelLoader(
    private val listener: FrameSource
) : m_2<TimeLineThumbnail, Bitmap> {
    /**
     * Accepts only a non-empty path that names an existing file.
     */
    override fun a(model: TimeLineThumbnail): Boolean =
        !TextUtils.isEmpty(model.path) && File(model.path).exists()

    override fun b(
        model: TimeLineThumbnail,
        width: Int,
        height: Int,
        options: v3.h_2
    ): m_2.a_2<Bitmap> {
        // Built as path_timeUs, e.g. /a.mp4_1000000, so frames at different times stay distinct.
        return m_2.a_2(
            p4.e_2(model.path + "_" + model.thumbAtTimeUs),
            ThumbDataFetcher(model, listener)
        )
    }
}
