package com.fenvaro.video.editor.ui.ui.main.text

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import com.fenvaro.video.editor.ui.R
import com.fenvaro.video.editor.ui.ThirdVideoEditorActivity
import com.fenvaro.video.editor.ui.VideoEditorLauncher
import com.fenvaro.video.editor.ui.state.EditorState
import com.fenvaro.video.editor.ui.state.VideoStateViewModule
import com.fenvaro.video.editor.ui.ui.main.VideoEditorFragment
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TextPanelTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        Thread.sleep(20)
    }

    @Test
    fun aTextAddedFromTheEditorIsDrawnKeptInTheDraftAndUndone() {
        val picture = File(app.filesDir, "a.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.path
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        VideoEditorLauncher.startEditorWithMedia(launcher, listOf(picture), listOf("image/png"))
        val controller = Robolectric.buildActivity(ThirdVideoEditorActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        idle()
        val nav = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val screen = nav.childFragmentManager.primaryNavigationFragment as VideoEditorFragment

        screen.binding.textButton.performClick()
        idle()
        val panel = screen.childFragmentManager.findFragmentById(R.id.veBottomContainer) as TextBottomFragment
        panel.input.setText("Hello")
        val adjust = panel.childFragmentManager.findFragmentById(R.id.veTextAdjust) as TextAdjustFragment
        adjust.requireView().findViewById<android.view.View>(R.id.controlsThirdImage).performClick()
        panel.requireView().findViewById<Button>(R.id.veTextDone).performClick()
        idle()

        val text = screen.editor.stateLiveData.value!!.timeline.texts.single()
        assertEquals("Hello", text.text)
        assertEquals("right", text.textElementState.alignType)
        // Over the preview, placed at the view's centre.
        val shown = screen.binding.overlays.texts.single()
        assertEquals("Hello", shown.text)
        assertEquals(screen.binding.overlays.width / 2f, shown.elementState.translateX)

        val state = controller.get().let { androidx.lifecycle.ViewModelProvider(it)[VideoStateViewModule::class.java] }
        state.saveDraft()
        idle()
        val saved = EditorState.load(state.currentDraft!!.draftPath)!!
        assertEquals(listOf("Hello"), saved.timeline.texts.map { it.text })
        assertEquals("right", saved.timeline.texts[0].textElementState.alignType)

        // Undo takes back the edits, then the text itself, off the state and the preview.
        screen.binding.undoButton.performClick()
        screen.binding.undoButton.performClick()
        idle()
        assertTrue(screen.editor.stateLiveData.value!!.timeline.texts.isEmpty())
        assertTrue(screen.binding.overlays.texts.isEmpty())

        controller.get().finish()
        controller.pause().stop().destroy()
        idle()
    }
}
