/*
 * Wraps fragment transactions so each one gets the same animation setup and is committed right
 * after the caller's changes run. forEachFragment walks the fragments currently added to the
 * manager.
 */
package com.fenvaro.photos.gallery.simple.ext

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

fun FragmentManager.commitFragmentTransaction(animate: Boolean = true, action: FragmentTransaction.() -> Unit) {
    val transaction = beginTransaction().apply {
        // Zero resources mean no animation, so animate = false gives an instant change; with
        // animate = true the fades below replace these zeros.
        setCustomAnimations(0, 0, 0, 0)
        if (animate) {
            setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        }
    }
    // The caller's add, replace and back-stack steps run after the animations are set, because
    // setCustomAnimations applies only to operations added after it.
    action(transaction)
    // commit() schedules the transaction to run later on the main thread and throws if the
    // manager's state has already been saved.
    transaction.commit()
}

/**
 * Iterates the fragments the manager has added at the moment of the call.
 */
fun FragmentManager.forEachFragment(action: (Fragment) -> Unit) = fragments.forEach(action)
