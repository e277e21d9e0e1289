/*
 * Tests the editor's music panel under Robolectric: adding a picked song, trimming it and setting
 * its volume, setting the voice-over volume, and the library's tabs per group. Each test instance
 * builds its own screen in field initializers. A small PNG is written, the intent that the
 * launcher starts is captured and replayed into ThirdVideoEditorActivity, and a
 * MusicBottomFragment is committed into the bottom container. The fields depend on each other in
 * order, because host and panel both read screen. Results are checked in the editor's timeline
 * state and, through engineAudios, in the engine. After each test, leave finishes and destroys the
 * activity.
 */
package com.fenvaro.video.editor.ui.ui.main.music

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.ViewGroup
import com.fenvaro.video.editor.ui.ui.adapter.AudioGroupAdapter
import androidx.viewpager2.widget.ViewPager2
import app.provider.DatabaseProvider
import com.fenvaro.video.editor.base.data.dao.Audio
import com.fenvaro.video.editor.base.data.dao.AudioGroup
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import androidx.navigation.fragment.NavHostFragment
import com.fenvaro.video.editor.ui.ThirdVideoEditorActivity
import com.fenvaro.video.editor.ui.VideoEditorLauncher
import com.fenvaro.video.editor.ui.ui.main.VideoEditorFragment
import java.io.File
import org.robolectric.shadows.ShadowLooper
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModelProvider
import com.fenvaro.media.matrix.ui.seekbar.timeline.TimeLineRangeSeekbar
import com.fenvaro.music.selector.data.MusicItem
import com.fenvaro.video.editor.ui.R
import com.fenvaro.video.editor.ui.ui.view.BottomControlView
import com.fenvaro.video.editor.ui.ui.viewmodels.SharedViewModel
import app.media.EditorEngine
import com.fenvaro.media.matrix.editor_v2.component.AVAudio
import com.fenvaro.media.matrix.editor_v2.component.AVComponent
import java.nio.ByteBuffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.robolectric.android.controller.ActivityController
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MusicPanelTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * This is lateinit because it is first assigned inside the screen initializer below, and leave
     * reads it again.
     */
    private lateinit var controller: ActivityController<ThirdVideoEditorActivity>

    /** The editor screen opened from the launcher with one picture, and the music panel in its bottom container. */
    private val screen: VideoEditorFragment = run {
        // A 40 x 30 picture gives the project one clip to open with.
        val picture = File(app.filesDir, "a.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.path
        // A plain activity only serves to capture the intent that startEditorWithMedia starts.
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        VideoEditorLauncher.startEditorWithMedia(launcher, listOf(picture), listOf("image/png"))
        controller = Robolectric.buildActivity(ThirdVideoEditorActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        val activity = controller.get()
        // The editor builds its navigation through posted work, so the looper has to run before
        // the fragment is looked up.
        settle()
        val nav = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        // The cast fails the test if the nav host's primary fragment is not the editor screen.
        nav.childFragmentManager.primaryNavigationFragment as VideoEditorFragment
    }
    private val host = screen.requireActivity()
    /**
     * commitNow makes the panel's view exist before any test clicks its buttons.
     */
    private val panel = MusicBottomFragment().also {
        screen.childFragmentManager.beginTransaction().replace(R.id.veBottomContainer, it).commitNow()
    }

    /**
     * Idles the main looper 25 times with a 20 ms sleep after each, about half a second in all.
     * Work on background threads can then post its results back and have them run.
     */
    private fun settle() = repeat(25) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }

    /**
     * Runs only the tasks already queued, for steps that stay on the main thread, such as showing
     * a dialog.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The editor is left for good, so the next test's engine holds only its own clips. */
    @After
    fun leave() {
        // The activity is finished first and then moved down to destroy, and a settle runs the
        // work it posts on the way out.
        controller.get().finish()
        controller.pause().stop().destroy()
        settle()
    }

    /** The engine's music: each piece's file and trimmed part. */
    private fun engineAudios() = EditorEngine.getVideoState().getComponents(AVComponent.AVComponentType.COMPONENT_AUDIO)
        .map { it as AVAudio }.map { Triple(it.path, it.getClipStartTime(), it.getClipEndTime()) }

    /**
     * All three events share one time stamp and the view's vertical middle, so only x changes
     * between down and up.
     */
    private fun drag(view: View, fromX: Float, toX: Float) {
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX)) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, view.height / 2f, 0))
        }
    }

    @Test
    fun pickedMusicIsAddedThenTrimmedAndItsVolumeSet() {
        // The add button starts the music selector for a result, so the test reads back that
        // request instead of opening the selector.
        panel.requireView().findViewById<View>(R.id.musicAddButton).performClick()
        val request = shadowOf(host).peekNextStartedActivityForResult()
        assertEquals("com.fenvaro.music.selector.ui.MusicSelectActivity", request.intent.component!!.className)
        // the name is the manifest's entry
        org.junit.Assert.assertNotNull(host.packageManager.resolveActivity(request.intent, 0))
        // a song of 6 s: the header boxes of an MP4 file, its length (mvhd)
        val song = File(app.filesDir, "song.m4a").apply {
            // The 28 bytes fill one box whose own size field says 28. Its last two ints are 6_000
            // units at 1000 per second, which gives the 6 s that appears below as 6_000_000 µs.
            writeBytes(ByteBuffer.allocate(28).putInt(28).put("mvhd".toByteArray()).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(6_000).array())
        }.path
        // Handing the result straight to the host activity runs the panel's result handling
        // without the selector screen.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra("music_item", MusicItem(song, "Song", "00:06", "1 MB", durationRaw = 6_000)))

        settle()
        // the whole song, from the start of the project (shorter than the song)
        val added = screen.editor.stateLiveData.value!!.timeline.audios.single()
        // The order is layerStartUs, startUs, endUs and durationUs: the whole 6 s, placed at 0.
        assertEquals(listOf(0L, 0L, 6_000_000L, 6_000_000L), listOf(added.layerStartUs, added.startUs, added.endUs, added.durationUs))
        // The add is recorded as a step that can be undone.
        assertEquals(true, screen.editor.canUndo())
        // The engine gets the same file untrimmed, from 0 to 6_000_000 µs.
        assertEquals(listOf(Triple(song, 0L, 6_000_000L)), engineAudios())

        panel.requireView().findViewById<View>(R.id.musicEditButton).performClick()
        // The clip dialog is shown through a fragment transaction, so the queued tasks run before
        // the test looks it up.
        idle()
        val dialog = panel.childFragmentManager.findFragmentByTag(MusicClipDialog.TAG) as MusicClipDialog
        val root = dialog.requireView()
        val range = root.findViewById<TimeLineRangeSeekbar>(R.id.timelineSeekbar)
        // the right handle (at the end) goes back to the middle: 3 s
        drag(range, range.width - 1f, range.width / 2f)
        // Progress 50 is expected to come out as volume 0.5 below.
        root.findViewById<SeekBar>(R.id.panelSeekBar).progress = 50
        val controls = root.findViewById<BottomControlView>(R.id.bottomControls)
        (0 until controls.childCount).map(controls::getChildAt).filterIsInstance<AppCompatImageButton>().last().performClick()
        idle()

        val trimmed = screen.editor.stateLiveData.value!!.timeline.audios.single()
        // The allowed error is one pixel's share of the 6 s, that is 6_000_000 µs divided by the
        // bar width, because the drag lands on whole pixels.
        assertEquals(3_000_000.0, trimmed.endUs.toDouble(), 6_000_000.0 / range.width)
        assertEquals(0.5f, trimmed.volume)
        // The engine is checked after another settle, and its end must equal the state's, whatever
        // pixel rounding produced.
        settle()
        assertEquals(listOf(Triple(song, 0L, trimmed.endUs)), engineAudios())
    }

    @Test
    fun theVoiceOverVolumeIsKeptOnlyWhenConfirmed() {
        // Scoped to the activity, so it sees what the panel's dialog stores there.
        val shared = ViewModelProvider(host)[SharedViewModel::class.java]
        // Opens the voice-over volume dialog, moves its slider to the given progress, and leaves
        // through the given button.
        fun openAndSet(progress: Int, buttonId: Int) {
            panel.requireView().findViewById<View>(R.id.musicVolumeButton).performClick()
            idle()
            val dialog = panel.childFragmentManager.findFragmentByTag(MusicRecordVolumeDialog.TAG) as MusicRecordVolumeDialog
            dialog.requireView().findViewById<SeekBar>(R.id.playbackSeekBar).progress = progress
            dialog.requireView().findViewById<View>(buttonId).performClick()
            idle()
        }
        // Leaving through the undo button drops the 40, so the volume stays at 1.
        openAndSet(40, R.id.playbackUndoButton)
        assertEquals(1f, shared.recordVolume.value)
        // The redo button keeps the value, and progress 40 becomes 0.4.
        openAndSet(40, R.id.playbackRedoButton)
        assertEquals(0.4f, shared.recordVolume.value)
    }

    @Test
    fun theSoundLibraryHasATabPerGroupWithItsSounds() {
        // Each sound's id, file name, title and group come from the arguments, and its length is
        // fixed at 1_000_000.
        fun audio(id: Long, title: String, group: Long) =
            Audio(id, "", "$id.mp3", title, 1_000_000, group, "", 44_100, false, 0, "", null, null)
        val dao = DatabaseProvider.getDatabase(app).getAudioDao()
        runBlocking {
            // Positions 0 and 1 put Pop before Rock in the expected tab order.
            dao.insertAudioGroups(listOf(AudioGroup(1, "Pop", 0), AudioGroup(2, "Rock", 1)))
            // Group 1 gets one sound and group 2 gets two, so a count of 2 below shows that the
            // page lists only its own group.
            dao.insertAudios(listOf(audio(10, "Song A", 1), audio(11, "Song B", 2), audio(12, "Song C", 2)))
        }
        panel.requireView().findViewById<View>(R.id.musicLibraryButton).performClick()
        // The library reads the groups from the database off the main thread, so the test uses
        // settle here rather than idle.
        settle()

        val library = panel.childFragmentManager.findFragmentByTag(MusicListFragment.TAG) as MusicListFragment
        val tabs = library.requireView().findViewById<TabLayout>(R.id.iconTabPagerTabs)
        assertEquals(listOf("Pop", "Rock"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val pager = library.requireView().findViewById<ViewPager2>(R.id.iconTabPagerPager)
        // the second page lists the second group's sounds
        val pages = pager.adapter as AudioGroupAdapter
        // Position 1 binds the Rock page.
        val page = pages.createViewHolder(pager.getChildAt(0) as ViewGroup, 0).also { pages.bindViewHolder(it, 1) }
        // The page's sounds arrive after binding, so the looper runs again before they are
        // counted.
        settle()
        assertEquals(2, page.list.adapter!!.itemCount)
    }
}
