package com.fenvaro.video.editor.ui.ui.viewmodels

sealed class PlayerEvent {
    /** Playback keeps to startUs..endUs. */
    data class ViewModelTimeRange(val startUs: Long, val endUs: Long) : PlayerEvent()
}
