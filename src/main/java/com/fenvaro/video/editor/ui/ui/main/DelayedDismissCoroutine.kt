/*
 * Suspends for 200 ms, then dismisses the share dialog; if the coroutine is cancelled during the
 * delay, the dialog is not dismissed.
 */
package com.fenvaro.video.editor.ui.ui.main

import com.fenvaro.video.editor.ui.ui.dialog.ShareVideoDialog
import kotlinx.coroutines.delay

internal suspend fun DelayedDismissCoroutine(dialog: ShareVideoDialog) {
    delay(200)
    dialog.dismiss()
}
