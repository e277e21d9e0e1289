/*
 * Queries the external audio media store, sorted by title key, and builds one MusicItem per row
 * from its title, duration, size, file path and album id. When the store reports a duration of 0,
 * the duration is read from the file itself. The duration and size are then turned into display
 * strings by DurationFormatter and SizeFormatter. The raw duration is also kept. If the query
 * gives no cursor, the result is an empty list.
 */
package app.music.util

import android.content.ContentResolver
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import com.fenvaro.music.selector.data.MusicItem

public object MusicLoader {

    public fun loadMusicItems(contentResolver: ContentResolver): List<MusicItem> {
        // A null projection returns all columns. If any column read below is missing,
        // getColumnIndexOrThrow throws.
        val cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "title_key")
        if (cursor == null) {
            return emptyList()
        }
        val list = mutableListOf<MusicItem>()
        while (cursor.moveToNext()) {
            val name = cursor.getString(cursor.getColumnIndexOrThrow("title"))
            var duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"))
            val size = cursor.getLong(cursor.getColumnIndexOrThrow("_size"))
            val path = cursor.getString(cursor.getColumnIndexOrThrow("_data"))
            val artwork = cursor.getLong(cursor.getColumnIndexOrThrow("album_id"))
            if (duration == 0L) {
                // The media store has no duration; read it from the file itself.
                try {
                    val metadataRetriever = MediaMetadataRetriever()
                    metadataRetriever.setDataSource(path)
                    val durationText = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    if (!TextUtils.isEmpty(durationText)) {
                        // The metadata duration is in milliseconds. Text that is not a number
                        // throws NumberFormatException, which the catch below handles.
                        duration = durationText!!.toLong()
                    }
                    metadataRetriever.release()
                } catch (e: java.lang.Exception) {
                    // Any failure while reading the file leaves duration at 0, and the item is
                    // still added to the list.
                    e.printStackTrace()
                }
            }
            val formatDuration = DurationFormatter.formatDuration(duration)
            val formatSize = SizeFormatter.formatSize(size)
            list.add(MusicItem(path, name, formatDuration, formatSize, artwork, false, duration, false))
        }
        cursor.close()
        return list
    }

    /**
     * Base content URI of the media store's album art.
     */
    val ALBUM_ART_URI: Uri = Uri.parse("content://media/external/audio/albumart")
}
