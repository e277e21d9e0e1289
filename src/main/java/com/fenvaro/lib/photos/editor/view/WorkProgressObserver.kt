/*
 * Observes a WorkManager job's WorkInfo and mirrors its state into the fragment's download flag
 * and progress and into the item's download fields. It then refreshes that item's row in the
 * remote photo adapter at the given position.
 */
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
        // workInfo must be non-null, since !! throws here before the item check.
        val progress = workInfo!!.progress
        val item = cutoutBackground ?: return

        // Seeds the fragment with the item's stored progress, so states not matched below keep
        // that value.
        fragment.setDownloadProgress(item.progress)
        when (workInfo.state) {
            WorkInfo.State.RUNNING -> {
                fragment.setDownloading(true)
                // Progress comes from the key-download-progress entry and is 0 when that entry is
                // absent.
                fragment.setDownloadProgress(progress.getInt("key-download-progress", 0))
                item.downloadState = 1
            }

            WorkInfo.State.SUCCEEDED -> {
                fragment.setDownloadProgress(100)
                item.status = 0
                item.downloadState = 2
            }

            WorkInfo.State.FAILED -> {
                fragment.setDownloading(false)
                item.status = 1
                item.progress = 0
                item.downloadState = 0
                fragment.setDownloadProgress(0)
                Toast.makeText(fragment.requireContext(), "Download failed ", Toast.LENGTH_SHORT).show()
            }

            else -> Unit
        }

        // Runs after every state: the item keeps the progress shown.
        item.progress = fragment.downloadProgress
        fragment.remotePhotoAdapter!!.updateProgress(item, position)
    }
}
