/*
 * Drives MusicSelectActivity against AudioStore, a content provider under the "media" authority
 * that answers every query with one row set by serve(). open() serves the song "Sunrise" before
 * building the activity. pickTheSong moves the pager to the songs tab and taps its single row, and
 * tab<F>() waits for a tab fragment's view. The tests check three things: the result intent sent
 * after a song pick, that cancelling the system GET_CONTENT chooser keeps the screen open, and
 * that a video picked in CGallerySelectActivity comes back flagged isFromVideo and lands in the
 * video tab's list.
 */
package com.fenvaro.music.selector.ui

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fenvaro.music.selector.data.MusicItem
import android.provider.MediaStore
import com.fenvaro.photos.gallery.simple.ui.select.CGallerySelectActivity
import com.fenvaro.photos.gallery.testing.FakeMediaStore
import com.fenvaro.photos.gallery.testing.pickCell
import com.fenvaro.photos.gallery.testing.startPicker
import com.fenvaro.template.editor.awaitTrue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import res.R

/** MediaStore's audio table holding one song. */
class AudioStore : ContentProvider() {
    override fun onCreate() = true
    /**
     * Uri, projection, selection and order are ignored: the cursor always has these five columns
     * and the single row held in song.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf("title", "duration", "_size", "_data", "album_id")).apply { addRow(song) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        /**
         * Values in column order (title, duration ms, size, path, album id), kept in the companion
         * so the last serve() call sets what every query returns.
         */
        private var song = arrayOf<Any>()

        /** Serves this song (title, duration ms, size, file) as the audio table, the read permission granted. */
        fun serve(title: String, duration: Long, path: String) {
            // Size is fixed at 2048 bytes and album id at 3, so only title, duration and path vary
            // per test.
            song = arrayOf(title, duration, 2048L, path, 3L)
            // "media" is MediaStore's authority, so resolver queries on audio Uris reach this
            // provider.
            Robolectric.setupContentProvider(AudioStore::class.java, "media")
            // Granting it here means any check for READ_MEDIA_AUDIO finds it granted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        }
    }
}

/** The songs tab: a finger on the (only) row, beside its cover's play button, picks the song. */
fun pickTheSong(activity: MusicSelectActivity) {
    // Page 1 is the songs tab; false switches without smooth scrolling, so the page changes at
    // once.
    activity.findViewById<ViewPager2>(R.id.tabPager).setCurrentItem(1, false)
    lateinit var songs: RecyclerView
    // Retries until the songs fragment exists, has its searchList, and that list has laid out
    // exactly one row; a missing view returns false so the wait goes on.
    awaitTrue {
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MusicSongFragment>().singleOrNull()
        songs = fragment?.view?.findViewById(R.id.searchList) ?: return@awaitTrue false
        songs.childCount == 1
    }
    val row = songs.getChildAt(0)
    // Three quarters across and halfway down the row, e.g. a 400 px row gives x = 300.
    val x = row.width * 0.75f
    val y = row.top + row.height / 2f
    val t = SystemClock.uptimeMillis()
    // Down then up at the same point 50 ms apart is a tap the list passes to the row.
    songs.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    songs.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    // Runs the click work posted to the main thread before the caller asserts.
    shadowOf(Looper.getMainLooper()).idle()
}

/** The picker's tab fragment of type [F], once its view is made. */
private inline fun <reified F : Fragment> MusicSelectActivity.tab(): F {
    lateinit var tab: F
    awaitTrue {
        // singleOrNull gives null when there is none or more than one fragment of type F, which
        // keeps the wait going.
        tab = supportFragmentManager.fragments.filterIsInstance<F>().singleOrNull() ?: return@awaitTrue false
        tab.view != null
    }
    return tab
}

@RunWith(RobolectricTestRunner::class)
class MusicSelectActivityTest {

    private fun open(): MusicSelectActivity {
        // Served before the activity is built, so its first query already sees this song.
        AudioStore.serve("Sunrise", 185000L, "/music/sunrise.mp3")
        return Robolectric.buildActivity(MusicSelectActivity::class.java).setup().get()
    }

    @Test
    fun aSongPickedFromTheSongsTabGoesBackToTheCaller() {
        val activity = open()
        pickTheSong(activity)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val item = shadowOf(activity).resultIntent.getParcelableExtra<MusicItem>("music_item")!!
        assertEquals("Sunrise" to "/music/sunrise.mp3", item.title to item.path)
        // The raw duration is the cursor's 185000 ms, passed through unchanged.
        assertEquals(185000L, item.durationRaw)
    }

    @Test
    fun backingOutOfTheSystemAudioPickerLeavesThePickerOpen() {
        val activity = open()
        val songs = activity.tab<MusicSongFragment>()
        // The count view in the songs tab starts the system's audio chooser for a result.
        songs.requireView().findViewById<View>(R.id.searchCount).performClick()
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.action)
        // A cancel with null data is what the chooser returns when the user backs out.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(activity.isFinishing)
        assertEquals(2, activity.findViewById<ViewPager2>(R.id.tabPager).adapter!!.itemCount)
    }

    @Test
    fun musicTakenFromAVideoGoesBackMarkedAsSuchAndJoinsTheRecentList() {
        val activity = open()
        val videos = activity.tab<MusicVideoFragment>()
        // Any duration read for this path through MediaMetadataRetriever now gives 4000 ms.
        ShadowMediaMetadataRetriever.addMetadata("/dcim/trip.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "4000")
        videos.requireView().findViewById<View>(R.id.searchContainer).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CGallerySelectActivity::class.java.name, picker.intent.component!!.className)
        // the user's video, picked in the picker, which hands its pick back as this screen's result
        FakeMediaStore.serve(emptyList(), listOf(FakeMediaStore.media(1, "trip.mp4", "video/mp4", "Camera", 1000L,
            mapOf(MediaStore.MediaColumns.DATA to "/dcim/trip.mp4", MediaStore.Video.VideoColumns.DURATION to 4000L))))
        val (gallery, grid) = startPicker(picker.intent, 1)
        pickCell(gallery, grid, 0)
        // Hands the gallery's own result code and intent back as this screen's activity result.
        shadowOf(activity).receiveResult(picker.intent, shadowOf(gallery).resultCode, shadowOf(gallery).resultIntent)

        val item = shadowOf(activity).resultIntent.getParcelableExtra<MusicItem>("music_item")!!
        assertEquals("trip.mp4" to true, item.title to item.isFromVideo)
        // Polled because the video tab's list updates asynchronously after the pick.
        awaitTrue { (videos.viewModel.results.value as? MusicListState.Success)?.musicItems?.map { it.path } == listOf("/dcim/trip.mp4") }
    }
}
