/*
 * Opens TemplateListActivity against the stub content server and checks the tab layout, the
 * popular grid and the intent that a click on a template sends. The tabs and the grid fill in
 * asynchronously, so each is polled with awaitTrue before it is read. The detail activity is read
 * from the shadow's started-activity queue rather than launched.
 */
package com.fenvaro.template.editor.ui.list

import com.fenvaro.template.editor.awaitTrue
import android.os.Looper
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fenvaro.template.editor.ui.detail.TemplateDetailActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import res.R
import stubs.server.ContentServer

@RunWith(RobolectricTestRunner::class)
class TemplateListActivityTest {

    @Test
    fun showsTheCatalogueInTabsAndOpensATemplate() {
        ContentServer.start()
        val activity = Robolectric.buildActivity(TemplateListActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        // favourites, popular, latest, then the two groups of the catalogue
        awaitTrue { tabs.tabCount == 5 }
        // Tab text is trimmed before comparing, so padding in the labels does not matter.
        assertEquals(listOf("Favorites", "Popular", "Latest", "Travel", "Party"), (0 until 5).map { "${tabs.getTabAt(it)!!.text}".trim() })
        // the popular tab opens first and lists the popular templates
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<TemplateHomeFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<HotTemplateListFragment>().single()
        val grid = fragment.requireView().findViewById<RecyclerView>(R.id.item_list)
        // Both the adapter count and the laid-out child count are awaited, since getChildAt below
        // needs the second row to exist as a view.
        awaitTrue { grid.adapter!!.itemCount == 2 && grid.childCount == 2 }

        grid.getChildAt(1).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TemplateDetailActivity::class.java.name, started.component!!.className)
        // position is the clicked row's index, 1 here.
        assertEquals(1, started.getIntExtra("position", -1))
        assertTrue(started.getBooleanExtra("is_hot", false))

        // a group's tab that is still loading, with nothing listed, shows the spinner, not the reload button
        val loading = GroupTemplateListFragment.newInstance(0, 999L)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, loading).commitNow()
        // commitNow creates the fragment's view, and idling the main looper runs whatever it
        // posted before the visibility check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true, false), listOf(R.id.loading_bar, R.id.empty_container).map { loading.requireView().findViewById<View>(it).isVisible })
    }
}
