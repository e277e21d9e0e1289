/*
 * Opens the system details settings screen for this app in a new task, naming the app by a package
 * URI.
 */
package com.fenvaro.video.editor.ui.ui.main.music

import android.content.Intent
import android.net.Uri
import android.provider.Settings

internal fun MusicBottomFragment.openAppSettingsAction() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    val uri = Uri.fromParts("package", requireContext().packageName, null)
    intent.data = uri
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}
