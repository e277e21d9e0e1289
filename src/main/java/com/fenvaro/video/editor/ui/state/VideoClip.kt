/*
 * Holds the editable state of one timeline clip: source media facts, trim range, audio settings,
 * speed, and nested background, canvas, transition and filter states keyed under the clip's
 * `StateKey`. The constructor is private, so instances come from `fromProto`, `createBlank`,
 * `deepCopy` and `reparent`, and `toProto` writes them back out. Timeline placement combines
 * `visibleDurationUs` with the transition helpers, which split each transition's length between
 * the two clips it joins. Images (`mediaType` 2) larger than 1080 on a side are sized and cached
 * with their long side cut to 1080.
 */
package com.fenvaro.video.editor.ui.state

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.RectF
import android.util.Size
import app.config.AppStorage
import app.ext.joinPath
import app.transition.TransitionUtils
import app.util.RangeUtils
import app.video.state.CanvasEx
import app.video.state.ClipTransition
import app.video.state.FilterState
import app.video.state.VideoBackground
import com.fenvaro.covideoeditor.common.util.utils.calculateInSampleSize
import com.fenvaro.covideoeditor.common.util.utils.rotateBitmap
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.video.editor.ui.state.proto.PVideoClip
import com.fenvaro.video.editor.ui.state.proto.filterOrNull
import com.fenvaro.video.editor.ui.state.proto.transitionOrNull
import java.io.File
import java.io.FileOutputStream
import kotlin.math.min

/**
 * The background and canvasEx defaults each get their own random child of the clip key; transition
 * and filter start absent.
 */
class VideoClip private constructor(
    key: StateKey,
    val path: String,
    val originWidth: Int,
    val originHeight: Int,
    val originRotation: Int = 0,
    val durationUs: Long,
    val mediaType: Int,
    var layerStartUs: Long = 0,
    var startUs: Long = 0,
    // media type 2 is an image, which gets a fixed default duration
    var endUs: Long = if (mediaType == 2) 5000000L else durationUs,
    var volume: Float = 1f,
    var muted: Boolean = false,
    var speed:Float = 1f,
    var background: VideoBackground = VideoBackground(key.append()),
    var transition: ClipTransition? = null,
    var canvasEx: CanvasEx = CanvasEx(key.append()),
    var filter: FilterState? = null,
    var clipPos: Int = 0,
    var tag: Any? = null
): StateKeyHolder(key) {
    /**
     * Trimmed length, passed to `RangeUtils.clamp` with bounds 0 and `durationUs`; e.g. startUs
     * 1000000 and endUs 4000000 give 3000000. Speed is not applied here.
     */
    val visibleDurationUs: Long
        get() = RangeUtils.clamp(endUs - startUs, 0, durationUs)

    /**
     * Muting overrides volume without clearing it, so unmuting restores the stored level.
     */
    val effectiveVolume: Float
        get() = if (muted) 0f else volume
    /**
     * Returns the path to decode. Non-images use the source path. So do images that are under 1080
     * on both sides and unrotated. Other images are written once as a JPEG in the cache dir and
     * that file is reused on later calls. Any null decode or rotate, or any exception, falls back
     * to the source path.
     */
    fun getCachedImagePath(appContext: Context): String {
        if (mediaType != 2) {
            return path
        }
        // only change image path if it's pre-scaled or rotated
        if(originWidth < 1080 && originHeight < 1080 && originRotation == 0) {
            return path
        }

        // The file name comes only from `path.hashCode`, so the same source path always maps to
        // the same cached file.
        val tempPath = AppStorage.AppDirs.cacheDir(appContext).joinPath( path.hashCode().toString())
        if( File(tempPath).exists()) {
            return tempPath
        }

        runCatching {
            // Downscaling starts only above 1080; an image exactly 1080 wide that is rotated
            // reaches this point and is only rotated.
            val bitmapOptions = if (originWidth > 1080 || originHeight > 1080) {
                val options = BitmapFactory.Options()
                // The bounds-only decode fills outWidth and outHeight without allocating pixels;
                // the flag is reset so the second decode returns a bitmap.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(path, options)

                options.inJustDecodeBounds = false
                val oriWidth = options.outWidth
                val oriHeight = options.outHeight
                val targetWidth: Int
                val targetHeight: Int
                // Keeps the aspect with the long side at 1080; e.g. 4000x3000 gives 1080x810.
                if (oriWidth > oriHeight) {
                    targetWidth = 1080
                    targetHeight = targetWidth * oriHeight / oriWidth
                } else {
                    targetHeight = 1080
                    targetWidth = targetHeight * oriWidth / oriHeight
                }
                options.inSampleSize = options.calculateInSampleSize(targetWidth, targetHeight)
                options
            } else {
                null
            }
            // Because `runCatching` is inline, these returns leave `getCachedImagePath` itself.
            var bitmap = BitmapFactory.decodeFile(path, bitmapOptions)?: return path
            if (originRotation != 0) {
                bitmap = bitmap.rotateBitmap(originRotation, false)?: return path
            }
            // Quality 98 JPEG; `use` closes the stream even if compress throws.
            FileOutputStream(File(tempPath)).use {
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    98, it
                )
                LogUtils.debug("preCacheImage", " temp path $tempPath")
            }
            return tempPath
        }
        // Reached only when something inside `runCatching` threw.
        return path
    }

    /**
     * Only the leaf key segment is stored; `fromProto` rebuilds the chain by appending it to a
     * given parent. `tag` is not written, and transition and filter are set only when present.
     */
    fun toProto(): PVideoClip {
        val builder = PVideoClip.newBuilder()
            .setKey(key.leafKey())
            .setClipPos(clipPos)
            .setMediaType(mediaType)
            .setPath(path)
            .setLayerStartUs(layerStartUs)
            .setStartUs(startUs)
            .setEndUs(endUs)
            .setVolume(volume)
            .setIsMute(muted)
            .setSpeed(speed)
            .setDurationUs(durationUs)
            .setOriginWidth(originWidth)
            .setOriginHeight(originHeight)
            .setOriginRotation(originRotation)
            .setCanvasEx(canvasEx.toProto())
        builder.background = background.toProto()
        transition?.also {
            builder.transition = it.toProto()
        }
        filter?.also {
            builder.filter = it.toProto()
        }
        return builder.build()
    }

    /**
     * Returns the clip's rect in coordinates where 0..1 spans the project, with ratio.x as project
     * width and ratio.y as height. The video is first fitted inside the project, then scaled and
     * centred, then translated. E.g. ratio 16:9 and a 1080x1920 clip: the height fitted to the
     * width would be 28.4 > 9, so the width fraction is 1080*9/1920/16 = 0.316, giving left 0.342,
     * right 0.658, top 0, bottom 1 at scale 1.
     */
    fun computeDisplayRect(ratio: PointF): RectF {
        val hScale = canvasEx.scale
        val vScale = canvasEx.scale
        val videoSize = getCanvasSize()
        val videoWidth: Int
        val videoHeight: Int
        // Canvas rotation of 90 or 270 swaps the sides again, on top of the source rotation
        // already applied by `getCanvasSize`.
        if (canvasEx.rotate == 90 || canvasEx.rotate == 270){
            videoWidth = videoSize.height
            videoHeight = videoSize.width
        } else {
            videoWidth = videoSize.width
            videoHeight = videoSize.height
        }
        val projectWidth = videoWidth * ratio.y / videoHeight
        val projectHeight = videoHeight * ratio.x / videoWidth
        var scaledProjectWidth = 1f
        var scaledProjectHeight = 1f
        if (projectHeight <= ratio.y) {
            scaledProjectHeight = projectHeight / ratio.y
        } else if (projectWidth <= ratio.x) {
            scaledProjectWidth = projectWidth / ratio.x
        }

        val scaledWidth = scaledProjectWidth * hScale
        val scaledHeight = scaledProjectHeight * vScale

        // Centres the scaled box; right is 1 - left, so scales above 1 give negative left and
        // right beyond 1.
        val left = -(scaledWidth - 1f) / 2
        val top = (1 - scaledHeight) / 2

        val scaledRect = RectF(left, top,1f - left, scaledHeight + top)

        // The translation is added in the same normalized units as the rect.
        scaledRect.offset(canvasEx.tranX, canvasEx.tranY)

        LogUtils.debug("VideoClip", "scaledRect after trans  $scaledRect")
        return scaledRect
    }

    /**
     * Keeps the same key, so the copy keeps the same list identity; child states go through their
     * own `copy`, and `tag` is passed by reference.
     */
    fun deepCopy(): VideoClip {
        return VideoClip(
            key,
            path,
            originWidth,
            originHeight,
            originRotation,
            durationUs,
            mediaType,
            layerStartUs,
            startUs,
            endUs,
            volume,
            muted,
            speed,
            background.copy(),
            transition?.copy(),
            canvasEx.copy(),
            filter?.copy(),
            clipPos,
            tag
        )
    }

    /**
     * Applies the same 1080 long-side rule as `getCachedImagePath`, using stored dimensions, then
     * swaps for a 90 or 270 source rotation; e.g. 3000x4000 rotated 90 gives 810x1080 swapped to
     * 1080x810.
     */
    fun getCanvasSize():Size {
        var originW: Int
        var originH: Int
        if (mediaType == 2 && ( originWidth > 1080 || originHeight > 1080)) {
            if (originWidth > originHeight) {
                originW = 1080
                originH = originW * originHeight / originWidth
            } else {
                originH = 1080
                originW = originH * originWidth / originHeight
            }
        } else {
            originW = originWidth
            originH = originHeight
        }
        return if (originRotation == 90 || originRotation == 270) {
            Size(originH, originW)
        } else {
            Size(originW, originH)
        }
    }

    /**
     * `StateListDiffer`'s content check reaches this method; `key` equality here compares the
     * whole `StateKey` chain.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is VideoClip) return false
        return (
                path == other.path &&
                durationUs == other.durationUs &&
                mediaType == other.mediaType &&
                layerStartUs == other.layerStartUs &&
                startUs == other.startUs &&
                endUs == other.endUs &&
                volume == other.volume &&
                muted == other.muted &&
                speed == other.speed &&
                background == other.background &&
                transition == other.transition &&
                filter == other.filter &&
                canvasEx == other.canvasEx &&
                key == other.key &&
                clipPos == other.clipPos &&
                tag == other.tag
        )
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + durationUs.hashCode()
        result = 31 * result + originWidth
        result = 31 * result + originHeight
        result = 31 * result + originRotation
        result = 31 * result + mediaType
        result = 31 * result + layerStartUs.hashCode()
        result = 31 * result + startUs.hashCode()
        result = 31 * result + endUs.hashCode()
        result = 31 * result + volume.hashCode()
        result = 31 * result + muted.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + background.hashCode()
        result = 31 * result + (transition?.hashCode() ?: 0)
        result = 31 * result + canvasEx.hashCode()
        result = 31 * result + (filter?.hashCode() ?: 0)
        result = 31 * result + clipPos
        result = 31 * result + key.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        return result
    }

    /**
     * Time this clip advances the timeline: each adjoining transition is shared by two clips, so
     * half of each is subtracted. E.g. visible 4000000 with incoming 1000000 and outgoing 600000
     * gives 4000000 - 500000 - 300000 = 3200000.
     */
    fun computeOffsetUs(previous: VideoClip?, next: VideoClip?): Long {
        return visibleDurationUs -
            getIncomingTransitionUs(previous) / 2 -
            getOutgoingTransitionUs(next) / 2
    }

    /**
     * An incoming transition is stored on the previous clip; a name of "None" disables it. Its
     * duration goes to `TransitionUtils.clampDuration` with both visible durations and a 5000000
     * cap argument.
     */
    fun getIncomingTransitionUs(previous: VideoClip?): Long {
        if (previous == null) return 0L
        val incoming = previous.transition ?: return 0L
        if (incoming.name == "None") return 0L
        val duration = TransitionUtils.clampDuration(
            incoming.duration,
            visibleDurationUs,
            previous.visibleDurationUs,
            5000000L
        )
        // transitions shorter than 200000 us are dropped
        return if (duration >= 200000L) duration else 0L
    }

    /**
     * The outgoing transition is this clip's own and counts only when a next clip exists.
     */
    fun getOutgoingTransitionUs(next: VideoClip?): Long {
        if (next == null) return 0L
        val outgoing = transition ?: return 0L
        if (outgoing.name == "None") return 0L
        val duration = TransitionUtils.clampDuration(
            outgoing.duration,
            visibleDurationUs,
            next.visibleDurationUs,
            5000000L
        )
        return if (duration >= 200000L) duration else 0L
    }

    /**
     * The limit is the shorter visible duration of the two clips, capped at 5000000; e.g. 3000000
     * and 8000000 give 3000000. The last clip gets 0.
     */
    fun getMaxTransitionUs(next: VideoClip?): Long {
        if (next == null) return 0L
        return min(
            visibleDurationUs,
            min(next.visibleDurationUs, 5000000L)
        )
    }

    /**
     * Unlike `deepCopy`, this gives the clip a new random key under newParent and re-keys every
     * child state with `withParent`, so the result is a different list item.
     */
    fun reparent(newParent: StateKey): VideoClip {
        val newKey = newParent.append()
        return VideoClip(
            newKey,
            path,
            originWidth,
            originHeight,
            originRotation,
            durationUs,
            mediaType,
            layerStartUs,
            startUs,
            endUs,
            volume,
            muted,
            speed,
            background.withParent(newKey),
            transition?.withParent(newKey),
            canvasEx.withParent(newKey),
            filter?.withParent(newKey),
            clipPos,
            tag,
        )
    }

    companion object {
        /**
         * The key becomes the parent chain plus the stored leaf segment, and nested states are
         * keyed under it. `tag` is not restored and stays null.
         */
        fun fromProto(parent: StateKey, proto: PVideoClip): VideoClip {
            val key = parent.append(proto.key)
            return VideoClip(
                key,
                proto.path,
                proto.originWidth,
                proto.originHeight,
                proto.originRotation,
                proto.durationUs,
                proto.mediaType,
                proto.layerStartUs,
                proto.startUs,
                proto.endUs,
                proto.volume,
                proto.isMute,
                proto.speed,
                VideoBackground.fromProto(key, proto.background),
                proto.transitionOrNull?.let {
                    ClipTransition.fromProto(key, it)
                },
                CanvasEx.fromProto(key, proto.canvasEx),
                proto.filterOrNull?.let {
                    FilterState.fromProto(key, it)
                },
                proto.clipPos,
            )
        }

        /**
         * Starts with a fresh random key under parent, the default trim range, volume and speed,
         * and new default background and canvas states.
         */
        fun createBlank(
            path: String,
            durationUs: Long,
            originWidth: Int,
            originHeight: Int,
            originRotation: Int,
            mediaType: Int,
            clipPos: Int,
            parent: StateKey
        ) = VideoClip(
            parent.append(),
            path,
            originWidth,
            originHeight,
            originRotation,
            durationUs,
            mediaType,
            clipPos = clipPos
        )
    }
}
