/*
 * Base dialog that, each time it starts, centers its window and wraps its content in height. Width
 * is a fixed dimension in landscape and full width otherwise, and showing it clears the decor view
 * background.
 */
package app.dialogs

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import app.gallery.ui.DisplayHelper
import com.fenvaro.photos.gallery.simple.R

open class BaseDialog(context: Context, themeResId: Int = 0) : Dialog(context, themeResId) {

    override fun onStart() {
        super.onStart()
        this.window?.setGravity(Gravity.CENTER)
        val width = DisplayHelper.isLandscape(context).let {
            if (it) context.resources.getDimensionPixelSize(R.dimen.dialog_width) else MATCH_PARENT
        }
        this.window?.setLayout(width, WRAP_CONTENT)
    }

    override fun show() {
        super.show()
        window?.decorView?.setBackgroundResource(0)
    }

}
