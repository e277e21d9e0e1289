/*
 * Tests TemplateDetailActivity under Robolectric against the ContentServer stub, launched by
 * intent extras the way the list tabs or an id link launch it. use() taps a page's title to use
 * its template, waits for TemplateEditorActivity to be started for result with request code 100,
 * and answers the TemplateModel in "template_model". holding() swaps the server's dispatcher for
 * one that runs a hook first, which lets tests hold back or delay single requests with latches and
 * sleeps. That forces races between the catalogue, downloads and taps, so tests can check that the
 * editor opens on the tapped template with its own files.
 */
package com.fenvaro.template.editor.ui.detail

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.media.matrix.MediaMetadataRetriever
import com.fenvaro.template.editor.awaitTrue
import com.fenvaro.template.editor.data.TemplateModel
import com.fenvaro.template.editor.ui.edit.TemplateEditorActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import res.R
import stubs.server.ContentServer
import java.io.File
import java.net.URL
import java.util.Base64
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

@RunWith(RobolectricTestRunner::class)
class TemplateDetailActivityTest {

    /** Runs [block] with the started content server replacement calling [hold] with each request's path before it answers. */
    private fun holding(hold: (String) -> Unit, block: () -> Unit) {
        // get(null) reads it as a static field, so ContentServer.start() must run first for it to
        // hold the running server.
        val server = ContentServer::class.java.getDeclaredField("server").apply { isAccessible = true }.get(null) as MockWebServer
        // Kept so requests can still be answered by it and so it can be restored afterwards.
        val served = server.dispatcher
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // hold runs on the server's thread, so blocking there delays only that response.
                hold(request.path!!)
                return served.dispatch(request)
            }
        }
        try {
            block()
        } finally {
            // Restored in finally, even when block throws.
            server.dispatcher = served
        }
    }

    /** Taps "use" on the page at [position] once it is shown. */
    private fun tap(activity: TemplateDetailActivity, position: Int) {
        lateinit var pager: RecyclerView
        awaitTrue {
            // Returns false until the list exists, so awaitTrue keeps polling.
            pager = activity.findViewById(R.id.item_list) ?: return@awaitTrue false
            pager.findViewHolderForAdapterPosition(position) != null
        }
        pager.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<android.view.View>(R.id.title_text).performClick()
    }

    /** Taps "use" on the page at [position]; answers the model the editor is opened with. */
    private fun use(activity: TemplateDetailActivity, position: Int): TemplateModel {
        tap(activity, position)
        // The download runs asynchronously, so the editor starts some time after the tap.
        awaitTrue { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // Reading nextStartedActivityForResult removes it, so each use sees its own start.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(TemplateEditorActivity::class.java.name, started.intent.component!!.className)
        assertEquals(100, started.requestCode)
        return started.intent.getParcelableExtra<TemplateModel>("template_model")!!
    }

    @Test
    fun usingATemplateDownloadsItsFilesAndOpensTheEditor() {
        ContentServer.start()
        // as the popular tab launches it for its second card (template 101)
        val intent = Intent(RuntimeEnvironment.getApplication(), TemplateDetailActivity::class.java)
            .putExtra("position", 1).putExtra("is_hot", true).putExtra("group_id", 7L)
        // setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(TemplateDetailActivity::class.java, intent).setup().get()
        val model = use(activity, 1)
        assertEquals(101L, model.id)
        assertEquals(File(ContentServer.dataDir(), "TemplateEditor/pag/t101.pag").readText(), File(model.local!!.localPagFiles.single()).readText())
        // the page's video is the template's served preview, a movie of the template's length
        val video = activity.findViewById<RecyclerView>(R.id.item_list).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<VideoView>(R.id.video_view)
        // The preview is copied from its URL to a file, because the retriever reads it from a
        // path.
        val preview = File(activity.cacheDir, "preview.mp4").apply { writeBytes(URL(shadowOf(video).videoPath).readBytes()) }
        val retriever = MediaMetadataRetriever().apply { setDataSource(preview.path) }
        // model.duration divided by 1000 must match the retriever's duration string exactly after
        // integer division.
        assertEquals((model.duration / 1000).toString(), retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
    }

    @OptIn(DelicateCoroutinesApi::class)
    @Test
    fun aGroupPageShowsItsTemplatesOnceTheCatalogueComesAndUsesThemWithTheirMusic() {
        ContentServer.start()
        // as the Party group's tab launches it for its only card (template 103: a PAG and a music file)
        val intent = Intent(RuntimeEnvironment.getApplication(), TemplateDetailActivity::class.java)
            .putExtra("position", 0).putExtra("group_id", 8L)
        // the catalogue comes after the page is up: its load waits for a free IO thread
        val gate = CountDownLatch(1)
        // Dispatchers.IO has max(64, cores) threads, so this many coroutines blocked on gate take
        // all of them and keep the catalogue load waiting.
        repeat(Runtime.getRuntime().availableProcessors().coerceAtLeast(64)) { GlobalScope.launch(Dispatchers.IO) { gate.await() } }
        val activity = Robolectric.buildActivity(TemplateDetailActivity::class.java, intent).setup().get()
        // Released only once the page is set up, so the catalogue arrives after it.
        gate.countDown()
        val model = use(activity, 0)
        assertEquals(103L, model.id)
        assertEquals(1, model.local!!.localPagFiles.size)
        // Compared by length only.
        assertEquals(File(ContentServer.dataDir(), "TemplateEditor/music/t103.m4a").length(), File(model.local!!.localMusic!!).length())
    }

    @Test
    fun launchedByIdItShowsTheTemplateInItsGroupAndTakesTheMusicOutOfItsPag() {
        ContentServer.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), TemplateDetailActivity::class.java)
            .putExtra("template_id", 102L).putExtra("is_from_id", true)
        val activity = Robolectric.buildActivity(TemplateDetailActivity::class.java, intent).setup().get()
        lateinit var fragment: TemplateDetailFragment
        awaitTrue {
            // as? keeps the cast from failing while the fragment is not there yet.
            fragment = activity.supportFragmentManager.findFragmentById(R.id.template_detail_container) as? TemplateDetailFragment
                ?: return@awaitTrue false
            // Two items means group 7's list, 101 and 102, has arrived.
            fragment.view?.findViewById<RecyclerView>(R.id.item_list)?.adapter?.itemCount == 2
        }
        // 102 is at index 1 of group 7.
        assertEquals(7L to 1, fragment.groupId to fragment.position)

        // City names no music file: its music is the audio its PAG carries
        val model = use(activity, 1)
        assertEquals(102L, model.id)
        // The single line starting with "audio " carries Base64 after its first space, which must
        // match the extracted music byte for byte.
        val audio = File(ContentServer.dataDir(), "TemplateEditor/pag/t102.pag").readLines().single { it.startsWith("audio ") }
        assertArrayEquals(Base64.getDecoder().decode(audio.substringAfter(' ')), File(model.local!!.localMusic!!).readBytes())
    }

    @Test
    fun useOpensTheEditorOnTheTappedTemplateWhenTheServedListReplacesThePageMeanwhile() {
        ContentServer.start()
        // a cached catalogue whose hot row has Beach first; the served one has Party first
        val catalogue = File(ContentServer.dataDir(), "TemplateEditor/category/template_list_combine.json").readText()
        // Swaps the hot row's order in the cached catalogue, so the page first shows 101 (Beach)
        // at position 0.
        File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "template/template_list_combine.json")
            .apply { parentFile!!.mkdirs() }.writeText(catalogue.replace("{\"id\": 103}, {\"id\": 101}", "{\"id\": 101}, {\"id\": 103}"))
        // a slow server: the catalogue comes once Use is tapped, Beach's files once the served list is on the page
        val tapped = CountDownLatch(1)
        val replaced = CountDownLatch(1)
        holding({ path ->
            if (path.endsWith("template_list_combine.json")) tapped.await()
            // Beach's PAG request shows the tap happened; its answer then waits until the served
            // list is inserted into the page.
            if (path.endsWith("t101.pag")) { tapped.countDown(); replaced.await() }
        }) {
            val intent = Intent(RuntimeEnvironment.getApplication(), TemplateDetailActivity::class.java)
                .putExtra("position", 0).putExtra("is_hot", true).putExtra("group_id", -1L)
            val activity = Robolectric.buildActivity(TemplateDetailActivity::class.java, intent).setup().get()
            awaitTrue { activity.findViewById<RecyclerView>(R.id.item_list)?.adapter != null }
            // Served items being inserted into the adapter is the moment the served list replaces
            // the cached one.
            activity.findViewById<RecyclerView>(R.id.item_list).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = replaced.countDown()
            })
            // At tap time position 0 is Beach from the cache; by the time Beach's files arrive,
            // position 0 shows Party.
            val model = use(activity, 0)
            assertEquals("Beach", model.title)
            assertEquals(File(ContentServer.dataDir(), "TemplateEditor/pag/t101.pag").readText(), File(model.local!!.localPagFiles.single()).readText())
        }
    }

    @Test
    fun backOnTheLoadingDialogStopsTheDownloadAndTheNextUseOpensTheEditorOnItsOwnTemplate() {
        ContentServer.start()
        // Beach's PAG comes once Party's Use is tapped; Party's music is slow
        val partyTapped = CountDownLatch(1)
        holding({ path ->
            if (path.endsWith("t101.pag")) partyTapped.await()
            if (path.endsWith("t103.pag")) partyTapped.countDown()
            // Party's music comes a second late, so the editor opening early would show up as
            // missing music.
            if (path.endsWith("t103.m4a")) Thread.sleep(1000)
        }) {
            // the popular tab's second card is Beach, its first Party
            val intent = Intent(RuntimeEnvironment.getApplication(), TemplateDetailActivity::class.java)
                .putExtra("position", 1).putExtra("is_hot", true).putExtra("group_id", 7L)
            // Position 1 of the hot list is Beach.
            val activity = Robolectric.buildActivity(TemplateDetailActivity::class.java, intent).setup().get()
            // Beach's PAG request now blocks, so the loading dialog stays up.
            tap(activity, 1)
            // Back on the loading dialog cancels Beach's download.
            ShadowDialog.getLatestDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            // the user takes a moment to swipe back to Party
            Thread.sleep(500)
            // Runs what the back press posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<RecyclerView>(R.id.item_list).scrollToPosition(0)
            // Party's PAG request lets Beach's held PAG through; the editor must still open on
            // Party.
            val model = use(activity, 0)
            assertEquals("Party", model.title)
            assertNotNull("the editor opened before Party's music came", model.local!!.localMusic)
            // Party's music must be complete, not just present.
            assertEquals(File(ContentServer.dataDir(), "TemplateEditor/music/t103.m4a").length(), File(model.local!!.localMusic!!).length())
        }
    }
}
