package app.listener

/** Told when the confirm button of a ConfirmDialog is pressed. */
interface ConfirmListener {
    fun onConfirm()
}
