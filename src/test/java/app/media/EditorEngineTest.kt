/*
 * Tests the video editing engine on tiny fake MP4 files that hold only the header boxes for clip
 * length and picture size. The engine is started before each test and released after it. Clips are
 * created from a path and added as components, then the main looper is drained so each addition
 * settles. The tests cover total duration, seeking, export progress events, a transition
 * overlapping two clips, trimming, and the metadata retriever reading duration and frame size.
 */
package app.media

import android.os.Looper
import android.util.Size
import com.fenvaro.media.matrix.MediaMetadataRetriever
import com.fenvaro.media.matrix.editor_v2.callback.CompositeCallback
import com.fenvaro.media.matrix.editor_v2.data.CompositeParams
import com.fenvaro.media.matrix.editor_v2.data.TransitionEffect
import com.fenvaro.media.matrix.editor_v2.component.AVVideo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class EditorEngineTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun setUp() = EditorEngine.init()

    @After
    fun tearDown() = EditorEngine.release()

    /** The header boxes of an MP4 clip: its length (mvhd) and picture size (tkhd). */
    private fun clip(name: String, durationMs: Int, width: Int, height: Int): File {
        // mvhd takes an 8-byte header plus a 20-byte body (28 bytes), and tkhd takes an 8-byte
        // header plus an 84-byte body (92 bytes).
        val box = ByteBuffer.allocate(8 + 20 + 8 + 84)
        // The mvhd body is version and flags, creation and modification times, a timescale of
        // 1000, then the duration, so durations are in milliseconds: 2000 is two seconds.
        box.putInt(28).put("mvhd".toByteArray()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(durationMs)
        // The first 76 bytes of the tkhd body stay zero; its last 8 bytes carry width and height
        // as 16.16 fixed point, hence the shift by 16.
        box.putInt(92).put("tkhd".toByteArray()).position(box.position() + 76)
        box.putInt(width shl 16).putInt(height shl 16)
        return folder.newFile(name).apply { writeBytes(box.array()) }
    }

    private fun addedVideo(name: String, durationMs: Int): AVVideo {
        val video = EditorEngine.createVideo(clip(name, durationMs, 640, 360).path)
        EditorEngine.addComponent(video)
        shadowOf(Looper.getMainLooper()).idle()
        return video
    }

    /**
     * Polls for up to five seconds of wall-clock time, draining the main looper between 10 ms
     * sleeps.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun buildsATimelineSeeksAndExports() {
        val video = addedVideo("a.mp4", 2000)
        // Engine times are in microseconds, so a 2000 ms clip gives a total of 2,000,000.
        assertEquals(2_000_000L, EditorEngine.getVideoState().totalDuration)
        assertEquals(640, video.width())

        EditorEngine.seekTo(500_000)
        assertEquals(500_000L, EditorEngine.getVideoState().currentPosition)

        val events = mutableListOf<String>()
        val out = File(folder.root, "out/export.mp4")
        EditorEngine.startComposite(CompositeParams(out.path, Size(640, 360)), object : CompositeCallback {
            override fun onCompositeStart() { events += "start" }
            override fun onCompositeProgress(progress: Int) { events += "$progress" }
            override fun onCompositeCompleted() { events += "done" }
            override fun onCompositeError(msg: String) { events += "error" }
            override fun onCompositeCancel() { events += "cancel" }
        })
        idleUntil { "done" in events }
        // Progress is expected in steps of 25 from 0 to 100, between start and done, with no error
        // or cancel.
        assertEquals(listOf("start", "0", "25", "50", "75", "100", "done"), events)
        assertTrue(out.isFile)
    }

    @Test
    fun aTransitionOverlapsTheClipsItJoins() {
        val first = addedVideo("a.mp4", 5000)
        val second = addedVideo("b.mp4", 4000)
        val transition = EditorEngine.createTransition(first, second, TransitionEffect.values()[0])
        EditorEngine.addComponent(transition)
        shadowOf(Looper.getMainLooper()).idle()
        // With clips of 5 s and 4 s joined by a 1 s transition, the second clip is expected to
        // start at 4 s, one second before the first ends. It should end at 8 s, which is also the
        // total (5 + 4 − 1).
        transition.setTransitionDuration(1_000_000)

        assertEquals(4_000_000L, second.getEngineStartTime())
        assertEquals(8_000_000L, second.getEngineEndTime())
        assertEquals(8_000_000L, EditorEngine.getVideoState().totalDuration)
    }

    @Test
    fun trimmingAClipShortensTheTimeline() {
        val video = addedVideo("a.mp4", 3000)

        // Trimming a 3 s clip to the 1.0–2.5 s span leaves 1.5 s, and the timeline is expected to
        // shrink to match.
        EditorEngine.trimVideo(video, 1_000_000, 2_500_000)

        assertEquals(1_500_000L, video.getClipDuration())
        assertEquals(1_500_000L, EditorEngine.getVideoState().totalDuration)
    }

    @Test
    fun retrieverReadsKeysAndFramesOfAClip() {
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(clip("c.mp4", 1500, 320, 240).path)
        // Duration comes back as a string of milliseconds, read from the mvhd box.
        assertEquals("1500", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
        val frame = retriever.getFrameAtTime(0)
        assertNotNull(frame)
        assertEquals(320, frame!!.width)
        // A full frame has the clip's width of 320, and a frame requested at 160 by 120 is
        // expected to come back 160 wide.
        assertEquals(160, retriever.getFrameAtTime(0, 160, 120)!!.width)
        retriever.release()
    }
}
