/*
 * Queries the device codec list for the first codec of a MIME type and direction, then picks the
 * largest frame size it accepts that keeps the requested aspect ratio. createCodecInfo chains
 * findCodec, findVideoCapabilities and selectMaxSize, returning null when no codec or capabilities
 * are found. selectMaxSize branches on which supported dimension has the larger upper bound; both
 * searches align the request down with alignSize, try fallbacks r1, r2, r3 in turn and align the
 * result again. Diagnostics go through LogUtils.error, so they print even when debug logging is
 * off.
 */
package com.fenvaro.covideoeditor.common.util.utils

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.util.Size

object MediaCodecUtil {
    /**
     * The chosen maximum frame size plus the codec's width and height alignment.
     */
    data class CodecInfo(
        val maxSupportSize: Size,
        val alignment: Size,
    )
    
    @JvmStatic
    fun createCodecInfo(
        mimeType: String,
        encoderSupport: Boolean,
        maxSize: Size,
    ): CodecInfo? {
        val videoCapabilities = findVideoCapabilities(mimeType, encoderSupport)
        if (videoCapabilities != null) {
            val selectMaxSize = selectMaxSize(videoCapabilities, maxSize)
            return CodecInfo(
                
                selectMaxSize, Size(
                    videoCapabilities.widthAlignment,
                    videoCapabilities.heightAlignment
                )
            )
        }
        return null
    }
    
    fun selectMaxSize(
        videoCapabilities: MediaCodecInfo.VideoCapabilities,
        maxSize: Size,
    ): Size {
        // A tie goes to the by-height search.
        return if (videoCapabilities.supportedHeights.upper >= videoCapabilities.supportedWidths.upper) {
            selectMaxSizeByHeight(videoCapabilities, maxSize)
        } else
            selectMaxSizeByWidth(videoCapabilities, maxSize)
    }
    
    fun selectMaxSizeByHeight(
        capabilities: MediaCodecInfo.VideoCapabilities,
        maxSize: Size,
    ): Size {
        val alignSize = maxSize.alignSize(
            capabilities.widthAlignment,
            capabilities.heightAlignment
        )
        LogUtils.error("MediaCodecUtil", "findBestMaxSizeByHeight : ===========")
        LogUtils.error("MediaCodecUtil", "fixedMaxSize $alignSize")
        LogUtils.error("MediaCodecUtil", "heightAlignment ${capabilities.heightAlignment}")
        LogUtils.error("MediaCodecUtil", "capabilities.supportedHeights ${capabilities.supportedHeights}")
        LogUtils.error("MediaCodecUtil", "capabilities.supportedWidths ${capabilities.supportedWidths}")
        // Keeps the aligned height when the codec accepts it, else falls back to the largest
        // supported height, so height is always inside supportedHeights.
        val height = if (capabilities.supportedHeights.contains(alignSize.height)) {
            alignSize.height
        } else {
            capabilities.supportedHeights.upper
        }
        val supportedWidthsFor = capabilities.getSupportedWidthsFor(height)
        // Width scaled to the request's aspect ratio with integer division; an aligned height of 0
        // (request shorter than heightAlignment) throws ArithmeticException here. Example:
        // 3840x2160, 16x16 alignment, heights capped at 1920 gives 3840*1920/2160 = 3413.
        val width = alignSize.width * height / alignSize.height
        
        if (supportedWidthsFor.contains(width)) {
            // r1
            val r1 = Size(width, height).alignSize(
                capabilities.widthAlignment,
                capabilities.heightAlignment
            )
            LogUtils.error("MediaCodecUtil", " r1 $r1")
            return r1
        } else {
            // The scaled width doesn't fit, so take the widest width allowed at this height and
            // rescale the height to it. Continuing the example with widths up to 1920:
            // 2160*1920/3840 = 1080, and if heights for 1920 include 1080, r2 aligns to 1920x1072.
            val maxWidth = supportedWidthsFor.upper
            val supportedHeightsForWidth = capabilities.getSupportedHeightsFor(maxWidth)
            
            val newHeight: Int = alignSize.height * supportedWidthsFor.upper / alignSize.width
            if (supportedHeightsForWidth.contains(newHeight)) {
                // r2
                val r2 = Size(supportedWidthsFor.upper, newHeight).alignSize(
                    capabilities.widthAlignment,
                    capabilities.heightAlignment
                )
                LogUtils.error("MediaCodecUtil", " r2 $r2")
                return r2
            } else {
                // r3
                val newWidth = alignSize.width * supportedHeightsForWidth.upper / alignSize.height
                val r3 = Size(newWidth, supportedHeightsForWidth.upper).alignSize(
                    capabilities.widthAlignment,
                    capabilities.heightAlignment
                )
                LogUtils.error("MediaCodecUtil", " r3 $r3")
                return r3
            }
            
        }
    }
    
    fun selectMaxSizeByWidth(
        capabilities: MediaCodecInfo.VideoCapabilities,
        maxSize: Size,
    ): Size {
        val alignSize = maxSize.alignSize(
            capabilities.widthAlignment,
            capabilities.heightAlignment
        )
        LogUtils.error("MediaCodecUtil", "findBestMaxSizeByWidth : ===========")
        LogUtils.error("MediaCodecUtil", "fixedMaxSize $alignSize")
        LogUtils.error("MediaCodecUtil", "heightAlignment ${capabilities.heightAlignment}")
        LogUtils.error("MediaCodecUtil", "capabilities.supportedHeights ${capabilities.supportedHeights}")
        LogUtils.error("MediaCodecUtil", "capabilities.supportedWidths ${capabilities.supportedWidths}")
        // Mirrors the by-height search with the axes exchanged: the request's height is tried as
        // the codec width and the request's width becomes the derived codec height. Example:
        // aligned 1920x1080 with 1080 in supportedWidths gives width 1080 and height
        // 1920*1080/1080 = 1920.
        val width = if (capabilities.supportedWidths.contains(alignSize.height)) {
            alignSize.height
        } else {
            capabilities.supportedWidths.upper
        }
        val supportedHeightsFor = capabilities.getSupportedHeightsFor(width)
        val height = alignSize.width * width / alignSize.height
        
        // Results are built as Size(height, width), putting the values back in the request's
        // orientation, so the example returns 1920x1080 as r1.
        if (supportedHeightsFor.contains(height)) {
            // r1
            val r1 = Size(height, width).alignSize(
                capabilities.widthAlignment,
                capabilities.heightAlignment
            )
            LogUtils.error("MediaCodecUtil", " r1 $r1")
            return r1
        } else {
            // Fallback: take the tallest height allowed at this width and rescale the width-side
            // value to it; r3 instead pins the width to the widest allowed at that height.
            val maxWidth = supportedHeightsFor.upper
            val supportedWidthsFor = capabilities.getSupportedWidthsFor(maxWidth)
            
            val newWidth: Int = alignSize.height * supportedHeightsFor.upper / alignSize.width
            if (supportedWidthsFor.contains(newWidth)) {
                // r2
                val r2 = Size(supportedHeightsFor.upper, newWidth).alignSize(
                    capabilities.widthAlignment,
                    capabilities.heightAlignment
                )
                LogUtils.error("MediaCodecUtil", " r2 $r2")
                return r2
            } else {
                // r3
                val newHeight = alignSize.width * supportedWidthsFor.upper / alignSize.height
                val r3 = Size(newHeight, supportedWidthsFor.upper).alignSize(
                    capabilities.widthAlignment,
                    capabilities.heightAlignment
                )
                LogUtils.error("MediaCodecUtil", " r3 $r3")
                return r3
            }
            
        }
    }
    
    @JvmStatic
    fun findVideoCapabilities(
        mimeType: String,
        encoderSupport: Boolean,
    ): MediaCodecInfo.VideoCapabilities? {
        // Null when no codec matches; getCapabilitiesForType is only called with a MIME type the
        // codec listed.
        val findCodec = findCodec(mimeType, encoderSupport)
        if (findCodec != null) {
            return findCodec.getCapabilitiesForType(mimeType)?.videoCapabilities
        }
        return null
    }
    
    @JvmStatic
    fun findCodec(mimeType: String, encoderSupport: Boolean): MediaCodecInfo? {
        // encoderSupport true searches encoders and false searches decoders among
        // MediaCodecList.REGULAR_CODECS.
        val mediaCodecList = MediaCodecList(MediaCodecList.REGULAR_CODECS)
        
        for (codecInfo in mediaCodecList.codecInfos) {
            // The first match in list order wins. Only OpenMAX ("OMX.") and Codec 2.0 ("c2.") names
            // are considered, and the MIME type must match exactly.
            if (codecInfo.isEncoder == encoderSupport
                && (codecInfo.name.startsWith("OMX.") || codecInfo.name.startsWith("c2."))
                && codecInfo.supportedTypes.contains(mimeType)
            ) {
                LogUtils.error("MediaCodecUtil", " codec find ${codecInfo.name}")
                return codecInfo;
            }
        }
        return null
    }
    
}
