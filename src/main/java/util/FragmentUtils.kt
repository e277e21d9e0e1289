/*
 * These helpers run fragment transactions and show or hide the soft keyboard. Every transaction is
 * committed with commitAllowingStateLoss. When asked, each one also goes on the back stack under
 * the fragment's tag. The FragmentActivity extension forwards to showFragment.
 */
package util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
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
        // This commit still works after the activity's state is saved, but the change can be lost
        // when that state is restored. The commit runs later, not during this call.
        transaction.commitAllowingStateLoss()
    }

    /** Adds fragment over what the container shows, optionally on the back stack. */
    @JvmStatic
    fun addFragment(
        activity: FragmentActivity,
        fragment: Fragment,
        @IdRes containerId: Int,
        tag: String,
        addToBackStack: Boolean
    ) {
        // add puts the fragment on top, and the fragments already there stay in the container.
        val transaction = activity.supportFragmentManager.beginTransaction().add(containerId, fragment, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        transaction.commitAllowingStateLoss()
    }

    /** Adds child into a container of parent's view. */
    @JvmStatic
    fun addChildFragment(
        parent: Fragment,
        child: Fragment,
        @IdRes containerId: Int,
        tag: String,
        addToBackStack: Boolean
    ) {
        // The child fragment manager ties the transaction to the parent, so containerId must be
        // inside the parent's view.
        val transaction = parent.childFragmentManager.beginTransaction().add(containerId, child, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        transaction.commitAllowingStateLoss()
    }

    @JvmStatic
    fun hideKeyboard(fragment: Fragment, view: View) {
        // A fragment that isn't attached has no context, and then nothing happens.
        val imm = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showKeyboard(fragment: Fragment, view: View) {
        // The view takes focus first so that the keyboard goes to it.
        view.requestFocus()
        val imm = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * This lets Kotlin code call showFragment directly on an activity.
 */
fun FragmentActivity.showFragment(
    fragment: Fragment,
    @IdRes containerId: Int,
    tag: String,
    addToBackStack: Boolean
) = FragmentUtils.showFragment(this, fragment, containerId, tag, addToBackStack)
