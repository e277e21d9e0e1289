/*
 * Tests TemplateListViewModel under Robolectric against the ContentServer stub that setUp starts
 * before each test. Each test first calls loaded(), which starts the catalogue load and polls
 * until the groups arrive. Assertions then read the view model's hot, latest, per-group and
 * favourite flows, its scroll position and its action state. Work that finishes later, such as
 * favourites reloading after a like or files downloading for the editor, is waited for with
 * awaitTrue before anything is checked.
 */
package com.fenvaro.template.editor

import android.app.Application
import com.fenvaro.template.editor.data.GroupData
import com.fenvaro.template.editor.data.TemplateModel
import com.fenvaro.template.editor.ui.list.GroupsState
import com.fenvaro.template.editor.ui.list.ScrollPosition
import com.fenvaro.template.editor.ui.list.TemplateListEvent
import com.fenvaro.template.editor.ui.list.TemplateListState
import com.fenvaro.template.editor.ui.list.TemplateListViewModel
import event.RefreshEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ContentServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TemplateListViewModelTest {
    private lateinit var app: Application
    private lateinit var viewModel: TemplateListViewModel

    @Before
    fun setUp() {
        ContentServer.start()
        app = RuntimeEnvironment.getApplication()
        // Each test gets a fresh view model, built only after the server is up.
        viewModel = TemplateListViewModel(app)
    }

    /**
     * Casts to Success, so any other state, null included, fails the test at the cast instead of
     * comparing ids.
     */
    private fun ids(state: TemplateListState?) = (state as TemplateListState.Success).templateList.map { it.id }

    /**
     * Starts the load, waits for the groups, and answers group 7's (Travel's) templates as the
     * served catalogue gives them.
     */
    private fun loaded(): List<TemplateModel> {
        viewModel.loadTemplates()
        awaitTrue { viewModel.groupsFlow.value is GroupsState.GroupsLoadedState }
        // The !! fails the test if group 7 has no flow once the groups are loaded.
        return (viewModel.groupTemplates[7]!!.value as TemplateListState.Success).templateList
    }

    @Test
    fun loadsTheCatalogueIntoTheTabs() {
        loaded()
        assertEquals(
            listOf(GroupData("Travel", 7), GroupData("Party", 8)),
            (viewModel.groupsFlow.value as GroupsState.GroupsLoadedState).groups
        )
        // popular and latest entries are matched to templates by id; unknown ids are dropped
        assertEquals(listOf(103L, 101L), ids(viewModel.hotTemplates.value))
        assertEquals(listOf(102L), ids(viewModel.latestTemplates.value))
        // Travel (7) holds 101 and 102, Party (8) holds 103, so each served template lands in
        // exactly one group here.
        assertEquals(listOf(101L, 102L), ids(viewModel.groupTemplates[7]!!.value))
        assertEquals(listOf(103L), ids(viewModel.groupTemplates[8]!!.value))
        // No template is liked before a test likes one, so favourites start as an empty Success.
        assertEquals(emptyList<Long>(), ids(viewModel.favoriteTemplates.value))
    }

    /** Reloads the favourites on each RefreshEvent, as the favourites tab does. */
    inner class FavouritesTab {
        /**
         * Inner so it can reach the test's viewModel; MAIN delivers the event on the main thread,
         * which Robolectric runs.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onMessageEvent(event: RefreshEvent) = viewModel.refreshFavorites()
    }

    @Test
    fun likeAddsToFavouritesWithOneMoreLikeAndUnlikeTakesItOut() {
        loaded()
        val tab = FavouritesTab()
        // Registered before the like so the RefreshEvent that follows it reloads the favourites.
        EventBus.getDefault().register(tab)
        viewModel.likeTemplate(101)
        awaitTrue { (viewModel.favoriteTemplates.value as? TemplateListState.Success)?.templateList?.isNotEmpty() == true }
        val liked = (viewModel.favoriteTemplates.value as TemplateListState.Success).templateList.single()
        assertEquals(101L, liked.id)
        assertTrue(liked.isLike)
        // The served like count of 10 plus the user's own like.
        assertEquals(11, liked.likeCount)

        viewModel.unlikeTemplate(101)
        awaitTrue { (viewModel.favoriteTemplates.value as? TemplateListState.Success)?.templateList?.isEmpty() == true }
        // Unregistered so the default bus keeps no subscriber from this test.
        EventBus.getDefault().unregister(tab)
    }

    @Test
    fun locatesATemplateInItsGroup() {
        loaded()
        viewModel.loadTemplateById(102)
        // groupId stays -1 until the template is found.
        awaitTrue { viewModel.positionStateFlow.value.groupId != -1L }
        // 102 is at index 1 of group 7's list [101, 102], which gives the 1 and the 7.
        assertEquals(ScrollPosition(0, 1, 7), viewModel.positionStateFlow.value)
    }

    @Test
    fun usingATemplateDownloadsItsFilesThenOpensTheEditor() {
        val model = loaded().first { it.id == 101L }
        viewModel.checkTemplateLiked(model)
        // ResetState lasts only until the download finishes or fails.
        awaitTrue { viewModel.actionStateFlow.value != TemplateListEvent.ResetState }
        assertEquals(TemplateListEvent.OpenEditor, viewModel.actionStateFlow.value)
        // The download fills local on the same model object that was passed in.
        val local = model.local!!
        // The PAG is compared as text and the music byte for byte against the files the server
        // serves.
        assertEquals(File(ContentServer.dataDir(), "TemplateEditor/pag/t101.pag").readText(), File(local.localPagFiles.single()).readText())
        assertArrayEquals(File(ContentServer.dataDir(), "TemplateEditor/music/t101.mp3").readBytes(), File(local.localMusic!!).readBytes())
    }
}
