/*
 * Robolectric test that feeds picks and searches to SearchViewModel and checks the titles its
 * results hold. awaitTitles polls the results until a Success state lists exactly the expected
 * titles in order. Between polls it runs the main looper so posted updates land. After ten seconds
 * it fails with the last state, so each call must follow the action it waits for.
 */
package com.fenvaro.music.selector

import android.os.Looper
import com.fenvaro.music.selector.data.MusicItem
import com.fenvaro.music.selector.ui.MusicListState
import com.fenvaro.music.selector.ui.SearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    private val viewModel = SearchViewModel(RuntimeEnvironment.getApplication())

    private fun awaitTitles(expected: List<String>) {
        val end = System.currentTimeMillis() + 10_000
        while (((viewModel.results.value as? MusicListState.Success)?.let { it.musicItems.map { m -> m.title } }) != expected) {
            check(System.currentTimeMillis() < end) { "results were ${viewModel.results.value}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun recentListKeepsEachPickOnceWithTheLatestPickLast() {
        val a = MusicItem("/music/a.mp3", "Alpha", "00:10", "1KB")
        val b = MusicItem("/music/b.mp3", "Beta", "00:20", "2KB")
        viewModel.updateItem(a)
        awaitTitles(listOf("Alpha"))
        viewModel.updateItem(b)
        awaitTitles(listOf("Alpha", "Beta"))
        // A copy equal to a: the expected Beta, Alpha shows the repeat moved to the end rather
        // than listed twice.
        viewModel.updateItem(a.copy(title = "Alpha"))
        awaitTitles(listOf("Beta", "Alpha"))

        // Lower-case "alp" still finds "Alpha".
        viewModel.searchResults("alp")
        awaitTitles(listOf("Alpha"))
        // A blank query brings back the whole recent list in pick order.
        viewModel.searchResults("  ")
        awaitTitles(listOf("Beta", "Alpha"))
    }
}
