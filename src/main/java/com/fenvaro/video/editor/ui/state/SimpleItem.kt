/*
 * One picked media entry: a mime-style type string plus an optional path and URI.
 */
package com.fenvaro.video.editor.ui.state

import android.net.Uri

data class SimpleItem(
    val type: String,
    val path: String?,
    val uri: Uri?,
)
