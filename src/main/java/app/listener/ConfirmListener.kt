package app.listener

/** Told when the confirm button of a ConfirmDialog is pressed. */
interface ConfirmListener {
    fun onConfirm()

    /** CheckDialog's confirm, with the state of its checkbox. */
    fun onConfirmChecked(checked: Boolean) {}
}
