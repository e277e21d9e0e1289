package videoeditor.effect.videomaker.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras

/**
 * The creation extras that Hilt's ViewModel factory reads (the saved-state owner, the store owner,
 * the intent's arguments). The activity library here (1.3) does not supply them itself; an activity
 * that returns them must call enableSavedStateHandles() while it is being constructed.
 */
fun ComponentActivity.hiltCreationExtras(): CreationExtras = MutableCreationExtras().apply {
    set(SAVED_STATE_REGISTRY_OWNER_KEY, this@hiltCreationExtras)
    set(VIEW_MODEL_STORE_OWNER_KEY, this@hiltCreationExtras)
    intent?.extras?.let { set(DEFAULT_ARGS_KEY, it) }
}
