/*
 * Drives the media picker through its result intent, over three fake photos and one video. Each
 * test starts a throwaway caller activity and lets SimpleGallery build the picker intent from it.
 * It then starts the picker from that intent, waits for its grid, makes picks by tapping cells,
 * and reads the result back through SimpleGallery's getters for paths, MIME types and URIs. Cells
 * are ordered newest first by their date values, so with photos only, a.jpg, b.png and c.jpg sit
 * at positions 0, 1 and 2.
 */
package com.fenvaro.photos.gallery.simple.ui.select

import android.app.Activity
import android.content.ContentUris
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.SimpleGallery
import com.fenvaro.photos.gallery.testing.FakeMediaStore
import com.fenvaro.photos.gallery.testing.await
import com.fenvaro.photos.gallery.testing.startPicker
import com.fenvaro.photos.gallery.testing.tapCell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The media picker as the template editor and the other screens open it, through its result. */
@RunWith(RobolectricTestRunner::class)
class MediaPickerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun media() {
        // Grid positions depend on these date values. With all four items shown, v.mp4 at
        // 6,000,000 comes first and a.jpg second.
        FakeMediaStore.serve(
            listOf(
                FakeMediaStore.media(1, "a.jpg", "image/jpeg", "Camera", 5_000_000L),
                FakeMediaStore.media(2, "b.png", "image/png", "Camera", 4_000_000L),
                FakeMediaStore.media(3, "c.jpg", "image/jpeg", "Camera", 3_000_000L),
            ),
            listOf(
                FakeMediaStore.media(4, "v.mp4", "video/mp4", "Camera", 6_000_000L,
                    mapOf(MediaStore.Video.VideoColumns.DURATION to 4000L)),
            ),
        )
    }


    /** Opens the picker the way SimpleGallery does and waits for its grid to show [count] cells. */
    private fun openPicker(maxSelectCount: Int, count: Int, mediaType: Int = 2, slotTimes: LongArray? = null): Pair<Activity, RecyclerView> {
        // The caller exists only so startSelectActivity has an activity to start from. The intent
        // it starts, with request code 7, is what the picker is built from.
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SimpleGallery.startSelectActivity(caller, 7, mediaType = mediaType, maxSelectCount = maxSelectCount)
        val intent = shadowOf(caller).nextStartedActivityForResult.intent
        // The slot durations are added to the intent after SimpleGallery has built it, since
        // startSelectActivity is not given them here.
        slotTimes?.let { intent.putExtra("key-select-video-times", it) }
        return startPicker(intent, count)
    }

    /** Taps a cell until [done] gives a value: a cell takes taps once its thumbnail load has ended. */
    private fun <T> tapCell(grid: RecyclerView, position: Int, done: () -> T?) {
        // The view is found once, before the wait. Each pass taps it, drains the main looper, and
        // stops once done returns a non-null value.
        val image = grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.iv_image)
        await { image.performClick(); shadowOf(Looper.getMainLooper()).idle(); done() }
    }

    @Test
    fun pickedPhotosComeBackInPickOrder() {
        val (picker, grid) = openPicker(9, 3)
        // These four-argument calls resolve to the imported tapCell helper, not the private
        // three-argument one. Position 1 (b.png) is tapped before position 0 (a.jpg).
        tapCell(picker, grid, 1, 1)
        tapCell(picker, grid, 0, 2)
        picker.findViewById<View>(R.id.cgallery_select_multi_next).performClick()

        val result = shadowOf(picker).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The result follows tap order, b.png then a.jpg, not grid order; the MIME types below
        // line up with these paths.
        assertEquals(listOf("/storage/emulated/0/DCIM/Camera/b.png", "/storage/emulated/0/DCIM/Camera/a.jpg"),
            SimpleGallery.getSelectedPaths(result))
        assertEquals(listOf("image/png", "image/jpeg"), SimpleGallery.getSelectedMimeTypes(result))
        assertEquals(2, SimpleGallery.getSelectedUris(result).size)
    }

    @Test
    fun aPickPastTheLimitIsRefused() {
        val (picker, grid) = openPicker(2, 3)
        tapCell(picker, grid, 0, 1)
        tapCell(picker, grid, 1, 2)
        // With maxSelectCount 2 and two picks already made, a tap on c.jpg is expected to raise a
        // toast while the count stays at 2.
        val third = grid.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.iv_image)
        // the limit's message, once the cell takes the tap
        await { third.performClick(); shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getLatestToast() }
        assertEquals("2", picker.findViewById<TextView>(R.id.select_multi_count).text)
    }

    @Test
    fun aSinglePickReturnsAtOnce() {
        val (picker, grid) = openPicker(1, 3)
        val image = grid.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.iv_image)
        // With a limit of one, no next button is pressed. The wait ends once the tap itself leaves
        // the picker finishing, here with c.jpg at position 2.
        await { image.performClick(); shadowOf(Looper.getMainLooper()).idle(); picker.takeIf { it.isFinishing } }
        assertEquals(listOf("/storage/emulated/0/DCIM/Camera/c.jpg"), SimpleGallery.getSelectedPaths(shadowOf(picker).resultIntent))
    }

    /** Type 5 (the template editor's, for templates that take video) opens on the video tab. */
    @Test
    fun photosAndVideosOpenOnTheVideoTab() {
        // Type 5 shows one cell, v.mp4, on the tab the picker opens on.
        val (picker, grid) = openPicker(9, 1, mediaType = 5)
        val tabs = picker.findViewById<TabLayout>(R.id.select_tab_layout)
        assertEquals(3, tabs.tabCount)
        assertEquals(picker.getString(R.string.select_tab_video), tabs.getTabAt(0)!!.text)
        tapCell(picker, grid, 0, 1)
        picker.findViewById<View>(R.id.cgallery_select_multi_next).performClick()
        assertEquals(listOf("video/mp4"), SimpleGallery.getSelectedMimeTypes(shadowOf(picker).resultIntent))
    }

    /** With one duration a slot ("key-select-video-times") the picker fills its slots in turn and returns them in slot order. */
    @Test
    fun twoSlotsAreFilledInTurn() {
        // Type 1 shows all four items, so position 1 is a.jpg and position 0 is v.mp4. The
        // durations 3000 and 1000 make two slots.
        val (picker, grid) = openPicker(9, 4, mediaType = 1, slotTimes = longArrayOf(3000L, 1000L))
        val slots = picker.findViewById<RecyclerView>(R.id.cgallery_select_picked_list)
        val next = picker.findViewById<View>(R.id.cgallery_select_multi_next)
        tapCell(grid, 1) { slots.getChildAt(0).findViewById<View>(R.id.thumb).takeIf { it.visibility == View.VISIBLE } }
        // One filled slot out of two keeps next disabled; the second tap's wait ends once next
        // turns enabled.
        assertEquals(false, next.isEnabled)
        tapCell(grid, 0) { next.takeIf { it.isEnabled } }
        next.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // The result is in slot order: a.jpg filled the first slot and v.mp4 the second.
        assertEquals(listOf("image/jpeg", "video/mp4"), SimpleGallery.getSelectedMimeTypes(shadowOf(picker).resultIntent))
    }

    /** The zoom icon opens the preview (SelectDetailActivity) at that item; its check picks it in the picker. */
    @Test
    fun thePreviewsCheckPicksTheItem() {
        val (picker, grid) = openPicker(9, 3)
        val zoom = grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_zoom)
        val intent = await { zoom.performClick(); shadowOf(Looper.getMainLooper()).idle(); shadowOf(picker).nextStartedActivityForResult?.intent?.takeIf { it.component != null } }
        assertEquals(com.fenvaro.photos.gallery.simple.ui.detail.SelectDetailActivity::class.java.name, intent.component!!.className)
        val preview = Robolectric.buildActivity(com.fenvaro.photos.gallery.simple.ui.detail.SelectDetailActivity::class.java, intent).setup().get()
        val pager = preview.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.detail_pager)
        // The preview pages all three photos and starts at index 1, the tapped b.png.
        await { pager.takeIf { it.adapter?.itemCount == 3 && it.currentItem == 1 } }
        preview.findViewById<View>(R.id.select_detail_check).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The check made in the preview shows in the count read from the picker activity itself.
        assertEquals("1", picker.findViewById<TextView>(R.id.select_multi_count).text)
        picker.findViewById<View>(R.id.cgallery_select_multi_next).performClick()
        assertEquals(listOf("/storage/emulated/0/DCIM/Camera/b.png"), SimpleGallery.getSelectedPaths(shadowOf(picker).resultIntent))
    }

    /** The camera cell (as the video editor's background picker shows it): the capture goes to a new MediaStore row, dropped when cancelled. */
    @Test
    fun theCameraCellCapturesIntoANewRow() {
        // The camera permission is granted before the picker starts, and the first tap on position
        // 0 is then expected to start the capture directly.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SimpleGallery.startSelectActivity(caller, 7, mediaType = 2, containCameraBtn = true)
        // With the camera cell added in front, the three photos make four cells.
        val (picker, grid) = startPicker(shadowOf(caller).nextStartedActivityForResult.intent, 4)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val capture = shadowOf(picker).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val id = ContentUris.parseId(capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)
        // The capture URI's id names a row the picker has already inserted into the fake store,
        // with a path under DCIM/Camera.
        val row = FakeMediaStore.images.single { it[MediaStore.MediaColumns._ID] == id }
        assertTrue((row[MediaStore.MediaColumns.DATA] as String).contains("/DCIM/Camera/"))
        shadowOf(picker).receiveResult(capture, Activity.RESULT_CANCELED, null)
        // Cancelling the capture removes that row again.
        assertTrue(FakeMediaStore.images.none { it[MediaStore.MediaColumns._ID] == id })
    }
}
