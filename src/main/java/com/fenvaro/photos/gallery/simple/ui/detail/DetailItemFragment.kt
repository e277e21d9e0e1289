/*
 * Shows one media item in a detail pager page: an image in a zoomable SubsamplingScaleImageView or
 * a video in GalleryVideoView, with a plain ImageView holding a Glide-loaded placeholder or first
 * frame until the real view is ready. newInstance puts the item into the arguments, and the
 * PagerCallback and outer dismiss listener into fields. onCreate reads the item, onCreateView
 * binds views by item type, and onViewCreated starts both loads and registers for activity pause
 * and restart events. Boolean flags let delayed callbacks, drag-to-dismiss and activity events
 * agree on when a stopped video may start again. Most methods end by toggling visibility between
 * mImageView and the real view.
 */
package com.fenvaro.photos.gallery.simple.ui.detail

import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.gallery.ui.EventBusRegistrar
import app.listener.PagerCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.R
import com.fenvaro.photos.gallery.simple.widget.DismissFrameLayout
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.fenvaro.photos.gallery.simple.widget.video.GalleryVideoView
import androidx.core.content.ContextCompat
import events.ActivityPauseEvent
import events.ActivityRestartEvent
import android.view.GestureDetector
import android.view.MotionEvent
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own click, MediaPlayer prepared, info and completion, and video layout-change
 * listener; setVideoListeners wires the video ones on each resume.
 */
class DetailItemFragment : Fragment(), View.OnClickListener,
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnInfoListener,
    MediaPlayer.OnCompletionListener,
    GalleryVideoView.LayoutChangedListener {

    /**
     * Set only in onCreate from the arguments; its subtype chooses which views bindViews looks up
     * and which branch every later method takes, and when it is null those type-specific branches
     * all skip.
     */
    private var mediaItem: MediaItem? = null

    /**
     * Assigned only for an ImageItem in bindViews, so each use below sits inside an ImageItem
     * branch or in a method reached from one.
     */
    private lateinit var mScaleImageView: SubsamplingScaleImageView
    /**
     * Found only for a VideoItem; on image pages it stays null and every ?. video call becomes a
     * no-op.
     */
    private var videoView: GalleryVideoView? = null
    /**
     * Receives the Glide result and is the view shown whenever the scale view or video view is
     * hidden or not yet ready.
     */
    private lateinit var mImageView: ImageView
    private lateinit var mDismissFrameLayout: DismissFrameLayout

    /**
     * Both callbacks are set by newInstance as plain fields, not stored in the arguments bundle.
     */
    private var pagerCallback: PagerCallback? = null
    private var dismissListener: DismissFrameLayout.Listener? = null

    /**
     * Set by onImageLoadError; afterwards the delayed reveal and onCancel keep mImageView on
     * screen instead of the scale view.
     */
    private var imageLoadFailed = false
    /**
     * True from a drag release until onCancel; scheduleVideoResume reads it to defer a start while
     * the page is being dismissed.
     */
    private var dismissing = false
    /**
     * Set by playVideo and consumed by onPrepared, so only a prepare that follows playVideo
     * schedules a start.
     */
    private var pendingVideoPlay = false
    /**
     * Marks a video that a drag release stopped or a delayed start deferred; onCancel starts it
     * again and clears the flag.
     */
    private var pendingVideoRestart = false
    private var videoCompleted = false
    /**
     * Set only when onActivityPause stops a playing video, so onActivityRestart resumes just that
     * case; playVideo clears it.
     */
    private var pausedByActivity = false
    /**
     * Used by onInfo to run its visibility change on the main looper.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Wraps the outer dismissListener: each callback forwards to it first, then adjusts this page;
     * for images, zoom and quick scale are switched off when a drag starts and back on when
     * dismissal starts.
     */
    private val dismissFrameListener = object : DismissFrameLayout.Listener {
        override fun onDismissStarted() {
            dismissListener?.onDismissStarted()
            mediaItem?.run {
                when (this) {
                    is ImageItem -> {
                        mScaleImageView.apply {
                            isZoomEnabled = true
                            isQuickScaleEnabled = true
                        }
                    }
                }
            }
        }

        override fun onDragStarted(): Float {
            mediaItem?.run {
                when (this) {
                    is ImageItem -> {
                        mScaleImageView.apply {
                            isZoomEnabled = false
                            isQuickScaleEnabled = false
                        }
                    }
                }
            }
            // Without an outer listener the drag start reports 0.
            return dismissListener?.onDragStarted() ?: 0F
        }

        override val canDismiss: Boolean
            get() = dismissListener?.canDismiss == true

        override fun onDrag(dismissFraction: Float) {
            dismissListener?.onDrag(dismissFraction)
        }

        override fun onDragRelease(progressFloat: Float) {
            dismissListener?.onDragRelease(progressFloat)
            // Set before any video work so a pending scheduleVideoResume sees the dismiss and
            // defers instead of starting.
            dismissing = true
            mImageView.visibility = View.VISIBLE
            mediaItem?.run {
                when (this) {
                    is ImageItem -> {
                        mScaleImageView.visibility = View.GONE
                    }
                    is VideoItem -> {
                        videoView?.visibility = View.GONE
                        // Only a video that is actually playing is stopped and flagged, so a
                        // paused video stays paused if the drag is cancelled.
                        if (videoView != null && videoView!!.isPlaying()) {
                            videoView?.stop()
                            pendingVideoRestart = true
                            pagerCallback?.onPlaybackStopped()
                        }
                    }
                }
            }
        }

        // Drag needs the outer listener's consent and, for images, also the picture not to be zoomed in.
        override val isDragEnabled: Boolean
            get() {
                var enabled = dismissListener?.isDragEnabled == true
                mediaItem?.let {
                    when (it) {
                        is ImageItem -> {
                            if (enabled) {
                                // With minScale 1.0, a picture at scale 1.0 can be dragged; after
                                // a 1.5 double-tap zoom, dragging is off so the gesture pans the
                                // picture instead.
                                enabled = mScaleImageView.scale <= mScaleImageView.minScale
                            }
                        }
                    }
                }
                return enabled
            }

        override val canSwipe: Boolean
            get() = dismissListener?.canSwipe == true

        override fun onCancel() {
            dismissListener?.onCancel()
            dismissing = false
            mediaItem?.run {
                when (this) {
                    is ImageItem -> {
                        // After a failed load the placeholder in mImageView stays the visible
                        // view.
                        if (!imageLoadFailed) {
                            mScaleImageView.visibility = View.VISIBLE
                            mImageView.visibility = View.GONE
                        }
                    }
                    is VideoItem -> {
                        // Restarts only what onDragRelease stopped or scheduleVideoResume
                        // deferred.
                        if (pendingVideoRestart) {
                            pendingVideoRestart = false
                            videoView?.start()
                            videoView?.visibility = View.VISIBLE
                            mImageView.visibility = View.GONE
                            pagerCallback?.onPlaybackStarted()
                            mImageView.visibility = View.GONE
                        }
                    }
                }
            }
        }

        override fun onDismiss() {
            dismissListener?.onDismiss()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mediaItem = it.getParcelable(MEDIA_ITEM)
        }
    }

    /**
     * For images it schedules the delayed reveal and reports the placeholder's current intrinsic
     * size right away; for videos it starts loading through playVideo.
     */
    fun showMedia() {
        mediaItem?.let {
            when (it) {
                is ImageItem -> {
                    showImageDelayed()
                    mImageView.drawable?.run {
                        pagerCallback?.onImageSizeChanged(intrinsicWidth, intrinsicHeight)
                    }
                }
                is VideoItem -> {
                    playVideo()
                }
            }
        }
    }

    /**
     * Reveals the scale view after 500 ms. If onImageLoadError has marked the load as failed, mImageView stays
     * instead; a GIF there is started and its intrinsic size is reported.
     */
    fun showImageDelayed() {
        mImageView.postDelayed({
            if (!imageLoadFailed) {
                mScaleImageView.visibility = View.VISIBLE
            } else {
                mScaleImageView.visibility = View.GONE
                mImageView.visibility = View.VISIBLE
                val drawable = mImageView.drawable
                if (drawable is GifDrawable) {
                    drawable.start()
                    mImageView.requestLayout()
                    pagerCallback?.onImageSizeChanged(drawable.intrinsicWidth, drawable.intrinsicHeight)
                }
            }
        }, 500)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // onViewCreated casts this root to DismissFrameLayout, so the layout's root must be one.
        val view = inflater.inflate(R.layout.fragment_detail_item, container, false)
        bindViews(view)
        return view
    }

    /**
     * Needs mediaItem already read by onCreate; with a null item neither the scale view nor the
     * video view is bound.
     */
    fun bindViews(view: View) {
        mDismissFrameLayout =
            view.findViewById(R.id.detail_item_layout)
        mediaItem?.run {
            when (this) {
                is ImageItem -> {
                    mScaleImageView = view.findViewById(R.id.iv_pager_image)
                    mScaleImageView.run {
                        // -1 is the library's setting for taking orientation from EXIF data.
                        orientation = -1
                        //最小平铺的dpi
                        setMinimumTileDpi(160)
                        //最小的dpi
                        setMinimumDpi(80)
                        //双击时的放大比例
                        setDoubleTapZoomScale(1.5f)
                        // onReady drops the placeholder once the scale view is ready; onImageLoadError records a
                        // failure for later reveals.
                        setOnImageEventListener(object :
                            SubsamplingScaleImageView.DefaultOnImageEventListener() {
                            override fun onReady() {
                                mImageView.visibility = View.GONE
                                // Only a resumed page reports its size to the pager.
                                if (isResumed) {
                                    mImageView.drawable?.let {
                                        pagerCallback?.onImageSizeChanged(
                                            it.intrinsicWidth, it.intrinsicHeight
                                        )
                                    }
                                }
                            }

                            override fun onImageLoadError(e: Exception) {
                                imageLoadFailed = true
                            }

                        })
                        // A double tap forwards onTap only when isZoomLocked() returns false; a
                        // null callback yields nothing.
                        // The view zooms on a double tap by itself; the listener only watches.
                        val doubleTap = GestureDetector(context, object :
                            GestureDetector.SimpleOnGestureListener() {
                            override fun onDoubleTap(e: MotionEvent): Boolean {
                                if (pagerCallback?.isZoomLocked() == false) {
                                    pagerCallback?.onTap()
                                }
                                return false
                            }
                        })
                        // Returning false passes each event on, so the scale view keeps its own
                        // pan, zoom and click handling.
                        setOnTouchListener { _, event -> doubleTap.onTouchEvent(event); false }
                        setOnClickListener(this@DetailItemFragment)
                    }
                }
                is VideoItem -> {
                    videoView = view.findViewById(R.id.detail_video_view)
                }
            }
        }
        mImageView = view.findViewById(R.id.iv_image)
        mImageView.setOnClickListener(this)
        // Taps on the surrounding container go through onClick as well.
        view.findViewById<View>(R.id.detail_item_container).setOnClickListener(this)
        mediaItem?.let {
            // The root's tag and the image's transition name both come from mediaId, one per page.
            view.tag = it.mediaId
            mImageView.transitionName = it.mediaId.toString()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.apply {
            // Throws ClassCastException if the inflated root is not a DismissFrameLayout.
            view as DismissFrameLayout
            view.setDismissListener(dismissFrameListener)
            mediaItem?.run {
                // A null query uri skips both loads; event registration below still happens.
                getQueryUri()?.let {
                    val requestListener =
                        createGlideListener(this)
                    val placeholder = ContextCompat.getDrawable(view.context, R.drawable.detail_image_default)
                    val glide = Glide.with(this@DetailItemFragment)
                        .load(it)
                        .frame(0L)
                        .placeholder(placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .listener(requestListener)
                    // scaleMode 0 gives 0.5, 1 gives 0.8, 2 gives 1.0, and null or any other value
                    // 0.8; at 0.5, a 1080 by 1920 target is decoded at about 540 by 960.
                    val scaleMode = pagerCallback?.getScaleMode()
                    val requestBuilder = glide.sizeMultiplier(
                        when {
                            scaleMode != null && scaleMode == 0 -> 0.5f
                            scaleMode != null && scaleMode == 1 -> 0.8f
                            scaleMode != null && scaleMode == 2 -> 1.0f
                            else -> 0.8f
                        }
                    )
                    requestBuilder.into(mImageView)
                    // The scale view loads the same uri on its own. mImageView keeps the Glide
                    // result until onReady hides it.
                    loadMedia(it)
                }
            }
            // Unregistered in onDestroyView().
            EventBusRegistrar.register(this@DetailItemFragment)
        }
    }

    /**
     * Both success and failure report onMediaChanged to pagerCallback, so the caller is never left
     * waiting on a failed load.
     */
    @Suppress("UNCHECKED_CAST")
    fun createGlideListener(item: MediaItem) = object :
        RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            pagerCallback?.onMediaChanged(item)
            // Returning false lets Glide go on and set the resource or error drawable on
            // mImageView.
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            pagerCallback?.onMediaChanged(item)
            return false
        }
    }

    /**
     * For images the scale view decodes the uri itself; for videos it only makes both views
     * visible, and playback begins later through playVideo.
     */
    fun loadMedia(uri: Uri) {
        mediaItem?.let {
            when (it) {
                is ImageItem -> {
                    mScaleImageView.setImage(ImageSource.uri(uri))
                }
                is VideoItem -> {
                    videoView?.visibility = View.VISIBLE
                    mImageView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Hides the still image and applies the given volume ratio to the video.
     */
    fun showVideo(curVolumeRatio: Float) {
        mImageView.visibility = View.GONE
        videoView?.setVolume(curVolumeRatio)
    }

    /**
     * pendingVideoPlay is set before setVideoUri so the resulting onPrepared schedules the delayed
     * start; the second argument is true only when isPlayable() returns true.
     */
    fun playVideo() {
        pausedByActivity = false
        mediaItem?.getQueryUri()?.let {
            pendingVideoPlay = true
            mImageView.visibility = View.VISIBLE
            videoView?.setVideoUri(it, pagerCallback?.isPlayable() == true)
        }
    }

    fun isVideoPlaying() : Boolean {
        return videoView?.isPlaying() == true
    }

    fun isVideoPrepared() : Boolean {
        return videoView?.isPrepared() == true
    }

    /**
     * Unlike onPause, this stops without reporting onPlaybackStopped or changing visibility.
     */
    fun pauseVideo() {
        if (videoView?.isPlaying() == true) {
            videoView?.stop()
        }
    }

    /**
     * A null videoView makes the check null == false, which is false, so nothing happens on image
     * pages.
     */
    fun resetVideo() {
        if (videoView?.isPlaying() == false) {
            videoView?.start()
            videoView?.visibility = View.VISIBLE
            mImageView.visibility = View.GONE
            pagerCallback?.onPlaybackStarted()
        }
    }

    fun setVideoLoop(isLoop: Boolean) {
        if (mediaItem is VideoItem) {
            videoView?.setLoop(isLoop)
        }
    }

    fun setVideoVisible(visible: Boolean) {
        videoView?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Listeners are attached again on every resume.
     */
    override fun onResume() {
        super.onResume()
        mediaItem?.let {
            when (it) {
                is VideoItem -> {
                    setVideoListeners()
                }
            }
        }
    }

    fun setVideoListeners() {
        videoView?.setOnClickListener(this)
        videoView?.setOnPreparedListener(this)
        videoView?.setOnCompletionListener(this)
        videoView?.setOnInfoListener(this)
        videoView?.setOnProgressListener { current, total ->
            pagerCallback?.onProgressChanged(current, total)
        }
        videoView?.mLayoutChangedListener = this
    }

    /**
     * Stops the video whether or not it was playing and shows the still image in its place.
     */
    override fun onPause() {
        super.onPause()
        mediaItem?.let {
            when (it) {
                is VideoItem -> {
                    videoView?.stop()
                    mImageView.visibility = View.VISIBLE
                    pagerCallback?.onPlaybackStopped()
                }
            }
        }
    }

    /**
     * Mutes the finished video; keep-screen-on is cleared only when isLooping() returns false, and
     * a null callback leaves it on.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        pagerCallback?.onPlaybackCompleted()
        videoCompleted = true
        videoView?.setVolume(0F)
        if (pagerCallback?.isLooping() == false) {
            videoView?.setKeepScreenOn(false)
        }
    }

    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        // The still image is hidden only once the first video frame renders; returning true marks
        // the event handled.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            handler.post {
                mImageView.visibility = View.GONE
            }
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusRegistrar.unregister(this)
        mediaItem?.run {
            when (this) {
                is ImageItem -> {
                    // Frees the scale view's decoded bitmaps and tiles.
                    mScaleImageView.recycle()
                }
            }
        }
    }

    override fun onPrepared(mp: MediaPlayer?) {
        // A prepare with no preceding playVideo does not start playback.
        if (pendingVideoPlay) {
            pendingVideoPlay = false
            scheduleVideoResume()
        }
        // MediaPlayer size getters can throw IllegalStateException in some player states; the
        // error is logged and the method continues.
        if (isResumed) {
            pagerCallback?.onVideoReady()
            mp?.also {
                try {
                    pagerCallback?.onImageSizeChanged(it.videoWidth, it.videoHeight)
                } catch (e: Exception) {
                    Log.e("DetailItemFragment", "onPrepared: $e")
                }
            }
        }

    }

    /**
     * If a dismiss drag was released during the delay, the start is left to onCancel through
     * pendingVideoRestart. onPlaybackStarted is reported either way, but only while the page is resumed.
     */
    fun scheduleVideoResume() {
        // Example: if a drag is released 400 ms after prepare, dismissing is true when the 1000 ms
        // delay ends, so the start waits for onCancel.
        videoView?.postDelayed({
            if (isResumed) {
                if (dismissing) {
                    pendingVideoRestart = true
                } else {
                    videoView?.start()
                    videoView?.also { v ->
                        v.visibility = View.VISIBLE
                    }
                }
                pagerCallback?.onPlaybackStarted()
            }
        }, VIDEO_RESUME_AFTER_CLICK)
    }

    /**
     * Unlike scheduleVideoResume, it starts after 1000 ms without checking isResumed or
     * dismissing.
     */
    fun restartVideoDelayed() {
        videoView?.postDelayed({
            videoView?.start()
            videoView?.visibility = View.VISIBLE
            mImageView.visibility = View.GONE
            pagerCallback?.onPlaybackStarted()
        }, VIDEO_RESUME_AFTER_CLICK)
    }

    override fun onClick(v: View?) {
        // A tap while the page is dragged snaps it back instead of reaching the pager.
        if (!mDismissFrameLayout.isDragged()) {
            pagerCallback?.onTap()
        } else {
            mDismissFrameLayout.restore()
        }
    }

    /**
     * Acts only on a playing video: it is stopped, hidden behind the still image and flagged for
     * restart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActivityPause(event: ActivityPauseEvent) {
        mediaItem?.let {
            when (it) {
                is VideoItem -> {
                    if (videoView?.isPlaying() == true) {
                        pausedByActivity = true
                        videoView?.stop()
                        pagerCallback?.onPlaybackStopped()
                        videoView?.visibility = View.GONE
                        mImageView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActivityRestart(event: ActivityRestartEvent) {
        mediaItem?.let {
            when (it) {
                is VideoItem -> {
                    // A video that was not playing at pause only gets its still image shown again.
                    if (pausedByActivity) {
                        pausedByActivity = false
                        restartVideoDelayed()
                    } else {
                        mImageView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Sizes measured by the video view's layout go to the pager the same way image sizes do.
     */
    override fun onVideoSizeMeasured(videoWidth: Int, videoHeight: Int) {
        pagerCallback?.onImageSizeChanged(videoWidth, videoHeight)
    }

    /**
     * Reveals the image only, leaving the reported size to the scale view's onReady.
     */
    fun showImageOnSelect() {
        mediaItem?.let {
            when (it) {
                is ImageItem -> {
                    showImageDelayed()
                }
            }
        }
    }

    companion object {

        /**
         * The item travels in the arguments bundle; both listeners are assigned directly to the
         * new instance.
         */
        fun newInstance(
            mediaItem: MediaItem,
            pagerCallback: PagerCallback,
            onDismissListener: DismissFrameLayout.Listener,
        ): DetailItemFragment {
            return DetailItemFragment()
                .apply {
                    this.pagerCallback = pagerCallback
                    arguments = Bundle().apply {
                        putParcelable(MEDIA_ITEM, mediaItem)
                    }
                    this.dismissListener = onDismissListener
                }
        }

        private const val MEDIA_ITEM = "mediaItem"
        /**
         * Delay in milliseconds for both scheduleVideoResume and restartVideoDelayed.
         */
        private const val VIDEO_RESUME_AFTER_CLICK = 1000L
    }

}
