package com.fenvaro.lib.photos.editor.view

import android.widget.Toast
import androidx.work.WorkInfo
import model.CutoutBackground

class WorkProgressObserver(
    private val cutoutBackground: CutoutBackground?,
    private val fragment: CutoutBackgroundFragment,
    private val position: Int
) : (WorkInfo?) -> Unit {

    override fun invoke(workInfo: WorkInfo?) {
        // The !! throws on a null WorkInfo before the null check on cutoutBackground below.
        val progress = workInfo!!.progress
        val item = cutoutBackground ?: return

        // The item's stored progress is shown first; the RUNNING, SUCCEEDED and FAILED branches
        // then replace it.
        fragment.setDownloadProgress(item.progress)
        when (workInfo.state) {
            WorkInfo.State.RUNNING -> {
                fragment.setDownloading(true)
                // Falls back to 0 when the work has not yet published this key.
                fragment.setDownloadProgress(progress.getInt("key-download-progress", 0))
                item.displayMode = 1
            }

            WorkInfo.State.SUCCEEDED -> {
                fragment.setDownloadProgress(100)
                item.statusCode = 0
                item.displayMode = 2
            }

            WorkInfo.State.FAILED -> {
                fragment.setDownloading(false)
                item.statusCode = 1
                item.panelState = 0
                item.displayMode = 0
                fragment.setDownloadProgress(0)
                Toast.makeText(fragment.requireContext(), "Download failed ", Toast.LENGTH_SHORT).show()
            }

            else -> Unit
        }

        // Runs after every state, so it overwrites the panelState of 0 set in the FAILED branch.
        item.panelState = fragment.downloadState
        // Refreshes only the row at the position this observer was created for.
        fragment.remotePhotoAdapter!!.updateProgress(item, position)
    }
}
