/*
 * Base player that runs player work on one dedicated coroutine thread, drives a periodic tick on
 * the main looper, holds listeners weakly, and manages audio focus and a loudness boost.
 * Subclasses call initAudioFocus and initLoudnessEnhancer with their context and audio session,
 * then bracket playback with startTicking and stopTicking. Each tick calls onTick and reschedules
 * itself while running is true. runWithPlayer and summitAsync both send work to playerContext, so
 * blocks sent through them run one at a time. Focus callbacks arrive on the handler and move onto
 * playerContext to request or abandon focus, and release tears down all of this state.
 */
package com.fenvaro.video.editor.base.player

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.audiofx.LoudnessEnhancer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import java.lang.ref.WeakReference
import kotlin.math.log10
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext

abstract class AbstractPlayer: Player, AudioManager.OnAudioFocusChangeListener {
    companion object {
        private const val MESSAGE_TICK = 0
    }

    /**
     * SupervisorJob keeps one failing launch from cancelling the others; release cancels the whole
     * scope.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Gate for rescheduling: scheduleTick posts only while this is true, and handleMessage
     * reschedules after each onTick, so clearing it ends the loop.
     */
    private var running: Boolean = false
    /**
     * Weak references let a listener the caller drops be collected; cleared entries are purged
     * lazily by forEachListener and removeListener.
     */
    private val listeners: MutableList<WeakReference<Player.PlayerListener>> = mutableListOf()

    /**
     * A single named thread gives serial execution of runWithPlayer and summitAsync blocks;
     * release closes it.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val playerContext = newSingleThreadContext("co_app_player")

    /**
     * Bound to the main looper, so onTick and focus callbacks run on the main thread.
     */
    private val handler by lazy { PlayerHandler(this) }

    private var audioManager: AudioManager? = null
    private val audioAttributes by lazy {  AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_MEDIA)
        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        .build() }

    private var loudnessEnhancer : LoudnessEnhancer? = null
    private var focusRequest: AudioFocusRequest? = null

    /**
     * Together with focusPaused, this decides whether a later focus gain requests focus again.
     */
    private var focusTransientLoss = false
    private var focusPaused = false
    /**
     * Guards the two focus flags, which are written from focus callbacks.
     */
    private val lock = Any()

    /**
     * Delay in milliseconds between ticks, passed to sendEmptyMessageDelayed.
     */
    abstract val tickInterval: Long

    /**
     * Removing through the iterator drops collected listeners in the same pass without a
     * concurrent modification error.
     */
    protected fun forEachListener(action: (Player.PlayerListener) -> Unit) {
        val iter = listeners.iterator()
        while (iter.hasNext()) {
            val listener = iter.next().get()
            if (listener == null) iter.remove() else action(listener)
        }
    }

    protected fun startTicking() {
        running = true
        scheduleTick()
    }

    /**
     * scheduleTick runs while running is still true, so one more tick is queued; that tick calls
     * onTick once more and then, with running false, does not reschedule.
     */
    protected fun stopTicking() {
        scheduleTick()
        running = false
    }

    private fun scheduleTick() {
        if (running) {
            // Clearing any pending tick first keeps at most one queued, so calling startTicking
            // twice does not double the tick rate.
            handler.removeMessages(MESSAGE_TICK)
            handler.sendEmptyMessageDelayed(MESSAGE_TICK, tickInterval)
        }
    }

    override fun addListener(listener: Player.PlayerListener) {
        // Duplicates are detected by uuid, matching PlayerListener's equals.
        if (listeners.none { it.get()?.uuid == listener.uuid }) {
            listeners.add(WeakReference(listener))
        }
    }

    override fun removeListener(listener: Player.PlayerListener) {
        // Matches by equals, which compares uuid, and also purges entries whose listener was
        // collected.
        listeners.removeAll{it.get() == null || listener == it.get()}
    }

    /**
     * The caller picks T; the cast is not checked here.
     */
    @Suppress("UNCHECKED_CAST")
    open suspend fun <T : Player, R> runWithPlayer(run: suspend T.() -> R): R =
        withContext(playerContext) {
            run.invoke(this@AbstractPlayer as T)
        }

    @Suppress("UNCHECKED_CAST")
    override fun summitAsync(run: suspend (Player) -> Unit) {
        // Returns at once; the block runs later on playerContext.
        scope.launch(playerContext) {
            run(this@AbstractPlayer)
        }
    }

    override suspend fun setVolume(volume: Float) {
        loudnessEnhancer?.let { le ->
            LogUtils.error("AbstractPlayer", "volume $volume")
            // Above unit volume the enhancer boosts by the computed gain; at or below 1.0 it is
            // disabled with zero gain, so nothing is attenuated here.
            if (volume > 1.0f) {
                val mb = volumeToMillibels(volume)
                LogUtils.error("AbstractPlayer", "mb $mb")
                le.setTargetGain(mb)
                le.enabled = true
            } else {
                // 默认音量
                le.enabled = false
                le.setTargetGain(0)
            }
        }
    }

    /**
     * Example: volume 2.0 gives 20 * log10(2) ≈ 6.02 dB, which becomes 602 millibels.
     */
    private fun volumeToMillibels(volume: Float): Int {
        // Gain in dB (20 * log10) expressed in millibels
        return (20 * log10(volume.toDouble()) * 100).toInt()
    }

    override suspend fun requestAudioFocus() {
        requestFocus()
    }

    override suspend fun releaseAudioFocus() {
        abandonFocus()
    }

    /**
     * Runs prepare, then performSeek, then onSeekPrepared, in that order.
     */
    override suspend fun seekTo(position: Long) {
        prepare()
        performSeek(position)
        onSeekPrepared()
    }

    override suspend fun abandonAudioFocus() {
        abandonFocus()
    }

    protected abstract fun onTick()

    /**
     * Releasing first means re-initialising for a new session does not leave the old enhancer
     * active.
     */
    protected fun initLoudnessEnhancer(sessionId: Int) {
        releaseLoudnessEnhancer()
        loudnessEnhancer = LoudnessEnhancer(sessionId)
    }

    protected fun initAudioFocus(context: Context) {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // AudioFocusRequest exists from API 26; older versions use the stream-based calls in
        // requestFocus and abandonFocus with this as listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).apply {
                setAudioAttributes(audioAttributes)
                setAcceptsDelayedFocusGain(true)
                // Passing the handler delivers focus changes on the main looper.
                setOnAudioFocusChangeListener(this@AbstractPlayer, handler)
            }.build()
        }
    }

    private fun releaseLoudnessEnhancer() {
        loudnessEnhancer?.apply {
            enabled = false
            release()
        }
        loudnessEnhancer = null
    }

    private fun requestFocus() {
        audioManager?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                focusRequest?.run { it.requestAudioFocus(this) }
            } else {
                @Suppress("DEPRECATION")
                it.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
            }
        }
    }

    private fun abandonFocus() {
        audioManager?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                focusRequest?.run { it.abandonAudioFocusRequest(this) }
            } else {
                @Suppress("DEPRECATION")
                it.abandonAudioFocus(this)
            }
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            // Transient loss sets the flag that lets a later gain request focus again.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // 暂时性失去焦点，允许自动恢复
                synchronized(lock) {
                    focusTransientLoss = true
                    focusPaused = false
                }
                scope.launch(playerContext) {
                    abandonAudioFocus()
                }
            }
            // Permanent loss clears both flags, so a later gain does not request focus here.
            AudioManager.AUDIOFOCUS_LOSS -> {
                // 彻底失去焦点，手动恢复
                synchronized(lock) {
                    focusTransientLoss = false
                    focusPaused = false
                }

                scope.launch(playerContext) {
                    abandonAudioFocus()
                }
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                // 只有当我们之前是因为焦点丢失而暂停时，才尝试重新获取焦点
                if (focusPaused || focusTransientLoss) {
                    synchronized(lock) {
                        focusPaused = false
                        focusTransientLoss = false
                    }
                    scope.launch(playerContext) {
                        requestAudioFocus()
                    }
                }
            }
        }
    }

    /**
     * abandonFocus must run before audioManager is cleared, since it does nothing without the
     * manager.
     */
    override suspend fun release() {
        abandonFocus()
        focusRequest = null
        audioManager = null
        releaseLoudnessEnhancer()
        listeners.clear()
        playerContext.close()
        scope.cancel()
    }

    /**
     * The weak reference keeps a queued tick from holding a released player in memory.
     */
    private class PlayerHandler(player: AbstractPlayer) : Handler(Looper.getMainLooper()) {
        private val playerRef = WeakReference(player)

        override fun handleMessage(msg: Message) {
            playerRef.get()?.run {
                // Any other message is ignored.
                if (msg.what == MESSAGE_TICK) {
                    onTick()
                    scheduleTick()
                }
            }
        }
    }

}
