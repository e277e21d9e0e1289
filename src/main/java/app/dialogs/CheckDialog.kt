/*
 * Confirm dialog on the dialog_check layout with an optional check box whose state goes to the
 * listener on confirm. The box is wired in setContentView, which ConfirmDialog's init calls before
 * this class's own initializers run.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import com.fenvaro.photos.gallery.simple.LayoutRes
import com.fenvaro.photos.gallery.simple.StringRes
import com.fenvaro.photos.gallery.simple.ViewIds

class CheckDialog(
    private val withCheckBox: Boolean = false,
    context: Context,
    themeResId: Int = 0
) : ConfirmDialog(context, themeResId) {

    // Assigned from setContentView, which the parent constructor calls; lateinit, so no
    // initializer runs after the parent constructor and clears it
    private lateinit var checkBox: CheckBox

    /**
     * Starts true, so confirming without touching the box reports true; the box's initial state in
     * the layout is never read.
     */
    private var checked = true

    override fun onConfirm() {
        listener?.onConfirmChecked(checked)
    }

    override fun getLayoutId() = LayoutRes.dialog_check

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(if (withCheckBox) StringRes.check_title else StringRes.confirm_title)
        setContentText(if (withCheckBox) StringRes.check_message else StringRes.check_title)
        // Without the flag the box is removed from the layout, and checked stays true.
        checkBox.visibility = if (withCheckBox) View.VISIBLE else View.GONE
    }

    override fun setContentView(view: View) {
        checkBox = view.findViewById(ViewIds.check_box)
        checkBox.setOnCheckedChangeListener { _, isChecked -> checked = isChecked }
        super.setContentView(view)
    }

}
