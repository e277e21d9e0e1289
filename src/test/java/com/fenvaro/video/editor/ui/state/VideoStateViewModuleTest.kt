/*
 * Tests the draft view model against an in-memory Room database and an editor whose engine is a
 * dynamic proxy. One test saves a draft from a built state and reads the row back through the
 * DAO's flow. It then loads that draft into a second editor and checks that the state matches and
 * that later edits count as unsaved. The other test feeds picked items and checks which of them
 * become clips. Both tests call settle after each asynchronous step, before their assertions.
 */
package com.fenvaro.video.editor.ui.state

import androidx.room.Room
import com.fenvaro.video.editor.base.data.AppDatabase
import com.fenvaro.video.editor.ui.MementoEditorImpl
import com.fenvaro.video.editor.ui.editor.VideoEditorApi
import com.fenvaro.video.editor.ui.state.comparator.StateComparator
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class VideoStateViewModuleTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()

    /** The engine side: its state listener is all these jobs ask of it. */
    private fun editor() = MementoEditorImpl(app, Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VideoEditorApi::class.java)) { _, method, _ ->
        if (method.name == "getEditorState") object : StateComparator.StateListener() {} else null
    } as VideoEditorApi)

    @After
    fun close() = db.close()

    /**
     * Alternates draining the main looper with short real sleeps, 20 rounds of 20 ms, so work that
     * finishes off the main thread also gets its posted callbacks run before the assertions.
     */
    private fun settle() {
        repeat(20) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun aSavedDraftOpensAgainWithTheSameProject() {
        val editor = editor()
        val state = EditorState.create(
            title = "holiday", isGif = false, latestTime = 0L, originalWidth = 1080, originalHeight = 1920,
            originalOrientation = 0, mimeType = "image/jpeg", currentPath = "/sdcard/a.jpg",
            width = 1080, height = 1920, scaledWidth = 1080, scaledHeight = 1920,
        )
        // Gives the saved state a canvas edit, so the equality check after reopening also covers
        // clip transforms and not just the fields passed to create.
        state.timeline.clips[0].canvasEx.rotate(90)
        editor.setEditorState(state)
        val saving = VideoStateViewModule(app, db.getDraftDao(), editor)
        // With nothing saved yet, the model reports no backup; after loading a draft, the same
        // check is expected to turn false.
        assertTrue(saving.hasNoBackup())

        saving.saveDraft()
        settle()

        // first() takes the flow's current list, and single() fails the test unless exactly one
        // draft row was written.
        val draft = runBlocking { db.getDraftDao().getDrafts().first() }.single()
        assertEquals("holiday", draft.title)
        assertEquals("/sdcard/a.jpg", draft.firstPath)
        assertTrue(File(draft.draftPath).exists())

        // A second editor with its own state, so the state compared below can only have come
        // through the draft file.
        val reopened = editor()
        val loading = VideoStateViewModule(app, db.getDraftDao(), reopened)
        loading.initDraft(draft)
        settle()

        assertEquals(state, reopened.stateLiveData.value)
        assertFalse(loading.hasNoBackup())
        assertFalse(loading.hasUnsavedChanges())
        // Any edit after loading makes the model report unsaved changes against the loaded draft.
        reopened.execute { it.title = "changed" }
        assertTrue(loading.hasUnsavedChanges())
    }

    @Test
    fun pickedImagesBecomeTheProjectInPickOrder() {
        // Writes a real PNG of the given size into filesDir, so the expected clip widths come from
        // the decoded files.
        fun png(name: String, w: Int, h: Int) = File(app.filesDir, name).apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }.path
        val first = png("first.png", 400, 300)
        val second = png("second.png", 200, 200)
        val editor = editor()
        val model = VideoStateViewModule(app, db.getDraftDao(), editor)

        // The audio item sits between the two images; the assertions expect only the images to
        // become clips, in pick order.
        model.reloadItems(listOf(SimpleItem("image/png", first, null), SimpleItem("audio/mp3", "/x.mp3", null),
            SimpleItem("image/png", second, null)))
        settle()

        val timeline = editor.stateLiveData.value!!.timeline
        assertEquals(listOf(first, second), timeline.clips.map { it.path })
        assertEquals(listOf(400, 200), timeline.clips.map { it.originWidth })
        assertEquals(2, timeline.clips[1].mediaType)
    }
}
