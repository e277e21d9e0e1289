/*
 * Keeps the editor's current EditorState in LiveData, restores it from undo/redo mementos, and
 * forwards all player and export work to the wrapped VideoEditorApi. Every state change replaces
 * the held state and then passes the old and new states to a StateComparator, which notifies the
 * registered listeners of what changed. Edits go through execute, which changes a deep copy and
 * hands it to applyEditorState, so the previous state stays intact for comparison. setEditorState
 * loads a fresh state and clears history; releaseState and releaseEditor drop it again.
 */
package com.fenvaro.video.editor.ui

import android.content.Context
import android.graphics.Bitmap
import android.util.Range
import android.util.Size
import android.view.SurfaceView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.video.editor.base.memento.Memento
import com.fenvaro.video.editor.base.memento.UndoRedoViewModel
import com.fenvaro.video.editor.base.player.Player
import com.fenvaro.video.editor.ui.editor.EditorListener
import com.fenvaro.video.editor.ui.editor.VideoEditorApi
import com.fenvaro.video.editor.ui.state.EditorState
import com.fenvaro.video.editor.ui.state.StateKey
import com.fenvaro.video.editor.ui.state.VideoClip
import com.fenvaro.video.editor.ui.state.comparator.StateComparator
import app.video.state.EffectState
import app.config.AppStorage
import app.ext.joinPath

/**
 * The first constructor argument is kept only as the public context property; the delegated
 * methods below pass their own arguments straight to editorImp.
 */
class MementoEditorImpl(context: Context, val editorImp: VideoEditorApi) :
    UndoRedoViewModel(), VideoEditorApi {
    val context = context
    /**
     * Starts null, and while it is null execute, exportTo and removeVipEffects do nothing and the
     * clip lookups return null.
     */
    private val _liveState = MutableLiveData<EditorState?>(null)
    private val comparator = StateComparator()
    val stateLiveData: LiveData<EditorState?>
        get() = _liveState
    /**
     * Hands out a deep copy, so callers can change the result without touching the held state or
     * bypassing the comparator.
     */
    override val currentState: EditorState?
        get() {
            return _liveState.value?.deepCopy()
        }

    companion object {
        val TAG = MementoEditorImpl::class.java.simpleName
    }

    init {
        // getEditorState() must return an object that implements StateComparator.StateListener, or
        // this cast throws during construction; that object is then notified of every state
        // change.
        addComparatorListener(editorImp.getEditorState() as StateComparator.StateListener)
    }


    /**
     * Stores a deep copy of the memento's state, so later edits to the live state never reach the
     * state kept in history.
     */
    override fun applyRedoState(memento: Memento) {
        val old = _liveState.value
        _liveState.value = (memento.state as EditorState).deepCopy()
        comparator.compareAndNotify(old, _liveState.value!!)
    }

    /**
     * Same as redo and undo: the state is copied from the memento, swapped in, and only then
     * compared against the previous one.
     */
    override fun applyState(memento: Memento) {
        val old = _liveState.value
        _liveState.value = (memento.state as EditorState).deepCopy()
        comparator.compareAndNotify(old, _liveState.value!!)
    }

    override fun applyUndoState(memento: Memento) {
        val old = _liveState.value
        _liveState.value = (memento.state as EditorState).deepCopy()
        comparator.compareAndNotify(old, _liveState.value!!)
    }

    /**
     * from, to and list are not read here; they are passed unchanged to the comparator through
     * applyEditorState.
     */
    fun execute(
        from: Int = 0xFFFFFF,
        to: Int = 0xFFFFFF,
        list: List<VideoClip>? = null,
        edit: (EditorState) -> Unit
    ) {
        _liveState.value?.let { state ->
            val editorState = state.deepCopy()
            edit(editorState)
            applyEditorState(editorState, from, to, list)
        }
    }

    /**
     * Reads clips and effects from the state held at call time, then queues the export on the
     * player's async queue; later edits through execute replace the state with a new copy and so
     * do not change the captured lists.
     */
    fun exportTo(
        exportSize: Size,
        listener: EditorListener?,
        endings: List<VideoEditorApi.EditorEnding>?,
        getTextBitmap: suspend (String, Float) -> Bitmap
    ) {
        _liveState.value?.let { state ->
            state.timeline.let { track ->
                summitAsync {
                    // The millisecond timestamp makes each export's name differ from earlier ones.
                    val name = "Examplesoft_${System.currentTimeMillis()}"
                    val outputPath = AppStorage.exportDir().joinPath("VideoEditor")
                    val clips = track.clips
                    val effects = track.effects
                    exportVideo(
                        name,
                        "mp4",
                        outputPath,
                        listener,
                        clips,
                        effects,
                        endings,
                        getTextBitmap,
                        exportSize
                    )
                }
            }
        }
    }

    // Walks the clips, accumulating their offsets until the one with the given key is found.
    fun clipByKey(key: StateKey?, visitor: ((VideoClip, Int, Long, Long) -> Unit)? = null): VideoClip? {
        if (key == null) return null
        val clips = clipList()
        var startPosition = 0L
        clips?.forEachIndexed { index, current ->
            val previous = clips.getOrNull(index - 1)
            val next = clips.getOrNull(index + 1)
            // A clip's span is computed together with its neighbours, so the same clip can take a
            // different length depending on what sits before and after it.
            val offset = current.computeOffsetUs(previous, next)
            if (current.key == key) {
                // With spans of 3_000_000 and 5_000_000 and a match on the second clip, the
                // visitor gets index 1, start 3_000_000 and offset 5_000_000.
                visitor?.invoke(current, index, startPosition, offset)
                return current
            }
            startPosition += offset
        }
        // An unknown key still yields the last clip, not null, and the visitor is not called; the
        // result is null only when there are no clips.
        return clipList()?.lastOrNull()
    }

    fun clipByLeafKey(leafKey: String?, visitor: ((VideoClip, Int, Long, Long) -> Unit)? = null): VideoClip? {
        if (leafKey == null) return null
        val clips = clipList()
        var startPosition = 0L
        clips?.forEachIndexed { index, current ->
            val previous = clips.getOrNull(index - 1)
            val next = clips.getOrNull(index + 1)
            val offset = current.computeOffsetUs(previous, next)
            // The first clip whose key's leafKey() equals the string wins; the offset walk and the
            // fallback to the last clip work as in clipByKey.
            if (current.key.leafKey() == leafKey) {
                visitor?.invoke(current, index, startPosition, offset)
                return current
            }
            startPosition += offset
        }
        return clipList()?.lastOrNull()
    }

    // Returns the clip whose span contains the given time, or the last clip.
    fun clipAtTime(time: Long = getDuration(), visitor: ((VideoClip, Int, Long, Long) -> Unit)? = null): VideoClip? {
        val clips = clipList()
        var startPosition = 0L
        clips?.forEachIndexed { index, current ->
            val previous = clips.getOrNull(index - 1)
            val next = clips.getOrNull(index + 1)
            val offset = current.computeOffsetUs(previous, next)
            val endPosition = startPosition + offset
            // A span's end is exclusive: with spans of 2_000_000 and 3_000_000, time 2_000_000
            // picks the second clip at start 2_000_000. Once the loop reaches the last clip it is
            // always chosen, so times past the end land on it.
            if (endPosition > time || index == clips.size - 1) {
                visitor?.invoke(current, index, startPosition, offset)
                return current
            }
            startPosition = endPosition
        }
        // Reached only when the list is null or empty, so the result here is always null.
        return clipList()?.lastOrNull()
    }

    fun findClip(leafKey: String? = null, visitor: ((VideoClip, Int, Long, Long) -> Unit)? = null): VideoClip? {
        // Without a leaf key, the default time getDuration() picks the clip at the end of the
        // timeline.
        return if (leafKey == null) clipAtTime(visitor = visitor) else clipByLeafKey(
            leafKey,
            visitor
        )
    }

    fun clipBefore(key: StateKey?): VideoClip? {
        if (key == null) return null
        val clips = clipList() ?: return null
        // A missing key gives -2 and the first clip gives -1; getOrNull returns null in both
        // cases.
        val index = clips.indexOfFirst { key == it.key } - 1
        return clips.getOrNull(index)
    }

    fun clipList(): List<VideoClip>? {
        return _liveState.value?.timeline?.clips
    }


    /**
     * Sums the spans of the clips before the given one. With spans of 2_000_000 and 3_000_000, the
     * second clip gives 2_000_000, a null clip gives the total of 5_000_000, and a clip not in the
     * list gives -1.
     */
    fun offsetBefore(clip: VideoClip?): Long {
        val clips = clipList()
        var offset = 0L
        clips?.forEachIndexed { index, it ->
            if (clip?.key == it.key) {
                return offset
            }
            val previous = clips.getOrNull(index - 1)
            val next = clips.getOrNull(index + 1)
            offset += it.computeOffsetUs(previous, next)
        }
        return if (clip == null) offset else -1L
    }

    fun vipEffects(): List<EffectState> {
        // Returns a new filtered list, so removing items from it leaves the timeline unchanged.
        val effects = _liveState.value?.timeline?.effects
        if (effects != null) {
            return effects.filter {
                it.isForVip()
            }
        }
        return emptyList()
    }

    fun addComparatorListener(listener: StateComparator.StateListener) {
        comparator.addListener(listener)
    }

    fun removeComparatorListener(listener: StateComparator.StateListener): Boolean {
        return comparator.removeListener(listener)
    }

    fun setEditorState(state: EditorState?) {
        // History is cleared first, so no undo step can lead back to the previous project.
        clear()
        if (state != null) {
            // A null old state makes the comparator report the whole new state. Listeners run
            // before _liveState holds it.
            comparator.compareAndNotify(null, state)
        }
        _liveState.value = state
        // Runs after the new value is stored, so the saved state is the one just loaded.
        saveState(-1)
        LogUtils.debug(TAG, "setEditorState end ")
    }

    /**
     * The state and listeners are cleared right away, while the player release only runs later on
     * editorImp's async queue.
     */
    fun releaseEditor() {
        LogUtils.debug(TAG, "release")
        _liveState.value = null
        clear()
        comparator.clear()
        summitAsync {
            it.release()
        }
    }

    /**
     * Unlike releaseEditor, this keeps the player alive so a new state can be loaded into it.
     */
    fun releaseState() {
        LogUtils.debug(TAG, "releaseState ")
        _liveState.value = null
        clear()
        comparator.clear()
    }


    fun removeVipEffects() {
        // Does nothing while no state is loaded.
        execute(512) {
            // Only the working copy changes here; the comparator then sees the smaller effects
            // list when the copy replaces the live state.
            it.timeline.effects.removeAll { e -> e.isForVip() }
        }
    }

    /**
     * Stores the given object as it is, without copying, so the caller must not change it
     * afterwards. Unlike setEditorState, listeners run after _liveState already holds the new
     * value.
     */
    fun applyEditorState(
        state: EditorState, from: Int = 0xFFFFFF,
        to: Int = 0xFFFFFF,
        list: List<VideoClip>? = null
    ) {
        val old = _liveState.value
        _liveState.value = state
        comparator.compareAndNotify(old, _liveState.value!!, from, to, list)
    }

    override suspend fun setMedia(updateTracks: Boolean, clips: List<VideoClip>) {
        // From here to the end of the class, each override forwards its arguments and result to
        // editorImp without changing them.
        return editorImp.setMedia(updateTracks, clips)
    }

    override suspend fun onSeekPrepared() {
        return editorImp.onSeekPrepared()
    }

    override suspend fun releaseAudioFocus() {
        return editorImp.releaseAudioFocus()
    }

    override suspend fun setTrimRange(range: Range<Long>?) {
        return editorImp.setTrimRange(range)
    }

    override suspend fun updateTracks(updateTracks: Boolean, clips: List<VideoClip>) {
        return editorImp.updateTracks(updateTracks, clips)
    }

    override suspend fun attachListener(listener: Player.PlayerListener) {
        return editorImp.attachListener(listener)
    }

    override suspend fun exportVideo(
        name: String,
        suffix: String,
        outputPath: String,
        listener: EditorListener?,
        clips: List<VideoClip>,
        effects: List<EffectState>,
        endings: List<VideoEditorApi.EditorEnding>?,
        getTextBitmap: suspend (String, Float) -> Bitmap,
        exportSize: Size
    ) {
        return editorImp.exportVideo(
            name,
            suffix,
            outputPath,
            listener,
            clips,
            effects,
            endings,
            getTextBitmap,
            exportSize
        )
    }

    override suspend fun awaitReady() {
        return editorImp.awaitReady()
    }

    /** Runs block once the editor is ready for a state. */
    suspend fun awaitReady(block: () -> Unit) {
        // The block runs on the same coroutine, and only after the wrapped editor has finished its
        // own wait.
        awaitReady()
        block()
    }

    override fun getMarkers(): LongArray {
        return editorImp.getMarkers()
    }

    override fun getFrameTimes(context: Context, interval: Long): LongArray {
        return editorImp.getFrameTimes(context, interval)
    }

    override suspend fun attachSurface(view: SurfaceView) {
        return editorImp.attachSurface(view)
    }

    override suspend fun applyState(clip: VideoClip) {
        return editorImp.applyState(clip)
    }

    override suspend fun insertClips(index: Int, clips: List<VideoClip>) {
        return editorImp.insertClips(index, clips)
    }

    override suspend fun makeSureEditorInited(time: Long, callback: (EditorState) -> Unit) {
        return editorImp.makeSureEditorInited(time, callback)
    }

    override fun getEditorState(): Any {
        // Returns the same object that init registered as a comparator listener.
        return editorImp.getEditorState()
    }

    override fun removeListener(listener: Player.PlayerListener) {
        editorImp.removeListener(listener)
    }

    override fun addListener(listener: Player.PlayerListener) {
        editorImp.addListener(listener)
    }

    override suspend fun prepare() {
        return editorImp.prepare()
    }

    override fun getPosition(): Long {
        return editorImp.getPosition()
    }

    override fun summitAsync(run: suspend (Player) -> Unit) {
        // exportTo and releaseEditor queue their work through here, so their order follows
        // editorImp's queue.
        editorImp.summitAsync(run)
    }

    override suspend fun setSource(source: String) {
        return editorImp.setSource(source)
    }

    override suspend fun release() {
        return editorImp.release()
    }

    override suspend fun seekTo(time: Long) {
        return editorImp.seekTo(time)
    }

    override suspend fun abandonAudioFocus() {
        return editorImp.abandonAudioFocus()
    }

    override fun getDuration(): Long {
        return editorImp.getDuration()
    }

    override suspend fun setVolume(volume: Float) {
        return editorImp.setVolume(volume)
    }

    override suspend fun requestAudioFocus() {
        return editorImp.requestAudioFocus()
    }

    override suspend fun performSeek(time: Long) {
        return editorImp.performSeek(time)
    }

    override fun isPlaying(): Boolean {
        // Reports the wrapped player's state; nothing in this class tracks playback itself.
        return editorImp.isPlaying()
    }
}
