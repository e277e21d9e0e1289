/*
 * Plays a single audio source through one Android MediaPlayer and reports its state to an attached
 * Player.PlayerListener. setSource resets the player and prepares it asynchronously, and the
 * onPrepared callback then starts playback on the first preparation through requestAudioFocus. The
 * prepared flag gates every player access, so queries return 0, false or nothing until preparation
 * finishes. While playing, a periodic tick reports the position unless a seek is pending, and the
 * seeking flag is set by performSeek and cleared by onSeekComplete. release must be last, since it
 * nulls the player and makes later calls do nothing.
 */
package com.fenvaro.video.editor.base.player

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Build
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import timeutil.TimeConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AudioPlayer(private var context: Context?) : AbstractPlayer(),
    MediaPlayer.OnSeekCompleteListener,
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener {
    private var mediaPlayer: MediaPlayer? = null
    private var listener: Player.PlayerListener? = null
    private var prepared = false
    private var seeking = false

    override fun getDuration(): Long {
        return if (prepared) getActivePlayer()?.let {
            TimeConverter.toMicros(
                it.duration.toLong()
            )
        } ?: 0 else 0
    }

    override fun getPosition(): Long {
        return if (prepared) getActivePlayer()?.let { TimeConverter.toMicros(it.currentPosition.toLong()) } ?: 0 else 0
    }

    override fun isPlaying(): Boolean = getActivePlayer()?.isPlaying ?: false

    /**
     * Returns null until onPrepared has run for the current source, so callers skip the player
     * during preparation.
     */
    private fun getActivePlayer(): MediaPlayer? {
        return if (prepared) mediaPlayer else null
    }

    override val tickInterval: Long = 100L

    /**
     * Positions are not reported while a seek is pending, so a tick cannot report the position
     * from before the seek.
     */
    override fun onTick() {
        if (getActivePlayer() != null && prepared && !seeking) {
            listener?.onSeekCompleted(false, TimeConverter.toMicros(getActivePlayer()!!.currentPosition.toLong()))
        }
    }

    init {
        mediaPlayer = MediaPlayer().also {
            val builder = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
            it.setAudioAttributes(builder.build())
            it.setOnPreparedListener(this)
            it.setOnCompletionListener(this)
            it.setOnSeekCompleteListener(this)
            it.setOnErrorListener(this)
            // The new player's audio session id is handed to initLoudnessEnhancer, and audio focus
            // setup runs only when a context was given.
            initLoudnessEnhancer(it.audioSessionId)
            context?.let { initAudioFocus(it) }
        }
    }

    override suspend fun setVolume(volume: Float) {
        super.setVolume(volume)
        try {
            // Out-of-range volumes are clamped, so 1.5 becomes 1.0 and -0.2 becomes 0.0, and the
            // same value goes to both channels.
            val realVolume = volume.coerceIn(0.0f, 1.0f)
            getActivePlayer()?.setVolume(realVolume, realVolume)
        } catch (ignore: Exception) {
        }
    }

    override suspend fun performSeek(position: Long) {
        getActivePlayer()?.let {
            // This stays true until onSeekComplete clears it, which pauses tick reports in the
            // meantime.
            seeking = true
            val playerTime = TimeConverter.toMillis(position)
            LogUtils.debug(TAG, "seekTo $playerTime")
            // The seekTo overload with a mode needs API 26. SEEK_CLOSEST_SYNC lands on a nearby
            // sync frame, so the reached position may differ from the requested one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                it.seekTo(playerTime, MediaPlayer.SEEK_CLOSEST_SYNC)
            } else {
                it.seekTo(playerTime.toInt())
            }
        }
    }

    override suspend fun onSeekPrepared() {
    }

    override suspend fun prepare() {
    }

    override suspend fun attachListener(listener: Player.PlayerListener) {
        this.listener = listener
    }

    override suspend fun requestAudioFocus() {
        super.requestAudioFocus()
        getActivePlayer()?.run {
            // Restart from the beginning when playback is at (or just before) the end
            if (currentPosition >= duration - 200) {
                seekTo(0)
            }
            start()
        }
        startTicking()
        // Listener callbacks from these suspend functions are switched to the main dispatcher.
        withContext(Dispatchers.Main) {
            listener?.onPositionChanged(true, getPosition())
        }
    }

    override suspend fun releaseAudioFocus() {
        super.releaseAudioFocus()
        stopTicking()
        getActivePlayer()?.let {
            // Unlike abandonAudioFocus, this pauses only when the player is currently playing.
            if (it.isPlaying) {
                it.pause()
            }
        }
        withContext(Dispatchers.Main) {
            listener?.onPositionChanged(false, getPosition())
        }
    }

    override suspend fun abandonAudioFocus() {
        super.abandonAudioFocus()
        getActivePlayer()?.pause()
        stopTicking()
        withContext(Dispatchers.Main) {
            listener?.onPositionChanged(false, getPosition())
        }
    }

    override fun onSeekComplete(mediaPlayer: MediaPlayer?) {
        seeking = false
        listener?.onReset()
    }

    override fun onPrepared(player: MediaPlayer) {
        listener?.onEnd()
        // Playback starts automatically only on the first preparation after setSource, because
        // setSource clears the flag and it is set again here.
        if (!prepared) {
            summitAsync {
                requestAudioFocus()
            }
            prepared = true
        }
    }

    override fun onCompletion(mp: MediaPlayer) {
        LogUtils.debug(TAG, "onCompletion ")
        listener?.onPlay()
        stopTicking()
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        listener?.onPause()
        // Returning false from the error callback makes MediaPlayer go on to call onCompletion.
        return false
    }

    override suspend fun setSource(source: String) {
        try {
            mediaPlayer?.let {
                it.reset()
                if (context != null) {
                    // Without a context the data source is skipped, yet prepareAsync is still
                    // called.
                    it.setDataSource(source)
                }
                it.prepareAsync()
                // A new source leaves the player unusable until its onPrepared callback arrives.
                prepared = false
            }
        } catch (e: Exception) {
            LogUtils.errorWithThrowable(TAG, " initMedia ", e)
        }
    }

    override suspend fun release() {
        super.release()
        stopTicking()
        // After this the player reference is null, so setSource and every other call do nothing.
        mediaPlayer?.reset()
        mediaPlayer?.release()
        prepared = false
        mediaPlayer = null
        listener = null
        context = null
    }

    companion object {
        private val TAG = AudioPlayer::class.java.simpleName
    }
}
