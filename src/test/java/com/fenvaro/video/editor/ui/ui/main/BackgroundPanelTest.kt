/*
 * Drives the editor's background panel end to end under Robolectric. openPanel syncs the served
 * background list, opens the editor through the test support, taps the Canvas button and returns
 * the editor fragment together with the panel found in the bottom container. The tests then pick a
 * colour, set its intensity, choose a picture through a fake media store picker and reuse it from
 * the recent list. They also check that a clip's look reaches the engine's image component through
 * the native stubs, and that a server pattern is downloaded before it is applied. Lists fill and
 * downloads finish asynchronously, so each check follows idle or an awaitValue poll.
 */
package com.fenvaro.video.editor.ui.ui.main

import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.media.EditorEngine
import com.fenvaro.media.matrix.editor_v2.component.AVComponent
import com.fenvaro.media.matrix.editor_v2.component.VideoBaseComponent
import com.fenvaro.media.matrix.editor_v2.data.Rotate
import com.fenvaro.video.editor.base.ContentTestSupport
import com.fenvaro.video.editor.base.ContentTestSupport.awaitValue
import com.fenvaro.video.editor.base.ContentTestSupport.database
import com.fenvaro.video.editor.base.initializer.CHiltWorkManagerInitializer
import com.fenvaro.photos.gallery.testing.FakeMediaStore
import com.fenvaro.photos.gallery.testing.pickCell
import com.fenvaro.photos.gallery.testing.startPicker
import com.fenvaro.video.editor.ui.R
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.natives.EditorNatives

@RunWith(RobolectricTestRunner::class)
class BackgroundPanelTest {
    private val context = ContentTestSupport.start()

    /**
     * Five rounds, each advancing the main looper's clock by 300 ms and then sleeping 20 ms: 1.5 s
     * of looper time and about 100 ms of real time for other threads.
     */
    private fun idle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        Thread.sleep(20)
    }

    /** The editor opened from the launcher with one picture, then its Canvas button: the background panel. */
    private fun openPanel(before: (VideoEditorFragment) -> Unit = {}): Pair<VideoEditorFragment, BackgroundBottomFragment> {
        // The WorkManager initializer has to run before the sync and before any download that goes
        // through work requests.
        CHiltWorkManagerInitializer().create(context)
        // the served background list, as the start-up sync (DataPollInitializer) writes it
        assertTrue(runBlocking { ContentTestSupport.component(context).editorDataUpdater().updateCoVideoBackground() })
        // before runs on the editor fragment ahead of the Canvas click, so a test can change the
        // clip first; the second test uses it to rotate.
        val screen = ContentTestSupport.openEditor(context).also(before)
        screen.requireView().findViewById<View>(R.id.veCanvas).performClick()
        idle()
        // The cast fails the test if the Canvas click put any fragment other than the background
        // panel in the bottom container.
        return screen to screen.childFragmentManager.findFragmentById(R.id.veBottomContainer) as BackgroundBottomFragment
    }

    /**
     * Creates and binds a fresh view holder for the position and clicks its item view, so the
     * adapter's click handler runs without waiting for the RecyclerView to lay out children; the
     * unchecked cast is what bindViewHolder's generic type needs.
     */
    private fun RecyclerView.clickItem(position: Int) {
        val holder = adapter!!.createViewHolder(this, adapter!!.getItemViewType(position))
        @Suppress("UNCHECKED_CAST")
        (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, position)
        holder.itemView.performClick()
    }

    /**
     * single() also asserts that the one-picture project still has exactly one clip.
     */
    private fun VideoEditorFragment.clipBackground() = editor.stateLiveData.value!!.timeline.clips.single().background

    @Test
    fun aPickedColourBecomesTheClipsBackground() {
        val (screen, panel) = openPanel()
        val colours = panel.requireView().findViewById<RecyclerView>(R.id.panelTimelineList)
        // awaitValue idles on every poll until the colour adapter holds its one served entry.
        awaitValue("colours", { idle(); colours.adapter!!.itemCount }, { it == 1 })
        colours.clickItem(0)
        idle()
        // Id, type and colour are compared as one list, so a mismatch shows all three values the
        // clicked colour wrote.
        assertEquals(listOf(202L, 3, 0xFFFF0000.toInt()), screen.clipBackground().let { listOf(it.id, it.type, it.color) })
        // the intensity bar writes tenths into the clip's background
        panel.requireView().findViewById<SeekBar>(R.id.panelProgressSeekBar).progress = 5
        // A progress of 5, read as tenths, gives an intensity of 0.5.
        assertEquals(0.5f, screen.clipBackground().intensity)

        // the image button opens the picker for one picture; the picture picked there becomes the background
        panel.requireView().findViewById<View>(R.id.panelCloseButton).performClick()
        val activity = screen.requireActivity()
        // Pops the intent the image button started for a result; the same intent later keys the
        // result handed back.
        val opened = shadowOf(activity).nextStartedActivityForResult
        val picture = File(context.filesDir, "wall.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // One media row whose DATA column holds the written file's path, so the picker returns a
        // real file.
        FakeMediaStore.serve(listOf(FakeMediaStore.media(1, picture.name, "image/png", "Camera", 1000L,
            mapOf(MediaStore.MediaColumns.DATA to picture.path))))
        // the camera's cell comes first, then the picture
        val (picker, grid) = startPicker(opened.intent, 2)
        pickCell(picker, grid, 1)
        // Delivers the picker's result code and intent to the editor's activity as the answer to
        // its request; that is how the picked path reaches the clip.
        shadowOf(activity).receiveResult(opened.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()
        assertEquals(1 to picture.path, screen.clipBackground().let { it.type to it.coverUrl })
        // kept as a recent background (in the editor's own group), which puts the picture back
        val recent = panel.binding!!.stickerList
        awaitValue("recent", { idle(); recent.adapter!!.itemCount }, { it == 1 })
        recent.clickItem(0)
        idle()
        // The id must differ from -1 and the cover path must be the picture's, showing the clip
        // took the stored recent entry.
        assertEquals(picture.path, screen.clipBackground().also { assertTrue(it.id != -1L) }.coverUrl)
    }

    /** The clip's turn (clip panel), its colour and blur (Canvas panel) and its rect reach its component in the engine. */
    @Test
    fun theClipsLookReachesTheEngine() {
        // Selects the only clip and taps rotate in the home panel before the Canvas button is
        // pressed.
        val (screen, panel) = openPanel { (it.childFragmentManager.fragments.single() as HomeBottomFragment).run {
            selectClip(0)
            binding.rotateButton.performClick()
        } }
        val colours = panel.requireView().findViewById<RecyclerView>(R.id.panelTimelineList)
        awaitValue("colours", { idle(); colours.adapter!!.itemCount }, { it == 1 })
        colours.clickItem(0)
        panel.requireView().findViewById<SeekBar>(R.id.panelProgressSeekBar).progress = 5

        // Snapshot of the clip, used below to compute the display rect the preview would use.
        val clip = screen.editor.stateLiveData.value!!.timeline.clips.single()
        // the newest: an earlier test's editor stays open with its own
        fun image() = EditorEngine.getVideoState().getComponents(AVComponent.AVComponentType.COMPONENT_IMAGE).last() as VideoBaseComponent
        // Polls the newest image component's native settings until the blur call carries 0.5, the
        // intensity 5 in tenths; each settings entry holds the arguments of one native call, keyed
        // by its name.
        val settings = awaitValue("look", { idle(); EditorNatives.component(image().mHandle)!!.settings },
            { it["setVideoGaussBlur"]?.get(2) == 0.5f })
        // The rotate tap must reach the engine as a 90° turn.
        assertEquals(Rotate.ROTATE_90.ordinal, settings["setVideoRotate"]!![2])
        // The arguments from index 2 on are the colour channels: 0xFFFF0000 splits into 255, 0, 0.
        assertEquals(listOf(255, 0, 0), settings["setColorBg"]!!.drop(2))
        // the turned picture stands narrower than the canvas: the engine's rect is the preview's
        assertEquals(clip.computeDisplayRect(screen.editor.stateLiveData.value!!.timeline.canvasSize), image().getContentRoi())
    }

    @Test
    fun aServerPatternIsDownloadedThroughWorkManagerThenApplied() {
        val (screen, panel) = openPanel()
        val groups = panel.requireView().findViewById<RecyclerView>(R.id.filterList)
        awaitValue("groups", { idle(); groups.adapter!!.itemCount }, { it == 1 })
        // Binds the first group row by hand to reach the nested pattern list inside it.
        val holder = groups.adapter!!.createViewHolder(groups, 0)
        @Suppress("UNCHECKED_CAST")
        (groups.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, 0)
        val row = holder.itemView.findViewById<RecyclerView>(R.id.bgGroupList)
        // The nested list fills asynchronously, so it is polled too.
        awaitValue("patterns", { idle(); row.adapter!!.itemCount }, { it == 1 })
        row.clickItem(0)

        // Polls until the download has finished and the clip's background carries the served
        // pattern's id.
        val applied = awaitValue("applied", { idle(); screen.clipBackground() }, { it.id == 201L })
        assertEquals(1, applied.type)
        // The cover path must point at a file that now exists on disk, not at a remote address.
        assertTrue(File(applied.coverUrl!!).exists())
        // The stored row's download state must also record the finished download.
        assertEquals(2, runBlocking { database(context).backgroundDao().getBackgroundById(201)!!.downloadState })
    }
}
