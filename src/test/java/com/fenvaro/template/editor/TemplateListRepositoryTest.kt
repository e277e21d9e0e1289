/*
 * Checks that downloading a template fetches its pag file from the stub content server only when
 * no local copy matches the expected MD5. The expected hash is computed from the server's own data
 * file, so a correct download matches it. The server's request log may hold earlier requests, so
 * fetches are counted against a baseline.
 */
package com.fenvaro.template.editor

import app.template.Md5Verifier
import com.fenvaro.template.editor.data.FileModel
import com.fenvaro.template.editor.data.TemplateModel
import com.fenvaro.template.editor.dataSource.TemplateListLocalDataSource
import com.fenvaro.template.editor.dataSource.TemplateListRemoteDataSource
import com.fenvaro.template.editor.dataSource.TemplateListRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ContentServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TemplateListRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun pagRequests() = ContentServer.requests().count { it.path == "/TemplateEditor/pag/t101.pag" }

    @Test
    fun cachedFilesAreReusedOnlyWhileTheirMd5Matches() {
        ContentServer.start()
        val md5 = Md5Verifier.getMd5(File(ContentServer.dataDir(), "TemplateEditor/pag/t101.pag"))
        val repository = TemplateListRepository(app, TemplateListLocalDataSource(), TemplateListRemoteDataSource())
        val model = TemplateModel(
            101, "beach/cover.jpg", "beach/preview.mp4", 720, 1280, "Beach", 7,
            pagUrls = listOf(FileModel("pag/t101.pag", md5)),
            musicUrl = FileModel("music/t101.mp3", null)
        )
        val before = pagRequests()
        assertTrue(repository.downloadTemplate(model))
        assertEquals(before + 1, pagRequests())
        // The path of the single cached pag copy, which is damaged further down.
        val pag = File(model.local!!.localPagFiles.single())

        assertTrue(repository.downloadTemplate(model))
        assertEquals("a matching copy is not fetched again", before + 1, pagRequests())
        // Reusing the copy must not add a second local path.
        assertEquals(1, model.local!!.localPagFiles.size)

        // Overwriting the file breaks the MD5 match, so the next download must fetch again and
        // restore the server's content.
        pag.writeText("damaged")
        assertTrue(repository.downloadTemplate(model))
        assertEquals(before + 2, pagRequests())
        assertEquals(File(ContentServer.dataDir(), "TemplateEditor/pag/t101.pag").readText(), pag.readText())
    }
}

