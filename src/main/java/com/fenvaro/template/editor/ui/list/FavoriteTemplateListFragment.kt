/*
 * Shows the favourite templates, read from the view model's favorites flow. They are reloaded both
 * through refreshData and whenever a RefreshEvent is posted on the default EventBus.
 */
package com.fenvaro.template.editor.ui.list

import android.os.Bundle
import event.RefreshEvent
import kotlinx.coroutines.flow.StateFlow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FavoriteTemplateListFragment : TemplateListFragment() {
    companion object {
        fun newInstance(themeMode: Int): FavoriteTemplateListFragment {
            val fragment = FavoriteTemplateListFragment()
            val args = Bundle()
            args.putInt("themeMode", themeMode)
            args.putBoolean("isFavorite", true)
            fragment.arguments = args
            return fragment
        }
    }

    override fun refreshData() {
        viewModel.refreshFavorites()
    }

    override val templateFlow: StateFlow<TemplateListState>
        get() = viewModel.favoriteTemplates

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so events reach the fragment even
        // while its view is gone, as long as the fragment itself exists.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshEvent) {
        viewModel.refreshFavorites()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
