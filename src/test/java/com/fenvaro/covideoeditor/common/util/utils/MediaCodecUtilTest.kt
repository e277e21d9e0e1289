/*
 * Registers one fake AVC encoder in Robolectric's codec list. It then checks that MediaCodecUtil
 * finds the encoder by MIME type and builds codec info for a 1280×720 output. The encoder
 * advertises surface input as its only color format.
 */
package com.fenvaro.covideoeditor.common.util.utils

import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.util.Size
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

@RunWith(RobolectricTestRunner::class)
class MediaCodecUtilTest {

    /** A current device names its regular codecs in the Codec 2.0 scheme, "c2.vendor.type.role". */
    @Test
    fun aCodec2EncoderIsFoundAndSizesTheOutput() {
        // The capability format is 1920×1080 AVC; the 1280×720 size asked for below is smaller in
        // both dimensions.
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080)
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder()
                .setName("c2.android.avc.encoder")
                .setIsEncoder(true)
                .setCapabilities(
                    MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format)
                        .setIsEncoder(true)
                        .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface))
                        .build()
                )
                .build()
        )

        // The second argument, true, asks for an encoder, and the name must come back exactly as
        // registered.
        assertEquals(
            "c2.android.avc.encoder",
            MediaCodecUtil.findCodec(MediaFormat.MIMETYPE_VIDEO_AVC, true)?.name
        )
        // Only a non-null result is required; its fields are not checked.
        assertNotNull(MediaCodecUtil.createCodecInfo(MediaFormat.MIMETYPE_VIDEO_AVC, true, Size(1280, 720)))
    }
}
