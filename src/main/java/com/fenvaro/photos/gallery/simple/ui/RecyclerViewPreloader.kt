/*
 * Inflates item layouts on a background dispatcher while a RecyclerView scrolls, and keeps the
 * resulting view holders in pools per item type so the adapter can take a ready holder. Scroll
 * events reach updatePreloadWindow, which compares the visible window with the last one seen and
 * requests positions ahead of the scroll direction. updatePreloadRange remembers the last
 * requested range so positions just requested are skipped on the next step. obtainViewHolder takes
 * from the pool for a type and falls back to the provider when it is empty.
 */
package com.fenvaro.photos.gallery.simple.ui

import android.content.Context
import android.util.Log
import android.util.SparseArray
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Pools
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Inflates item views ahead of the scroll direction and keeps the resulting
 * view holders in per-type pools until the adapter asks for them.
 */
class RecyclerViewPreloader(
    context: Context,
    private val provider: ViewHolderProvider,
    private val preloadCount: Int,
    private val lifecycleScope: LifecycleCoroutineScope
) : RecyclerView.OnScrollListener() {

    /**
     * Keyed by item type. A pool is created on the first holder built for its type, with capacity
     * preloadCount.
     */
    private val pools = mutableMapOf<Int, ViewHolderPool>()
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var prefetchStart = 0
    private var prefetchEnd = 0
    /**
     * Starting at -1 makes the first window with a visible item count as downward movement, so it
     * triggers a preload.
     */
    private var lastFirstPosition = -1
    private var lastVisibleCount = -1
    /**
     * Stays 0 until a window is measured, which clamps every requested range to empty.
     */
    private var lastItemCount = 0
    private var needsAttach = true

    fun preloadViewHolder(position: Int) {
        val itemType = provider.getItemType(position)
        val viewHolderPool = pools[itemType]
        // Only the holders already pooled are counted, not launches still running, so extra
        // holders can be built; release then refuses them once the pool is full.
        if (viewHolderPool != null && viewHolderPool.isFull()) {
            return
        }
        val layoutResId = provider.getLayoutResId(itemType)
        if (layoutResId > 0) {
            // Only inflation runs off the main thread. The holder is created and the pools map is
            // written on Main.
            lifecycleScope.launch(Dispatchers.Default) {
                try {
                    val inflate = inflater.inflate(layoutResId, null)
                    withContext(Dispatchers.Main) {
                        val viewHolder = provider.createViewHolderForView(inflate, itemType)
                        viewHolder?.let {
                            if (pools[itemType] == null) {
                                pools[itemType] = ViewHolderPool(preloadCount)
                            }
                            pools[itemType]?.release(it)
                        }
                    }
                } catch (exception: InflateException) {
                    Log.e("RecyclerViewItemFactory", "asyncCreateViewHolder: ", exception)
                }
            }
        }
    }

    fun obtainViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // On the first request, if the parent is the RecyclerView, the window is computed once so
        // preloading can start before any scroll event.
        if (needsAttach) {
            needsAttach = false
            if (viewGroup is RecyclerView) {
                updatePreloadWindow(viewGroup)
            }
        }
        pools[viewType]?.acquire()?.apply {
            return this
        }
        return provider.createViewHolder(viewGroup, viewType)
    }

    /**
     * Example scrolling down with prefetchEnd 12, from 10, to 20 and 50 items: start is
     * max(12,10)=12 and end is 20, so positions 12 to 19 are requested. Scrolling up from 30 to 20
     * with prefetchStart 25 gives start 20 and end min(25,30)=25, so positions 24 down to 20 are
     * requested.
     */
    fun updatePreloadRange(from: Int, to: Int) {
        val start: Int
        val end: Int
        if (from < to) {
            // scrolling down
            start = max(prefetchEnd, from)
            end = to
        } else {
            // scrolling up
            start = to
            end = min(prefetchStart, from)
        }
        // Both ends are capped at the last item count and the start at zero, so targets past
        // either end shorten or empty the loop.
        val clampedStart = min(lastItemCount, max(0, start))
        val clampedEnd = min(lastItemCount, end)

        if (from < to) {
            for (i in clampedStart until clampedEnd) preloadViewHolder(i)
        } else {
            // Goes upward from the position nearest the screen.
            for (i in clampedEnd - 1 downTo clampedStart) preloadViewHolder(i)
        }
        // The stored range is replaced, not merged, so overlap is checked only against the most
        // recent request.
        prefetchStart = clampedStart
        prefetchEnd = clampedEnd
    }

    fun preloadAhead(position: Int, down: Boolean) {
        // With preloadCount 5 and position 20, the range is 20 to 25 going down, or 20 to 15 going
        // up.
        val end = if (down) preloadCount else -preloadCount
        val offset = position + end
        updatePreloadRange(position, offset)
    }

    fun updatePreloadWindow(view: RecyclerView) {
        // The cast throws unless the layout manager is a LinearLayoutManager, and the adapter must
        // be set.
        val manager = view.layoutManager as LinearLayoutManager
        val firstPosition = manager.findFirstVisibleItemPosition()
        // The distance between first and last visible positions, which is one less than the number
        // of visible items.
        val visibleCount = abs(firstPosition - manager.findLastVisibleItemPosition())
        val itemCount = view.adapter!!.itemCount
        // When only the span or item count changes, neither branch below runs, and only the stored
        // values are updated.
        if (firstPosition != lastFirstPosition || visibleCount != lastVisibleCount || itemCount != lastItemCount) {
            lastItemCount = itemCount
            // Going down, the preload starts at the last visible position.
            if (firstPosition > lastFirstPosition) {
                // scrolling down
                preloadAhead(firstPosition + visibleCount, true)
            } else if (firstPosition < lastFirstPosition) {
                // scrolling up
                preloadAhead(firstPosition, false)
            }
            lastFirstPosition = firstPosition
            lastVisibleCount = visibleCount
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        updatePreloadWindow(recyclerView)
    }

    interface ViewHolderProvider {
        fun getItemType(position: Int): Int
        fun getLayoutResId(itemType: Int): Int
        fun createViewHolderForView(view: View, viewType: Int): RecyclerView.ViewHolder?
        fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    }

    inner class ViewHolderPool(private val capacity: Int) : Pools.Pool<RecyclerView.ViewHolder> {
        /**
         * Holders sit at keys 0 to size-1, so the pool works as a stack and acquire returns the
         * most recently released holder.
         */
        private val items = SparseArray<RecyclerView.ViewHolder>(capacity)
        private var size = 0

        override fun release(instance: RecyclerView.ViewHolder): Boolean {
            // Releasing the same holder twice throws.
            if (items.indexOfValue(instance) >= 0) {
                throw IllegalStateException("Already in the pool!")
            }
            if (size < capacity) {
                items.put(size, instance)
                size++
                return true
            }
            // A full pool refuses the holder. preloadViewHolder ignores this result, so the
            // refused holder is dropped.
            return false
        }

        override fun acquire(): RecyclerView.ViewHolder? {
            if (size > 0) {
                val i = --size
                val instance = items[i]
                items.remove(i)
                return instance
            }
            return null
        }

        fun isFull(): Boolean {
            return size >= capacity
        }
    }

    companion object
}
