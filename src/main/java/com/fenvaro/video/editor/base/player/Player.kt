/*
 * Contract for a player whose operations are suspend functions, plus the listener base class that
 * players notify about playback state. Listener callbacks have empty defaults, so a listener
 * overrides only the events it needs.
 */
package com.fenvaro.video.editor.base.player

import java.util.UUID

/**
 * A player work in corouting scope
 */
interface Player {
    suspend fun setSource(uri: String)
    suspend fun prepare()
    suspend fun performSeek(position: Long)
    suspend fun onSeekPrepared()
    suspend fun attachListener(listener: PlayerListener)
    fun addListener(listener: PlayerListener)
    fun removeListener(listener: PlayerListener)
    fun isPlaying(): Boolean
    fun getDuration(): Long
    fun getPosition(): Long
    suspend fun setVolume(volume: Float)
    suspend fun requestAudioFocus()
    suspend fun releaseAudioFocus()
    suspend fun seekTo(position: Long)
    suspend fun abandonAudioFocus()
    suspend fun release()
    /**
     * Returns at once and runs the block later, unlike the suspend operations.
     */
    fun summitAsync(run: suspend (Player) -> Unit)

    abstract class PlayerListener {
        // Random id per instance; equals and hashCode use only this, so players match listeners by
        // this id.
        val uuid: UUID = UUID.randomUUID()

        open fun onPlay() {}
        open fun onPause() {}
        open fun onPositionChanged(playing: Boolean, position: Long) {}
        open fun onEnd() {}
        open fun onSeekCompleted(seeking: Boolean, position: Long) {}
        open fun onReset() {}

        override fun equals(other: Any?): Boolean {
            return other is PlayerListener
                        && uuid == other.uuid
        }

        override fun hashCode(): Int = uuid.hashCode()
    }
}
