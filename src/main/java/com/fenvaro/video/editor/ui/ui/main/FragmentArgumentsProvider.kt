/*
 * Returns the fragment's arguments bundle, throwing IllegalStateException that names the fragment
 * when it has no arguments.
 */
package com.fenvaro.video.editor.ui.ui.main

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(
    private val fragment: Fragment
) : Function0<Bundle> {
    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
