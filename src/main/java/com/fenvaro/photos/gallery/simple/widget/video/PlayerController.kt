/*
 * Runs one shared MediaPlayer on a background HandlerThread: each public call becomes a message
 * that the player thread handles in arrival order, and results (prepared, completed, error,
 * progress) go back through a main-looper handler to the registered listeners. An integer state
 * field tracks idle, initialized, prepared, playing, paused and completed, and most player
 * commands check it before touching the MediaPlayer. onCreate, reached through registerLifecycle,
 * must run before the other calls, because it creates the player thread and the MediaPlayer. A
 * normal sequence is setVideoUri, prepare, play. Because prepare blocks the player thread until it
 * finishes, the queued start already sees the prepared state. While playing, progress is polled by
 * a loop that passes messages back and forth between the two handlers.
 */
package com.fenvaro.photos.gallery.simple.widget.video

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.view.Surface
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.callback.ProgressCallback
import utils.Logger
import java.io.IOException

/**
 * A single instance is handed out by obtain. It receives the player's completion callback and
 * follows the lifecycle it is registered with.
 */
class PlayerController private constructor(context: Context) : MediaPlayer.OnCompletionListener,
    DefaultLifecycleObserver {
    /**
     * These listeners are invoked only from uiCallback, so they run on the main looper.
     */
    private var progressListener: ProgressCallback? = null
    private var prepareListener: MediaPlayer.OnPreparedListener? = null
    private var errorListener: MediaPlayer.OnErrorListener? = null
    private var completionListener: MediaPlayer.OnCompletionListener? = null
    /**
     * Set in onCreate. Any call that touches it earlier throws because the lateinit property is
     * still uninitialized.
     */
    private lateinit var playerHandler: Handler
    private val uiHandler: Handler
    /**
     * Swapped for a new instance on every MSG_PLAYER_RESET. Callers that register listeners
     * directly on it affect only the instance current at that moment.
     */
    private lateinit var mediaPlayer: MediaPlayer
    private var uri: Uri? = null
    private var context: Context
    /**
     * Copied into the player when a source is set (MSG_PLAYER_SET_SOURCE) and by MSG_PLAYER_LOOP.
     */
    private var isLooping = false
    /**
     * Starts true, so playback is silent until setMute(false). The value is applied at each start,
     * and immediately by setMute when the player is ready or playing.
     */
    private var mute = true

    fun setProgressListener(progressListener: ProgressCallback) {
        this.progressListener = progressListener
    }

    fun setOnPreparedListener(prepareListener: MediaPlayer.OnPreparedListener) {
        this.prepareListener = prepareListener
    }

    fun setOnVideoSizeChangedListener(sizeChangedListener: MediaPlayer.OnVideoSizeChangedListener) {
        mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener)
    }

    fun setSurface(surface: Surface) {
        // Any surface still queued is dropped first, so only the latest surface reaches the
        // player.
        playerHandler.removeMessages(MSG_PLAYER_SET_SURFACE)
        val message = Message()
        message.what = MSG_PLAYER_SET_SURFACE
        message.obj = surface
        playerHandler.sendMessage(message)
    }

    fun setVideoUri(uri: Uri) {
        this.uri = uri
        // Clears every pending player command, including a queued start or report, so the new
        // source begins from an empty queue. Removing UI progress messages keeps positions from
        // the previous video from reaching the listener.
        playerHandler.removeCallbacksAndMessages(null)
        playerHandler.sendEmptyMessage(MSG_PLAYER_SET_SOURCE)
        uiHandler.removeMessages(MSG_UI_PROGRESS_REPORT)
    }

    fun play() {
        // START is queued before REPORT, so the report sees STATE_PLAYING. If the player is not
        // ready, START does nothing and the report is skipped because isPlaying is false.
        uiHandler.removeMessages(MSG_UI_PROGRESS_REPORT)
        playerHandler.removeMessages(MSG_PLAYER_START)
        playerHandler.sendEmptyMessage(MSG_PLAYER_START)
        playerHandler.removeMessages(MSG_PLAYER_REPORT)
        playerHandler.sendEmptyMessage(MSG_PLAYER_REPORT)
    }

    /**
     * Register LifecycleObserver
     * @param owner the LifecycleOwner whose lifecycle this player follows
     */
    fun registerLifecycle(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Each onCreate call starts a fresh thread and builds a fresh MediaPlayer, replacing the
        // previous ones.
        val handlerThread = HandlerThread("gallery-media-player")
        handlerThread.start()
        playerHandler = Handler(
            handlerThread.looper,
            playerCallback
        )
        mediaPlayer = MediaPlayer()
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mediaPlayer.setScreenOnWhilePlaying(true)
        mediaPlayer.setOnCompletionListener(this)
        mPlayerState = STATE_IDLE
    }

    /**
     * Returns -1 unless the player is ready or playing, and -1 if the MediaPlayer throws
     * IllegalStateException. Callers must treat -1 as unknown.
     */
    val duration: Int
        get() {
            if (!isReady && !isPlaying) return -1
            try {
                return mediaPlayer.duration
            } catch (e: IllegalStateException) {
                Logger.d(TAG, "Player IllegalStateException:" + e.message)
            }
            return -1
        }
    val currentPosition: Int
        get() {
            if (!isReady && !isPlaying) return -1
            try {
                return mediaPlayer.currentPosition
            } catch (e: IllegalStateException) {
                Logger.d(TAG, "Player IllegalStateException:" + e.message)
            }
            return -1
        }
    /**
     * Counts paused and completed as ready, so play() after the end of the video restarts it
     * through MSG_PLAYER_START.
     */
    val isReady: Boolean
        get() = mPlayerState == STATE_PREPARED || mPlayerState == STATE_PAUSED || mPlayerState == STATE_COMPLETED

    val isPlaying: Boolean
        get() = mPlayerState == STATE_PLAYING

    override fun onCompletion(mp: MediaPlayer) {
        // Marks the end and stops the progress loop on both handlers before posting the completion
        // to the main looper.
        mPlayerState = STATE_COMPLETED
        uiHandler.removeMessages(MSG_UI_PROGRESS_REPORT)
        playerHandler.removeMessages(MSG_PLAYER_REPORT)
        uiHandler.removeMessages(MSG_UI_PLAYER_COMPLETED)
        uiHandler.sendEmptyMessage(MSG_UI_PLAYER_COMPLETED)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Drops all queued commands so that release runs next on the player thread.
        playerHandler.removeCallbacksAndMessages(null)
        uiHandler.removeMessages(MSG_UI_PROGRESS_REPORT)
        playerHandler.sendEmptyMessage(MSG_PLAYER_RELEASE)
    }

    fun pause() {
        playerHandler.removeMessages(MSG_PLAYER_PAUSE)
        playerHandler.sendEmptyMessage(MSG_PLAYER_PAUSE)
        playerHandler.removeMessages(MSG_PLAYER_REPORT)
        uiHandler.removeMessages(MSG_UI_PROGRESS_REPORT)
    }

    /**
     * Acted on only in STATE_INITIALIZED. In any other state the message is ignored without an
     * error.
     */
    fun prepare() {
        playerHandler.removeMessages(MSG_PLAYER_PREPARE)
        playerHandler.sendEmptyMessage(MSG_PLAYER_PREPARE)
    }

    fun reset() {
        // The queue is cleared so the reset does not wait behind stale commands. This method is
        // also called from the player thread after errors.
        playerHandler.removeCallbacksAndMessages(null)
        playerHandler.sendEmptyMessage(MSG_PLAYER_RESET)
    }

    /**
     * The ratio is a fraction of the duration, handled in MSG_PLAYER_SEEK_TO. Repeated calls keep
     * only the newest pending seek.
     */
    fun seekTo(ratio: Float) {
        playerHandler.removeMessages(MSG_PLAYER_SEEK_TO)
        val message = Message()
        message.what = MSG_PLAYER_SEEK_TO
        message.obj = ratio
        playerHandler.sendMessage(message)
    }

    /**
     * Only stores the flag. It takes effect on the next source, unlike setLooping, which also
     * applies it to the current player.
     */
    fun setLoopingFlag(loop: Boolean) {
        isLooping = loop
    }

    fun setLooping(loop: Boolean) {
        isLooping = loop
        playerHandler.removeMessages(MSG_PLAYER_LOOP)
        playerHandler.sendEmptyMessage(MSG_PLAYER_LOOP)
    }

    fun setMute(isMute: Boolean) {
        mute = isMute
        // Before the player is ready the value is only stored. MSG_PLAYER_START applies it later.
        if (isReady || isPlaying) {
            if (isMute) {
                mediaPlayer.setVolume(0f, 0f)
            } else {
                mediaPlayer.setVolume(1f, 1f)
            }
        }
    }

    fun setOnCompletionListener(completionListener: MediaPlayer.OnCompletionListener) {
        this.completionListener = completionListener
    }

    fun setOnErrorListener(errorListener: MediaPlayer.OnErrorListener) {
        this.errorListener = errorListener
        // Also registered on the current player, so errors raised by MediaPlayer itself reach the
        // listener too. Errors caught here arrive with MEDIA_ERROR_UNKNOWN.
        mediaPlayer.setOnErrorListener(errorListener)
    }

    fun setOnInfoListener(infoListener: MediaPlayer.OnInfoListener) {
        mediaPlayer.setOnInfoListener(infoListener)
    }

    /**
     * Written on the player thread and in onCompletion. It is read by the public getters on
     * whichever thread calls them.
     */
    private var mPlayerState = STATE_IDLE

    private val uiCallback = Handler.Callback { message ->
        when (message.what) {
            MSG_UI_PLAYER_PREPARED -> {
                prepareListener?.onPrepared(mediaPlayer)
                return@Callback true
            }
            MSG_UI_PLAYER_COMPLETED -> {
                completionListener?.onCompletion(mediaPlayer)
                return@Callback true
            }
            MSG_UI_PLAYER_ERROR -> {
                // The extra value is 0 for an IOException and 1 for an IllegalStateException
                // caught on the player thread.
                errorListener?.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, message.arg1)
                return@Callback true
            }
            MSG_UI_PROGRESS_REPORT -> {
                progressListener?.onProgress(message.arg1.toLong(), message.arg2.toLong())
                // The UI side clears all pending player messages, not only reports, and queues the
                // next report. The two handlers keep alternating this way until pause, completion
                // or a new source removes the messages.
                playerHandler.removeCallbacksAndMessages(null)
                playerHandler.sendEmptyMessage(MSG_PLAYER_REPORT)
                return@Callback true
            }
            else -> {
                return@Callback false
            }
        }
    }
    private val playerCallback = Handler.Callback { message ->
        when (message.what) {
            MSG_PLAYER_RELEASE -> {
                try {
                    // Release runs only when the state is not idle. The state is then set back to
                    // idle.
                    if (isPlaying) {
                        mediaPlayer.pause()
                    }
                    if (mPlayerState != STATE_IDLE) {
                        mediaPlayer.release()
                        mPlayerState = STATE_IDLE
                    }
                } catch (e: IllegalStateException) {
                    Logger.e(TAG, "Player IllegalStateException  " + e.message)
                }
                return@Callback false
            }
            MSG_PLAYER_REPORT -> {
                if (isPlaying) {
                    try {
                        // arg1 and arg2 carry the position and duration in milliseconds, or -1
                        // when unknown.
                        val currentPos = currentPosition
                        val dur = duration
                        val msg = Message()
                        msg.what = MSG_UI_PROGRESS_REPORT
                        msg.arg1 = currentPos
                        msg.arg2 = dur
                        uiHandler.sendMessage(msg)
                    } catch (e: IllegalStateException) {
                        val msg = Message()
                        msg.what = MSG_UI_PLAYER_ERROR
                        msg.arg1 = 1
                        uiHandler.sendMessage(msg)
                        // Called from the player thread, reset() queues MSG_PLAYER_RESET after
                        // clearing the queue.
                        reset()
                    }
                }
            }
            MSG_PLAYER_PAUSE -> {
                if (isPlaying) {
                    mediaPlayer.pause()
                    mPlayerState = STATE_PAUSED
                    playerHandler.removeMessages(MSG_PLAYER_REPORT)
                    uiHandler.removeMessages(MSG_UI_PROGRESS_REPORT)
                }
            }
            // Needs prepared, paused or completed. The report is sent right after start, and the
            // volume follows the stored mute flag.
            MSG_PLAYER_START -> {
                if (isReady) {
                    try {
                        mediaPlayer.start()
                        mPlayerState = STATE_PLAYING
                        playerHandler.sendEmptyMessage(MSG_PLAYER_REPORT)
                        if (mute) {
                            mediaPlayer.setVolume(0f, 0f)
                        } else {
                            mediaPlayer.setVolume(1f, 1f)
                        }
                    } catch (e: IllegalStateException) {
                        Logger.e(TAG, "Player IllegalStateException  " + e.message)
                    }
                }
            }
            MSG_PLAYER_SET_SOURCE -> {
                if (uri != null) {
                    try {
                        if (isPlaying) {
                            mediaPlayer.pause()
                            mPlayerState = STATE_PAUSED
                        }
                        // Any previous source is cleared first, so a new data source is set on a
                        // player that was just reset to idle.
                        mediaPlayer.reset()
                        mPlayerState = STATE_IDLE
                        mediaPlayer.setDataSource(this@PlayerController.context, uri!!)
                        mediaPlayer.isLooping = isLooping
                        mPlayerState = STATE_INITIALIZED
                    } catch (e: IOException) {
                        val msg = Message()
                        msg.what = MSG_UI_PLAYER_ERROR
                        msg.arg1 = 0
                        uiHandler.sendMessage(msg)
                        reset()
                    } catch (e: IllegalStateException) {
                        val msg = Message()
                        msg.what = MSG_UI_PLAYER_ERROR
                        msg.arg1 = 1
                        uiHandler.sendMessage(msg)
                        reset()
                    }
                }
            }
            MSG_PLAYER_RESET -> {
                if (isPlaying) {
                    mediaPlayer.pause()
                    mPlayerState = STATE_PAUSED
                }
                try {
                    mediaPlayer.reset()
                    // After the reset the old instance is not used again; a fresh MediaPlayer
                    // takes its place and the state returns to idle.
                    mediaPlayer = MediaPlayer()
                    mPlayerState = STATE_IDLE
                } catch (e: IllegalStateException) {
                    Logger.e(TAG, "Player IllegalStateException  " + e.message)
                }
                return@Callback false
            }
            MSG_PLAYER_SEEK_TO -> {
                if (isReady || isPlaying) {
                    val progress = message.obj
                    if (progress is Float) {
                        // For example, a duration of 20000 ms and a ratio of 0.25 give 5000.
                        // Android O and later seek to the closest frame with the long overload.
                        // Older versions use the int overload.
                        val targetPosition = duration * progress
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                mediaPlayer.seekTo(
                                    targetPosition.toLong(),
                                    MediaPlayer.SEEK_CLOSEST
                                )
                            } else {
                                mediaPlayer.seekTo(targetPosition.toInt())
                            }
                        } catch (e: IllegalStateException) {
                            Logger.e(TAG, "Player IllegalStateException  " + e.message)
                        }
                    }
                }
                return@Callback false
            }
            MSG_PLAYER_SET_SURFACE -> {
                try {
                    val surface = message.obj
                    if (surface is Surface) {
                        mediaPlayer.setSurface(surface)
                    }
                } catch (e: IllegalStateException) {
                    Logger.e(TAG, "Player IllegalStateException  " + e.message)
                }
                return@Callback false
            }
            // prepare() blocks the player thread until the media is ready. The prepared notice is
            // posted only after the state changes.
            MSG_PLAYER_PREPARE -> if (mPlayerState == STATE_INITIALIZED) {
                try {
                    mediaPlayer.prepare()
                    mPlayerState = STATE_PREPARED
                    uiHandler.sendEmptyMessage(MSG_UI_PLAYER_PREPARED)
                } catch (e: IOException) {
                    val msg = Message()
                    msg.what = MSG_UI_PLAYER_ERROR
                    msg.arg1 = 0
                    uiHandler.sendMessage(msg)
                    reset()
                } catch (e: IllegalStateException) {
                    val msg = Message()
                    msg.what = MSG_UI_PLAYER_ERROR
                    msg.arg1 = 1
                    uiHandler.sendMessage(msg)
                    reset()
                }
            }
            MSG_PLAYER_LOOP -> {
                try {
                    mediaPlayer.isLooping = isLooping
                } catch (illegal: IllegalStateException) {
                    Logger.e(TAG, "Player IllegalStateException: $illegal ")
                }
                return@Callback false
            }
            else -> return@Callback false
        }
        // Branches without an explicit return fall through to here and report the message as
        // handled.
        true
    }

    companion object {
        private const val TAG = "PlayerController"
        private var instance: PlayerController? = null

        @Synchronized
        fun obtain(applicationContext: Context): PlayerController {
            if (instance == null) {
                instance = PlayerController(applicationContext)
            } else {
                instance!!.context = applicationContext
            }
            return instance!!
        }

        /**
         * Player-thread codes are handled by playerCallback. The codes 17 to 20 are handled by
         * uiCallback on the main looper.
         */
        private const val MSG_PLAYER_RELEASE = 9
        private const val MSG_PLAYER_REPORT = 5
        private const val MSG_PLAYER_PAUSE = 4
        private const val MSG_PLAYER_START = 3
        private const val MSG_PLAYER_PREPARE = 2
        private const val MSG_PLAYER_SET_SOURCE = 1
        private const val MSG_PLAYER_SET_SURFACE = 8
        private const val MSG_PLAYER_RESET = 6
        private const val MSG_PLAYER_SEEK_TO = 7
        private const val MSG_PLAYER_LOOP = 16
        private const val MSG_UI_PROGRESS_REPORT = 20
        private const val MSG_UI_PLAYER_PREPARED = 17
        private const val MSG_UI_PLAYER_COMPLETED = 19
        private const val MSG_UI_PLAYER_ERROR = 18
        private const val STATE_IDLE = 1
        private const val STATE_INITIALIZED = 2
        private const val STATE_PREPARED = 3
        private const val STATE_PLAYING = 4
        private const val STATE_PAUSED = 5
        private const val STATE_COMPLETED = 7
    }

    init {
        // Bound to the main looper, so every listener callback runs on the main thread whichever
        // thread sends the message.
        uiHandler = Handler(Looper.getMainLooper(), uiCallback)
        this.context = context
    }
}
