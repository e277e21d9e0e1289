/*
 * Drives the editor's sound library end to end under Robolectric. The test app and its workers
 * start, the audio catalogue is fetched, the editor opens, and clicks lead to the music panel and
 * then its library. Each screen appears asynchronously, so every step waits through
 * ContentTestSupport.awaitValue before the next one uses it. The tap on the first sound of the
 * first group is then checked twice: once in the editor's timeline state and once in the engine's
 * audio components.
 */
package com.fenvaro.video.editor.ui.ui.main.music

import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.media.EditorEngine
import com.fenvaro.video.editor.base.ContentTestApp
import com.fenvaro.video.editor.base.ContentTestSupport
import com.fenvaro.video.editor.base.initializer.CHiltWorkManagerInitializer
import com.fenvaro.video.editor.ui.R
import com.fenvaro.media.matrix.editor_v2.component.AVComponent
import com.fenvaro.video.editor.ui.ui.adapter.AudioGroupAdapter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The editor's sound library on the served audio list (its own application: the content server and workers). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ContentTestApp::class)
class MusicLibraryTest {

    /** A tap on a sound of the library downloads it (AudioDownloadWork), then adds it to the timeline and the engine reads it. */
    @Test
    fun aTappedLibrarySoundIsDownloadedAndAdded() {
        val context = ContentTestSupport.start()
        // The WorkManager initializer runs before the tap, so the download work that the tap
        // starts can run.
        CHiltWorkManagerInitializer().create(context)
        // The test stops here if updateAudio returns false, rather than failing later at an empty
        // list.
        assertTrue(runBlocking { ContentTestSupport.component(context).editorDataUpdater().updateAudio() })
        val screen = ContentTestSupport.openEditor(context)
        screen.binding.musicButton.performClick()
        val panel = ContentTestSupport.awaitValue("music panel", { screen.childFragmentManager.findFragmentById(R.id.veBottomContainer) },
            { it is MusicBottomFragment }) as MusicBottomFragment

        panel.requireView().findViewById<View>(R.id.musicLibraryButton).performClick()
        // The library counts as ready only when its pager has an adapter, because the pages below
        // are built from that adapter.
        val library = ContentTestSupport.awaitValue("library", { panel.childFragmentManager.findFragmentByTag(MusicListFragment.TAG) },
            { (it?.view?.findViewById<ViewPager2>(R.id.iconTabPagerPager)?.adapter) != null }) as MusicListFragment
        val pager = library.requireView().findViewById<ViewPager2>(R.id.iconTabPagerPager)
        val pages = pager.adapter as AudioGroupAdapter
        // ViewPager2 does not hand out its pages, so the holder for the first page is created and
        // bound by hand, with the pager's inner RecyclerView as its parent.
        val page = pages.createViewHolder(pager.getChildAt(0) as ViewGroup, 0).also { pages.bindViewHolder(it, 0) }
        // The page's list adapter is set after binding, so it is awaited before a row is created
        // from it.
        val titles = ContentTestSupport.awaitValue("sounds", { page.list.adapter }, { it != null })!!
        titles.createViewHolder(page.list, 0).also { titles.bindViewHolder(it, 0) }.itemView.performClick()

        // The timeline gets the sound only once its download has finished, so the test waits
        // instead of reading the state directly.
        val added = ContentTestSupport.awaitValue("sound added", { screen.editor.stateLiveData.value!!.timeline.audios }, { it.isNotEmpty() })
        assertEquals(1_000_000L, added.single().endUs)
        val sound = ContentTestSupport.awaitValue("sound in the engine",
            { EditorEngine.getVideoState().getComponents(AVComponent.AVComponentType.COMPONENT_AUDIO) }, { it.isNotEmpty() }).single()
        // The engine's own source duration must equal the timeline's 1_000_000 µs end.
        assertEquals(1_000_000L, sound.getSourceDuration(sound.mHandle))
    }
}
