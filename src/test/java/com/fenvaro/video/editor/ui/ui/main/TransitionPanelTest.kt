/*
 * Checks transitions in two ways. Through the editor activity, picking CUBE in the transition
 * panel sets it on the first clip only, the engine's duration shrinks by the overlap, and undo
 * restores both. Through the static TransitionConfig tables, every listed transition must be found
 * by its name, with no name listed twice.
 */
package com.fenvaro.video.editor.ui.ui.main

import android.app.Activity
import android.graphics.Bitmap
import android.widget.ListView
import androidx.navigation.fragment.NavHostFragment
import com.fenvaro.media.matrix.editor_v2.data.TransitionEffect
import com.fenvaro.video.editor.ui.R
import com.fenvaro.video.editor.ui.ThirdVideoEditorActivity
import com.fenvaro.video.editor.ui.TransitionConfig
import com.fenvaro.video.editor.ui.VideoEditorLauncher
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TransitionPanelTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * 25 rounds of draining the main looper and sleeping 20 ms.
     */
    private fun settle() = repeat(25) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }

    @Test
    fun aTransitionPickedAfterTheSelectedClipLandsOnItAndUndoes() {
        val pictures = listOf("t1.png", "t2.png").map { name ->
            File(app.filesDir, name).apply {
                outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }.path
        }
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        VideoEditorLauncher.startEditorWithMedia(launcher, pictures, listOf("image/png", "image/png"))
        val controller = Robolectric.buildActivity(ThirdVideoEditorActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        settle()
        val nav = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val screen = nav.childFragmentManager.primaryNavigationFragment as VideoEditorFragment

        screen.binding.transitionButton.performClick()
        settle()
        val panel = screen.childFragmentManager.findFragmentById(R.id.veBottomContainer) as TransitionBottomFragment
        val list = panel.requireView().findViewById<ListView>(R.id.transitionList)
        // Looks up the position by name, so the test does not depend on the list's order.
        val position = panel.names.indexOf(TransitionEffect.CUBE.name)
        // performItemClick runs the list's item click listener for that position.
        list.performItemClick(list, position, 0)

        val clips = screen.editor.stateLiveData.value!!.timeline.clips
        assertEquals(TransitionEffect.CUBE.name, clips[0].transition!!.name)
        assertNull(clips[1].transition)
        // The state changes at once, while the engine's duration is read only after settling.
        settle()
        // the engine joins the two 5 s pictures with it: they overlap by its length
        val overlap = clips[0].getOutgoingTransitionUs(clips[1])
        assertTrue(overlap > 0)
        // The two 5 s pictures total 10,000,000 µs; an overlap of 1,000,000 would leave 9,000,000.
        assertEquals(10_000_000L - overlap, screen.editor.getDuration())
        assertTrue(screen.binding.undoButton.isEnabled)
        screen.binding.undoButton.performClick()
        // Undo clears the transition from the state before any settling.
        assertNull(screen.editor.stateLiveData.value!!.timeline.clips[0].transition)
        settle()
        assertEquals(10_000_000L, screen.editor.getDuration())

        // Finishes and destroys the activity, so no editor stays open for later tests.
        controller.get().finish()
        controller.pause().stop().destroy()
        settle()
    }

    /** Every transition of the six groups is found by its name, "None" included, and no name is listed twice. */
    @Test
    fun eachTransitionIsFoundByItsName() {
        val all = TransitionConfig.transitionGroups.flatten()
        // A map keeps one entry per key, so equal sizes mean no name appears twice across the
        // flattened groups.
        assertEquals(all.size, TransitionConfig.transitionByName.size)
        assertEquals(70, all.size)
        // Each pair holds a name first and its transition second; every name must map back to its
        // own transition.
        assertTrue(all.all { TransitionConfig.transitionByName[it.first] == it.second })
        assertTrue("None" in TransitionConfig.transitionByName)
    }
}
