package com.fenvaro.video.editor.ui.widget

import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/** Requests several permissions and hands each one's grant to onResult; made before the activity starts. */
class MultiPermissionLauncher(activity: ComponentActivity, onResult: (Map<String, Boolean>) -> Unit) {
    private val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), onResult)

    fun launch(permissions: Array<String>) = launcher.launch(permissions)
}
