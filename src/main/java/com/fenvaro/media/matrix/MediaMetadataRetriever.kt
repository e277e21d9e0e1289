/*
 * Wraps a native media library, loaded as "co-retriever", that opens a file path and answers
 * metadata-key and frame requests. Each instance loads the library and gets a native context
 * handle when it is built, and every later call passes that handle back. Callers set a data source
 * before asking for metadata or frames, and call release at the end, which sets the handle to -1.
 * Native frames arrive as byte arrays that BitmapUtils turns into Bitmaps, sized from the
 * width/height metadata or from the size the caller asks for.
 */
package com.fenvaro.media.matrix

import android.graphics.Bitmap
import android.util.Log
import java.nio.ByteBuffer
import util.BitmapUtils

/**
Provides a unified interface for retrieve audio/video metadata.
*/
class MediaMetadataRetriever {
    /**
     * Handle from the native init call, passed to every external method; it is -1 before init
     * returns and after release.
     */
    private var mNativeContext = -1L

    init {
        // The library must be loaded before init() runs, because init is an external function
        // resolved from it.
        System.loadLibrary("co-retriever")
        mNativeContext = init()
    }

    private external fun init(): Long
    private external fun release(context: Long)
    private external fun setDataSource(context: Long, path: String)
    private external fun extractMetadata(context: Long, keyCode: String): String?
    private external fun getFrameAtTime(
        context: Long,
        timeUs: Long,
        option: Int
    ): ByteArray?

    private external fun getScaledFrameAtTime(
        context: Long,
        timeUs: Long,
        option: Int,
        width: Int,
        height: Int
    ): ByteArray?


    companion object {
        /** 0 */
        val OPTION_PREVIOUS_SYNC = 0

        /** 1 */
        val OPTION_NEXT_SYNC = 1

        /** 2 */
        val OPTION_CLOSEST_SYNC = 2

        /** 3 */
        val OPTION_CLOSEST = 3

        /**
         * Matches any embedded picture type.
         */
        val EMBEDDED_PICTURE_TYPE_ANY = 0xFFFF
        // Key strings are passed unchanged to the native extractMetadata call.
        val METADATA_KEY_ALBUM = "album"
        val METADATA_KEY_ALBUMARTIST = "album_artist"
        val METADATA_KEY_ARTIST = "artist"
        val METADATA_KEY_COMMENT = "comment"
        val METADATA_KEY_COMPOSER = "composer"
        val METADATA_KEY_COPYRIGHT = "copyright"
        val METADATA_KEY_CREATION_TIME = "creation_time"
        val METADATA_KEY_DATE = "date"
        val METADATA_KEY_DISC_NUMBER = "disc"
        val METADATA_KEY_ENCODER = "encoder"
        val METADATA_KEY_ENCODED_BY = "encoded_by"
        val METADATA_KEY_FILENAME = "filename"
        val METADATA_KEY_GENRE = "genre"
        val METADATA_KEY_LANGUAGE = "language"
        val METADATA_KEY_PERFORMER = "performer"
        val METADATA_KEY_PUBLISHER = "publisher"
        val METADATA_KEY_SERVICE_NAME = "service_name"
        val METADATA_KEY_SERVICE_PROVIDER = "service_provider"
        val METADATA_KEY_TITLE = "title"
        val METADATA_KEY_TRACK = "track"
        val METADATA_KEY_BITRATE = "bitrate"
        val METADATA_KEY_DESCRIPTION = "description"
        val METADATA_KEY_YEAR = "year"
        val METADATA_KEY_DURATION = "duration"
        val METADATA_KEY_AUDIO_CODEC = "audio_codec"
        val METADATA_KEY_VIDEO_CODEC = "video_codec"
        val METADATA_KEY_ICY_METADATA = "icy_metadata"
        val METADATA_KEY_ROTATE = "rotate"
        val METADATA_KEY_FRAME_RATE = "frame_rate"
        val METADATA_KEY_CHAPTER_START = "chapter_start"
        val METADATA_KEY_CHAPTER_END = "chapter_end"
        val METADATA_KEY_CHAPTER_COUNT = "chapter_count"

        val METADATA_KEY_FILE_SIZE = "file_size"
        val METADATA_KEY_VIDEO_WIDTH = "video_width"
        val METADATA_KEY_VIDEO_HEIGHT = "video_height"

    }


    /**
     * Uses the stored handle; returns null when the native side returns null for the key.
     */
    fun extractMetadata(keyCode: String): String? {
        return extractMetadata(mNativeContext, keyCode)
    }


    fun getFrameAtTime(timeUs: Long, option: Int = OPTION_CLOSEST_SYNC): Bitmap? {
        // Only options 0 through 3 are accepted; for example option 4 throws
        // IllegalArgumentException before any native call.
        require(option in OPTION_PREVIOUS_SYNC..OPTION_CLOSEST) { "Unsupported option: $option" }
        // Width and height come back as text and are parsed with toInt below, which throws
        // NumberFormatException on non-numeric text.
        val metawidth = extractMetadata(METADATA_KEY_VIDEO_WIDTH)
        val metaheight = extractMetadata(METADATA_KEY_VIDEO_HEIGHT)
        getFrameAtTime(mNativeContext, timeUs, option)?.let {
            // If either size key is missing, the method returns null even though frame bytes were
            // read.
            if (metawidth != null && metaheight != null) {
                val buffer = ByteBuffer.wrap(it)
                val per = BitmapUtils.getBitmapFromBuffer(
                    buffer,
                    metawidth.toInt(),
                    metaheight.toInt()
                )

                return per
            }

        }
        return null
    }


    fun release() {
        Log.i("MediaMetadataRetriever", "release: ")

        release(mNativeContext)
        // Resetting the handle means it no longer holds the released context's value.
        mNativeContext = -1
    }

    fun setDataSource(path: String) {
        setDataSource(mNativeContext, path)
    }

    fun getFrameAtTime(
        timeUs: Long,
        width: Int,
        height: Int,
        option: Int = OPTION_CLOSEST_SYNC
    ): Bitmap? {
        require(option in OPTION_PREVIOUS_SYNC..OPTION_CLOSEST) { "Unsupported option: $option" }
        // The requested width and height go to the native scaler and are then used again to read
        // the returned bytes.
        getScaledFrameAtTime(
            mNativeContext,
            timeUs,
            option,
            width,
            height
        )?.let {
            val buffer = ByteBuffer.wrap(it)
            var per = BitmapUtils.getBitmapFromBuffer(buffer, width, height)
            extractMetadata(METADATA_KEY_ROTATE)?.let {
                // The rotate value is parsed as an integer; "90" calls BitmapUtils.rotate with 90,
                // while "0" leaves the bitmap unchanged.
                if (it.toInt() != 0) {
                    per =
                        BitmapUtils.rotate(per, it.toInt(), true)
                }
            }
            return per
        }
        return null

    }


}
