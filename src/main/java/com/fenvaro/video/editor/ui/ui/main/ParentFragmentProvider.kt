/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package com.fenvaro.video.editor.ui.ui.main

import androidx.fragment.app.Fragment

class ParentFragmentProvider(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
