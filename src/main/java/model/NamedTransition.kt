package model

import android.net.Uri

/** A file path with the content URI that stands for it (a camera capture's target). */
data class NamedTransition(val path: String, val uri: Uri?)
