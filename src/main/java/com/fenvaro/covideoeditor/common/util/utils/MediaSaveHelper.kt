package com.fenvaro.covideoeditor.common.util.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore
import com.fenvaro.media.matrix.MediaMetadataRetriever
import java.io.File

/** Puts an exported file into the shared media store. */
object MediaSaveHelper {

    /**
     * Moves the file at srcPath to dirPath/relativePath/title.outputType (when it is not there
     * already), adds it to the media store as a video taken at date, calls saved, then reports the
     * entry: its title, its uri (null when the store refused it), mime type, duration (ms), size and
     * rotation.
     */
    fun saveMedia(
        resolver: ContentResolver,
        srcPath: String,
        dirPath: String,
        relativePath: String,
        title: String,
        date: Long,
        outputType: String,
        saved: () -> Unit,
        result: (String, Uri?, String, Long, Long, Int) -> Unit
    ) {
        val target = File("$dirPath/$relativePath/$title.$outputType")
        val source = File(srcPath)
        if (source.absolutePath != target.absolutePath) {
            target.parentFile?.mkdirs()
            source.copyTo(target, true)
            source.delete()
        }
        val mimeType = "video/$outputType"
        val retriever = MediaMetadataRetriever()
        val duration = runCatching {
            retriever.setDataSource(target.path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
        }.getOrNull() ?: 0L
        retriever.release()
        val values = ContentValues().apply {
            put(MediaStore.Video.Media.DISPLAY_NAME, "$title.$outputType")
            put(MediaStore.Video.Media.TITLE, title)
            put(MediaStore.Video.Media.MIME_TYPE, mimeType)
            put(MediaStore.Video.Media.DATA, target.path)
            put(MediaStore.Video.Media.SIZE, target.length())
            put(MediaStore.Video.Media.DURATION, duration)
            put(MediaStore.Video.Media.DATE_TAKEN, date)
            put(MediaStore.Video.Media.DATE_ADDED, date / 1000)
        }
        val uri = runCatching { resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) }.getOrNull()
        saved()
        result(title, uri, mimeType, duration, target.length(), 0)
    }
}
