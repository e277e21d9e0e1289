package app.gallery.listener

import android.view.View

/**
 * The select bar's actions (SelectBottomControlBar): every one is a no-op until the screen that
 * owns the bar overrides it.
 */
interface SelectBarListener {
    fun onShare() = Unit

    fun onCollage() = Unit

    /** favorite is the state the favourite button switched to. */
    fun onFavorite(favorite: Boolean) = Unit

    fun onRename() = Unit

    fun onMore(anchorView: View) = Unit

    fun onDelete() = Unit

    fun onRecover() = Unit

    fun onDecrypt() = Unit
}
