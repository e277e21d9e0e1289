/*
 * Supplies a menu item's action view by inflating a layout, and forwards clicks on its export
 * button to exportListener, passing the clicked view.
 */
package com.fenvaro.video.editor.ui.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.core.view.ActionProvider
import com.fenvaro.video.editor.ui.EditorUiResourceIds
import com.fenvaro.video.editor.ui.LayoutRes

class ExportProvider(context: Context) : ActionProvider(context) {

    interface ExportListener {
        fun onExportClick(provider: View?)
    }

    private var exportButton: Button? = null
    var exportListener: ExportListener? = null

    /**
     * Each call inflates a fresh view with no parent and rebinds exportButton to that latest view.
     */
    override fun onCreateActionView(): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(
            LayoutRes.exportProviderLayout,
            null,
            false
        )
        exportButton = view.findViewById(EditorUiResourceIds.exportButton)
        exportButton?.setOnClickListener { v: View? ->
            notifyClicked(v)
        }
        return view
    }

    /**
     * When no listener is set, the click is dropped.
     */
    private fun notifyClicked(v: View?) {
        exportListener?.onExportClick(v)
    }

}
