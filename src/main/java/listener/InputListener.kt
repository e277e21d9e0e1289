package listener

/** Told by an InputDialog: validate before it closes, then onConfirm with the text. */
interface InputListener {
    fun onConfirm(text: String)

    fun validate(text: String): Boolean
}
