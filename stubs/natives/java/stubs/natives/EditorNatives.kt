// Stand-in for the native video engine (libfenvaro-editor-v2, not in the tree), reached through
// NativeStandIn: it keeps the engines and components that the Kotlin side creates (clips, times,
// sizes, positions, settings), answers from them and drives the engine callbacks: playing,
// seeking, and an export that writes its output file and reports progress and completion.
package stubs.natives

import android.graphics.BitmapFactory
import android.graphics.RectF
import app.media.MediaMessage
import com.fenvaro.media.matrix.editor_v2.EngineCallback
import com.fenvaro.media.matrix.editor_v2.callback.ComponentCallback
import com.fenvaro.media.matrix.editor_v2.callback.ComponentRemovedCallback
import com.fenvaro.media.matrix.editor_v2.component.AVComponent
import com.fenvaro.media.matrix.editor_v2.component.AVComponent.AVComponentType
import com.fenvaro.media.matrix.editor_v2.data.CompositeParams
import org.libpag.PAGFile
import java.io.File
import java.io.IOException
import kotlin.concurrent.thread

object EditorNatives {

    /** A picture has no length of its own; it lasts this long (µs) until the code trims it. */
    const val IMAGE_DURATION_US = 3_000_000L

    class Engine {
        var callback: EngineCallback? = null
        var status = 0 // VideoState's codes: 0 init, 1 started, 2 paused, 3 seeking, 4 released
        var position = 0L
        var surfaceWidth = 0
        var surfaceHeight = 0
        val components = mutableListOf<Comp>()
        @Volatile var exporting = false
        @Volatile var cancelled = false

        /** The picture's length: music follows the clips and doesn't lengthen them. */
        fun duration() = components.filter { it.type != AVComponentType.COMPONENT_AUDIO.ordinal }.maxOfOrNull { it.engineEnd } ?: 0L
        fun send(msg: MediaMessage, value: Float = 0f) = callback?.onCallback(msg.ordinal, value)
    }

    class Comp(val type: Int, val path: String?) {
        var sourceDuration = 0L
        var clipStart = 0L
        var clipEnd = 0L
        var engineStart = 0L
        var engineEnd = 0L
        var width = 0
        var height = 0
        var transitionDuration = 0L
        var pag: PAGFile? = null
        val settings = HashMap<String, List<Any?>>()

        fun pagFile(): PAGFile = pag ?: (PAGFile.Load(path) ?: PAGFile()).also { pag = it }
    }

    private val engines = HashMap<Long, Engine>()
    private val comps = HashMap<Long, Comp>()
    private var nextHandle = 1L
    private val players = HashMap<Engine, Thread>()

    fun engine(handle: Long): Engine? = synchronized(this) { engines[handle] }

    fun component(handle: Long): Comp? = synchronized(this) { comps[handle] }

    fun call(owner: String, name: String, self: Any?, a: List<Any?>): Any? {
        val e = (a.firstOrNull() as? Long)?.let { engine(it) }
        val c = (self as? AVComponent)?.let { component(it.mHandle) }
        return when ("$owner.$name") {
            "AVEngine.createEngine" -> synchronized(this) { nextHandle++.also { engines[it] = Engine() } }
            "AVEngine.setEngineCallback" -> e?.callback = a[1] as EngineCallback?
            "AVEngine.release" -> e?.status = 4
            "AVEngine.start" -> e?.let { play(it) }
            "AVEngine.pause" -> e?.run { status = 2; send(MediaMessage.MSG_ON_PLAYING_PAUSE) }
            "AVEngine.seekStart" -> e?.status = 3
            "AVEngine.seekStop" -> e?.status = 2
            "AVEngine.seekTo" -> e?.run { position = (a[1] as Long).coerceIn(0L, duration()); send(MediaMessage.MSG_FRAME_UPDATE) }
            "AVEngine.surfaceChanged" -> e?.run { surfaceWidth = a[1] as Int; surfaceHeight = a[2] as Int }
            "AVEngine.export" -> e?.let { export(it, a[1] as CompositeParams) }
            "AVEngine.cancelExport" -> e?.run { if (exporting) cancelled = true }
            "VideoState.getDuration" -> e?.duration() ?: 0L
            "VideoState.getPosition" -> e?.position ?: 0L
            "VideoState.getVideoStatus" -> e?.status ?: 4
            "AVComponent.createComponentByPath" -> create(a[1] as Int, a[0] as String)
            "AVComponent.createComponentByType", "AVComponent.createEmptyTemplate" -> create(a[0] as Int, null)
            "AVComponent.createEffect" -> create(AVComponentType.COMPONENT_EFFECT.ordinal, null)
            "AVComponent.createTransition" -> create(AVComponentType.COMPONENT_TRANSITION.ordinal, null)
            "AVEnding.createEnding" -> create(AVComponentType.COMPONENT_ENDING.ordinal, a[1] as String)
            "AVPagCompose.createPagCompose" -> create(AVComponentType.COMPONENT_PAG_COMPOSE.ordinal, a[0] as String)
            "AVSticker.createSticker" -> create(AVComponentType.COMPONENT_STICKER.ordinal, null)
                .also { component(it)?.run { width = a[7] as Int; height = a[8] as Int } }
            "AVComponent.addComponent" -> add(a[0] as Long, a[1] as Long, self as ComponentCallback)
            "AVComponent.removeComponent" -> {
                synchronized(this) { engines[a[0]]?.components?.remove(comps[a[1]]) }
                (self as ComponentRemovedCallback).onRemoved()
            }
            "AVComponent.release" -> synchronized(this) { comps.remove(a[0]) }
            "AVComponent.getSourceDuration" -> component(a[0] as Long)?.sourceDuration ?: 0L
            "AVComponent.setClipStartTime" -> c?.clipStart = a[2] as Long
            "AVComponent.setClipEndTime" -> c?.clipEnd = a[2] as Long
            "AVComponent.setEngineStartTime" -> c?.engineStart = a[2] as Long
            "AVComponent.setEngineEndTime" -> c?.engineEnd = a[2] as Long
            "AVComponent.getClipStartTime" -> c?.clipStart ?: 0L
            "AVComponent.getClipEndTime" -> c?.clipEnd ?: 0L
            "AVComponent.getClipDuration" -> c?.let { it.clipEnd - it.clipStart } ?: 0L
            "AVComponent.getEngineStartTime" -> c?.engineStart ?: 0L
            "AVComponent.getEngineEndTime" -> c?.engineEnd ?: 0L
            "AVComponent.getEngineDuration" -> c?.let { it.engineEnd - it.engineStart } ?: 0L
            "VideoBaseComponent.width", "AVVideo.videoWidth" -> c?.width ?: 0
            "VideoBaseComponent.height", "AVVideo.videoHeight" -> c?.height ?: 0
            "VideoBaseComponent.getDefaultRoi" -> RectF(0f, 0f, 1f, 1f)
            "VideoBaseComponent.getContentRoi" -> c?.settings?.get("setContentRoi")
                ?.let { RectF(it[2] as Float, it[3] as Float, it[4] as Float, it[5] as Float) }
            "AVTransition.getTransitionDuration" -> c?.transitionDuration ?: 0L
            "AVTransition.setTransitionDuration" -> c?.transitionDuration = a[2] as Long
            "AVPag.getNativePag", "PagStickerBaseComponent.pagFile", "AVTemplate.nativeGetPagFile",
            "AVEnding.titlePag" -> c?.pagFile()
            "AVTemplate.nativeBindPag" -> c?.pag = component(a[1] as Long)?.pagFile()
            "PagStickerBaseComponent.width" -> c?.pagFile()?.width() ?: 0
            "PagStickerBaseComponent.height" -> c?.pagFile()?.height() ?: 0
            "PagStickerBaseComponent.duration" -> c?.pagFile()?.duration() ?: 0L
            // the served PAGs are not encrypted: the file's own bytes are the decoded ones
            "AVPag.getBuffer" -> File(a[0] as String).takeIf { it.isFile }?.let { java.nio.ByteBuffer.wrap(it.readBytes()) }
            // every other call is a setting of the component: kept, and read back by nothing here
            else -> { c?.settings?.put(name, a); null }
        }
    }

    /**
     * Plays from the position (from the start when at the end): the position follows the clock,
     * a frame at each step, until a pause or the end, where the play completes and stays paused.
     */
    private fun play(e: Engine) {
        if (e.position >= e.duration()) e.position = 0L
        e.status = 1
        e.send(MediaMessage.MSG_ON_PLAYING_START)
        e.send(MediaMessage.MSG_FRAME_UPDATE)
        // one clock per engine: a start replaces the clock of the start before
        val player = thread(start = false, name = "play-stand-in", isDaemon = true) {
            var last = System.nanoTime()
            while (e.status == 1 && synchronized(this) { players[e] } === Thread.currentThread()) {
                Thread.sleep(20)
                val now = System.nanoTime()
                synchronized(this) { if (e.status == 1) e.position = (e.position + (now - last) / 1000).coerceAtMost(e.duration()) }
                last = now
                e.send(MediaMessage.MSG_FRAME_UPDATE)
                if (e.status == 1 && e.position >= e.duration()) {
                    e.status = 2
                    e.send(MediaMessage.MSG_ON_PLAYING_COMPLETE)
                }
            }
        }
        synchronized(this) { players[e] = player }
        player.start()
    }

    private fun create(type: Int, path: String?): Long {
        val comp = Comp(type, path)
        when (type) {
            AVComponentType.COMPONENT_IMAGE.ordinal -> {
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(path, options)
                comp.width = options.outWidth.coerceAtLeast(0)
                comp.height = options.outHeight.coerceAtLeast(0)
                comp.sourceDuration = IMAGE_DURATION_US
            }
            AVComponentType.COMPONENT_VIDEO.ordinal, AVComponentType.COMPONENT_AUDIO.ordinal,
            AVComponentType.COMPONENT_PIP.ordinal -> {
                val info = MediaProbe.probe(path) ?: return -1
                comp.width = info.width
                comp.height = info.height
                comp.sourceDuration = info.durationUs
            }
        }
        comp.clipEnd = comp.sourceDuration
        comp.engineEnd = comp.sourceDuration
        return synchronized(this) { nextHandle++.also { comps[it] = comp } }
    }

    private fun add(engineHandle: Long, handle: Long, callback: ComponentCallback) {
        val added = synchronized(this) {
            val comp = comps[handle]
            engines[engineHandle]?.takeIf { comp != null }?.components?.add(comp!!) == true
        }
        if (added) callback.onAddSuccess() else callback.onAddFailed()
    }

    private fun export(engine: Engine, params: CompositeParams) {
        engine.exporting = true
        engine.cancelled = false
        thread(name = "export-stand-in") {
            engine.send(MediaMessage.MSG_ON_COMPOSITE_START)
            for (progress in 0..100 step 25) {
                if (engine.cancelled) break
                engine.send(MediaMessage.MSG_ON_COMPOSITE_PROGRESS, progress.toFloat())
                Thread.sleep(20)
            }
            try {
                if (engine.cancelled) {
                    engine.send(MediaMessage.MSG_ON_COMPOSITE_CANCEL)
                } else {
                    // the output is the first clip's own file: nothing is re-encoded here; with
                    // no video clip, a movie of the timeline's length and the export's size
                    // (its header boxes, as MediaProbe reads them) with no frames
                    val out = File(params.compositePath)
                    out.parentFile?.mkdirs()
                    val first = synchronized(this) {
                        engine.components.firstOrNull { it.type == AVComponentType.COMPONENT_VIDEO.ordinal }
                    }
                    val source = first?.path?.let(::File)
                    if (source != null && source.isFile) source.copyTo(out, true) else out.writeBytes(emptyMovie(engine.duration(), params))
                    engine.send(MediaMessage.MSG_ON_COMPOSITE_COMPLETE)
                }
            } catch (e: IOException) {
                engine.send(MediaMessage.MSG_ON_COMPOSITE_ERROR)
            } finally {
                engine.exporting = false
            }
        }
    }

    /** An MP4 of [durationUs] at the export's size: ftyp, then moov with mvhd and one track's tkhd. */
    private fun emptyMovie(durationUs: Long, params: CompositeParams): ByteArray {
        val matrix = intArrayOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
        val mvhd = java.nio.ByteBuffer.allocate(108).putInt(108).put("mvhd".toByteArray()).putInt(0).putInt(0).putInt(0)
            .putInt(1000).putInt((durationUs / 1000).toInt()).putInt(0x10000).putShort(0x100).put(ByteArray(10))
        matrix.forEach { mvhd.putInt(it) }
        mvhd.put(ByteArray(24)).putInt(2)
        val tkhd = java.nio.ByteBuffer.allocate(92).putInt(92).put("tkhd".toByteArray()).putInt(3).putInt(0).putInt(0)
            .putInt(1).putInt(0).putInt((durationUs / 1000).toInt()).put(ByteArray(16))
        matrix.forEach { tkhd.putInt(it) }
        tkhd.putInt(params.compositeSize.width shl 16).putInt(params.compositeSize.height shl 16)
        val trak = java.nio.ByteBuffer.allocate(100).putInt(100).put("trak".toByteArray()).put(tkhd.array())
        val moov = java.nio.ByteBuffer.allocate(216).putInt(216).put("moov".toByteArray()).put(mvhd.array()).put(trak.array())
        val ftyp = java.nio.ByteBuffer.allocate(16).putInt(16).put("ftypisom".toByteArray()).putInt(0x200)
        return ftyp.array() + moov.array()
    }
}
