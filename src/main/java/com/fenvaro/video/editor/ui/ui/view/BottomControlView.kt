/*
 * Builds a bottom bar with a cancel image button at the start, a done image button at the end and,
 * between them, either a title text or a center image button. Every constructor hands off to
 * initAttributes, which reads the styled attributes, creates all four children, constrains them
 * and adds three of them. Which middle child is added depends on useCenterButton, and it cannot
 * change later. Button clicks go through onClick to the optional Listener. The public setters only
 * change the children's state after construction.
 */
package com.fenvaro.video.editor.ui.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvaro.video.editor.ui.EditorResourceIds
import com.fenvaro.video.editor.ui.SplicingSticker
import app.ext.getAttrDrawable

class BottomControlView : ConstraintLayout, View.OnClickListener {

    /**
     * These lateinit children are assigned in initAttributes, which every constructor calls, so
     * they are set before any public method can run.
     */
    private lateinit var leftBtn: View
    private lateinit var centerName: TextView
    private lateinit var centerBtn: View
    private lateinit var rightBtn: View
    var listener: Listener? = null
    /**
     * Read once in initAttributes to pick the middle child. Changing it later would not add or
     * remove any view.
     */
    private var useCenterButton: Boolean = false

    /**
     * onCenterClick has an empty default body, so implementers only need to handle done and
     * cancel.
     */
    interface Listener {
        fun onCenterClick() {}
        fun onDoneClick()
        fun onCancel()
    }

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initAttributes(context, attrs, defStyle)
    }

    /**
     * The one- and two-argument constructors rely on the -1 defaults for defStyle and defStyleRes.
     */
    private fun initAttributes(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int = -1,
        defStyleRes: Int = -1
    ) {
        val ta = context.obtainStyledAttributes(
            attrs,
            SplicingSticker.bottomControlAttrs,
            defStyle,
            defStyleRes
        )

        // The title falls back to empty text when the attribute is absent. The !! relies on
        // getString returning a value whenever hasValue is true.
        val title = if (ta.hasValue(SplicingSticker.titleAttr)) {
            ta.getString(SplicingSticker.titleAttr)!!
        } else ""

        // One margin value serves as marginStart for both the middle child and the done button.
        val margin = if (ta.hasValue(SplicingSticker.leftMarginAttr)) {
            ta.getDimensionPixelSize(SplicingSticker.leftMarginAttr, 0)
        } else 0

        val titleColor = if (ta.hasValue(SplicingSticker.titleColorAttr)) {
            ta.getColor(SplicingSticker.titleColorAttr, Color.WHITE)
        } else Color.WHITE

        // The size is in pixels and is applied with COMPLEX_UNIT_PX, so the fallback is 20 px
        // rather than 20 sp.
        val titleSize = if (ta.hasValue(SplicingSticker.titleSizeAttr)) {
            ta.getDimension(SplicingSticker.titleSizeAttr, 20f)
        } else 20f

        // When the attribute is absent, the field keeps its default of false, so the title text is
        // shown.
        useCenterButton =
            if (ta.hasValue(SplicingSticker.useCenterButtonAttr)) {
                ta.getBoolean(SplicingSticker.useCenterButtonAttr, useCenterButton)
            } else useCenterButton

        // -1 marks "no custom icon", and centerBtn then falls back to
        // EditorResourceIds.centerIcon.
        val resId = if (ta.hasValue(SplicingSticker.centerIconAttr)) {
            ta.getResourceId(SplicingSticker.centerIconAttr, -1)
        } else -1

        // The generated id lets the other children's constraints reference leftBtn.id.
        leftBtn = AppCompatImageButton(context).apply {
            id = View.generateViewId()
            setImageResource(EditorResourceIds.cancelIcon)
            setPadding(10, 10, 10, 10)
            background = getAttrDrawable(android.R.attr.selectableItemBackgroundBorderless)
            setOnClickListener(this@BottomControlView)
        }

        // The title is kept to one line and cut off with an ellipsis at the end when it is too
        // long.
        centerName = AppCompatTextView(context).apply {
            id = View.generateViewId()
            gravity = Gravity.CENTER
            text = title
            setTextColor(titleColor)
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            typeface = Typeface.DEFAULT_BOLD
            textDirection = View.TEXT_DIRECTION_LOCALE
            setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        }

        // Both centerBtn and centerName are always created, so setCenterButtonEnable and setTitle
        // never hit an uninitialised property. Only one of the two is ever attached.
        centerBtn = AppCompatImageButton(context).apply {
            id = View.generateViewId()
            setImageResource(
                if (resId == -1) EditorResourceIds.centerIcon else resId
            )
            setPadding(10, 10, 10, 10)
            background = getAttrDrawable(android.R.attr.selectableItemBackgroundBorderless)
            setOnClickListener(this@BottomControlView)
        }

        rightBtn = AppCompatImageButton(context).apply {
            id = View.generateViewId()
            setImageResource(EditorResourceIds.doneIcon)
            setPadding(10, 10, 10, 10)
            background = getAttrDrawable(android.R.attr.selectableItemBackgroundBorderless)
            setOnClickListener(this@BottomControlView)
        }

        val leftLayoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        }

        // The middle child is constrained to both parent sides, so it is centered horizontally and
        // then shifted by marginStart. Its top and bottom follow leftBtn, which centers it
        // vertically on the cancel button.
        val centerLayoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            // This reads leftBtn.id, so leftBtn must be created before these params are built.
            topToTop = leftBtn.id
            bottomToBottom = leftBtn.id
            marginStart = margin
        }

        val rightLayoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            marginStart = margin
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = leftBtn.id
            bottomToBottom = leftBtn.id
        }

        // All attribute reads happen above this line, because the TypedArray must not be used
        // after recycle.
        ta.recycle()

        addView(leftBtn, leftLayoutParams)
        if (useCenterButton) {
            addView(centerBtn, centerLayoutParams)
        } else {
            addView(centerName, centerLayoutParams)
        }
        addView(rightBtn, rightLayoutParams)
    }

    /**
     * Each child is matched against the clicked view. centerName has no click listener, so only
     * the three buttons ever arrive here. When no listener is set, clicks are ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            leftBtn -> {
                listener?.onCancel()
            }

            rightBtn -> {
                listener?.onDoneClick()
            }

            centerBtn -> {
                listener?.onCenterClick()
            }
        }
    }

    fun setCenterButtonEnable(enable: Boolean) {
        centerBtn.isEnabled = enable
    }

    /**
     * The check always passes, because rightBtn is assigned an AppCompatImageButton in
     * initAttributes.
     */
    fun setDoneButtonPro(isPro: Boolean){
        if (rightBtn is AppCompatImageButton){
            (rightBtn as AppCompatImageButton).setImageResource(if (isPro) EditorResourceIds.doneProIcon else EditorResourceIds.doneIcon)
        }
    }

    /**
     * This changes centerName, which is only visible when useCenterButton is false.
     */
    fun setTitle(@StringRes resId: Int) {
        centerName.setText(resId)
    }
}
