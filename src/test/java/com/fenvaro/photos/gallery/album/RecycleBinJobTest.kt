package com.fenvaro.photos.gallery.album

import adapters.GroupAdapter
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.album.AlbumListAdapter
import com.fenvaro.photos.gallery.common.lib.ui.child.ChildAlbumFragment
import com.fenvaro.photos.gallery.common.lib.ui.child.RecycleBinFragment
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.testing.FakeMediaStore
import com.fenvaro.photos.gallery.testing.await
import com.fenvaro.photos.gallery.testing.layOut
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import videoeditor.effect.videomaker.R

/** The recycle bin of the camera album screen (as a camera app opens it): trash, restore, delete for good. */
@RunWith(RobolectricTestRunner::class)
class RecycleBinJobTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun media() {
        FakeMediaStore.serve(
            listOf(
                FakeMediaStore.media(1, "a.jpg", "image/jpeg", "Camera", 5_000_000L),
                FakeMediaStore.media(2, "b.jpg", "image/jpeg", "Camera", 4_000_000L),
            ),
        )
    }

    /** The media a grid shows, once it shows [count] of them. */
    private fun RecyclerView.awaitMedia(count: Int): List<String?> = await {
        layOut()
        (adapter as GroupAdapter).getItems().filterIsInstance<MediaItem>().map { it.fileName }.takeIf { it.size == count }
    }

    /** The picture named [name] in a grid. */
    private fun RecyclerView.cell(name: String): View = findViewHolderForAdapterPosition(
        (adapter as GroupAdapter).getItems().indexOfFirst { (it as? MediaItem)?.fileName == name })!!.itemView.findViewById(R.id.iv_image)

    /** Long-presses the first picture into select mode, then taps the others (a tap counts once the cell has loaded). */
    private fun select(grid: RecyclerView, fragment: ChildAlbumFragment, vararg names: String) {
        grid.cell(names[0]).performLongClick()
        for (name in names.drop(1)) await {
            if (fragment.mSelectedItems.none { it.fileName == name }) grid.cell(name).performClick()
            fragment.mSelectedItems.any { it.fileName == name }.takeIf { it }
        }
    }

    /** The user allows the system's trash, restore or delete request. */
    private fun confirm(activity: Activity) {
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        FakeMediaStore.allow(request)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private inline fun <reified T> fragment(activity: LibCameraAlbumActivity) =
        await { activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull() }

    /** Taps the album row that [pick] chooses. */
    private fun tapAlbum(albums: RecyclerView, pick: (Int) -> Boolean) {
        val position = await { albums.layOut(); (0 until albums.adapter!!.itemCount).firstOrNull(pick) }
        albums.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aTrashedPictureIsRestoredAndAnotherDeletedForGood() {
        val intent = Intent(app, LibCameraAlbumActivity::class.java)
        val activity = Robolectric.buildActivity(LibCameraAlbumActivity::class.java, intent).setup().get()
        // the user allows the location-of-media request the gallery makes
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        val albums = activity.findViewById<RecyclerView>(R.id.album_list)
        val adapter = albums.adapter as AlbumListAdapter

        // both pictures of the Camera album go to the bin from select mode
        val camera = { it: Int -> albums.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView?>(R.id.album_name)?.text == "Camera" }
        tapAlbum(albums, camera)
        val cameraFragment = fragment<ChildAlbumFragment>(activity)
        val grid = cameraFragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("a.jpg", "b.jpg"), grid.awaitMedia(2))
        select(grid, cameraFragment, "a.jpg", "b.jpg")
        cameraFragment.requireView().findViewById<View>(R.id.select_delete_layout).performClick()
        confirm(activity)
        activity.onBackPressedDispatcher.onBackPressed()

        // the bin row opens the bin with both
        tapAlbum(albums) { adapter.getItem(it)?.albumType == 4 }
        val binFragment = fragment<RecycleBinFragment>(activity)
        val bin = binFragment.requireView()
        val binGrid = bin.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("a.jpg", "b.jpg"), binGrid.awaitMedia(2))

        // a.jpg is restored: out of the bin, back in the index
        select(binGrid, binFragment, "a.jpg")
        bin.findViewById<View>(R.id.select_recover_layout).performClick()
        confirm(activity)
        assertEquals(listOf("b.jpg"), binGrid.awaitMedia(1))

        // b.jpg is deleted for good
        select(binGrid, binFragment, "b.jpg")
        bin.findViewById<View>(R.id.select_delete_layout).performClick()
        confirm(activity)
        assertEquals(emptyList<String>(), binGrid.awaitMedia(0))

        // the restored picture is in its album again
        activity.onBackPressedDispatcher.onBackPressed()
        tapAlbum(albums, camera)
        assertEquals(listOf("a.jpg"), fragment<ChildAlbumFragment>(activity).requireView()
            .findViewById<RecyclerView>(R.id.recycler_view).awaitMedia(1))
    }
}
