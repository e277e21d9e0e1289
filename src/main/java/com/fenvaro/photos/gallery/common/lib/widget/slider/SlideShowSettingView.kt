/*
 * Wraps a labeled switch in a linear layout row and reports each switch toggle to a callback,
 * passing the row itself as the source view. Label text and switch state are set through txtId and
 * setCheck. The checked field holds the state that onFinishInflate applies to the switch.
 */
package com.fenvaro.photos.gallery.common.lib.widget.slider

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.SwitchCompat
import resources.R

class SlideShowSettingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr), CompoundButton.OnCheckedChangeListener {
    lateinit var textView: AppCompatTextView
    /**
     * The setter writes to textView at once, so onFinishInflate must have run first.
     */
    var txtId = 0
        set(value) {
            field = value
            textView.setText(value)
        }
    private lateinit var switchView: SwitchCompat
    /**
     * Only setCheck updates this field, so after a user toggle it can differ from isChecked.
     */
    var checked = false
    var checkChangeCallback: CheckChangeCallback? = null

    val isChecked get() = switchView.isChecked

    /**
     * Fires for user taps and for setCheck calls that change the state.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        checkChangeCallback?.onCheckChanged(this, isChecked)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        textView = findViewById(R.id.cgallery_slide_setting_txt)
        // Text id may have been set before inflation finished
        if (txtId != 0) {
            textView.setText(txtId)
        }

        switchView = findViewById(R.id.cgallery_slide_setting_switch)
        // The state is applied before the listener is attached, so this initial value is not
        // reported to the callback.
        switchView.isChecked = checked
        switchView.setOnCheckedChangeListener(this)
    }

    fun setCheck(isCheck: Boolean) {
        checked = isCheck
        switchView.isChecked = isCheck
    }

    interface CheckChangeCallback {
        fun onCheckChanged(view: View, checked: Boolean)
    }
}
