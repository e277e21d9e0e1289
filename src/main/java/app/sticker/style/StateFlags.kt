/*
 * Three mutable flags, all false by default; setStates overwrites all three in one call.
 */
package app.sticker.style

class StateFlags(
    var enabled: Boolean = false,
    var loaded: Boolean = false,
    var active: Boolean = false
) {

    fun setStates(enabled: Boolean, loaded: Boolean, active: Boolean) {
        this.enabled = enabled
        this.loaded = loaded
        this.active = active
    }
}
