/*
 * Grabs one video frame at a given time as a bitmap scaled to the requested width, keeping the
 * video's aspect ratio; any failure yields null.
 */
package com.fenvaro.video.editor.ui

import android.graphics.Bitmap
import app.frames.FrameSource
import com.fenvaro.media.matrix.MediaMetadataRetriever

class TimelineThumbFrameSource : FrameSource {
    override fun prepare(path: String, timeUs: Long) {
    }

    override fun getFrame(path: String, timeUs: Long, targetWidth: Int, targetHeight: Int): Bitmap? {
        var bitmap: Bitmap? = null
        val retriever = MediaMetadataRetriever()

        try {
            retriever.setDataSource(path)
            // 视频宽
            val videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 320
            // 视频高
            val videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 180
            // Height follows the aspect ratio: width 160 on a 1920x1080 video gives 160*1080/1920
            // = 90, and targetHeight is not used.
            val height = targetWidth * videoHeight / videoWidth
            bitmap = retriever.getFrameAtTime(timeUs, targetWidth, height)
            retriever.release()
        } catch (e: Exception) {
            // On failure the retriever is still released and bitmap stays null.
            e.printStackTrace()
            retriever.release()
        }

        return bitmap
    }
}
