/*
 * Tests EditorState as a draft: saving it to a file and loading it back, deep copying it, and the
 * timing rules for transitions between clips. project() builds one state with a picture clip and a
 * video clip carrying a background, a transition, a rotation, a filter and a mute, plus an audio
 * track, a canvas, a text and a sticker, so the round trip and the copy have every part to carry.
 * Each child part takes a key derived from its parent's key with append().
 */
package com.fenvaro.video.editor.ui.state

import app.video.state.AudioClip
import app.video.state.CanvasState
import app.video.state.ClipTransition
import app.video.state.FilterState
import app.video.state.StickerState
import app.video.state.TextLayer
import app.video.state.VideoBackground
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditorStateTest {

    /**
     * The source picture reports orientation 90, and its width and height are given swapped from
     * the original 4000 × 3000.
     */
    private fun project(): EditorState {
        val state = EditorState.create(
            title = "trip", isGif = false, latestTime = 0L, originalWidth = 4000, originalHeight = 3000,
            originalOrientation = 90, mimeType = "image/jpeg", currentPath = "/sdcard/a.jpg",
            width = 3000, height = 4000, scaledWidth = 3000, scaledHeight = 4000,
        )
        val timeline = state.timeline
        val video = VideoClip.createBlank("/sdcard/b.mp4", 3_000_000L, 1920, 1080, 0, 1, 1, timeline.key)
        timeline.clips.add(video)
        // The first clip was created with the state from currentPath, before the video was
        // appended.
        val first = timeline.clips[0]
        first.background = VideoBackground(first.key.append(), 7L, 1, intensity = 0.5f, coverUrl = "/sdcard/bg.png")
        first.transition = ClipTransition(first.key.append(), "Fade", 1_000_000L)
        first.canvasEx.rotate(90)
        video.filter = FilterState(video.key.append(), "portrait_1_1.png", 0.8f)
        video.muted = true
        timeline.audios.add(AudioClip(timeline.key.append(), "/sdcard/m.mp3", 0L, 2_000_000L, 500_000L, 9_000_000L))
        timeline.canvas = CanvasState(timeline.key.append(), 3000, 4000, 9, 16)
        timeline.texts.add(TextLayer(timeline.key.append(), "Hi\nthere", 0L, 2_000_000L).apply { textElementState.alignType = "left" })
        timeline.stickers.add(StickerState(timeline.key.append(), "file:///android_asset/editor_stickers/star.png", false, 0L, 1_000_000L, 0))
        return state
    }

    @Test
    fun draftRoundTripThroughProtobufKeepsTheState() {
        val state = project()
        val file = File(RuntimeEnvironment.getApplication().filesDir, "CoDraft/1")

        // persist reports success as a boolean; load returns null when it cannot read a draft, as
        // the next test shows.
        assertTrue(state.persist(file.path))
        val loaded = EditorState.load(file.path)!!

        // Equality compares the whole state; the checks after it look at fields that project() set
        // away from their defaults.
        assertEquals(state, loaded)
        assertEquals(listOf("/sdcard/a.jpg", "/sdcard/b.mp4"), loaded.timeline.clips.map { it.path })
        assertEquals(90, loaded.timeline.clips[0].canvasEx.rotate)
        assertEquals("/sdcard/bg.png", loaded.timeline.clips[0].background.coverUrl)
        // Only the first clip was given a transition, and the second clip's null survives the
        // round trip.
        assertNull(loaded.timeline.clips[1].transition)
        assertEquals("left", loaded.timeline.texts.single().textElementState.alignType)
        assertEquals(1_000_000L, loaded.timeline.stickers.single().getLayerEndUs())
    }

    @Test
    fun loadingAMissingOrBrokenDraftGivesNoState() {
        val dir = RuntimeEnvironment.getApplication().filesDir
        // A missing file and a short file that is not a valid draft both load as null instead of
        // throwing.
        assertNull(EditorState.load(File(dir, "none").path))
        val broken = File(dir, "broken").apply { writeBytes(byteArrayOf(0x0a, 0x7f)) }
        assertNull(EditorState.load(broken.path))
    }

    @Test
    fun deepCopyIsEqualButSharesNoClip() {
        val state = project()
        val copy = state.deepCopy()
        assertEquals(state, copy)
        assertNotSame(state.timeline.clips[0], copy.timeline.clips[0])
        // Rotating the copy's clip leaves the original's rotation at the 90 set in project().
        copy.timeline.clips[0].canvasEx.rotate(90)
        assertEquals(90, state.timeline.clips[0].canvasEx.rotate)
    }

    @Test
    fun transitionsOverlapTheirClipsByHalfAndShortOnesCountAsNone() {
        val timeline = project().timeline
        val (image, video) = timeline.clips
        // image 5 s, video 3 s, a 1 s fade between them: each clip gives up half of it
        assertEquals(4_500_000L, image.computeOffsetUs(null, video))
        // The video has no clip after it: 3_000_000 − 500_000 = 2_500_000.
        assertEquals(2_500_000L, video.computeOffsetUs(image, null))
        // capped by the shorter clip
        image.transition = ClipTransition(image.key.append(), "Fade", 4_000_000L)
        // The 4_000_000 fade exceeds the video's 3_000_000, so 3_000_000 is returned.
        assertEquals(3_000_000L, image.getOutgoingTransitionUs(video))
        // under 0.2 s is no transition, and "None" neither
        image.transition = ClipTransition(image.key.append(), "Fade", 150_000L)
        // 150_000 is below 200_000, so the image keeps its full 5_000_000.
        assertEquals(5_000_000L, image.computeOffsetUs(null, video))
        image.transition = ClipTransition(image.key.append(), "None", 1_000_000L)
        // A transition named "None" gives 0 even with a 1_000_000 duration.
        assertEquals(0L, video.getIncomingTransitionUs(image))
    }
}
