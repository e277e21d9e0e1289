package com.fenvaro.video.editor.ui.ui.adapter

import com.fenvaro.video.editor.ui.state.StateKey
import com.fenvaro.video.editor.ui.state.VideoClip
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClipAdapterTest {
    private val root = StateKey("timeline")
    private fun clips(n: Int) = (0 until n).map { VideoClip.createBlank("/$it.png", 5_000_000L, 10, 10, 0, 2, it, root) }

    @Test
    fun theSelectionFollowsItsClipThroughDragStepsRemovalsAndInsertions() {
        val list = clips(4)
        val adapter = ClipAdapter(list, {}, {})
        adapter.setSelection(1)

        // a drag moves one slot at a time: the selected clip goes along, a clip passing it swaps places
        adapter.moveClip(1, 2)
        assertEquals(2, adapter.selectedIndex)
        adapter.moveClip(3, 2)
        assertEquals(3, adapter.selectedIndex)
        adapter.moveClip(0, 1)
        assertEquals(3, adapter.selectedIndex)

        // a clip removed or inserted before the selected one shifts it; one after leaves it
        adapter.removeClip(0)
        assertEquals(2, adapter.selectedIndex)
        adapter.insertClip(0, clips(5)[4])
        assertEquals(3, adapter.selectedIndex)
        adapter.insertClip(0, list[0])
        assertEquals(4, adapter.itemCount)
    }
}
