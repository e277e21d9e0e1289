package app.frames

import android.graphics.Bitmap
import app.timeline.data.TimeLineThumbnail
import b4.m_2
import b4.n_2
import b4.q_2

class ThumbFetcherFactory(
    val listener: FrameSource
) : n_2<TimeLineThumbnail, Bitmap> {
    /**
     * Each call builds a fresh loader that shares the same FrameSource.
     */
    override fun b(multiFactory: q_2): m_2<TimeLineThumbnail, Bitmap> {
        return ThumbModelLoader(listener)
    }
}
