package com.fenvaro.video.editor.ui.widget

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Starts an activity for its result and hands the result to onResult; made by an activity or a
 * fragment before it starts.
 */
class ResultLauncher(caller: ActivityResultCaller, onResult: (ActivityResult) -> Unit) {
    private val launcher = caller.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), onResult)

    fun launch(intent: Intent) = launcher.launch(intent)
}
