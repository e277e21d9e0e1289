package util

import android.media.MediaCodecList

object CodecSupport {
    /** True when the device has no hardware H.264 decoder, so clips must be decoded in software. */
    fun needsSoftwareDecode(): Boolean = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.none {
        !it.isEncoder && it.isHardwareAccelerated && it.supportedTypes.contains("video/avc")
    }
}
