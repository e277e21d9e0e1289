package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.covideoeditor.common.util.main.BaseFragment
import com.fenvaro.video.editor.ui.MementoEditorImpl

/**
 * Base of the editor's panels: the activity's retained editor, injected on attach, and back
 * handling that each panel may take over.
 */
abstract class MainFragment : BaseFragment() {
    lateinit var editor: MementoEditorImpl

    fun editor() = editor

    open val fragmentTag: String
        get() = javaClass.simpleName

    override val logTag: String
        get() = fragmentTag

    open fun onBackPressed() = goBack()

    /** Closes this panel: the editor screen shows its panels on the child back stack. */
    fun dismissPanels() {
        parentFragmentManager.popBackStack()
    }

    override fun onBackPress() = onBackPressed()
}
