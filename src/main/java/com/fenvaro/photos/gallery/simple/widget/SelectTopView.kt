/*
 * Builds the select-mode bar from a layout and turns its clicks into SelectCallback calls, while
 * the owner reports back the count and whether everything is selected. setup must run before
 * setSelectCount or setAllSelected, because both write to views that setup looks up.
 */
package com.fenvaro.photos.gallery.simple.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.listener.SelectCallback
import com.fenvaro.photos.gallery.simple.R

/**
 * The bar shown over a gallery screen's toolbar in select mode: close, the number selected, and
 * select all (or none, once all are selected).
 */
class SelectTopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private var callback: SelectCallback? = null
    /**
     * Only setAllSelected changes this flag, so the select-all button keeps asking for select all
     * until the owner reports that everything is selected.
     */
    private var allSelected = false
    private lateinit var countView: TextView
    private lateinit var selectAllView: TextView

    fun setup() {
        LayoutInflater.from(context).inflate(R.layout.gallery_select_top_view, this, true)
        findViewById<TextView>(R.id.gallery_select_close).setOnClickListener { callback?.onExit() }
        countView = findViewById(R.id.gallery_select_count)
        selectAllView = findViewById(R.id.gallery_select_all)
        selectAllView.setOnClickListener {
            if (allSelected) callback?.onUnselectAll() else callback?.onSelectAll()
        }
        // Shows a count of zero at once, before the owner reports any selection.
        setSelectCount(0)
    }

    fun setSelectCallback(callback: SelectCallback?) {
        this.callback = callback
    }

    fun setSelectCount(count: Int) {
        countView.text = context.getString(R.string.gallery_selected_count, count)
    }

    fun setAllSelected(allSelected: Boolean) {
        this.allSelected = allSelected
        selectAllView.setText(if (allSelected) R.string.gallery_select_none else R.string.gallery_select_all)
    }
}
