package app.dialogs

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import app.gallery.ui.ThemeManager
import app.listener.ConfirmListener
import com.fenvaro.photos.gallery.simple.LayoutRes
import com.fenvaro.photos.gallery.simple.StyleRes
import com.fenvaro.photos.gallery.simple.ViewIds
import j.d_2

open class ConfirmDialog(context: Context, themeResId: Int = 0) :
    BaseDialog(
        context,
        themeResId
    ) {

    var listener: ConfirmListener? = null

    val titleView: TextView

    private val contentView: TextView

    private val confirmView: TextView

    init {
        // Style follows night mode; the layout is inflated with the context d_2 returns, not the
        // dialog's own.
        val stdContext = d_2(
            context, if (ThemeManager.get(context).isNightMode())
                StyleRes.dialog_theme_dark else StyleRes.dialog_theme_light
        )
        // getLayoutId is called from init, so overrides run before the subclass's fields are set
        // and must not read them.
        val contentView = layoutInflater.cloneInContext(stdContext)
            .inflate(getLayoutId(), null)
        titleView = contentView.findViewById(ViewIds.title)
        this.contentView = contentView.findViewById(ViewIds.content)
        confirmView = contentView.findViewById(ViewIds.confirm)
        // Title and content stay hidden until setTitle or setContentText is called.
        titleView.visibility = View.GONE
        this.contentView.visibility = View.GONE
        setContentView(contentView)
        contentView.findViewById<View>(ViewIds.cancel).setOnClickListener {
            cancel()
        }
        // onConfirm runs first, then cancel, so both buttons end in cancel().
        confirmView.setOnClickListener {
            onConfirm()
            cancel()
        }
    }

    open fun onConfirm() {
        listener?.onConfirm()
    }

    open fun getLayoutId() = LayoutRes.dialog_confirm

    fun setConfirmText(@StringRes id: Int) {
        confirmView.setText(id)
    }

    fun setContentText(@StringRes id: Int) {
        contentView.setText(id)
        // Only ever made visible here; nothing hides the content again.
        if (contentView.visibility != View.VISIBLE)
            contentView.visibility = View.VISIBLE
    }

    override fun setTitle(@StringRes id: Int) {
        titleView.setText(id)
        if (titleView.visibility != View.VISIBLE)
            titleView.visibility = View.VISIBLE
    }
}
