package com.fenvaro.photos.gallery.home

import adapters.GroupAdapter
import android.app.Activity
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fenvaro.photos.gallery.common.lib.ui.picker.GalleryPickerActivity
import com.fenvaro.photos.gallery.data.ProgressListener
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.data.LocalMediaRepository
import com.fenvaro.photos.gallery.testing.FakeMediaStore
import com.fenvaro.photos.gallery.testing.await
import com.fenvaro.photos.gallery.testing.layOut
import com.fenvaro.photos.gallery.testing.openGalleryHome
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import videoeditor.effect.videomaker.R

/**
 * The gallery home's albums: a new one made with media picked for it, media moved into one from
 * select mode, and one renamed.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumsTest {
    /** Media rows whose files are where the rows say, under the shared storage. */
    private fun media(id: Long, name: String, mime: String, bucket: String, taken: Long): Map<String, Any?> {
        val file = File(Environment.getExternalStorageDirectory(), "DCIM/$bucket/$name")
        file.parentFile!!.mkdirs()
        file.writeText(name)
        return FakeMediaStore.media(id, name, mime, bucket, taken, mapOf(MediaStore.MediaColumns.DATA to file.path,
            MediaStore.Video.VideoColumns.DURATION to 4000L))
    }

    /** The cell of a grid for which [pick] holds, once the grid shows it. */
    private fun cell(grid: RecyclerView, pick: (Int) -> Boolean): View = await {
        shadowOf(Looper.getMainLooper()).idle()
        grid.layOut()
        (0 until (grid.adapter?.itemCount ?: 0)).firstOrNull(pick)?.let { grid.findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun album(list: RecyclerView, name: String) =
        cell(list) { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView?>(R.id.album_name)?.text == name }

    private fun picture(grid: RecyclerView, name: String) =
        cell(grid) { ((grid.adapter as GroupAdapter).getItems()[it] as? MediaItem)?.fileName == name }.findViewById<View>(R.id.iv_image)

    /** The MediaStore row of the copy of [name] written under [dir], once the bytes of its source are written to it (off the main thread). */
    private fun copyIn(dir: String, name: String) = await {
        shadowOf(Looper.getMainLooper()).idle()
        FakeMediaStore.images.firstOrNull { it[MediaStore.MediaColumns.RELATIVE_PATH] == dir && it[MediaStore.MediaColumns.DISPLAY_NAME] == name }
            ?.takeIf { FakeMediaStore.file(it[MediaStore.MediaColumns._ID] as Long).let { file -> file.exists() && file.readText() == name } }
    }

    private fun View.listIn(): ListView? = this as? ListView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).listIn() } }

    @Test
    fun aNewAlbumTakesPickedMediaAndSelectedMediaIsMovedIntoAPickedAlbum() {
        val app = RuntimeEnvironment.getApplication()
        FakeMediaStore.files.listFiles()?.forEach { it.delete() }
        FakeMediaStore.serve(
            listOf(
                media(1, "a.jpg", "image/jpeg", "Camera", 5_000_000L),
                media(2, "b.png", "image/png", "Screenshots", 4_000_000L),
            ),
            listOf(media(3, "v.mp4", "video/mp4", "Camera", 6_000_000L)),
        )
        val home = openGalleryHome()

        // albums tab: the "new album" cell asks for a name, then opens the picker for it
        home.findViewById<ViewPager2>(R.id.pager).currentItem = 1
        val albums = home.findViewById<RecyclerView>(R.id.album_list)
        val newAlbum = cell(albums) { albums.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<View?>(R.id.album_name) == null }
        assertEquals(1, ArrayList<View>().also { newAlbum.findViewsWithText(it, app.getString(R.string.gallery_new_album), View.FIND_VIEWS_WITH_TEXT) }.size)
        newAlbum.performClick()
        val input = ShadowDialog.getLatestDialog()
        input.findViewById<EditText>(R.id.input).setText("Trips")
        input.findViewById<View>(R.id.confirm).performClick()
        val create = shadowOf(home).nextStartedActivity
        assertEquals(GalleryPickerActivity::class.java.name, create.component!!.className)
        val picker = Robolectric.buildActivity(GalleryPickerActivity::class.java, create).setup().get()

        // the Camera folder, its picture (it takes taps once its thumbnail has loaded), OK, "New album"
        album(picker.findViewById(R.id.album_recycler_view), "Camera").performClick()
        val grid = await { shadowOf(Looper.getMainLooper()).idle(); picker.findViewById<RecyclerView?>(R.id.recycler_view) }
        val ok = picker.findViewById<View>(R.id.multi_picker_ok)
        val a = picture(grid, "a.jpg")
        await { a.performClick(); shadowOf(Looper.getMainLooper()).idle(); ok.takeIf { it.isEnabled } }
        ok.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        await { shadowOf(Looper.getMainLooper()).idle(); picker.takeIf { it.isFinishing } }
        copyIn("Pictures/Trips", "a.jpg")

        // photos tab: a long press selects the screenshot; More, Move opens the album picker
        home.findViewById<ViewPager2>(R.id.pager).currentItem = 0
        picture(home.findViewById(R.id.recycler_view), "b.png").performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.select_more_layout).performClick()
        val windows = WindowManagerGlobal.getInstance()
        val menu = windows.getRootView(windows.viewRootNames.last()).listIn()!!
        menu.performItemClick(null, (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).itemId == R.id.action_move }, 0)
        val pick = shadowOf(home).nextStartedActivityForResult
        val albumPicker = Robolectric.buildActivity(GalleryPickerActivity::class.java, pick.intent).setup().get()

        // tapping Camera hands that album back; once the system's write request is allowed, the
        // screenshot is in Camera and no longer where it was
        album(albumPicker.findViewById(R.id.album_recycler_view), "Camera").performClick()
        assertTrue(albumPicker.isFinishing)
        shadowOf(home).receiveResult(pick.intent, shadowOf(albumPicker).resultCode, shadowOf(albumPicker).resultIntent)
        val write = shadowOf(home).nextStartedActivityForResult
        shadowOf(home).receiveResult(write.intent, Activity.RESULT_OK, null)
        copyIn("DCIM/Camera", "b.png")
        // the source goes once its copy is written, off the main thread
        await { Unit.takeIf { FakeMediaStore.images.none { it[MediaStore.MediaColumns._ID] == 2L } } }
        await { Unit.takeIf { !File(Environment.getExternalStorageDirectory(), "DCIM/Screenshots/b.png").exists() } }

        // the rename outside scoped storage (GalleryViewModel.renameAlbum) moves Camera's media into
        // a folder of the new name: the copies keep their MIME types and take the album's name
        runBlocking {
            val repository = LocalMediaRepository.initialize(app)
            val camera = repository.sortMediaList(3, 1, null).first { it.name == "Camera" }
            repository.renameAlbum(camera, "Holidays", object : ProgressListener {
                override fun onProgress(progress: Int) {}
                override fun onError(errorCode: Int) {}
                override fun onComplete() {}
            })
        }
        val renamed = FakeMediaStore.images.first {
            it[MediaStore.MediaColumns.DATA] == File(Environment.getExternalStorageDirectory(), "DCIM/Holidays/a.jpg").path
        }
        assertEquals("image/jpeg", renamed[MediaStore.MediaColumns.MIME_TYPE])
        assertEquals("Holidays", renamed[MediaStore.MediaColumns.BUCKET_DISPLAY_NAME])
    }
}
