package com.fenvaro.photos.gallery.simple.ui.select

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.gallery.ui.PermissionHelper
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.SimpleGallery
import com.fenvaro.photos.gallery.testing.FakeMediaStore
import com.fenvaro.photos.gallery.testing.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The slot picker: the picker started with one duration a slot ("key-select-video-times"). */
@RunWith(RobolectricTestRunner::class)
class SlotPickerTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun twoSlotsAreFilledInTurnAndReturnedInSlotOrder() {
        FakeMediaStore.images.clear()
        FakeMediaStore.images += FakeMediaStore.media(1, "a.jpg", "image/jpeg", "Camera", 5_000_000L)
        FakeMediaStore.videos.clear()
        FakeMediaStore.videos += FakeMediaStore.media(4, "v.mp4", "video/mp4", "Camera", 6_000_000L,
            mapOf(MediaStore.Video.VideoColumns.DURATION to 4000L))
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(*PermissionHelper.getMediaPermissions())

        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SimpleGallery.startSelectActivity(caller, 7, mediaType = 1)
        val intent = shadowOf(caller).nextStartedActivityForResult.intent
            .putExtra("key-select-video-times", longArrayOf(3000L, 1000L))
        val picker = Robolectric.buildActivity(CGallerySelectActivity::class.java, intent).setup().get()
        val request = shadowOf(picker).lastRequestedPermission
        picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        val grid = picker.findViewById<RecyclerView>(R.id.recycler_view)
        await { grid.takeIf { it.childCount == 2 } }
        val slots = picker.findViewById<RecyclerView>(R.id.cgallery_select_picked_list)
        val next = picker.findViewById<View>(R.id.cgallery_select_multi_next)

        // the photo goes into the first slot, the video into the second, the one left empty
        tapCell(grid, 1) { slots.getChildAt(0).findViewById<View>(R.id.thumb).takeIf { it.visibility == View.VISIBLE } }
        assertEquals(false, next.isEnabled)
        tapCell(grid, 0) { next.takeIf { it.isEnabled } }
        next.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(listOf("image/jpeg", "video/mp4"), SimpleGallery.getSelectedMimeTypes(shadowOf(picker).resultIntent))
    }

    /** Taps a cell until [done]: a cell takes taps once its thumbnail load has ended. */
    private fun <T> tapCell(grid: RecyclerView, position: Int, done: () -> T?) {
        val image = grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.iv_image)
        await { image.performClick(); shadowOf(Looper.getMainLooper()).idle(); done() }
    }
}
