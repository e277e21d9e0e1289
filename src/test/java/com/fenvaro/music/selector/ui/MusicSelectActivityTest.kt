package com.fenvaro.music.selector.ui

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fenvaro.music.selector.data.MusicItem
import com.fenvaro.template.editor.awaitTrue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import res.R

/** MediaStore's audio table holding one song. */
class AudioStore : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf("title", "duration", "_size", "_data", "album_id"))
            .apply { addRow(arrayOf<Any>("Sunrise", 185000L, 2048L, "/music/sunrise.mp3", 3L)) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class MusicSelectActivityTest {

    @Test
    fun aSongPickedFromTheSongsTabGoesBackToTheCaller() {
        Robolectric.setupContentProvider(AudioStore::class.java, "media")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        val activity = Robolectric.buildActivity(MusicSelectActivity::class.java).setup().get()
        activity.findViewById<ViewPager2>(R.id.tabPager).setCurrentItem(1, false)
        lateinit var songs: RecyclerView
        awaitTrue {
            val fragment = activity.supportFragmentManager.fragments.filterIsInstance<MusicSongFragment>().singleOrNull()
            songs = fragment?.view?.findViewById(R.id.searchList) ?: return@awaitTrue false
            songs.childCount == 1
        }
        songs.getChildAt(0).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val item = shadowOf(activity).resultIntent.getParcelableExtra<MusicItem>("music_item")!!
        assertEquals("Sunrise" to "/music/sunrise.mp3", item.title to item.path)
        assertEquals(185000L, item.durationRaw)
    }
}
