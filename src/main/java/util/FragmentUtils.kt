package util

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object FragmentUtils {
    /**
     * Replaces what the container shows with fragment under tag, optionally on the back stack.
     */
    @JvmStatic
    fun showFragment(
        activity: FragmentActivity,
        fragment: Fragment,
        @IdRes containerId: Int,
        tag: String,
        addToBackStack: Boolean
    ) {
        val transaction = activity.supportFragmentManager.beginTransaction()
            .replace(containerId, fragment, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        transaction.commitAllowingStateLoss()
    }
}

fun FragmentActivity.showFragment(
    fragment: Fragment,
    @IdRes containerId: Int,
    tag: String,
    addToBackStack: Boolean
) = FragmentUtils.showFragment(this, fragment, containerId, tag, addToBackStack)
