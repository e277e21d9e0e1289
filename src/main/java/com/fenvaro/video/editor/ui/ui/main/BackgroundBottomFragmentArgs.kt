package com.fenvaro.video.editor.ui.ui.main

import android.os.Bundle
import androidx.core.os.bundleOf

/** The panel's arguments as Safe Args would give them: the leaf key of the clip it edits. */
class BackgroundBottomFragmentArgs(val id: String?) {
    fun toBundle() = bundleOf("id" to id)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = BackgroundBottomFragmentArgs(bundle.getString("id"))
    }
}
