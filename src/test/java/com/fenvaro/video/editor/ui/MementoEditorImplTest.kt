/*
 * Unit tests of MementoEditorImpl's undo and redo history and of what each edit reports to the
 * engine, run under Robolectric. Each test builds a new editor with two clips: "/a.png" from the
 * state's current path and a blank "/b.png". It then edits through execute, which hands the lambda
 * or handler a copy of the state and publishes the result in stateLiveData. The engine is a
 * reflection proxy whose one answer is a state listener that records every diff callback into
 * heard, so a test can compare what was heard with the edit it made.
 */
package com.fenvaro.video.editor.ui

import com.fenvaro.video.editor.ui.editor.VideoEditorApi
import com.fenvaro.video.editor.ui.state.EditorState
import com.fenvaro.video.editor.ui.state.VideoClip
import com.fenvaro.video.editor.ui.state.StateKey
import com.fenvaro.video.editor.ui.state.comparator.StateComparator
import com.fenvaro.video.editor.ui.ui.main.RemoveClipByKey
import com.fenvaro.video.editor.ui.ui.main.RotateClipHandler
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MementoEditorImplTest {

    /** What the engine's state listener heard: event name and payload. */
    private val heard = mutableListOf<Pair<String, Any?>>()

    /**
     * Each callback logs only its event name; only onChanged also keeps its payload, so tests
     * assert on the kind of change and never on the indices.
     */
    private val engineListener = object : StateComparator.StateListener() {
        override fun onAdded(new: MutableList<VideoClip>, old: MutableList<VideoClip>, from: Int, to: Int) {
            heard += "added" to null
        }

        override fun onRemoved(new: MutableList<VideoClip>, old: MutableList<VideoClip>, from: Int, to: Int) {
            heard += "removed" to null
        }

        override fun onMoved(new: MutableList<VideoClip>, old: MutableList<VideoClip>, from: Int, to: Int) {
            heard += "moved" to null
        }

        override fun onChanged(new: MutableList<VideoClip>, old: MutableList<VideoClip>, from: Int, to: Int, payload: Any?) {
            heard += "changed" to payload
        }
    }

    /** The engine side: only its state listener is asked for here. */
    private val engine = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VideoEditorApi::class.java)) { _, method, _ ->
        if (method.name == "getEditorState") engineListener else null
    } as VideoEditorApi

    /**
     * The state created from currentPath already holds "/a.png" as its first clip; the blank
     * "/b.png" is appended before setEditorState, so the load itself is heard as one "added"
     * event.
     */
    private fun editor(): MementoEditorImpl {
        val state = EditorState.create(
            title = "p", isGif = false, latestTime = 0L, originalWidth = 640, originalHeight = 480,
            originalOrientation = 0, mimeType = "image/png", currentPath = "/a.png",
            width = 640, height = 480, scaledWidth = 640, scaledHeight = 480,
        )
        state.timeline.clips.add(VideoClip.createBlank("/b.png", 5_000_000L, 640, 480, 0, 2, 1, state.timeline.key))
        return MementoEditorImpl(RuntimeEnvironment.getApplication(), engine).apply { setEditorState(state) }
    }

    /**
     * Reads the paths of the live state's clips; the !! assumes setEditorState has already run.
     */
    private fun MementoEditorImpl.paths() = stateLiveData.value!!.timeline.clips.map { it.path }

    @Test
    fun undoAndRedoWalkTheSavedStatesInOrder() {
        val editor = editor()
        assertFalse(editor.canUndo())

        // Moves clip 0 behind clip 1, turning [a, b] into [b, a]; the saveState after it records
        // this as one undo step.
        editor.execute { it.timeline.clips.add(1, it.timeline.clips.removeAt(0)) }
        editor.saveState("move")
        editor.execute { it.timeline.clips.removeAt(0) }
        editor.saveState("remove")
        assertEquals(listOf("/a.png"), editor.paths())

        // Each undo steps back one saved state: [a] becomes [b, a], then [a, b]; at that bottom
        // canUndo is false and a further undo returns null.
        editor.undo(null)
        assertEquals(listOf("/b.png", "/a.png"), editor.paths())
        editor.undo(null)
        assertEquals(listOf("/a.png", "/b.png"), editor.paths())
        assertFalse(editor.canUndo())
        assertEquals(null, editor.undo(null))

        // Redo reapplies the move that the last undo took back.
        editor.redo(null)
        assertEquals(listOf("/b.png", "/a.png"), editor.paths())
        assertTrue(editor.canRedo())

        // a new edit after an undo drops the states that could have been redone
        editor.execute { it.timeline.clips[0].muted = true }
        editor.saveState("mute")
        assertFalse(editor.canRedo())
        editor.undo(null)
        // The undo lands on the state before the mute, so the first clip's flag is false again.
        assertFalse(editor.stateLiveData.value!!.timeline.clips[0].muted)
    }

    @Test
    fun theEngineHearsWhatEachEditChanged() {
        val editor = editor()
        // Loading the initial state is heard as a single "added" event, not one event per clip.
        assertEquals(listOf("added" to null), heard)

        heard.clear()
        // A remove and a re-insert inside one edit are heard as one move, not as a removal plus an
        // addition.
        editor.execute { it.timeline.clips.add(1, it.timeline.clips.removeAt(0)) }
        assertEquals(listOf("moved" to null), heard)

        heard.clear()
        // The rotation is heard as a change, and the test pins the exact payload the comparator
        // passes on.
        editor.execute { state -> state.timeline.clips[0].canvasEx.rotate(90) }
        assertEquals(listOf("changed" to listOf(12)), heard)

        heard.clear()
        editor.execute { it.timeline.clips.removeAt(1) }
        assertEquals(listOf("removed" to null), heard)

        // an edit works on a copy: the state held before it stays as it was
        val before = editor.stateLiveData.value!!
        editor.execute { it.timeline.clips.clear() }
        // The held state still has the one clip that was left after removeAt(1).
        assertEquals(1, before.timeline.clips.size)
    }

    @Test
    fun clipsRotateByQuarterTurnsAndAreRemovedByTheirKey() {
        val editor = editor()
        // This clip is taken once from the first state, but every later edit works on a copy, so
        // the handlers below must find this clip in each new copy rather than change this object.
        val second = editor.stateLiveData.value!!.timeline.clips[1]

        editor.execute(edit = RotateClipHandler(second))
        assertEquals(listOf(0, 90), editor.stateLiveData.value!!.timeline.clips.map { it.canvasEx.rotate })
        // Four quarter turns in all: 90 + 3 × 90 = 360, which the clip stores as 0.
        repeat(3) { editor.execute(edit = RotateClipHandler(second)) }
        assertEquals(0, editor.stateLiveData.value!!.timeline.clips[1].canvasEx.rotate)

        // A newly created key matches no clip, so this edit leaves both clips in place.
        editor.execute(edit = RemoveClipByKey(StateKey.create()))
        assertEquals(listOf("/a.png", "/b.png"), editor.paths())
        editor.execute(edit = RemoveClipByKey(second.key))
        assertEquals(listOf("/a.png"), editor.paths())
    }
}
