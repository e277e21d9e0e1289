package com.fenvaro.photos.gallery.home

import adapters.GroupAdapter
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fenvaro.photos.gallery.common.lib.ui.base.BaseControlMediaFragment
import com.fenvaro.photos.gallery.common.lib.ui.child.ChildAlbumFragment
import com.fenvaro.photos.gallery.common.lib.ui.child.RecycleBinFragment
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.testing.FakeMediaStore
import com.fenvaro.photos.gallery.testing.await
import com.fenvaro.photos.gallery.testing.layOut
import com.fenvaro.photos.gallery.testing.openGalleryHome
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import videoeditor.effect.videomaker.R

/** The recycle bin of the gallery the home screen opens: trash from the photos tab, the albums tab's bin row, restore, delete for good. */
@RunWith(RobolectricTestRunner::class)
class RecycleBinJobTest {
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
    private fun select(grid: RecyclerView, fragment: BaseControlMediaFragment, vararg names: String) {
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

    private inline fun <reified T> fragment(activity: LibCameraHomeActivity) =
        await { activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull() }

    /** Taps the album row that [pick] chooses. */
    private fun tapAlbum(albums: RecyclerView, pick: (Int) -> Boolean) {
        val position = await { albums.layOut(); (0 until albums.adapter!!.itemCount).firstOrNull(pick) }
        albums.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aTrashedPictureIsRestoredAndAnotherDeletedForGood() {
        val activity = openGalleryHome()
        val albums = activity.findViewById<RecyclerView>(R.id.album_list)
        val named = { name: String -> { it: Int -> albums.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView?>(R.id.album_name)?.text == name } }

        // both pictures go to the bin from select mode in the photos tab
        val photos = fragment<HomeFragment>(activity).childFragmentManager.fragments.filterIsInstance<BaseControlMediaFragment>().single()
        val timeline = photos.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("a.jpg", "b.jpg"), timeline.awaitMedia(2))
        select(timeline, photos, "a.jpg", "b.jpg")
        photos.requireView().findViewById<View>(R.id.select_delete_layout).performClick()
        confirm(activity)

        // the albums tab's bin row opens the bin with both
        activity.findViewById<ViewPager2>(R.id.pager).currentItem = 1
        tapAlbum(albums, named("Recycle bin"))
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
        tapAlbum(albums, named("Camera"))
        assertEquals(listOf("a.jpg"), fragment<ChildAlbumFragment>(activity).requireView()
            .findViewById<RecyclerView>(R.id.recycler_view).awaitMedia(1))
    }
}
