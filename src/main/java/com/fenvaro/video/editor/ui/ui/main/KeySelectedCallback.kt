/*
 * Asks the editor to resolve the selected key, handing it a ClipStartedCallback for the same
 * fragment.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.state.StateKey

class KeySelectedCallback(
    private val fragment: HomeBottomFragment
) : (StateKey) -> Unit {

    override fun invoke(key: StateKey) {
        fragment.editor.clipByKey(key, ClipStartedCallback(fragment))
    }

}
