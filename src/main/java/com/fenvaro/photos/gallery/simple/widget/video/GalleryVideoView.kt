/*
 * Plays a video URI onto this view's texture through a PlayerController obtained with the
 * application context, and sizes the view to the video's aspect ratio. setVideoUri and
 * onSurfaceTextureAvailable both call openVideo, which prepares playback only once both a URI and
 * a Surface exist, so either may come first. When the player reports a video size, the dimensions
 * are stored and a layout is posted to the main thread; measureVideo then fits that ratio into the
 * measure specs and reports the result to mLayoutChangedListener. Player errors post a
 * one-time-built alert dialog to the main thread.
 */
package com.fenvaro.photos.gallery.simple.widget.video

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.Surface
import android.view.TextureView
import app.callback.ProgressCallback
import app.gallery.ui.ThemeManager
import com.fenvaro.photos.gallery.simple.ColorIds
import com.fenvaro.photos.gallery.simple.StringRes

/**
 * TextureView that plays a video through the shared [PlayerController] and
 * measures itself to keep the video's aspect ratio.
 */
class GalleryVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr),
    TextureView.SurfaceTextureListener {
    private var surface: Surface? = null
    /**
     * Kept across surface destruction so openVideo can reattach it; surface is the Surface wrapper
     * built over it.
     */
    private var surfaceTexture: SurfaceTexture? = null
    /**
     * Set when the texture is destroyed, and checked by openVideo to decide whether to reattach
     * surfaceTexture.
     */
    private var surfaceDestroyed = false
    private var uri: Uri? = null
    /**
     * Stored by setVideoUri and handed to the controller on each openVideo.
     */
    private var loop = false
    /**
     * Obtained with the application context rather than the view's own context.
     */
    private val playerController: PlayerController =
        PlayerController.obtain(context.applicationContext)
    /**
     * Used to move layout requests and dialog display onto the main thread, where view and dialog
     * calls must run.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun setVolume(ratio: Float) {
        playerController.seekTo(ratio)
    }

    /**
     * Video size in pixels from the player; while either is 0, measureVideo keeps the default
     * sizes from getDefaultSize.
     */
    private var mVideoWidth = 0
    private var mVideoHeight = 0

    /**
     * Set or reset loop
     *
     * @param isLoop Set loop
     */
    fun setLoop(isLoop: Boolean) {
        playerController.setLooping(isLoop)
    }

    /**
     * Set on completion listener
     *
     * @param listener Completion listener
     */
    fun setOnCompletionListener(listener: MediaPlayer.OnCompletionListener) {
        playerController.setOnCompletionListener(listener)
    }

    /**
     * Set on info listener
     *
     * @param listener Info listener
     */
    fun setOnInfoListener(listener: MediaPlayer.OnInfoListener) {
        playerController.setOnInfoListener(listener)
    }

    /**
     * Set on prepare listener
     *
     * @param listener Prepare listener
     */
    fun setOnPreparedListener(listener: MediaPlayer.OnPreparedListener) {
        playerController.setOnPreparedListener(listener)
    }

    /**
     * Set on progress listener
     *
     * @param listener Progress listener
     */
    fun setOnProgressListener(listener: ProgressCallback) {
        playerController.setProgressListener(listener)
    }

    interface LayoutChangedListener {
        fun onVideoSizeMeasured(width: Int, height: Int)
    }

    /**
     * Held as fields so openVideo passes the same listener instances to the controller each time.
     */
    private val videoSizeChangedListener =
        MediaPlayer.OnVideoSizeChangedListener { mp, width, height ->  onVideoSizeChanged(mp, width, height)}

    private val errorListener = MediaPlayer.OnErrorListener { mediaPlayer, what, extra ->  handleError(mediaPlayer, what, extra)}

    /**
     * Receives the final measured width and height at the end of every measureVideo call.
     */
    var mLayoutChangedListener: LayoutChangedListener? = null

    /**
     * Registering itself as the texture listener lets the texture lifecycle drive openVideo.
     */
    init {
        surfaceTextureListener = this
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
    }

    /**
     * If no URI is set yet, openVideo returns early and a later setVideoUri starts playback on
     * this surface.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        surfaceTexture = surface
        this.surface = Surface(surface)
        openVideo()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        this.surface = null
        surfaceDestroyed = true
        // Returning false tells TextureView not to release the SurfaceTexture, so the kept
        // surfaceTexture stays usable for reattachment.
        return false
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }

    fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
        mVideoWidth = width
        mVideoHeight = height
        // Posted through mainHandler so requestLayout, and thus measureVideo with the new size,
        // runs on the main thread.
        mainHandler.post { requestLayout() }
    }

    private fun openVideo() {
        // Only after a destroy: if the view has no texture but one was kept, it is set back and a
        // new Surface wrapped around it.
        if (surfaceDestroyed) {
            // reattach the texture kept from before the surface was destroyed
            if (surfaceTexture != null && getSurfaceTexture() == null) {
                setSurfaceTexture(surfaceTexture!!)
                surface = Surface(surfaceTexture)
            }
        }
        // Cleared before the early return so the reattachment is attempted at most once per
        // destroy.
        surfaceDestroyed = false
        val uri = uri
        val surface = surface
        // Nothing is passed to the controller until both a URI and a Surface are present.
        if (uri == null || surface == null) {
            return
        }
        // Listeners, looping flag, URI and surface are all set before prepare, so callbacks raised
        // during preparation reach this view.
        playerController.setOnVideoSizeChangedListener(videoSizeChangedListener)
        playerController.setOnErrorListener(errorListener)
        playerController.setLoopingFlag(loop)
        playerController.setVideoUri(uri)
        playerController.setSurface(surface)
        playerController.prepare()
    }

    private var mErrorDialog: Dialog? = null
    private fun handleError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        // Returning false follows the MediaPlayer error contract, which then lets the completion
        // listener be called.
        mainHandler.post { showErrorDialog(what) }
        return false
    }

    private fun showErrorDialog(what: Int) {
        val windowToken = windowToken
        // A null window token means the view is not attached to a window, so no dialog can be
        // shown.
        if (windowToken == null) {
            return
        }
        // Built once; its message comes from the first error's code, and later errors reuse the
        // same dialog.
        if (mErrorDialog == null) {
            // MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK selects errorNotValid; any other code
            // selects errorUnknown.
            val res = if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
                StringRes.errorNotValid
            } else {
                StringRes.errorUnknown
            }
            val builder = AlertDialog.Builder(context)
            builder.setMessage(res)
                .setPositiveButton(android.R.string.ok,
                    DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                        dialog?.dismiss()
                    })
                .setCancelable(false)
            mErrorDialog = builder.create()
        }
        // Skipped while already visible, so repeated errors do not stack dialogs.
        if (!mErrorDialog!!.isShowing) {
            try {
                mErrorDialog!!.show()
                // Dialog background follows the theme's night mode.
                val color = if (ThemeManager.getInstance(context).isNightMode) {
                    ColorIds.dialogBackgroundNight
                } else {
                    ColorIds.dialogBackgroundDay
                }
                mErrorDialog!!.window?.setBackgroundDrawableResource(color)
            } catch (e: Exception) {
                // Failures while showing are logged rather than thrown to the caller.
                Log.e(TAG, "mErrorDialog show error", e)
            }
        }
    }

    /**
     * Safe to call before the surface exists; openVideo then waits for onSurfaceTextureAvailable.
     */
    fun setVideoUri(uri: Uri, loop: Boolean) {
        this.uri = uri
        this.loop = loop
        openVideo()
    }

    fun isPlaying(): Boolean {
        return playerController.isPlaying
    }

    fun isPrepared(): Boolean {
        return playerController.isReady
    }

    fun start() {
        playerController.play()
        // Keeps the screen awake only while playing; stop clears it.
        keepScreenOn = true
    }

    fun stop() {
        playerController.pause()
        keepScreenOn = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The default measurement is overwritten by setMeasuredDimension in measureVideo.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureVideo(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Example with a 1920x1080 video and both specs EXACTLY 1000x1000: 1920*1000 > 1000*1080, so
     * height becomes 1000*1080/1920 = 562 by integer division, and the width stays 1000.
     */
    fun measureVideo(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no video size yet, these defaults are what gets measured.
        var width: Int = getDefaultSize(mVideoWidth, widthMeasureSpec)
        var height: Int = getDefaultSize(mVideoHeight, heightMeasureSpec)

        if (mVideoWidth > 0 && mVideoHeight > 0) {
            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            val widthSize = MeasureSpec.getSize(widthMeasureSpec)
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            val heightSize = MeasureSpec.getSize(heightMeasureSpec)

            if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
                // the size is fixed
                width = widthSize
                height = heightSize
                // for compatibility, we adjust size based on aspect ratio
                if (mVideoWidth * height < width * mVideoHeight) {
                    width = height * mVideoWidth / mVideoHeight
                } else if (mVideoWidth * height > width * mVideoHeight) {
                    height = width * mVideoHeight / mVideoWidth
                }
            } else if (widthMode == MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                width = widthSize
                // Example: width EXACTLY 720 with a 1920x1080 video gives height 405; under
                // AT_MOST 300 it becomes 300 and the width 300*1920/1080 = 533.
                height = width * mVideoHeight / mVideoWidth
                if (heightMode == MeasureSpec.AT_MOST && height > heightSize) {
                    // couldn't match aspect ratio within the constraints
                    height = heightSize
                    width = height * mVideoWidth / mVideoHeight
                }
            } else if (heightMode == MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                height = heightSize
                width = height * mVideoWidth / mVideoHeight
                if (widthMode == MeasureSpec.AT_MOST && width > widthSize) {
                    // couldn't match aspect ratio within the constraints
                    width = widthSize
                    height = width * mVideoHeight / mVideoWidth
                }
            } else {
                // neither the width nor the height are fixed, try to use actual video size
                width = mVideoWidth
                height = mVideoHeight
                // The height limit is applied first, then the width limit, so when both apply, the
                // width check decides the final pair.
                if (heightMode == MeasureSpec.AT_MOST && height > heightSize) {
                    // too tall, decrease both width and height
                    height = heightSize
                    width = height * mVideoWidth / mVideoHeight
                }
                if (widthMode == MeasureSpec.AT_MOST && width > widthSize) {
                    // too wide, decrease both width and height
                    width = widthSize
                    height = width * mVideoHeight / mVideoWidth
                }
            }
        }
        setMeasuredDimension(width, height)
        // Called on every measure pass, including ones where the size did not change.
        mLayoutChangedListener?.onVideoSizeMeasured(width, height)
    }

    companion object {
        private const val TAG: String = "GalleryVideoView"
    }
}
