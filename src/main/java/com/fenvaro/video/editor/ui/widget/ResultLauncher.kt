package com.fenvaro.video.editor.ui.widget

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts

/** Starts an activity for its result and hands the result to onResult; made before the activity starts. */
class ResultLauncher(activity: ComponentActivity, onResult: (ActivityResult) -> Unit) {
    private val launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), onResult)

    fun launch(intent: Intent) = launcher.launch(intent)
}
