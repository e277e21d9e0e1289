/*
 * Exercises the gallery's viewer: LibMediaDetailActivity, and LibFileManagerDetailActivity for a
 * file manager's VIEW intent. open() publishes the item list and position in GalleryState, starts
 * the viewer with the chosen item under "args-items" and runs the main looper. The tests cover
 * four things. The first is the opening page and toolbar title. Next, share builds a chooser
 * around an ACTION_SEND of the item's query Uri, and delete goes through a "create_trash_request"
 * that, once answered, shrinks the published list and the pager. Then a favourite and a rename
 * from the more popup reach the repository and the MediaStore row. Last, a VIEW intent for an
 * image Uri opens its picture.
 */
package com.fenvaro.photos.gallery.detail

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import com.fenvaro.photos.gallery.data.MediaQueryHelper
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.data.GalleryState
import com.fenvaro.photos.gallery.simple.data.LocalMediaRepository
import com.fenvaro.photos.gallery.testing.allowRequestedPermissions
import com.fenvaro.photos.gallery.testing.FakeMediaStore
import com.fenvaro.photos.gallery.testing.await
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The gallery's viewer as the gallery's grid opens it: the grid publishes its items and the tapped
 * position (BaseMediaFragment.updateDetailDataSource) and starts its host's viewer with the item.
 */
@RunWith(RobolectricTestRunner::class)
class MediaDetailTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * For id 3: path ".../Camera/3.jpg", name "3.jpg" and dateTaken 3_000_000, so a higher id
     * counts as newer.
     */
    private fun picture(id: Int) = ImageItem(id).apply {
        path = "/storage/emulated/0/DCIM/Camera/$id.jpg"
        fileName = "$id.jpg"
        mimeType = "image/jpeg"
        dateTaken = 1_000_000L * id
    }

    private fun open(items: List<MediaItem>, position: Int): Activity {
        // Both are set before the activity is built, so they are in place when it starts.
        GalleryState.getDetailItems().value = items
        GalleryState.getDetailPosition().value = position
        val intent = Intent(app, LibMediaDetailActivity::class.java).putExtra("args-items", items[position])
        val activity = Robolectric.buildActivity(LibMediaDetailActivity::class.java, intent).setup().get()
        // Lets work posted during setup run before the caller looks at views.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aPictureOpensOnItsOwnPage() {
        // Position 1 is picture(2), the middle of three pages.
        val activity = open(listOf(picture(3), picture(2), picture(1)), 1)
        val pager = activity.findViewById<ViewPager2>(R.id.detail_pager)
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)
        assertEquals(activity.getString(R.string.detail_title), activity.findViewById<Toolbar>(R.id.detail_toolbar).title)
    }

    @Test
    fun shareAndDeleteFromTheBar() {
        // Both tables are reset and the provider registered under MediaStore.AUTHORITY, so
        // resolver calls see exactly these two pictures.
        FakeMediaStore.images.clear()
        FakeMediaStore.images += FakeMediaStore.media(3, "3.jpg", "image/jpeg", "Camera", 3_000_000L)
        FakeMediaStore.images += FakeMediaStore.media(2, "2.jpg", "image/jpeg", "Camera", 2_000_000L)
        FakeMediaStore.videos.clear()
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        val items = listOf(picture(3), picture(2))
        val activity = open(items, 0)

        activity.findViewById<View>(R.id.bottom_control_share).performClick()
        // The share button starts a chooser whose EXTRA_INTENT is the real send.
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(items[0].getQueryUri(), send.getParcelableExtra(Intent.EXTRA_STREAM))

        // Under scoped storage the system asks to put it in its trash; on its yes the row is trashed.
        activity.findViewById<View>(R.id.bottom_control_delete).performClick()
        // Delete starts a for-result request; RESULT_OK below plays the user's yes.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("create_trash_request", request.action)
        FakeMediaStore.allow(request)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        // the bin lists it; the viewer goes on with the other
        assertEquals(listOf("3.jpg"), MediaQueryHelper.loadImages(app.contentResolver).map { it.fileName })
        // items[0], picture(3), was deleted from position 0, so only picture(2) is left published
        // and shown.
        assertEquals(listOf(items[1]), GalleryState.getDetailItems().value)
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.detail_pager).adapter!!.itemCount)
    }

    /** The bar's favourite is stored; the more menu's rename goes through the repository to the MediaStore row and the shown item. */
    @Test
    fun favouriteFromTheBarAndRenameFromTheMoreMenu() {
        FakeMediaStore.serve(
            listOf(
                FakeMediaStore.media(1, "a.jpg", "image/jpeg", "Camera", 2_000_000L),
                FakeMediaStore.media(2, "b.jpg", "image/jpeg", "Camera", 3_000_000L),
            ),
        )
        // getAlbumMedia lists newest first: b.jpg (3_000_000) then a.jpg, so position 0 below
        // opens b.jpg.
        val items = runBlocking { LocalMediaRepository.initialize(app).also { it.loadAllMedia() }.getAlbumMedia(2) }
        val activity = open(items, 0)
        // Opens the more popup, then clicks the row whose MenuItem id matches; first() throws if
        // no row has it.
        fun choose(id: Int) {
            activity.findViewById<View>(R.id.bottom_control_more).performClick()
            val list = shadowOf(app).latestPopupWindow.contentView as ListView
            list.performItemClick(null, (0 until list.count).first { (list.getItemAtPosition(it) as MenuItem).itemId == id }, 0)
            shadowOf(Looper.getMainLooper()).idle()
        }

        activity.findViewById<View>(R.id.bottom_control_favorite).performClick()
        // Polled because the favourite is stored asynchronously.
        val favourites = await { runBlocking { LocalMediaRepository.initialize(app).getFavoriteMedia(2) }.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("b.jpg"), favourites.map { it.fileName })

        choose(R.id.menu_rename)
        val rename = ShadowDialog.getLatestDialog()
        // Typed without an extension; the expected "trip.jpg" shows the old ".jpg" kept.
        rename.findViewById<EditText>(R.id.input).setText("trip")
        rename.findViewById<View>(R.id.confirm).performClick()
        val row = await { FakeMediaStore.images.firstOrNull { it[MediaStore.MediaColumns.DISPLAY_NAME] == "trip.jpg" } }
        // Id 2 is b.jpg's row, so the rename changed that row rather than adding one.
        assertEquals(2L, row[MediaStore.MediaColumns._ID])
        // The item shown in the viewer is updated too, so its fileName is polled until it changes.
        await { items[0].fileName?.takeIf { it == "trip.jpg" } }
        // the index keeps the picture's row, under the new name
        assertEquals(listOf("trip.jpg"), runBlocking { LocalMediaRepository.initialize(app).getFavoriteMedia(2) }.map { it.fileName })

    }

    /** A file manager's "open with": the viewer finds the picture by its Uri in the media index. */
    @Test
    fun aFileManagersPictureOpensInTheViewer() {
        FakeMediaStore.serve(
            listOf(
                FakeMediaStore.media(1, "a.jpg", "image/jpeg", "Camera", 2_000_000L),
                FakeMediaStore.media(2, "b.jpg", "image/jpeg", "Camera", 3_000_000L),
            ),
        )
        // Id 1 is a.jpg's row.
        val uri = android.content.ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/jpeg")
        val handler = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        view.setClassName(handler.packageName, handler.name)
        // The image VIEW resolves to the file-manager viewer, not the one the video test reached.
        assertEquals(LibFileManagerDetailActivity::class.java.name, handler.name)
        val controller = Robolectric.buildActivity(LibFileManagerDetailActivity::class.java, view).setup()
        val activity = controller.get()
        activity.allowRequestedPermissions()
        // Both pictures are paged: b.jpg (3_000_000) first and a.jpg (2_000_000) second.
        val pager = await { activity.findViewById<ViewPager2>(R.id.detail_pager)?.takeIf { it.adapter?.itemCount == 2 } }
        // newest first: the opened picture is the second
        assertEquals(1, pager.currentItem)
        controller.destroy()
    }
}
