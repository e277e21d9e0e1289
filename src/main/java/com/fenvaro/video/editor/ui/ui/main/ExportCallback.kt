/*
 * Drives the dialogs around one video export. onStart shows the full-screen progress dialog and an
 * interstitial ad, and onProgressChanged feeds that dialog. onClipAdded ends it by saving the
 * draft and opening a share dialog. onDismiss ends it by showing a toast and logging an
 * export_fail event. Both closing callbacks lead to the progress dialog being dismissed.
 */
package com.fenvaro.video.editor.ui.ui.main

import analytics.EventTracker
import android.content.DialogInterface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.video.editor.ui.R
import com.fenvaro.video.editor.ui.editor.EditorListener
import com.fenvaro.video.editor.ui.ui.dialog.FullScreenProgressDialog
import com.fenvaro.video.editor.ui.ui.dialog.ShareVideoDialog

class ExportCallback(
    private val fragment: VideoEditorFragment,
    private val context: FragmentActivity,
    private val progressDialog: FullScreenProgressDialog
) : EditorListener {
    /** Taken while the editor is attached: its activity may be gone when the export is saved. */
    private val state = fragment.state

    override fun onClipAdded(path: String, newTitle: String, uri: Uri?, mime: String, duration: Long, size: Long, code: Int) {
        // Saved before the activity check, so a finished export is kept as a draft even when the
        // screen is gone.
        state.saveDraft(uri)
        val activity = fragment.activity
        // No dialog can be shown on a missing or destroyed activity, so only the progress dialog
        // is closed.
        if (activity == null || activity.isDestroyed) {
            progressDialog.dismiss()
            return
        }
        ShareVideoDialog(
            context,
            path,
            uri,
            newTitle,
            duration,
            fragment.lifecycle,
            fragment
        ).apply {
            setOnShowListener { di -> onDialogShown(progressDialog, di) }
        }.show()
    }

    override fun onDismiss() {
        Toast.makeText(context, R.string.export_failed, Toast.LENGTH_SHORT).show()
        // Logged under the export_video event with key export_fail, whose value is always "0".
        EventTracker.trackEventWithPair(
            context, "export_video",
            Pair("export_fail", "0")
        )
        progressDialog.dismiss()
    }

    override fun onProgressChanged(progress: Float) {
        progressDialog.setProgress(progress)
    }

    override fun onStart() {
        val activity = fragment.activity
        // This check also guards the requireActivity calls below, which would throw on a detached
        // fragment.
        if (activity != null && !activity.isDestroyed) {
            // 显示全屏Dialog
            progressDialog.show()
            AdsHelper
                .getInstance(fragment.requireActivity().application)
                .showInterstitialAd(fragment.requireActivity())
        }
    }

    companion object {

        // Dismisses the progress dialog once the share dialog is visible.
        private fun onDialogShown(progressDialog: FullScreenProgressDialog, di: DialogInterface) {
            // Posting delays the dismissal until after the show callback returns, and the
            // isShowing check skips it if the dialog is already closed.
            Handler(Looper.getMainLooper()).post { dismissIfShowing(progressDialog) }
        }

        private fun dismissIfShowing(progressDialog: FullScreenProgressDialog) {
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }
        }
    }
}
