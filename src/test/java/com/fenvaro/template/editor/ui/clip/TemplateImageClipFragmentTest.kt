package com.fenvaro.template.editor.ui.clip

import android.graphics.RectF
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.fenvaro.media.matrix.editor_v2.data.TemplateImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.libpag.PAGComposition
import org.libpag.PAGImageLayer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import res.R

@RunWith(RobolectricTestRunner::class)
class TemplateImageClipFragmentTest {

    private var result: List<Any?>? = null

    private fun open(scale: Float): Pair<FragmentActivity, View> {
        val layer = PAGImageLayer()
        PAGComposition.Make(720, 1280).addLayer(layer)
        val image = TemplateImage(layer, 2_000_000, 0, 720, 1280, "/missing/photo.jpg", "image/jpeg", scale)
        val fragment = TemplateImageClipFragment.newInstance(image, object : TemplateImageClipFragment.ClipCallback {
            override fun onClipConfirmed(clipRect: RectF?, scale: Float, translationX: Float, translationY: Float) {
                result = listOf(clipRect, scale, translationX, translationY)
            }
        }, 0L)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit()
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment.requireView()
    }

    @Test
    fun cancelLeavesWithoutResultAndConfirmWithoutGestureReportsNoClip() {
        val (activity, view) = open(1f)
        view.findViewById<View>(R.id.actionIcon).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        assertNull(result)
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)

        val (activity2, view2) = open(1f)
        view2.findViewById<View>(R.id.confirmButton).performClick()
        activity2.supportFragmentManager.executePendingTransactions()
        assertEquals(listOf(null, 1f, 0f, 0f), result)
        assertEquals(0, activity2.supportFragmentManager.backStackEntryCount)
    }
}
