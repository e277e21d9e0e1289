package com.fenvaro.photos.gallery.simple.ui.detail

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.widget.DismissFrameLayout
import app.listener.PagerCallback

/**
 * A [FragmentStateAdapter] for the image detail pager.
 *
 * Maintains a list of media item IDs and provides fragments for each position.
 * Each fragment is created using [DetailItemFragment].
 *
 * @param fragmentManager The [FragmentManager] used to manage fragments.
 * @param lifecycle The [Lifecycle] of the host activity or fragment.
 * @param detailList List of media items to be displayed.
 * @param pagerCallback Callback interface for handling user interaction events in the pager.
 * @param onDismissListener Listener for detecting dismiss actions.
 */
class DetailPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val detailList: List<MediaItem>,
    private val pagerCallback: PagerCallback,
    private val onDismissListener: DismissFrameLayout.Listener
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * List of media item IDs used to support [containsItem] checks.
     */
    private var idList: MutableList<Long> = mutableListOf()

    /**
     * idList is declared above this block, so it is already initialised when refreshIds runs.
     */
    init {
        refreshIds()
    }

    /**
     * Refreshes the list of item IDs from [detailList].
     */
    fun refreshIds() {
        idList.clear()
        try {
            // The map finishes before addAll, so a NullPointerException leaves idList empty and
            // containsItem returns false for every ID.
            idList.addAll(detailList.map { it.mediaId.toLong() })
        } catch (e: NullPointerException) {
            Log.e("DetailPagerAdapter", "refreshIds: $e")
        }
    }

    override fun getItemCount(): Int = detailList.size

    /**
     * The media ID doubles as the stable item ID; positions outside the list return NO_ID.
     */
    override fun getItemId(position: Int): Long {
        return if (position in detailList.indices) {
            detailList[position].mediaId.toLong()
        } else {
            RecyclerView.NO_ID
        }
    }

    /**
     * The pager calls containsItem with getItemId values to decide whether an existing fragment
     * still belongs to the data, so refreshIds must run before notifyDataSetChanged or new IDs are
     * treated as absent.
     */
    override fun containsItem(itemId: Long): Boolean {
        return itemId in idList
    }

    override fun createFragment(position: Int): Fragment {
        return DetailItemFragment.newInstance(
            detailList[position],
            pagerCallback,
            onDismissListener,
        )
    }
}
