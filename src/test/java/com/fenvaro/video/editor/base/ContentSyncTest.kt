/*
 * Exercises how the video editor's start-up sync writes the content lists into Room, and how a
 * later re-sync treats rows that are already downloaded. The first two tests go through the
 * initializers, once with the stub server's data and once with the server pointed at an empty
 * folder. The rest call the repositories directly with lists parsed from the server's JSON, which
 * can be edited as text before parsing. These tests mark rows as downloaded with
 * updateDownloadStatus(id, 2). Tests that repoint the server through the content.server.data
 * property restore it in a finally block.
 */
package com.fenvaro.video.editor.base

import androidx.startup.AppInitializer
import androidx.work.WorkInfo
import com.fenvaro.video.editor.base.ContentTestSupport.awaitValue
import com.fenvaro.video.editor.base.ContentTestSupport.awaitWork
import com.fenvaro.video.editor.base.ContentTestSupport.database
import com.fenvaro.video.editor.base.data.dao.CoBackgroundGroupList
import com.fenvaro.video.editor.base.data.dao.CoBaseVideoEnding
import com.fenvaro.video.editor.base.data.dao.CoBaseVideoEndingGroupList
import com.fenvaro.video.editor.base.data.dao.CoEffect
import com.fenvaro.video.editor.base.data.dao.CoEffectGroupList
import com.fenvaro.video.editor.base.data.dao.CoVideoEffectRepository
import com.fenvaro.video.editor.base.data.dao.VideoBackgroundRepo
import com.fenvaro.video.editor.base.data.dao.VideoEndingRepository
import com.fenvaro.video.editor.base.initializer.CHiltWorkManagerInitializer
import com.fenvaro.video.editor.base.initializer.VideoEditorInitializer
import com.fenvaro.video.editor.base.tasks.DownloadFileHelper
import com.fenvaro.video.editor.base.tasks.enqueueBackgroundDownload
import com.fenvaro.video.editor.base.tasks.enqueueEndingDownload
import com.google.gson.Gson
import videoeditor.effect.videomaker.initializer.HomeThemeInitializer
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ContentServer

@RunWith(RobolectricTestRunner::class)
@Config(application = ContentTestApp::class)
class ContentSyncTest {

    /** androidx.startup runs the WorkManager and the editor initializers; the lists reach Room, the theme is fetched. */
    @Test
    fun startSyncsTheContentListsAndDownloadsTheEndings() {
        val context = ContentTestSupport.start()
        // initializeComponent runs VideoEditorInitializer after the initializers it declares as
        // dependencies. The sync it starts runs in the background, so every read below is polled
        // with awaitValue.
        AppInitializer.getInstance(context).initializeComponent(VideoEditorInitializer::class.java)
        val db = database(context)

        val effects = awaitValue("effects", { db.getEffectDao().getEffectsOrderedByTitle() }, { it.size == 2 })
        // The non-VIP effect for sale is not taken in.
        assertEquals(listOf(101L, 102L), effects.map { it.id }.sorted())
        assertEquals(listOf("Basic"), awaitValue("effect groups", { db.getEffectDao().getGroupsOrderedByName() }, { it.isNotEmpty() }).map { it.title })
        assertEquals(listOf(201L, 202L), awaitValue("backgrounds", { db.getBackgroundDao().getAllBackgrounds() }, { it.size == 2 }).map { it.id }.sorted())
        assertEquals(listOf("Clap"), awaitValue("audios", { db.getAudioDao().getAllAudios() }, { it.isNotEmpty() }).map { it.title })

        // Once the endings are synced, the ending download runs through the component's worker factory.
        awaitValue("endings", { db.getBaseVideoEndingDao().getAllEndings() }, { it.isNotEmpty() })
        // The ending download is found by its fixed tag rather than by a row's toString.
        val work = awaitWork(context, "base_video_ending_wm")
        assertEquals(WorkInfo.State.SUCCEEDED, work.single().state)
        // Polled again, because the work's success and the row's state of 2 are read separately.
        val ending = awaitValue("ending state", { db.getBaseVideoEndingDao().getAllEndings().single() }, { it.downloadState == 2 })
        val dir = ending.getFullVideoEndingPath(context)
        // The downloaded text PAG must match the served one, compared as text.
        assertEquals(File(ContentServer.dataDir(), "videoEditor/fenvaro_base_video_ending_v2/Lanmei/classic/text.pag").readText(), File(dir, "text.pag").readText())
        assertTrue(File(dir, "logo.pag").exists())
        // AppInitializer, last of the set, fetches the home theme.
        awaitValue("home theme", { HomeThemeInitializer.loadTheme(context) }, { it != null })
    }

    /** With the server answering 404 for every list, start-up writes the app's bundled lists. */
    @Test
    fun withoutServedListsStartUpWritesTheBundledOnes() {
        val context = ContentTestSupport.start()
        // Pointing the server at an empty temp folder makes every list request fail, so only the
        // app's bundled lists can fill the tables.
        System.setProperty("content.server.data", java.nio.file.Files.createTempDirectory("nothing-served").toString())
        try {
            // what androidx.startup runs once a process (AppInitializer keeps it done for later tests here)
            CHiltWorkManagerInitializer().create(context)
            VideoEditorInitializer().create(context)
            val db = database(context)
            // The counts 2, 2, 1 and 1 are the sizes of the bundled lists. awaitValue throws with
            // the last value it read if a count is not reached.
            awaitValue("effects", { db.getEffectDao().getEffectsOrderedByTitle() }, { it.size == 2 })
            awaitValue("backgrounds", { db.getBackgroundDao().getAllBackgrounds() }, { it.size == 2 })
            awaitValue("audios", { db.getAudioDao().getAllAudios() }, { it.size == 1 })
            awaitValue("endings", { db.getBaseVideoEndingDao().getAllEndings() }, { it.size == 1 })
        } finally {
            // The property is cleared even on failure, so later tests see the stub server's real
            // data again.
            System.clearProperty("content.server.data")
        }
    }

    /**
     * Parses the served effect list. edit is applied to the raw JSON first, so a test can change a
     * field by text replacement before Gson builds the objects.
     */
    private fun servedList(edit: (String) -> String = { it }): CoEffectGroupList {
        val json = File(ContentServer.dataDir(), "videoEditor/fenvaro_video_effect_v3/Config/fenvaro_video_effect.json").readText()
        return Gson().fromJson(edit(json), CoEffectGroupList::class.java)
    }

    /**
     * Returns all effects of all groups in one list, which is the shape updateEffects takes.
     */
    private fun servedEffects(edit: (String) -> String = { it }): List<CoEffect> = servedList(edit).coEffectGroup.flatMap { it.coEffects }

    /** A re-sync keeps a downloaded effect whose PAG files are unchanged, and resets a changed one. */
    @Test
    fun resyncKeepsDownloadedEffectsUnlessTheirFilesChange() {
        val context = ContentTestSupport.start()
        val dao = database(context).getEffectDao()
        runBlocking {
            // Groups are synced before their effects, and each re-sync test keeps this same order.
            CoVideoEffectRepository.syncEffectGroups(dao, servedList().coEffectGroup)
            CoVideoEffectRepository.updateEffects(context, dao, servedEffects())
            dao.updateDownloadStatus(101, 2)
        }
        // Writing glow_s.pag into the effect's folder gives the re-sync a downloaded file that it
        // must either keep or delete.
        val dir = File(dao.let { runBlocking { it.getEffectById(101)!! } }.getFullCoEffectPath(context, true))
        File(dir, "glow_s.pag").writeText("downloaded")

        // With the unchanged list, the row keeps state 2 and the file stays.
        runBlocking { CoVideoEffectRepository.updateEffects(context, dao, servedEffects()) }
        assertEquals(2, runBlocking { dao.getEffectById(101)!!.downloadState })
        assertTrue(File(dir, "glow_s.pag").exists())

        // No longer listed, but downloaded: kept.
        runBlocking { CoVideoEffectRepository.updateEffects(context, dao, servedEffects().filter { it.id != 101L }) }
        assertEquals(2, runBlocking { dao.getEffectById(101)!!.downloadState })

        // Renaming glow_s.pag to glow2_s.pag in the JSON makes effect 101 list a file it has not
        // downloaded. The quotes limit the replace to that exact string value.
        val changed = servedEffects { it.replace("\"glow_s.pag\"", "\"glow2_s.pag\"") }
        runBlocking { CoVideoEffectRepository.updateEffects(context, dao, changed) }
        val effect = runBlocking { dao.getEffectById(101)!! }
        assertEquals("glow2_s.pag", effect.pagS)
        // The row is reset to 0, and the old file is removed with it.
        assertEquals(0, effect.downloadState)
        assertFalse(File(dir, "glow_s.pag").exists())
    }

    private fun servedEndingList(edit: (String) -> String = { it }): CoBaseVideoEndingGroupList {
        val json = File(ContentServer.dataDir(), "videoEditor/fenvaro_base_video_ending_v2/Lanmei/Config/fenvaro_base_video_ending.json").readText()
        return Gson().fromJson(edit(json), CoBaseVideoEndingGroupList::class.java)
    }

    private fun servedEndings(edit: (String) -> String = { it }): List<CoBaseVideoEnding> = servedEndingList(edit).videoEndingGroup.flatMap { it.videoEndingsFromGson }

    /** A re-sync that only retitles an ending keeps it, downloaded. */
    @Test
    fun resyncKeepsADownloadedEndingWhoseTitleChanges() {
        val context = ContentTestSupport.start()
        val dao = database(context).getBaseVideoEndingDao()
        runBlocking {
            VideoEndingRepository.syncVideoEndingGroups(dao, servedEndingList().videoEndingGroup)
            // The first sync inserts ending 301, which is then marked as downloaded before the
            // retitled list is synced over it.
            VideoEndingRepository.syncVideoEndings(context, dao, servedEndings())
            dao.updateDownloadStatus(301, 2)
            VideoEndingRepository.syncVideoEndings(context, dao, servedEndings { it.replace("\"Classic\"", "\"Classic 2\"") })
        }
        val ending = runBlocking { dao.getAllEndings() }.single()
        // Only the title changes, so the row is updated in place rather than reset: it gets the
        // new title and keeps state 2.
        assertEquals("Classic 2", ending.title)
        assertEquals(2, ending.downloadState)
    }

    /**
     * Unlike the effect and ending helpers, this returns the whole group list, and callers flatten
     * coBackgrounds themselves.
     */
    private fun servedBackgrounds(edit: (String) -> String = { it }): CoBackgroundGroupList {
        val json = File(ContentServer.dataDir(), "videoEditor/fenvaro_video_background/Config/fenvaro_video_background.json").readText()
        return Gson().fromJson(edit(json), CoBackgroundGroupList::class.java)
    }

    /** A re-sync that only retitles a background keeps it, downloaded. */
    @Test
    fun resyncKeepsADownloadedBackgroundWhoseTitleChanges() {
        val context = ContentTestSupport.start()
        val dao = database(context).getBackgroundDao()
        runBlocking {
            VideoBackgroundRepo.syncGroups(dao, servedBackgrounds().coBackgroundGroup)
            VideoBackgroundRepo.refreshBackgrounds(context, dao, servedBackgrounds().coBackgroundGroup.flatMap { it.coBackgrounds })
            dao.updateDownloadStatus(201, 2)
            // Only the title Dots changes; the files and ids stay as served.
            val retitled = servedBackgrounds { it.replace("\"Dots\"", "\"Dots 2\"") }
            VideoBackgroundRepo.refreshBackgrounds(context, dao, retitled.coBackgroundGroup.flatMap { it.coBackgrounds })
        }
        val background = runBlocking { dao.getBackgroundById(201) }!!
        assertEquals("Dots 2", background.title)
        assertEquals(2, background.downloadState)
    }

    /** A re-sync listing an ending and a background under their ids with new files keeps both rows, to download again; a dropped background goes. */
    @Test
    fun resyncKeepsAnEndingAndABackgroundWhoseFilesChangeAndDownloadsThemAgain() {
        val context = ContentTestSupport.start()
        val endingDao = database(context).getBaseVideoEndingDao()
        val backgroundDao = database(context).getBackgroundDao()
        runBlocking {
            VideoEndingRepository.syncVideoEndingGroups(endingDao, servedEndingList().videoEndingGroup)
            VideoEndingRepository.syncVideoEndings(context, endingDao, servedEndings())
            endingDao.updateDownloadStatus(301, 2)
            VideoBackgroundRepo.syncGroups(backgroundDao, servedBackgrounds().coBackgroundGroup)
            VideoBackgroundRepo.refreshBackgrounds(context, backgroundDao, servedBackgrounds().coBackgroundGroup.flatMap { it.coBackgrounds })
            backgroundDao.updateDownloadStatus(201, 2)
        }
        // The old text PAG is written with known content into the ending's folder; after the
        // change it must be gone.
        val oldText = File(runBlocking { endingDao.getAllEndings() }.single().getFullVideoEndingPath(context, true), "text.pag").apply { writeText("old") }
        // The server now has a new text PAG and a new dots picture, under the same names and ids.
        val served = java.nio.file.Files.createTempDirectory("changed").toFile()
        // The served data is copied, so the files can be changed without touching the shared test
        // data.
        File(ContentServer.dataDir(), "videoEditor").copyRecursively(File(served, "videoEditor"))
        System.setProperty("content.server.data", served.path)
        try {
            // Appending to each file changes its contents, and with them its MD5, while its name
            // stays the same.
            val text = File(served, "videoEditor/fenvaro_base_video_ending_v2/Lanmei/classic/text.pag").apply { appendText("2") }
            val dots = File(served, "videoEditor/fenvaro_video_background/Pattern/dots/dots.png").apply { appendBytes(byteArrayOf(2)) }
            val textMd5 = DownloadFileHelper.computeMd5(text)!!
            val dotsMd5 = DownloadFileHelper.computeMd5(dots)!!
            runBlocking {
                // The edited list gives the ending the new file's MD5, as the pagTextMd5 check
                // below confirms, so the sync sees a file change on a known id.
                VideoEndingRepository.syncVideoEndings(context, endingDao, servedEndings { it.replace("f441937803d90d05a75bb09234ff690e", textMd5) })
                val changed = servedBackgrounds { it.replace("428aa3f0059474624de49385642468b6", dotsMd5) }
                // Background 202 is left out of this list, so its row is dropped, while 201 is
                // kept with the new MD5.
                VideoBackgroundRepo.refreshBackgrounds(context, backgroundDao, changed.coBackgroundGroup.flatMap { it.coBackgrounds }.filter { it.id != 202L })
            }
            val ending = runBlocking { endingDao.getAllEndings() }.singleOrNull()
            assertEquals(textMd5, ending?.pagTextMd5)
            // State 0 means the changed ending must be downloaded again, and its old file is
            // deleted.
            assertEquals(0, ending!!.downloadState)
            assertFalse(oldText.exists())
            val background = runBlocking { backgroundDao.getBackgroundById(201) }
            assertEquals(dotsMd5, background?.imgMd5)
            assertNull(runBlocking { backgroundDao.getBackgroundById(202) })

            // Downloaded again as new items are: the endings once synced, a background when picked.
            val workManager = CHiltWorkManagerInitializer().create(context)
            workManager.enqueueEndingDownload()
            workManager.enqueueBackgroundDownload(backgroundDao, background!!) {}
            // Both downloads are awaited by tag before any file or state is checked.
            awaitWork(context, "base_video_ending_wm")
            awaitWork(context, background.toString())
            assertEquals(2, runBlocking { endingDao.getAllEndings() }.single().downloadState)
            // The downloaded text must equal the changed file, not the original served one.
            assertEquals(text.readText(), File(ending.getFullVideoEndingPath(context), "text.pag").readText())
            assertEquals(2, runBlocking { backgroundDao.getBackgroundById(201)!! }.downloadState)
            // The picture is checked by comparing its MD5 with the changed picture's.
            assertEquals(dotsMd5, DownloadFileHelper.computeMd5(File(background.getFullImgPath(context)!!)))
        } finally {
            System.clearProperty("content.server.data")
        }
    }
}
