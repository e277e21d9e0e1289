/*
 * Base class that owns a StateKey and can hand out a copy() of it.
 */
package com.fenvaro.video.editor.ui.state

abstract class StateKeyHolder(val key: StateKey) {

    fun copyKey(): StateKey = key.copy()
}
