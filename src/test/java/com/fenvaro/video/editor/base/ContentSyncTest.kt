package com.fenvaro.video.editor.base

import androidx.startup.AppInitializer
import androidx.work.WorkInfo
import com.fenvaro.video.editor.base.ContentTestSupport.awaitValue
import com.fenvaro.video.editor.base.ContentTestSupport.awaitWork
import com.fenvaro.video.editor.base.ContentTestSupport.database
import com.fenvaro.video.editor.base.initializer.VideoEditorInitializer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ContentTestApp::class)
class ContentSyncTest {

    /** androidx.startup runs the WorkManager and the editor initializers; the lists reach Room. */
    @Test
    fun startSyncsTheContentListsAndDownloadsTheEndings() {
        val context = ContentTestSupport.start()
        AppInitializer.getInstance(context).initializeComponent(VideoEditorInitializer::class.java)
        val db = database(context)

        val effects = awaitValue("effects", { db.getCoBackgroundDao().getEffectsOrderedByTitle() }, { it.size == 2 })
        // The non-VIP effect for sale is not taken in.
        assertEquals(listOf(101L, 102L), effects.map { it.id }.sorted())
        assertEquals(listOf("Basic"), awaitValue("effect groups", { db.getCoBackgroundDao().getGroupsOrderedByName() }, { it.isNotEmpty() }).map { it.title })
        assertEquals(listOf(201L, 202L), awaitValue("backgrounds", { db.getBaseVideoEndingDao().getAllBackgrounds() }, { it.size == 2 }).map { it.id }.sorted())
        assertEquals(listOf("Clap"), awaitValue("audios", { db.getAudioDao().getAllAudios() }, { it.isNotEmpty() }).map { it.title })

        // Once the endings are synced, the ending download runs through the component's worker factory.
        awaitValue("endings", { db.getCoEffectDao().getAllEndings() }, { it.isNotEmpty() })
        val work = awaitWork(context, "base_video_ending_wm")
        assertEquals(WorkInfo.State.SUCCEEDED, work.single().state)
        val ending = awaitValue("ending state", { db.getCoEffectDao().getAllEndings().single() }, { it.downloadState == 2 })
        val dir = ending.getFullVideoEndingPath(context)
        assertEquals("PAG ending text\n", File(dir, "text.pag").readText())
        assertTrue(File(dir, "logo.pag").exists())
    }
}
