/*
 * Confirm/cancel dialog whose views are inflated and wired in the constructor. Title and content
 * start hidden and appear once their text is set, cancel just cancels, and confirm calls the
 * overridable onConfirm before cancelling. Subclasses swap the layout through getLayoutId, which
 * runs during construction.
 */
package app.dialogs

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import app.gallery.ui.ThemeManager
import app.listener.ConfirmListener
import androidx.appcompat.view.ContextThemeWrapper
import com.fenvaro.photos.gallery.simple.R

open class ConfirmDialog(context: Context, themeResId: Int = 0) :
    BaseDialog(
        context,
        themeResId
    ) {

    /**
     * Settable only through setListener; while null, confirming notifies no one.
     */
    protected var listener: ConfirmListener? = null
        private set

    fun setListener(listener: ConfirmListener?) {
        this.listener = listener
    }

    val titleView: TextView

    private val contentView: TextView

    private val confirmView: TextView

    init {
        // Style follows night mode; the layout is inflated with a theme wrapper, not the
        // dialog's own.
        val stdContext = ContextThemeWrapper(
            context, if (ThemeManager.getInstance(context).isNightMode)
                R.style.dialog_theme_dark else R.style.dialog_theme_light
        )
        // getLayoutId and setContentView are called here, during construction, so overrides run
        // before the subclass's own fields are initialized. Any layout they pick must still
        // contain title, content, confirm and cancel views.
        val contentView = layoutInflater.cloneInContext(stdContext)
            .inflate(getLayoutId(), null)
        titleView = contentView.findViewById(R.id.title)
        this.contentView = contentView.findViewById(R.id.content)
        confirmView = contentView.findViewById(R.id.confirm)
        titleView.visibility = View.GONE
        this.contentView.visibility = View.GONE
        setContentView(contentView)
        contentView.findViewById<View>(R.id.cancel).setOnClickListener {
            cancel()
        }
        confirmView.setOnClickListener {
            onConfirm()
            cancel()
        }
    }

    open fun onConfirm() {
        listener?.onConfirm()
    }

    open fun getLayoutId() = R.layout.dialog_confirm

    fun setConfirmText(@StringRes id: Int) {
        confirmView.setText(id)
    }

    fun setContentText(@StringRes id: Int) {
        contentView.setText(id)
        if (contentView.visibility != View.VISIBLE)
            contentView.visibility = View.VISIBLE
    }

    override fun setTitle(@StringRes id: Int) {
        titleView.setText(id)
        if (titleView.visibility != View.VISIBLE)
            titleView.visibility = View.VISIBLE
    }
}
