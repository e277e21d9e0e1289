package com.fenvaro.photos.gallery.home

import adapters.GroupAdapter
import android.content.ContentUris
import android.net.Uri
import com.fenvaro.lib.photos.editor.PhotoEditorActivity
import com.fenvaro.photos.gallery.common.lib.ui.base.BaseControlMediaFragment
import android.app.Activity
import android.os.Environment
import android.view.MenuItem
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import com.fenvaro.photos.gallery.simple.SimpleGallery
import java.io.File
import org.robolectric.shadows.ShadowDialog
import utils.StorageConfig
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fenvaro.photos.gallery.album.AlbumBannerFragment
import com.fenvaro.photos.gallery.album.LibCameraAlbumActivity
import com.fenvaro.photos.gallery.common.lib.ui.child.ChildAlbumFragment
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdView
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.testing.FakeMediaStore
import com.fenvaro.photos.gallery.testing.await
import com.fenvaro.photos.gallery.testing.layOut
import com.fenvaro.photos.gallery.testing.openGalleryHome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import android.widget.EditText
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import app.prefs.SecurePrefs
import com.fenvaro.photos.gallery.common.lib.ui.child.PrivateAlbumFragment
import com.fenvaro.pinview.fragment.PinFragment
import org.junit.Before
import com.fenvaro.photos.gallery.detail.LibMediaDetailActivity
import org.robolectric.Robolectric
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import videoeditor.effect.videomaker.R

/** The gallery home as the home screen's gallery button opens it, over media in the MediaStore. */
@RunWith(RobolectricTestRunner::class)
class GalleryHomeTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun media() {
        // a fresh start of the app: no process-wide set-up of an earlier one (gallery data, storage, PIN)
        for ((type, field) in listOf(SimpleGallery::class.java to "instance", StorageConfig::class.java to "rootDir", SecurePrefs::class.java to "instance")) {
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        FakeMediaStore.serve(
            listOf(
                FakeMediaStore.media(1, "a.jpg", "image/jpeg", "Camera", 5_000_000L),
                FakeMediaStore.media(2, "b.png", "image/png", "Screenshots", 4_000_000L),
            ),
            listOf(
                FakeMediaStore.media(3, "v.mp4", "video/mp4", "Camera", 6_000_000L,
                    mapOf(MediaStore.Video.VideoColumns.DURATION to 4000L)),
            ),
        )
    }

    private fun openHome() = openGalleryHome()

    /** The media a grid shows, once it shows [count] of them. */
    private fun RecyclerView.awaitMedia(count: Int): List<String?> = await {
        layOut()
        (adapter as GroupAdapter).getItems().filterIsInstance<MediaItem>().map { it.fileName }.takeIf { it.size == count }
    }

    @Test
    fun timelineShowsTheMediaAndAnAlbumOpensWithItsOwn() {
        val home = openHome()

        // the photos tab: every media item under its day, newest first
        val timeline = home.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("v.mp4", "a.jpg", "b.png"), timeline.awaitMedia(3))

        // the albums tab lists the folders; tapping Screenshots opens its media
        openAlbum(home, "Screenshots")
        val child = openedAlbum(home)
        assertEquals(listOf("b.png"), child.requireView().findViewById<RecyclerView>(R.id.recycler_view).awaitMedia(1))
    }

    /** Two pictures selected in the photos tab become a collage in the photo editor (the app's answer as the gallery's host). */
    @Test
    fun selectedPicturesOpenAsACollage() {
        val home = openHome()
        val timeline = home.findViewById<RecyclerView>(R.id.recycler_view)
        timeline.awaitMedia(3)
        selectTwo(home, timeline)
        home.findViewById<View>(R.id.select_collage_layout).performClick()
        val editor = shadowOf(home).nextStartedActivity
        assertEquals(PhotoEditorActivity::class.java.name, editor.component!!.className)
        assertEquals(listOf(1L, 2L), editor.getParcelableArrayListExtra<Uri>("extra-image-uris")!!.map { ContentUris.parseId(it) }.sorted())
    }

    /** After the viewer is left, the timeline's taps open another item and, in select mode, toggle cells. */
    @Test
    fun theTimelineTakesTapsAfterTheViewer() {
        val home = openHome()
        val timeline = home.findViewById<RecyclerView>(R.id.recycler_view)
        timeline.awaitMedia(3)
        fun view(name: String) {
            val intent = await { timeline.cell(name).performClick(); shadowOf(Looper.getMainLooper()).idle(); shadowOf(home).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == LibMediaDetailActivity::class.java.name } }
            assertEquals(name, intent.getParcelableExtra<MediaItem>("args-items")!!.fileName)
            val viewer = Robolectric.buildActivity(LibMediaDetailActivity::class.java, intent).setup()
            viewer.get().onBackPressed()
            viewer.pause().stop().destroy()
        }
        view("a.jpg")
        view("b.png")
        selectTwo(home, timeline)
    }

    /** A picture made a favourite in select mode: the albums tab's Favorites counts it and opens it alone. */
    @Test
    fun theFavoritesAlbumHoldsTheFavourites() {
        val home = openHome()
        val timeline = home.findViewById<RecyclerView>(R.id.recycler_view)
        timeline.awaitMedia(3)
        timeline.cell("a.jpg").performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.select_favorite_layout).performClick()

        albumRow(home, app.getString(R.string.gallery_album_favorites), "1").performClick()
        val child = openedAlbum(home)
        assertEquals(listOf("a.jpg"), child.requireView().findViewById<RecyclerView>(R.id.recycler_view).awaitMedia(1))
    }

    /**
     * A picture is moved to the private album (on a fresh start, as each test here is): copied into the app's storage, its
     * original deleted; the albums tab's private album shows it behind the PIN.
     */
    @Test
    fun aPictureMovedToPrivateLeavesItsFolderForThePrivateAlbum() {
        val file = File(Environment.getExternalStorageDirectory(), "DCIM/Camera/p.jpg").apply { parentFile!!.mkdirs(); writeText("a") }
        FakeMediaStore.serve(listOf(FakeMediaStore.media(7, "p.jpg", "image/jpeg", "Camera", 7_000_000L,
            mapOf(MediaStore.MediaColumns.DATA to file.path))))
        val home = openHome()
        val timeline = home.findViewById<RecyclerView>(R.id.recycler_view)
        timeline.awaitMedia(1)
        timeline.findViewHolderForAdapterPosition((timeline.adapter as GroupAdapter).getItems().indexOfFirst { it is MediaItem })!!
            .itemView.findViewById<View>(R.id.iv_image).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()

        // More, Move to private, OK; the first time a PIN is set, typed twice alike
        home.findViewById<View>(R.id.select_more_layout).performClick()
        val windows = WindowManagerGlobal.getInstance()
        val menu = windows.getRootView(windows.viewRootNames.last()).listIn()!!
        menu.performItemClick(null, (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).itemId == R.id.action_private }, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        enterPin(home, "1234")
        enterPin(home, "1234")

        // the copy is made in the app's own storage; the system's request to delete the original is allowed
        val request = await {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(home).nextStartedActivityForResult?.intent?.takeIf { it.action == MediaStore.CREATE_DELETE_REQUEST_CALL }
        }
        assertTrue(File(app.filesDir, ".private/p.jpg").isFile)
        FakeMediaStore.allow(request)
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, null)
        assertTrue(FakeMediaStore.images.isEmpty())

        // the albums tab's private album counts the picture and asks for the PIN: a wrong one keeps it shut, the right one shows it
        albumRow(home, app.getString(R.string.gallery_album_pid_location), "1")
        openAlbum(home, app.getString(R.string.gallery_album_pid_location))
        enterPin(home, "9999")
        assertEquals(app.getString(R.string.pin_wrong), ShadowToast.getTextOfLatestToast())
        assertTrue(home.supportFragmentManager.fragments.none { it is PrivateAlbumFragment })
        enterPin(home, "1234")
        val album = home.supportFragmentManager.fragments.filterIsInstance<PrivateAlbumFragment>().single()
        assertEquals(listOf("p.jpg"), album.requireView().findViewById<RecyclerView>(R.id.recycler_view).awaitMedia(1))
    }

    /** The albums tab's row named [name], once it reads [count] items. */
    private fun albumRow(home: LibCameraHomeActivity, name: String, count: String): View {
        home.findViewById<ViewPager2>(R.id.pager).currentItem = 1
        val albums = home.findViewById<RecyclerView>(R.id.album_list)
        return await {
            albums.layOut()
            (0 until (albums.adapter?.itemCount ?: 0)).mapNotNull { albums.findViewHolderForAdapterPosition(it)?.itemView }.firstOrNull {
                it.findViewById<TextView?>(R.id.album_name)?.text == name && it.findViewById<TextView>(R.id.album_count).text == count
            }
        }
    }

    private fun View.listIn(): ListView? = this as? ListView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).listIn() } }

    /** Types a PIN into the PIN screen and confirms it. */
    /** The picture cell of the timeline's item named [name]. */
    private fun RecyclerView.cell(name: String): View = findViewHolderForAdapterPosition(
        (adapter as GroupAdapter).getItems().indexOfFirst { (it as? MediaItem)?.fileName == name })!!.itemView.findViewById(R.id.iv_image)

    /** Select mode from a long press on a.jpg, then b.png tapped in until both are selected. */
    private fun selectTwo(home: LibCameraHomeActivity, timeline: RecyclerView) {
        timeline.cell("a.jpg").performLongClick()
        val photos = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<BaseControlMediaFragment>().single()
        await { timeline.cell("b.png").performClick(); shadowOf(Looper.getMainLooper()).idle(); photos.mSelectedItems.size.takeIf { it == 2 } }
    }

    /** The album page an album row opened. */
    private fun openedAlbum(home: LibCameraHomeActivity): ChildAlbumFragment = await {
        shadowOf(Looper.getMainLooper()).idle()
        home.supportFragmentManager.fragments.filterIsInstance<ChildAlbumFragment>().firstOrNull()
    }

    private fun enterPin(home: LibCameraHomeActivity, pin: String) {
        val screen = home.supportFragmentManager.fragments.filterIsInstance<PinFragment>().single().requireView()
        screen.findViewById<EditText>(R.id.pin_input).setText(pin)
        screen.findViewById<View>(R.id.pin_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the row named [name] in the albums tab. */
    private fun openAlbum(home: LibCameraHomeActivity, name: String) {
        home.findViewById<ViewPager2>(R.id.pager).currentItem = 1
        val albums = home.findViewById<RecyclerView>(R.id.album_list)
        val position = await {
            albums.layOut()
            (0 until (albums.adapter?.itemCount ?: 0)).firstOrNull {
                albums.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView?>(R.id.album_name)?.text == name
            }
        }
        albums.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun privateAlbumOpensBehindAPinSetTheFirstTime() {
        // the albums tab's private album; the first time its PIN is set, typed twice alike
        val home = openHome()
        openAlbum(home, app.getString(R.string.gallery_album_pid_location))
        enterPin(home, "1234")
        enterPin(home, "1234")
        assertEquals("1234", SecurePrefs.get(app).getPassword())
        assertTrue(home.supportFragmentManager.fragments.any { it is PrivateAlbumFragment })
    }

    @Test
    fun searchFindsTheMediaOfAFolder() {
        val home = openHome()
        home.findViewById<RecyclerView>(R.id.recycler_view).awaitMedia(3)

        home.findViewById<Toolbar>(R.id.home_toolbar).menu.performIdentifierAction(R.id.menu_search, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val edit = home.findViewById<EditText>(R.id.edt_search)
        edit.setText("Screenshots")
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        val count = await {
            shadowOf(Looper.getMainLooper()).idle()
            home.findViewById<TextView?>(R.id.tv_result_count)?.text?.toString()?.takeIf { it.isNotEmpty() }
        }
        assertEquals(app.getString(R.string.gallery_search_item_count, 1), count)
    }

    /** The names the albums tab shows, in order, once [ready] holds for them. */
    private fun albumNames(albums: RecyclerView, ready: (List<CharSequence>) -> Boolean): List<CharSequence> = await {
        shadowOf(Looper.getMainLooper()).idle()
        albums.layOut()
        (0 until (albums.adapter?.itemCount ?: 0)).mapNotNull {
            albums.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView?>(R.id.album_name)?.text
        }.takeIf(ready)
    }

    /** Long-presses the album named [name] in the albums tab and taps the bar's pin (or unpin). */
    private fun pin(home: LibCameraHomeActivity, albums: RecyclerView, name: String) {
        albums.findViewHolderForAdapterPosition((0 until albums.adapter!!.itemCount).first {
            albums.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView?>(R.id.album_name)?.text == name
        })!!.itemView.performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.select_mark_top_layout).performClick()
    }

    @Test
    fun aPinnedAlbumComesBeforeTheOthersUntilUnpinned() {
        val home = openHome()
        home.findViewById<ViewPager2>(R.id.pager).currentItem = 1
        val albums = home.findViewById<RecyclerView>(R.id.album_list)
        val folders = { names: List<CharSequence> -> names.filter { it == "Camera" || it == "Screenshots" } }
        assertEquals(listOf("Camera", "Screenshots"), folders(albumNames(albums) { folders(it).size == 2 }))

        // pinned, Screenshots comes first (the wait fails if it never does); unpinned, it goes back
        pin(home, albums, "Screenshots")
        albumNames(albums) { folders(it) == listOf("Screenshots", "Camera") }
        pin(home, albums, "Screenshots")
        albumNames(albums) { folders(it) == listOf("Camera", "Screenshots") }
    }

    /** The camera album's screen turns: the album the system puts back is the only one, and it shows its banner ad. */
    @Test
    fun theCameraAlbumKeepsItsBannerAdWhenTheScreenTurns() {
        MobileAds.setTestFill(true)
        try {
            val screen = Robolectric.buildActivity(LibCameraAlbumActivity::class.java).setup()
            screen.recreate()
            shadowOf(Looper.getMainLooper()).idle()
            val album = screen.get().supportFragmentManager.fragments.filterIsInstance<AlbumBannerFragment>().single()
            assertTrue(album.bannerAdLayout.getChildAt(0) is NativeAdView)
        } finally {
            MobileAds.setTestFill(false)
        }
    }
}
