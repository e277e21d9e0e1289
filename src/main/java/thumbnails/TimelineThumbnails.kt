package thumbnails

import android.media.MediaMetadataRetriever
import app.timeline.data.TimeLine
import com.fenvaro.media.matrix.ui.seekbar.timeline.BaseTimeLineSeekbar

/** Puts the whole video at path on the seekbar as one timeline; the seekbar loads its frames. */
object TimelineThumbnails {
    fun loadThumbnails(seekbar: BaseTimeLineSeekbar, path: String) {
        val durationUs = MediaMetadataRetriever().run {
            try {
                setDataSource(path)
                (extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L) * 1000
            } catch (e: RuntimeException) {
                0L
            } finally {
                release()
            }
        }
        seekbar.setTimeLines(listOf(TimeLine(path = path, mimeType = "video/*", sourceStart = 0L, sourceEnd = durationUs, clipStart = 0L, clipEnd = durationUs)))
    }
}
