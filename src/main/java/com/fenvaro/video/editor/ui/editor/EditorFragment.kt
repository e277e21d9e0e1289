package com.fenvaro.video.editor.ui.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Range
import android.util.Size
import android.view.SurfaceView
import app.media.EditorEngine
import app.video.state.EffectState
import com.fenvaro.media.matrix.editor_v2.callback.ComponentCallback
import com.fenvaro.media.matrix.editor_v2.callback.CompositeCallback
import com.fenvaro.media.matrix.editor_v2.callback.PlayingCallback
import com.fenvaro.media.matrix.editor_v2.component.AVComponent
import com.fenvaro.media.matrix.editor_v2.component.VideoBaseComponent
import com.fenvaro.media.matrix.editor_v2.data.Color
import com.fenvaro.media.matrix.editor_v2.data.CompositeParams
import com.fenvaro.media.matrix.editor_v2.data.StickerInfo
import com.fenvaro.media.matrix.editor_v2.data.TransitionEffect
import com.fenvaro.video.editor.base.player.AbstractPlayer
import com.fenvaro.video.editor.base.player.Player
import com.fenvaro.video.sticker.editor.layers.CEditorView
import com.fenvaro.video.editor.ui.state.EditorState
import com.fenvaro.video.editor.ui.state.TimelineState
import com.fenvaro.video.editor.ui.state.VideoClip
import com.fenvaro.video.editor.ui.state.comparator.StateComparator
import kotlin.coroutines.resume
import org.libpag.PAGFile
import sticker.layers.bean.ElementState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The VideoEditorApi over the engine (EditorEngine): one video or image component per clip, in
 * timeline order, the transitions between them, the music and the effects, rebuilt whenever the
 * clips, the music or the effects change; an export adds the texts, stickers and endings.
 * Positions and durations are microseconds. Requesting audio focus plays, abandoning it pauses.
 */
internal class EditorFragment(val context: Context) : AbstractPlayer(), VideoEditorApi {
    override val tickInterval = 50L
    private val components = mutableListOf<AVComponent>()
    private var clips: List<VideoClip> = emptyList()
    private var trimRange: Range<Long>? = null
    /** The state's layer as last told: its music, effects, texts and stickers. */
    @Volatile private var layer: TimelineState? = null
    /**
     * Each add waits for the main thread, which frees the player thread for the next call: the
     * clips change one call at a time, or two calls would both leave their components.
     */
    private val mediaLock = Mutex()
    /** Held by an export for its whole run, so that a release waits until it is saved. */
    private val exportLock = Mutex()

    /** What an export adds over the clips (stickers, other components), removed once it is saved. */
    val timeline = Timeline()

    class Timeline {
        val stickers = mutableListOf<AVComponent>()
        val components = mutableListOf<AVComponent>()

        fun withStickers(block: (List<AVComponent>) -> Unit) = block(stickers.toList()).also { stickers.clear() }

        fun withComponents(block: (List<AVComponent>) -> Unit) = block(components.toList()).also { components.clear() }
    }

    /** Hears every change of the editor state and rebuilds the engine's timeline from it. */
    private val stateListener = object : StateComparator.StateListener() {
        override fun onAdded(new: MutableList<VideoClip>, old: MutableList<VideoClip>, from: Int, to: Int) = sync(new)
        override fun onRemoved(new: MutableList<VideoClip>, old: MutableList<VideoClip>, from: Int, to: Int) = sync(new)
        override fun onMoved(new: MutableList<VideoClip>, old: MutableList<VideoClip>, from: Int, to: Int) = sync(new)
        /** A changed clip goes to the engine by what changed in it (dispatchClipPayload). */
        override fun onChanged(new: MutableList<VideoClip>, old: MutableList<VideoClip>, from: Int, to: Int, payload: Any?) {
            val changed = new.filter { clip -> old.any { it.key == clip.key && it != clip } }.map { it.deepCopy() }
            summitAsync { changed.forEach { dispatchClipPayload(payload, it) } }
        }
        /** Changed music or effects go to the engine with the clips it has; a first state brings its clips. */
        override fun onLayerChanged(new: TimelineState) {
            val changed = layer.let { it != null && (it.audios != new.audios || it.effects != new.effects) }
            layer = new.deepCopy()
            if (changed) summitAsync { setMedia(true, clips) }
        }
    }

    /** The handlers of a changed clip's payload: the engine takes the clip anew. */
    suspend fun applyVolume(clip: VideoClip) = applyState(clip)
    suspend fun applyPlayback(clip: VideoClip) = applyState(clip)
    suspend fun applyOverlay(clip: VideoClip) = applyState(clip)
    suspend fun applyEffect(clip: VideoClip) = applyState(clip)
    suspend fun applyFilter(clip: VideoClip) = applyState(clip)
    suspend fun applyTiming(clip: VideoClip) = applyState(clip)

    init {
        EditorEngine.init()
        initAudioFocus(context)
        EditorEngine.setPlayingCallback(object : PlayingCallback {
            override fun onPlayStart() = forEachListener { it.onPlay() }
            override fun onPlayPaused() = forEachListener { it.onPause() }
            override fun onPlayCompleted() {
                stopTicking()
                forEachListener { it.onEnd() }
            }
        })
    }

    private fun sync(new: List<VideoClip>) {
        val copy = new.map { it.deepCopy() }
        summitAsync { setMedia(true, copy) }
    }

    /** Runs block after the clips' components (not their export) are in place. */
    fun enqueue(block: suspend () -> Unit) = summitAsync { block() }

    override suspend fun setMedia(updateTracks: Boolean, clips: List<VideoClip>) = mediaLock.withLock {
        // each removal seeks the engine: the play head goes back where it was once all are in
        val position = getPosition()
        components.forEach { EditorEngine.removeComponent(it) }
        components.clear()
        this.clips = clips
        val videos = clips.map { clip ->
            val component = if (clip.mediaType == 2) EditorEngine.createImage(clip.path) else EditorEngine.createVideo(clip.path)
            component.setClipStartTime(clip.startUs)
            component.setClipEndTime(clip.endUs)
            setLook(component, clip)
            component.also { add(it, components) }
        }
        // a clip's transition leads into the next clip, over the length the clips' own arithmetic gives
        clips.zipWithNext().forEachIndexed { index, (clip, next) ->
            val effect = TransitionEffect.values().firstOrNull { it.name == clip.transition?.name }
            val duration = clip.getOutgoingTransitionUs(next)
            if (effect != null && duration > 0) {
                val transition = EditorEngine.createTransition(videos[index], videos[index + 1], effect)
                transition.setTransitionDuration(duration)
                add(transition, components)
            }
        }
        // each piece of music plays its trimmed part from its place on the timeline
        layer?.audios?.forEach { audio ->
            val component = EditorEngine.createAudio(audio.path)
            component.setClipStartTime(audio.startUs)
            component.setClipEndTime(audio.endUs)
            component.setEngineStartTime(audio.layerStartUs)
            component.setEngineEndTime(audio.layerStartUs + audio.endUs - audio.startUs)
            component.volume = if (audio.muted) 0f else audio.volume
            add(component, components)
        }
        // each effect's PAG plays over its time, within the clips
        val end = clipsEnd()
        layer?.effects?.forEach { effect ->
            val pag = effect.getEffectPagS()?.takeIf { effect.getLayerStartUs() < end } ?: return@forEach
            val component = EditorEngine.createPagCompose(pag, effect.getEffectPagH(), effect.getEffectPagV(),
                effect.isEffectOnlyContent(), effect.getScaleMode(), effect.getBlendMode())
            component.setEngineStartTime(effect.getLayerStartUs())
            component.setEngineEndTime(effect.getLayerEndUs().coerceAtMost(end))
            add(component, components)
        }
        if (updateTracks) EditorEngine.render()
        performSeek(position)
        onSeekPrepared()
    }

    /**
     * The clip's look: its turn, its rect on the canvas as the preview's guides show it (scale and
     * shift), and its background (EditorTypeMapper's type) with its blur.
     */
    private fun setLook(component: VideoBaseComponent, clip: VideoClip) {
        component.setRotate(clip.canvasEx.rotate)
        layer?.let { component.setContentRoi(clip.computeDisplayRect(it.canvasSize)) }
        val background = clip.background
        val type = EditorTypeMapper.INSTANCE.toBgType(background.type) ?: return
        val color = background.color
        component.setBackground(type, background.coverUrl?.let(BitmapFactory::decodeFile),
            Color(color shr 16 and 0xFF, color shr 8 and 0xFF, color and 0xFF))
        component.setBgBlur(background.intensity)
    }

    /**
     * Adds the component to the engine and to the list it is removed with. The engine records an
     * added component on the main thread; the timeline is computed only after all are in.
     */
    private suspend fun add(component: AVComponent, list: MutableList<AVComponent>) {
        suspendCancellableCoroutine { added ->
            EditorEngine.addComponent(component, object : ComponentCallback {
                override fun onAddSuccess() = added.resume(Unit)
                override fun onAddFailed() = added.resume(Unit)
            })
        }
        list += component
    }

    /**
     * Where the clips end, their offsets summed as the markers are: a layer over them is cut there
     * (as the timeline cuts an overlay, clampEnd) and one that starts later is left out.
     */
    private fun clipsEnd() = clips.indices.sumOf { clips[it].computeOffsetUs(clips.getOrNull(it - 1), clips.getOrNull(it + 1)) }

    /**
     * The texts and stickers over the video join the export as stickers placed in its frame (their
     * placement was taken on the preview's), each over its own time; the endings follow the clips.
     */
    private suspend fun addExportLayers(
        size: Size,
        endings: List<VideoEditorApi.EditorEnding>?,
        getTextBitmap: suspend (String, Float) -> Bitmap
    ) {
        val clipsEnd = clipsEnd()
        suspend fun overlay(bitmap: Bitmap?, state: ElementState, width: Float, start: Long, end: Long) {
            if (bitmap == null || bitmap.width <= 0 || start >= clipsEnd) return
            val ratio = if (state.frameWidth > 0f) size.width / state.frameWidth else 1f
            val y = if (state.frameHeight > 0f) state.translateY * size.height / state.frameHeight else state.translateY
            val info = StickerInfo(bitmap, (state.translateX * ratio).toInt(), y.toInt(), width.toInt(),
                (width * bitmap.height / bitmap.width).toInt(), state.rotation)
            val sticker = EditorEngine.createSticker(info)
            sticker.setEngineStartTime(start)
            sticker.setEngineEndTime(end.coerceAtMost(clipsEnd))
            add(sticker, timeline.stickers)
        }
        val layer = layer
        layer?.texts?.forEach { text ->
            val state = text.textElementState
            val ratio = if (state.frameWidth > 0f) size.width / state.frameWidth else 1f
            val bitmap = getTextBitmap(text.text, state.textSize / CEditorView.DEFAULT_TEXT_SIZE * state.scale * ratio)
            overlay(bitmap, state, bitmap.width.toFloat(), text.layerStartUs, text.layerEndUs)
        }
        // a sticker is a third of the frame's width at scale 1, as on the preview
        layer?.stickers?.forEach { sticker ->
            val state = sticker.getElementState()
            overlay(CEditorView.loadPicture(context, sticker.getPath()), state, size.width / 3f * state.scale,
                sticker.getLayerStartUs(), sticker.getLayerEndUs())
        }
        endings?.forEach { ending ->
            val start = clipsEnd
            val component = EditorEngine.createEnding(ending.pagTextPath, ending.pagLogoPath, ending.msg)
            component.registerFont(context.assets, ending.fontAssetPath)
            component.setEngineStartTime(start)
            component.setEngineEndTime(start + (PAGFile.Load(ending.pagTextPath)?.duration() ?: 0L))
            add(component, timeline.components)
        }
    }

    override suspend fun setTrimRange(range: Range<Long>?) {
        trimRange = range
    }

    override suspend fun updateTracks(updateTracks: Boolean, clips: List<VideoClip>) = setMedia(updateTracks, clips)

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
    ): Unit = exportLock.withLock {
        abandonAudioFocus()
        setMedia(true, clips)
        addExportLayers(exportSize, endings, getTextBitmap)
        val params = CompositeParams("$outputPath/$name.$suffix", exportSize)
        suspendCancellableCoroutine<Boolean> { continuation ->
            EditorEngine.startComposite(params, object : CompositeCallback {
                override fun onCompositeStart() = notifyStart(listener)
                override fun onCompositeProgress(progress: Int) = notifyProgress(listener, progress)
                override fun onCompositeCompleted() =
                    summitAsync { exportComposite(params, "VideoEditor", name, suffix, EditorEngine, continuation, listener) }
                override fun onCompositeError(msg: String) = failed()
                override fun onCompositeCancel() = failed()
                private fun failed() {
                    notifyFailure(listener)
                    summitAsync { removeExportLayers(EditorEngine) }
                    if (continuation.isActive) continuation.resumeWith(Result.success(false))
                }
            })
        }
    }

    /** Redraws the preview from the clips once the export's file is saved. */
    fun exportCompositeCallback(engine: EditorEngine, params: CompositeParams): () -> Unit = { engine.render() }

    /** Takes the export's stickers and endings out of the engine, once the export is over. */
    fun removeExportLayers(engine: EditorEngine) {
        timeline.withStickers { it.forEach { engine.removeComponent(it) } }
        timeline.withComponents { it.forEach { engine.removeComponent(it) } }
    }

    override suspend fun awaitReady() {}

    override fun getMarkers(): LongArray {
        var start = 0L
        return clips.mapIndexed { index, clip ->
            start.also { start += clip.computeOffsetUs(clips.getOrNull(index - 1), clips.getOrNull(index + 1)) }
        }.toLongArray()
    }

    override fun getFrameTimes(context: Context, interval: Long): LongArray =
        if (interval <= 0) LongArray(0) else (0 until getDuration() step interval).toList().toLongArray()

    override suspend fun attachSurface(view: SurfaceView) = EditorEngine.bindSurface(view)

    override suspend fun applyState(clip: VideoClip) =
        setMedia(true, clips.map { if (it.key == clip.key) clip else it })

    override suspend fun insertClips(index: Int, clips: List<VideoClip>) =
        setMedia(true, this.clips.toMutableList().apply { addAll(index.coerceIn(0, size), clips) })

    override suspend fun makeSureEditorInited(time: Long, callback: (EditorState) -> Unit) {
        awaitReady()
        performSeek(time)
    }

    override fun getEditorState(): Any = stateListener

    override suspend fun setSource(uri: String) {}

    override suspend fun prepare() {}

    override suspend fun performSeek(position: Long) {
        val range = trimRange
        EditorEngine.seekTo(if (range == null) position else position.coerceIn(range.lower, range.upper))
    }

    override suspend fun onSeekPrepared() {
        val position = getPosition()
        // the listeners move views: they hear of the seek on the main thread
        withContext(Dispatchers.Main) { forEachListener { it.onSeekCompleted(isPlaying(), position) } }
    }

    override suspend fun attachListener(listener: Player.PlayerListener) = addListener(listener)

    override fun isPlaying() = EditorEngine.isStarted()

    override fun getDuration() = EditorEngine.getVideoState().totalDuration

    override fun getPosition() = EditorEngine.getVideoState().currentPosition

    override suspend fun requestAudioFocus() {
        super.requestAudioFocus()
        EditorEngine.startPlayback()
        startTicking()
    }

    override suspend fun abandonAudioFocus() {
        super.abandonAudioFocus()
        EditorEngine.stop()
        stopTicking()
    }

    override fun onTick() {
        val position = getPosition()
        forEachListener { it.onPositionChanged(isPlaying(), position) }
    }

    /** Takes this editor's clips out of the engine, which stays for the next editor. */
    override suspend fun release() {
        abandonAudioFocus()
        // A running export is saved first: its completion runs before this goes on, and its
        // layers leave here if its queued removeExportLayers has not run yet.
        exportLock.withLock {}
        removeExportLayers(EditorEngine)
        mediaLock.withLock {
            components.forEach { EditorEngine.removeComponent(it) }
            components.clear()
            clips = emptyList()
        }
        // Last: it closes the player thread, which a setMedia holding the lock resumes on.
        super.release()
    }
}
