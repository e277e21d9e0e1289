package com.fenvaro.video.editor.ui.state.comparator

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.fenvaro.video.editor.ui.state.EditorState
import com.fenvaro.video.editor.ui.state.TimelineState
import com.fenvaro.video.editor.ui.state.VideoClip

/**
 * Diffs the clip list of two editor states and tells each listener what was added, removed, moved
 * or changed. from and to are passed through to the listeners as the edit gave them.
 */
class StateComparator {

    /**
     * new and old are the whole clip lists after and before the edit; positions are reported as
     * DiffUtil gives them. onChanged's payload lists what changed in the clip: 1 timing, 3 filter,
     * 7 background, 8 volume, 11 transition, 12 placement on the canvas.
     */
    abstract class StateListener {
        open fun onAdded(new: MutableList<VideoClip>, old: MutableList<VideoClip>, from: Int, to: Int) {}
        open fun onRemoved(new: MutableList<VideoClip>, old: MutableList<VideoClip>, from: Int, to: Int) {}
        open fun onMoved(new: MutableList<VideoClip>, old: MutableList<VideoClip>, from: Int, to: Int) {}
        open fun onChanged(new: MutableList<VideoClip>, old: MutableList<VideoClip>, from: Int, to: Int, payload: Any?) {}
        /** The whole new layer (music, texts, stickers), told before the clips' changes. */
        open fun onLayerChanged(new: TimelineState) {}
    }

    private val listeners = mutableListOf<StateListener>()

    fun addListener(listener: StateListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: StateListener): Boolean = listeners.remove(listener)

    fun clear() {
        listeners.clear()
    }

    /**
     * A null old state counts as an empty one, so every clip of the new state is reported as
     * added. list, when given, stands for the new clips.
     */
    fun compareAndNotify(
        old: EditorState?,
        new: EditorState,
        from: Int = 0xFFFFFF,
        to: Int = 0xFFFFFF,
        list: List<VideoClip>? = null
    ) {
        val oldClips = old?.timeline?.clips ?: mutableListOf()
        val newClips = (list ?: new.timeline.clips).toMutableList()
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldClips.size
            override fun getNewListSize() = newClips.size
            override fun areItemsTheSame(o: Int, n: Int) = oldClips[o].key == newClips[n].key
            override fun areContentsTheSame(o: Int, n: Int) = oldClips[o] == newClips[n]
            override fun getChangePayload(o: Int, n: Int): Any = changes(oldClips[o], newClips[n])
        })
        for (listener in listeners.toList()) {
            listener.onLayerChanged(new.timeline)
            result.dispatchUpdatesTo(object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) =
                    listener.onAdded(newClips, oldClips, from, to)

                override fun onRemoved(position: Int, count: Int) =
                    listener.onRemoved(newClips, oldClips, from, to)

                override fun onMoved(fromPosition: Int, toPosition: Int) =
                    listener.onMoved(newClips, oldClips, from, to)

                override fun onChanged(position: Int, count: Int, payload: Any?) =
                    listener.onChanged(newClips, oldClips, from, to, payload)
            })
        }
    }

    private fun changes(old: VideoClip, new: VideoClip): List<Int> = buildList {
        if (old.startUs != new.startUs || old.endUs != new.endUs || old.layerStartUs != new.layerStartUs ||
            old.speed != new.speed
        ) add(1)
        if (old.filter != new.filter) add(3)
        if (old.background != new.background) add(7)
        if (old.volume != new.volume || old.muted != new.muted) add(8)
        if (old.transition != new.transition) add(11)
        if (old.canvasEx != new.canvasEx) add(12)
    }
}
