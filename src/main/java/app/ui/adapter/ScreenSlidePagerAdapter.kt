/*
 * Feeds a fixed list of ready-made fragments to a ViewPager2. The page count is the list size, and
 * createFragment returns the stored instance rather than building a new one. Each detach goes
 * through safeOnViewDetachedFromWindow.
 */
package app.ui.adapter

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder

class ScreenSlidePagerAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private val fragments: List<Fragment>
) :
    FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount(): Int = fragments.size

    override fun onViewDetachedFromWindow(holder: FragmentViewHolder) {
        safeOnViewDetachedFromWindow(holder)
    }

    fun safeOnViewDetachedFromWindow(holder: FragmentViewHolder) {
        // An IllegalStateException from the base detach is logged and swallowed instead of being
        // rethrown.
        try {
            super.onViewDetachedFromWindow(holder)
        } catch (e: IllegalStateException) {
            Log.e("ScreenSlidePagerAdapter", "onViewDetachedFromWindow: ", e)
        }
    }

    override fun createFragment(position: Int): Fragment = fragments[position]
}
