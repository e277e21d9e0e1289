package com.fenvaro.template.editor.ui.list

import android.os.Bundle
import event.RefreshEvent
import kotlinx.coroutines.flow.StateFlow
import org.greenrobot.eventbus.ThreadMode

class FavoriteTemplateListFragment : TemplateListFragment() {
    companion object {
        fun newInstance(themeMode: Int): FavoriteTemplateListFragment {
            val fragment = FavoriteTemplateListFragment()
            val args = Bundle()
            args.putInt("themeMode", themeMode)
            args.putBoolean("isFavorite", true)
            fragment.A5(args)
            return fragment
        }
    }

    /**
     * Unlike the other lists, favorites reload on demand, since they change from elsewhere.
     */
    override fun refreshData() {
        viewModel.refreshFavorites()
    }

    override val templateFlow: StateFlow<TemplatesUiState>
        get() = viewModel.favoriteTemplates

    override fun o4(savedInstanceState: Bundle?) {
        super.o4(savedInstanceState)
        un.c_2.c().p(this)
    }

    /**
     * Any RefreshEvent reloads the favorites. ThreadMode.MAIN delivers it on the main thread.
     */
    @un.l_2(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshEvent) {
        viewModel.refreshFavorites()
    }

    override fun t4() {
        super.t4()
        un.c_2.c().r(this)
    }
}
