/*
 * Starts an export when the user picks an output size. It builds a fresh progress dialog and
 * ExportCallback, may append the first ads ending, hands everything to the editor, and then logs
 * the chosen size.
 */
package com.fenvaro.video.editor.ui.ui.main

import analytics.EventTracker
import android.util.Pair
import android.util.Size
import androidx.fragment.app.FragmentActivity
import com.fenvaro.video.editor.ui.editor.VideoEditorApi
import com.fenvaro.video.editor.ui.ui.dialog.ExportSizeCallback
import com.fenvaro.video.editor.ui.ui.dialog.FullScreenProgressDialog
import appmodule.VideoEditorCallbackProvider

class ExportSizeListener(
    private val context: FragmentActivity,
    private val fragment: VideoEditorFragment
) : ExportSizeCallback {

    override fun onSizeSelected(size: Size) {
        val progressDialog = FullScreenProgressDialog(context, null)
        val editor = fragment.videoEditor()
        val callback = ExportCallback(fragment, context, progressDialog)
        // The list is empty unless ending info is enabled and the first ending is available;
        // getOrNull(0) yields null on an empty list, so nothing is added.
        val adsEnding = buildList {
            val endingInfo = VideoEditorCallbackProvider.provide().getEndingInfo(context)
            if (endingInfo?.isEnabled() == true) {
                val ending = fragment.endingViewModel.endings().value.getOrNull(0)
                if (ending?.isAvailable() == true) {
                    // Both !! operators throw if the ending has no path or name for the current
                    // aspect ratio.
                    val path = ending.path(fragment.aspectRatio())!!
                    val name = ending.name(fragment.aspectRatio())!!
                    val duration = endingInfo.duration()
                    add(VideoEditorApi.EditorEnding(path, name, duration))
                }
            }
        }
        editor.exportTo(size, callback, adsEnding, TextBitmapFunction(fragment.binding.overlays))
        // For a 1920 by 1080 size this gives "1920 × 1080".
        val textSize = "${size.width.toString()} × ${size.height.toString()}"
        EventTracker.trackEventWithPair(
            fragment.requireContext(), "export_video",
            Pair("export_size", textSize)
        )
    }
}
