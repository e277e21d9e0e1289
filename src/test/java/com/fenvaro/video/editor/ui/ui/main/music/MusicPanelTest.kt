package com.fenvaro.video.editor.ui.ui.main.music

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModelProvider
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineRangeSeekbar
import com.fenvaro.music.selector.data.MusicItem
import com.fenvaro.video.editor.ui.MementoEditorImpl
import com.fenvaro.video.editor.ui.R
import com.fenvaro.video.editor.ui.editor.VideoEditorApi
import com.fenvaro.video.editor.ui.state.EditorState
import com.fenvaro.video.editor.ui.state.comparator.StateComparator
import com.fenvaro.video.editor.ui.ui.view.BottomControlView
import com.fenvaro.video.editor.ui.ui.viewmodels.SharedViewModel
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MusicPanelTest {

    /** A plain host with the editor the program builds, over an engine that only answers frame times. */
    class Host : AppCompatActivity() {
        val editor = MementoEditorImpl(RuntimeEnvironment.getApplication(),
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VideoEditorApi::class.java)) { _, method, _ ->
                when (method.name) {
                    "getEditorState" -> object : StateComparator.StateListener() {}
                    "getFrameTimes" -> longArrayOf(1_000_000, 5_000_000)
                    else -> null
                }
            } as VideoEditorApi).apply {
            setEditorState(EditorState.create(
                title = "p", isGif = false, latestTime = 0L, originalWidth = 640, originalHeight = 480,
                originalOrientation = 0, mimeType = "image/png", currentPath = "/a.png",
                width = 640, height = 480, scaledWidth = 640, scaledHeight = 480,
            ))
        }
    }

    private val host = Robolectric.buildActivity(Host::class.java).setup().get()
    private val panel = MusicBottomFragment().also {
        it.editorViewModel = host.editor
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun drag(view: View, fromX: Float, toX: Float) {
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, view.height / 2f, 0))
        }
    }

    @Test
    fun pickedMusicIsAddedThenTrimmedAndItsVolumeSet() {
        panel.requireView().findViewById<View>(R.id.musicAddButton).performClick()
        val request = shadowOf(host).peekNextStartedActivityForResult()
        assertEquals("com.fenvaro.music.selector.ui.MusicSelectActivity", request.intent.component!!.className)
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("music_item", MusicItem("/music/song.mp3", "Song", "00:06", "1 MB", durationRaw = 6_000)))

        // placed at the first frame time, as long as the frame interval (4 s of the 6 s song)
        val added = host.editor.stateLiveData.value!!.timeline.audios.single()
        assertEquals(listOf(1_000_000L, 0L, 4_000_000L, 6_000_000L), listOf(added.layerStartUs, added.startUs, added.endUs, added.durationUs))
        assertEquals(true, host.editor.canUndo())

        panel.requireView().findViewById<View>(R.id.musicEditButton).performClick()
        idle()
        val dialog = panel.childFragmentManager.findFragmentByTag(MusicClipDialog.TAG) as MusicClipDialog
        val root = dialog.requireView()
        val range = root.findViewById<TimeLineRangeSeekbar>(R.id.timelineSeekbar)
        // the right handle (at 4 of 6 s) goes back to the middle: 3 s
        drag(range, range.width * 4f / 6, range.width / 2f)
        root.findViewById<SeekBar>(R.id.panelSeekBar).progress = 50
        val controls = root.findViewById<BottomControlView>(R.id.bottomControls)
        (0 until controls.childCount).map(controls::getChildAt).filterIsInstance<AppCompatImageButton>().last().performClick()
        idle()

        val trimmed = host.editor.stateLiveData.value!!.timeline.audios.single()
        assertEquals(3_000_000.0, trimmed.endUs.toDouble(), 6_000_000.0 / range.width)
        assertEquals(0.5f, trimmed.volume)
    }

    @Test
    fun theVoiceOverVolumeIsKeptOnlyWhenConfirmed() {
        val shared = ViewModelProvider(host)[SharedViewModel::class.java]
        fun openAndSet(progress: Int, buttonId: Int) {
            panel.requireView().findViewById<View>(R.id.musicVolumeButton).performClick()
            idle()
            val dialog = panel.childFragmentManager.findFragmentByTag(MusicRecordVolumeDialog.TAG) as MusicRecordVolumeDialog
            dialog.requireView().findViewById<SeekBar>(R.id.playbackSeekBar).progress = progress
            dialog.requireView().findViewById<View>(buttonId).performClick()
            idle()
        }
        openAndSet(40, R.id.playbackUndoButton)
        assertEquals(1f, shared.recordVolume.value)
        openAndSet(40, R.id.playbackRedoButton)
        assertEquals(0.4f, shared.recordVolume.value)
    }
}
