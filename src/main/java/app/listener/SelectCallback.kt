package app.listener

/** The select-mode bar's actions: leave select mode, select every item, select none. */
interface SelectCallback {
    fun onExit()

    fun onSelectAll()

    fun onUnselectAll()
}
