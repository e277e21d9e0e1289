/*
 * Drives TemplateEditorViewModel through a flexible template's section edits and checks, after
 * each one, the file names of the clips it reports, in order. A PAG stub with four image sections
 * is written to the cache for the model to load. The view model must reach LoadState.Success
 * before any edit, and each step then acts on the sections the step before it left.
 */
package com.fenvaro.template.editor.ui.edit

import com.fenvaro.template.editor.awaitTrue
import com.fenvaro.template.editor.data.FileModel
import com.fenvaro.template.editor.data.TemplateLocal
import com.fenvaro.template.editor.data.TemplateModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ContentServer
import java.io.File

/** The editor's section rules on a flexible template (2 to 4 clips): copy, delete, move, replace. */
@RunWith(RobolectricTestRunner::class)
class TemplateSectionsTest {

    @Test
    fun copyDeleteMoveAndReplaceKeepTheClipsInOrder() {
        val app = RuntimeEnvironment.getApplication()
        val pag = File(app.cacheDir, "flex.pag").apply {
            // Section it starts at it times 2,000,000 and lasts 2,000,000, so the first three
            // start at 0, 2,000,000 and 4,000,000, as checked below.
            writeText("size 720 1280\n" + (0..3).joinToString("") { "image ${it * 2_000_000} 2000000\n" })
        }
        val music = File(ContentServer.dataDir(), "TemplateEditor/music/t101.mp3").path
        val model = TemplateModel(
            1, "flex/cover.jpg", "flex/preview.mp4", 720, 1280, "Flex", 7, replaceCount = 4, templateType = 1,
            minSection = 2, pagUrls = listOf(FileModel("pag/flex.pag", "")), local = TemplateLocal(mutableListOf(pag.path), localMusic = music)
        )
        val viewModel = TemplateEditorViewModel(app)
        viewModel.loadTemplate(model)
        awaitTrue { viewModel.loadState.value is TemplateEditorViewModel.LoadState.Success }
        // The !! fails the test if any section has no replacement path.
        fun clips() = viewModel.getEditableImages().map { File(it.replaceFilePath!!).name }

        viewModel.replaceImages(listOf("/m/a.jpg", "/m/b.jpg", "/m/c.jpg"), List(3) { "image/jpeg" })
        awaitTrue { viewModel.imageListState.value is TemplateEditorViewModel.ImageListState.Success }
        assertEquals(listOf("a.jpg", "b.jpg", "c.jpg"), clips())
        // the first picked clip fills the first section, the next ones follow in time
        assertEquals(listOf(0L, 2_000_000L, 4_000_000L), viewModel.getEditableImages().map { it.startTime })
        // replaceCount 4 minus the three picked clips leaves 1.
        assertEquals(1, viewModel.flexState.value.remainCount)

        viewModel.addSectionAfter(0)
        assertEquals(listOf("a.jpg", "a.jpg", "b.jpg", "c.jpg"), clips())
        assertEquals(0, viewModel.flexState.value.remainCount)

        // Index 2 holds b.jpg after the copy.
        viewModel.deleteImage(viewModel.getEditableImages()[2], 2)
        assertEquals(listOf("a.jpg", "a.jpg", "c.jpg"), clips())

        // c.jpg moves to the front, and the others shift back by one.
        viewModel.moveImage(2, 0)
        assertEquals(listOf("c.jpg", "a.jpg", "a.jpg"), clips())

        viewModel.replaceImageAt(1, "/m/d.jpg", "image/jpeg")
        assertEquals(listOf("c.jpg", "d.jpg", "a.jpg"), clips())
    }
}
