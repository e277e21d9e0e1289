/*
 * Runs the editor activity with one generated picture to check the overlay layer over the preview.
 * A text added from the Text panel must appear in the state, on the preview and in a saved draft,
 * and undo removes it. A picked sticker is drawn at the preview's centre, and a drag moves it as
 * one undo step. With a clip selected, drags move the clip by fractions of the controls layout's
 * size and stop at the centre. openEditor keeps the activity controller so that close can finish
 * and destroy the activity at the end of each test.
 */
package com.fenvaro.video.editor.ui.ui.main

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.fenvaro.video.editor.ui.R
import com.fenvaro.video.editor.ui.ThirdVideoEditorActivity
import com.fenvaro.video.editor.ui.VideoEditorLauncher
import com.fenvaro.video.editor.ui.state.EditorState
import com.fenvaro.video.editor.ui.state.VideoStateViewModule
import com.fenvaro.video.editor.ui.ui.main.text.TextAdjustFragment
import com.fenvaro.video.editor.ui.ui.main.text.TextBottomFragment
import java.io.File
import java.time.Duration
import model.Sticker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import sticker.ui.StickerPickerFragment

/**
 * Native graphics mode makes view.draw produce real pixels, which the sticker test reads back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
/** Texts and stickers over the video, from the editor's Text and Sticker buttons. */
class OverlaysTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by openEditor; close needs it.
     */
    private lateinit var controller: ActivityController<ThirdVideoEditorActivity>

    /**
     * Five rounds of advancing the looper clock 300 ms and sleeping 20 ms.
     */
    private fun idle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        Thread.sleep(20)
    }

    /** The editor opened from the launcher with one picture. */
    private fun openEditor(): VideoEditorFragment {
        val picture = File(app.filesDir, "a.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.path
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        VideoEditorLauncher.startEditorWithMedia(launcher, listOf(picture), listOf("image/png"))
        controller = Robolectric.buildActivity(ThirdVideoEditorActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        idle()
        val nav = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        return nav.childFragmentManager.primaryNavigationFragment as VideoEditorFragment
    }

    /**
     * Finishes the activity and walks it through pause, stop and destroy, so each test ends with
     * its editor torn down.
     */
    private fun close() {
        controller.get().finish()
        controller.pause().stop().destroy()
        idle()
    }

    @Test
    fun aTextAddedFromTheEditorIsDrawnKeptInTheDraftAndUndone() {
        val screen = openEditor()

        screen.binding.textButton.performClick()
        idle()
        val panel = screen.childFragmentManager.findFragmentById(R.id.veBottomContainer) as TextBottomFragment
        // Writes the text straight into the panel's input field.
        panel.input.setText("Hello")
        val adjust = panel.childFragmentManager.findFragmentById(R.id.veTextAdjust) as TextAdjustFragment
        // The third control in the adjust panel; the assertions below expect it to set the
        // alignment to "right".
        adjust.requireView().findViewById<View>(R.id.controlsThirdImage).performClick()
        // Done commits the text into the editor state.
        panel.requireView().findViewById<Button>(R.id.veTextDone).performClick()
        idle()

        val text = screen.editor.stateLiveData.value!!.timeline.texts.single()
        assertEquals("Hello", text.text)
        assertEquals("right", text.textElementState.alignType)
        // Over the preview, placed at the view's centre.
        val shown = screen.binding.overlays.texts.single()
        assertEquals("Hello", shown.text)
        // The text's x position must be half the overlay view's width.
        assertEquals(screen.binding.overlays.width / 2f, shown.elementState.translateX)

        // Taken from the activity's ViewModelProvider, so it is the activity-scoped model the
        // editor uses.
        val state = ViewModelProvider(controller.get())[VideoStateViewModule::class.java]
        state.saveDraft()
        idle()
        // Reads the state back from the draft file, proving the text and its alignment were
        // written to disk and not only held in memory.
        val saved = EditorState.load(state.currentDraft!!.draftPath)!!
        assertEquals(listOf("Hello"), saved.timeline.texts.map { it.text })
        assertEquals("right", saved.timeline.texts[0].textElementState.alignType)

        // Undo takes back the edits, then the text itself, off the state and the preview.
        screen.binding.undoButton.performClick()
        screen.binding.undoButton.performClick()
        idle()
        assertTrue(screen.editor.stateLiveData.value!!.timeline.texts.isEmpty())
        assertTrue(screen.binding.overlays.texts.isEmpty())
        close()
    }

    @Test
    fun aPickedStickerIsDrawnOverThePreviewAndADragMovesItAsOneStep() {
        val screen = openEditor()
        screen.binding.stickerButton.performClick()
        idle()
        val picker = screen.childFragmentManager.findFragmentById(R.id.veBottomContainer) as StickerPickerFragment
        // localPath points at a packaged asset, the same file read back below for the colour
        // check.
        val star = Sticker(1, "sticker", "star").apply { localPath = "file:///android_asset/editor_stickers/star.png" }
        // Hands the sticker to the screen directly; the confirm button then applies it and returns
        // to the home panel.
        screen.onStickerSelected(star, 0)
        picker.requireView().findViewById<View>(res.ShopIds.confirmButton).performClick()
        idle()
        assertTrue(screen.childFragmentManager.findFragmentById(R.id.veBottomContainer) is HomeBottomFragment)

        val view = screen.binding.overlays
        // Renders the overlay view into a bitmap the size of the view.
        val drawn = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // The asset's pixel at (8, 8) must match the pixel at the view's centre, where the sticker
        // is drawn.
        val color = app.assets.open("editor_stickers/star.png").use { BitmapFactory.decodeStream(it) }.getPixel(8, 8)
        assertEquals(color, drawn.getPixel(view.width / 2, view.height / 2))

        val (x, y) = view.width / 2f to view.height / 2f
        val time = SystemClock.uptimeMillis()
        // A 40 px drag to the right in two moves, ending in a single up event.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x + 20f, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x + 40f, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, x + 40f, y, 0))
        idle()
        val moved = screen.editor.stateLiveData.value!!.timeline.stickers.single().getElementState().translateX
        // The drag must have moved the sticker's stored x to the right of the centre.
        assertTrue(moved > x)

        // One undo is expected to take back the whole drag.
        screen.binding.undoButton.performClick()
        idle()
        // Back to the sticker as picked, not placed yet: the view puts it at the centre again.
        assertTrue(!screen.editor.stateLiveData.value!!.timeline.stickers.single().getElementState().isInitialized)
        // Because the state is not placed yet, the view puts the sticker back at the centre x.
        assertEquals(x, view.stickers.single().elementState.translateX)
        close()
    }

    /** With a clip selected, a drag off the overlays moves the clip as one step; one that crosses the centre stops on it. */
    @Test
    fun aDragOnThePreviewMovesTheSelectedClipAndStopsAtTheCentre() {
        val screen = openEditor()
        (screen.childFragmentManager.fragments.single() as HomeBottomFragment).selectClip(0)
        val view = screen.binding.overlays
        val (x, y) = view.width / 2f to view.height / 2f
        // Puts a finger down at the centre, moves to each given x 50 ms apart and lifts at the
        // last x.
        fun drag(vararg xs: Float) {
            val time = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
            xs.forEachIndexed { i, to -> view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50L * (i + 1), MotionEvent.ACTION_MOVE, to, y, 0)) }
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50L * (xs.size + 1), MotionEvent.ACTION_UP, xs.last(), y, 0))
            idle()
        }
        // The clip's horizontal offset is stored as a fraction of the controls layout's width.
        fun shift() = screen.editor.stateLiveData.value!!.timeline.clips.single().canvasEx.tranX
        // For example, with a width of 1080 px a 54 px drag gives 54 / 1080 = 0.05.
        val step = 54f / screen.binding.controlsLayout.width

        // A 54 px drag to the right from the centre.
        drag(x + 54f)
        assertEquals(step, shift(), 1e-4f)
        // The clip starts 54 px right of centre; moving 100 px left would carry it 46 px past the
        // centre, but crossing the centre stops it at 0.
        drag(x - 30f, x - 100f)
        assertEquals(0f, shift())
        // A single undo restores the offset from before the second drag.
        screen.binding.undoButton.performClick()
        idle()
        assertEquals(step, shift(), 1e-4f)
        close()
    }

    /** A drag down moves the selected clip by the drag's share of the preview's height. */
    @Test
    fun aDragDownMovesTheSelectedClipByItsShareOfThePreviewsHeight() {
        val screen = openEditor()
        (screen.childFragmentManager.fragments.single() as HomeBottomFragment).selectClip(0)
        val view = screen.binding.overlays
        val (x, y) = view.width / 2f to view.height / 2f
        val time = SystemClock.uptimeMillis()
        // A 54 px drag straight down from the centre.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, y + 54f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y + 54f, 0))
        idle()

        val shift = screen.editor.stateLiveData.value!!.timeline.clips.single().canvasEx.tranY
        // The vertical offset is the drag's share of the controls layout's height.
        assertEquals(54f / screen.binding.controlsLayout.height, shift, 1e-4f)
        close()
    }
}
