/*
 * Turns VideoClip lists into TimeLine entries on a seekbar. Each clip's visible range is trimmed
 * by half of any transition it shares with a neighbour, and a tinted transition icon is attached.
 * createTimeLines replaces the whole set. addClipToTimeline and removeClipFromTimeline change
 * single entries keyed by the clip's leaf key, and updateTimeLines refreshes the ranges, offsets
 * and icons of entries already present.
 */
package com.fenvaro.video.editor.ui.ui.view

import android.text.TextUtils
import androidx.appcompat.content.res.AppCompatResources
import com.fenvaro.media.matrix.ui.seekbar.timeline.BaseTimeLineSeekbar
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineSeekbar
import com.fenvaro.video.editor.ui.ThemeAttrs
import com.fenvaro.video.editor.ui.TransitionConfig
import com.fenvaro.video.editor.ui.state.VideoClip
import app.ext.getColorAttr
import app.timeline.data.TimeLine

/**
 * Adds one clip unless a timeline with its leaf key already exists. The start moves in by half of
 * incomingUs and the end moves back by half of outgoingUs. An index of -1 or less appends instead
 * of inserting.
 */
internal fun addClipToTimeline(
    seekbar: BaseTimeLineSeekbar,
    clip: VideoClip,
    index: Int,
    incomingUs: Long,
    outgoingUs: Long
) {
    val noneExisted = seekbar.timeLines.all { !TextUtils.equals(it.id, clip.key.leafKey()) }
    if (noneExisted) {
        val timeLine = TimeLine(
            clip.key.leafKey(),
            clip.path,
            if (clip.mediaType == 2) "image/*" else "video/*",
            0L,
            clip.durationUs,
            clip.startUs + incomingUs / 2,
            clip.endUs - outgoingUs / 2
        )
        clip.transition?.let { t ->
            timeLine.item.apply {
                // Halving and then doubling in integer math rounds an odd duration down to an even
                // one; for example, 1001 becomes 1000.
                offset = outgoingUs / 2 * 2
                val iconId = TransitionConfig.transitionByName[t.name]
                if (iconId != null) {
                    // The icon is looked up by transition name. No icon is set when the name has
                    // no entry, and the tint is skipped when the theme's accent colour resolves to
                    // 0.
                    thumbnail = AppCompatResources.getDrawable(seekbar.context, iconId)?.apply {
                        val accentColor = seekbar.context.getColorAttr(ThemeAttrs.accentColor)
                        if (accentColor != 0) {
                            setTint(accentColor)
                        }
                    }
                }
            }
        }
        if (index > -1) {
            seekbar.addTimeLine(timeLine, index)
        } else {
            seekbar.addTimeLine(timeLine)
        }
    }
}

internal fun removeClipFromTimeline(
    seekbar: TimeLineSeekbar,
    clip: VideoClip,
) {
    seekbar.timeLines.firstOrNull { it.id == clip.key.leafKey() }?.let {
        seekbar.removeTimeLine(it)
    }
}

/**
 * A transition named "None" is treated as absent. For example, an outgoing transition of 1000000
 * µs cuts 500000 from this clip's end and sets offset to 1000000. On seekbars other than
 * TimeLineSeekbar, the next clip's start then moves forward by 500000.
 */
internal fun createTimeLines(
    seekbar: BaseTimeLineSeekbar,
    clips: List<VideoClip>
): List<TimeLine> {
    val modifiedLines = ArrayList<TimeLine>()
    clips.forEachIndexed { index, clip ->
        val timeLine = TimeLine(
            clip.key.leafKey(),
            clip.path,
            if (clip.mediaType == 2) "image/*" else "video/*",
            0L,
            clip.durationUs,
            clip.startUs,
            clip.endUs
        )
        val transition = clip.transition
        if (transition != null && transition.name != "None") {
            timeLine.item.apply {
                val outgoingUs = clip.getOutgoingTransitionUs(clips.getOrNull(index + 1))
                timeLine.clipEnd = timeLine.clipEnd - outgoingUs / 2
                offset = outgoingUs / 2 * 2
                val iconId = TransitionConfig.transitionByName[transition.name]
                if (iconId != null) {
                    thumbnail = AppCompatResources.getDrawable(seekbar.context, iconId)?.apply {
                        val accentColor = seekbar.context.getColorAttr(ThemeAttrs.accentColor)
                        if (accentColor != 0) {
                            setTint(accentColor)
                        }
                    }
                }
            }
        }
        // modifiedLines holds one entry for each earlier clip, so index - 1 always finds the
        // previous timeline.
        if (index > 0 && seekbar !is TimeLineSeekbar) {
            val prevTimeLine = modifiedLines[index - 1]
            if (prevTimeLine.item.hasOffset()) {
                timeLine.clipStart = timeLine.clipStart + prevTimeLine.item.offset / 2
            }
        }
        modifiedLines.add(timeLine)
    }
    seekbar.setTimeLines(modifiedLines)
    return modifiedLines
}

/**
 * Updates only the entries found by leaf key; clips without an entry are skipped. The same index i
 * is used for clips and for seekbar.timeLines when setting nextTimeLine, so both lists must be in
 * the same order.
 */
internal fun updateTimeLines(
    seekbar: TimeLineSeekbar,
    clips: List<VideoClip>,
    previous: List<VideoClip>? = null,
) {
    val timeLines = seekbar.timeLines
    clips.forEachIndexed { i, clip ->
        val timeLine = timeLines.firstOrNull { it.id == clip.key.leafKey() }
        timeLine?.let { line ->
            val incomingUs = clip.getIncomingTransitionUs(clips.getOrNull(i - 1)) / 2
            val outgoingUs = clip.getOutgoingTransitionUs(clips.getOrNull(i + 1)) / 2
            val begin = clip.startUs + incomingUs
            val end = clip.endUs - outgoingUs
            line.item.apply {
                offset = outgoingUs * 2
                val new = clip.transition
                // A missing or "None" transition resets the icon to the seekbar's default. A new
                // icon is loaded only when the name differs from the transition of the same-key
                // clip in previous, and also when previous is null.
                if (new == null || new.name == "None") {
                    thumbnail = seekbar.transitionDefaultIcon
                } else if (previous?.firstOrNull { it.key == clip.key }
                        ?.transition?.name != new.name
                ) {
                    TransitionConfig.transitionByName[new.name]?.let { id ->
                        thumbnail = seekbar.context?.run {
                            AppCompatResources.getDrawable(this, id)?.apply {
                                val accentColor = getColorAttr(ThemeAttrs.accentColor)
                                if (accentColor != 0) {
                                    setTint(accentColor)
                                }
                            }
                        }
                    }
                }
                nextTimeLine = timeLines.getOrNull(i + 1)
                // updateTimeLineRange is called only when begin or end has actually changed.
                if (line.clipStart != begin || line.clipEnd != end) {
                    seekbar.updateTimeLineRange(timeLines.indexOf(line), begin, end)
                }
            }
        }
    }
}
