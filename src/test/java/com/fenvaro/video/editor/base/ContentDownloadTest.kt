/*
 * Checks the content download path from end to end: the list sync into Room, WorkManager workers
 * fetching effect, background and audio files from the stub server, and the MD5 check in
 * DownloadFileHelper. Each test calls ContentTestSupport.start first, which starts the server,
 * sets up a validated network and clears any WorkManager left by an earlier test. The workers'
 * results are then waited for by tag and read back from the database and the files dir. Downloaded
 * bytes are compared with what the server holds, read through served.
 */
package com.fenvaro.video.editor.base

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.fenvaro.video.editor.base.ContentTestSupport.awaitValue
import com.fenvaro.video.editor.base.ContentTestSupport.awaitWork
import com.fenvaro.video.editor.base.ContentTestSupport.component
import com.fenvaro.video.editor.base.ContentTestSupport.database
import com.fenvaro.video.editor.base.api.CoService
import com.fenvaro.video.editor.base.initializer.CHiltWorkManagerInitializer
import com.fenvaro.video.editor.base.tasks.AudioDownloadWork
import com.fenvaro.video.editor.base.tasks.DownloadFileHelper
import com.fenvaro.video.editor.base.tasks.enqueueBackgroundDownload
import com.fenvaro.video.editor.base.tasks.enqueueEffectDownload
import app.config.ServerUrls
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ContentServer

@RunWith(RobolectricTestRunner::class)
@Config(application = ContentTestApp::class)
class ContentDownloadTest {

    /**
     * Reads the bytes the stub server holds under its videoEditor folder, so downloads can be
     * compared against them.
     */
    private fun served(path: String) = File(ContentServer.dataDir(), "videoEditor/$path").readBytes()

    /** The download workers, made by the component's worker factory, fetch the files and mark the rows. */
    @Test
    fun workersDownloadEffectBackgroundAndAudioFiles() {
        val context = ContentTestSupport.start()
        // A fresh WorkManager is built here because start cleared the earlier one.
        val workManager = CHiltWorkManagerInitializer().create(context)
        val db = database(context)
        val updater = component(context).editorDataUpdater()
        // The && chain stops at the first update that returns false, so all three must succeed for
        // the rows read below to exist.
        assertTrue(runBlocking { updater.updateCoVideoEffect() && updater.updateCoVideoBackground() && updater.updateAudio() })

        val effectDao = db.getEffectDao()
        val effect = runBlocking { effectDao.getEffectById(101)!! }
        workManager.enqueueEffectDownload(effectDao, effect)
        // The effect download is tagged with the effect's toString, which is how awaitWork finds
        // it.
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(context, effect.toString()).single().state)
        // A finished download leaves downloadState 2 on the row.
        assertEquals(2, runBlocking { effectDao.getEffectById(101)!!.downloadState })
        assertArrayEquals(served("fenvaro_video_effect_v3/Basic/glow/glow_s.pag"), File(effect.getFullCoEffectPath(context), "glow_s.pag").readBytes())
        assertTrue(File(effect.getFullCoEffectPath(context), "glow_v.pag").exists())

        val backgroundDao = db.getBackgroundDao()
        val background = runBlocking { backgroundDao.getBackgroundById(201)!! }
        workManager.enqueueBackgroundDownload(backgroundDao, background) {}
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(context, background.toString()).single().state)
        assertTrue(File(background.getFullCoBackgroundPath(context), "dots.png").exists())
        assertEquals(2, runBlocking { backgroundDao.getBackgroundById(201)!!.downloadState })

        val request = OneTimeWorkRequest.Builder(AudioDownloadWork::class.java)
            .setInputData(Data.Builder().putLong("id", 401).build()).addTag("audio-401").build()
        WorkManager.getInstance(context).enqueue(request)
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork(context, "audio-401").single().state)
        // The row's state is polled rather than read once, and 2 again marks it as downloaded.
        val audio = awaitValue("audio", { db.getAudioDao().getById(401)!! }, { it.state == 2 })
        assertArrayEquals(served("audio_effect/Happy/clap.m4a"), File(audio.getLocalPath(context)).readBytes())
    }

    /** A file whose MD5 differs from the listed one is not kept. */
    @Test
    fun downloadKeepsOnlyAFileWithTheListedMd5() {
        val context = ContentTestSupport.start()
        val dir = File(context.filesDir, "md5").apply { mkdirs() }
        val url = ServerUrls.getBaseUrl(true) + "fenvaro_video_effect_v3/Basic/glow/glow_s.pag"
        val service = CoService.getInstance()

        // A listed MD5 that does not match the served bytes makes downloadFile return false, and
        // the next line checks that no file is left under the target name.
        assertFalse(DownloadFileHelper.downloadFile(context, service, url, "bad.pag", dir.path, "0".repeat(32)))
        assertFalse(File(dir, "bad.pag").exists())
        // This is the MD5 of the served file itself, so the second download must pass the check.
        val md5 = DownloadFileHelper.computeMd5(File(ContentServer.dataDir(), "videoEditor/fenvaro_video_effect_v3/Basic/glow/glow_s.pag"))
        assertTrue(DownloadFileHelper.downloadFile(context, service, url, "good.pag", dir.path, md5))
        assertArrayEquals(served("fenvaro_video_effect_v3/Basic/glow/glow_s.pag"), File(dir, "good.pag").readBytes())
        // A missing file is a failed download, not an empty one.
        assertFalse(DownloadFileHelper.downloadFile(context, service, url + ".none", "none.pag", dir.path, null))
    }
}
