/*
 * Fragment for trimming and reframing a template slot's replacement video, with playback on a
 * SurfaceView through SurfaceEditor. create() must set the template image, callback and start
 * position before the view is built, because onViewCreated reads them right away. Once the video
 * source is added, the surface is sized, timeline thumbnails load, and, after the crop layer's
 * first layout, a TransformController restores the saved zoom and offset. While playing, a frame
 * callback keeps playback looping inside the chosen window. Apply turns the surface's zoom and
 * translation into crop fractions and passes them, with the window, to the callback before popping
 * the back stack.
 */
package com.fenvaro.template.editor.ui.clip

import android.content.Context
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.media.SurfaceEditor
import app.template.SizeCalculator
import com.fenvaro.media.matrix.editor_v2.callback.ComponentCallback
import com.fenvaro.media.matrix.editor_v2.callback.FrameUpdateCallback
import com.fenvaro.media.matrix.editor_v2.component.AVVideo
import com.fenvaro.media.matrix.editor_v2.data.TemplateImage
import res.R
import listener.OnTimeLineProgressChangeListener
import thumbnails.TimelineThumbnails
import transform.TransformController
import ui.binding.EditorCropBinding

class TemplateVideoClipFragment : Fragment(), View.OnClickListener {

    private var binding: EditorCropBinding? = null
    private lateinit var coVideoPlayer: SurfaceEditor
    /**
     * Both lateinit fields are assigned only in create(). A fragment instantiated any other way
     * throws on first access in onViewCreated.
     */
    private lateinit var mTemplateImage: TemplateImage
    private lateinit var mTemplateVideoClipCallback: TemplateVideoClipCallback
    /**
     * Start position that the timeline and player are set to after the source loads. The player is
     * seeked to it again just before playback begins.
     */
    private var initialProgress = 0L
    /**
     * Stays null unless computeClipBounds sees a move or zoom, so an untouched framing is reported
     * as null.
     */
    private var clipBounds: RectF? = null
    /**
     * Written from the template in updateSurfaceLayout and by the pinch listener, and read on
     * apply. It therefore always holds the latest zoom.
     */
    private var scale = 1f

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EditorCropBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener { onViewClick(it) }
        coVideoPlayer = SurfaceEditor()
        binding!!.surfaceView.setOnClickListener(this)
        binding!!.closeButton.setOnClickListener(this)
        binding!!.applyButton.setOnClickListener(this)
        binding!!.surfaceView.setZOrderMediaOverlay(true)
        coVideoPlayer.setSurface(binding!!.surfaceView)
        // The label treats duration as microseconds: 2_500_000 divided by a million is shown as
        // "2.5s".
        val durationText = String.format("%.1fs", mTemplateImage.duration / 1000.0f / 1000.0f)
        binding!!.durationText.text = durationText
        // Dragging brackets seeks with beginSeek and endSeek, seeking on every progress change.
        // Releasing resumes playback, so the close image is hidden.
        binding!!.timelineSeekbar.setOnTimeLineProgressChangeListener(object : OnTimeLineProgressChangeListener {
            override fun onStopTracking() {
                coVideoPlayer.endSeek()
                coVideoPlayer.startPlayback()
                binding!!.closeImage.visibility = View.GONE
            }

            override fun onStartTracking() {
                coVideoPlayer.beginSeek()
            }

            override fun onProgressChanged(progress: Long) {
                coVideoPlayer.seekToTime(progress)
            }
        })
        coVideoPlayer.setFrameUpdateCallback(object : FrameUpdateCallback {
            override fun onFrameUpdate() {
                val currentPosition = coVideoPlayer.currentPosition
                val videoDuration = coVideoPlayer.duration
                val templateStartTime = binding!!.timelineSeekbar.timeLineProgress
                // Fraction of the clip window played so far. With start 1_000_000, duration
                // 2_000_000 and position 2_000_000, the result is 0.5.
                var templateProgress =
                    (currentPosition.toFloat() - templateStartTime) / mTemplateImage.duration
                // Loop back to the clip start once the clip window or the video end is reached
                if (currentPosition >= templateStartTime + mTemplateImage.duration || currentPosition == videoDuration) {
                    coVideoPlayer.stop()
                    coVideoPlayer.seekTo(templateStartTime)
                    coVideoPlayer.startPlayback()
                    // The indicator is reset at once, so it doesn't show a value past 1 for the
                    // frame that triggered the loop.
                    templateProgress = 0f
                }
                binding!!.timelineSeekbar.setTemplateClipProgress(templateProgress)
            }
        })
        // Gives the crop frame the same aspect ratio as the slot's parent bounds.
        val rect = mTemplateImage.materialLayer.parent().bounds
        val templateWidth = rect.width()
        val templateHeight = rect.height()
        binding!!.cropLayer.setRatio(templateWidth, templateHeight)
        // Throws if the template image has no replacement file.
        val replaceFilePath = mTemplateImage.replaceFilePath!!
        coVideoPlayer.setDataSource(
            replaceFilePath,
            callback = object : ComponentCallback {
                override fun onAddSuccess() {
                    // View.post runs this on the main thread, where the views can be touched.
                    binding!!.surfaceView.post {
                        val component = coVideoPlayer.component
                        if (component != null) {
                            val avVideo = component as AVVideo
                            val rotate = avVideo.sourceRotate
                            // For a 90 or 270 rotation the stored frames are sideways, so a
                            // 1920x1080 source gets a 1080x1920 surface size.
                            val width =
                                if (rotate == 90 || rotate == 270) avVideo.height() else avVideo.width()
                            val height =
                                if (rotate == 90 || rotate == 270) avVideo.width() else avVideo.height()
                            coVideoPlayer.setSurfaceSize(width, height)
                        }
                        binding!!.timelineSeekbar.setTemplateDuration(mTemplateImage.duration)
                        TimelineThumbnails.loadThumbnails(
                            binding!!.timelineSeekbar,
                            mTemplateImage.replaceFilePath!!
                        )
                        // The seekbar start is set before seeking, so the frame callback measures
                        // progress from this same start.
                        binding!!.timelineSeekbar.timeLineProgress = initialProgress
                        coVideoPlayer.seekTo(initialProgress)
                        // getCropRect is read only after the crop layer is laid out. The listener
                        // removes itself so that it runs once.
                        binding!!.cropLayer.viewTreeObserver.addOnGlobalLayoutListener(object :
                            ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                binding!!.cropLayer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                updateSurfaceLayout()
                                // After the surface is resized, playback seeks to the start again
                                // and begins 50 ms later.
                                binding!!.surfaceView.postDelayed({
                                    coVideoPlayer.seekTo(initialProgress)
                                    coVideoPlayer.startPlayback()
                                }, 50)
                            }
                        })
                    }
                }

                override fun onAddFailed() {
                }
            })
    }

    /**
     * Sizes the surface from the crop rect and the unrotated video size using SizeCalculator. It
     * then attaches a gesture-driven TransformController to the container, offset to the crop
     * rect's top-left, and restores the template's saved zoom and translation.
     */
    private fun updateSurfaceLayout() {
        val component = coVideoPlayer.component
        if (component != null) {
            val avVideo = component as AVVideo
            val cropRect = binding!!.cropLayer.getCropRect()
            val videoWidth = avVideo.width()
            val videoHeight = avVideo.height()
            val size = SizeCalculator.calculateCropSize(
                Size(
                    (cropRect.right - cropRect.left).toInt(),
                    (cropRect.bottom - cropRect.top).toInt()
                ), Size(videoWidth, videoHeight)
            )
            val params = binding!!.surfaceView.layoutParams
            params.width = size.width
            params.height = size.height
            binding!!.surfaceView.requestLayout()
            val transformController: TransformController =
                TransformController.create(
                    requireActivity(),
                    binding!!.surfaceContainer,
                    binding!!.surfaceView
                )
            // Legacy mode is used below API 24.
            transformController.setLegacyMode(Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
            transformController.setTouchEnabled(true)
            transformController.setOffset(cropRect.left.toInt(), cropRect.top.toInt())
            // Keeps the field in step with pinch gestures so that apply reports the current zoom.
            transformController.setOnScaleChangeListener(object : TransformController.OnScaleChangeListener {
                override fun onScaleChanged(scale: Float) {
                    this@TemplateVideoClipFragment.scale = scale
                }
            })
            scale = mTemplateImage.scale
            // A saved scale of 0 is treated as unset and becomes 1.
            if (scale == 0.0f) scale = 1.0f
            // The transform goes on the view and into the controller, so gestures continue from
            // the restored state.
            binding!!.surfaceView.scaleX = scale
            binding!!.surfaceView.scaleY = scale
            binding!!.surfaceView.translationX = mTemplateImage.translationX
            binding!!.surfaceView.translationY = mTemplateImage.translationY
            transformController.setScale(scale)
            val tx = mTemplateImage.translationX
            val ty = mTemplateImage.translationY
            transformController.setTranslation(tx, ty)
        }
    }

    private fun onViewClick(view: View) {
    }

    override fun onPause() {
        super.onPause()
        // Leaves the same stopped state as tapping the surface: the player is stopped and the
        // close image is shown.
        coVideoPlayer.stop()
        binding!!.closeImage.visibility = View.VISIBLE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle. The callback pops once and then disables itself, so
        // later presses reach other handlers.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    parentFragmentManager.popBackStack()
                    isEnabled = false
                }
            })
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.surface_view) {
            // Taps are ignored while the player reports busy. Otherwise each tap toggles between
            // playing and stopped, with the close image visible only when stopped.
            if (!coVideoPlayer.isBusy) {
                if (coVideoPlayer.isPlaying) {
                    coVideoPlayer.stop()
                    binding!!.closeImage.visibility = View.VISIBLE
                } else {
                    coVideoPlayer.startPlayback()
                    binding!!.closeImage.visibility = View.GONE
                }
            }
        } else if (id == R.id.back_image) {
            parentFragmentManager.popBackStack()
        } else if (id == R.id.apply_button) {
            // Bounds are computed first so that the callback receives this framing. End is start
            // plus clip duration, so a start of 1_500_000 with duration 2_000_000 gives 3_500_000.
            computeClipBounds()
            val tx = binding!!.surfaceView.translationX
            val ty = binding!!.surfaceView.translationY
            val start = binding!!.timelineSeekbar.timeLineProgress
            val end = start + mTemplateImage.duration
            mTemplateVideoClipCallback.onClipChanged(start, end, clipBounds, scale, tx, ty)
            parentFragmentManager.popBackStack()
        }
    }

    // Visible crop area as fractions of the scaled surface; left untouched when nothing was moved or scaled
    private fun computeClipBounds() {
        // Example: a 1000x1000 view at scale 2 is 2000 wide, and with an 800x600 crop and tx 100,
        // ty 0, left is (2000-800)/2-100=500 and top is (2000-600)/2=700. That gives fractions
        // 0.25, 0.35, 0.65 and 0.65. Edges are truncated to whole pixels before dividing.
        val tx = binding!!.surfaceView.translationX
        val ty = binding!!.surfaceView.translationY
        if (tx == 0f && ty == 0f && scale == 1.0f) {
            return
        }
        val surfaceWidth: Float = binding!!.surfaceView.width.toFloat() * scale
        val surfaceHeight: Float = binding!!.surfaceView.height.toFloat() * scale
        val rect = binding!!.cropLayer.getCropRect()
        val cropWidth: Float = rect.right - rect.left
        val cropHeight: Float = rect.bottom - rect.top
        // The zoom pivots on the view's centre, so the crop starts at half the overflow, shifted
        // back by the translation.
        val left: Float = ((surfaceWidth - cropWidth) / 2 - tx).toInt().toFloat()
        val top: Float = ((surfaceHeight - cropHeight) / 2 - ty).toInt().toFloat()
        val right: Float = (cropWidth + left).toInt().toFloat()
        val bottom: Float = (cropHeight + top).toInt().toFloat()
        clipBounds = RectF(left / surfaceWidth, top / surfaceHeight, right / surfaceWidth,
            bottom / surfaceHeight
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is released with the view. onViewCreated builds a new one.
        coVideoPlayer.release()
    }

    companion object {

        /**
         * The only shown way to supply the template image, callback and start position. It must be
         * used before the fragment is added.
         */
        fun create(
            templateImage: TemplateImage,
            templateVideoClipCallback: TemplateVideoClipCallback,
            initialProgress: Long
        ): TemplateVideoClipFragment {
            val fragment = TemplateVideoClipFragment()
            fragment.mTemplateImage = templateImage
            fragment.mTemplateVideoClipCallback = templateVideoClipCallback
            fragment.initialProgress = initialProgress
            return fragment
        }
    }

    /**
     * Receives the window start and end in timeline units, crop fractions or null, and the
     * surface's zoom and pixel translation.
     */
    fun interface TemplateVideoClipCallback {
        fun onClipChanged(
            start: Long,
            end: Long,
            clipBounds: RectF?,
            scale: Float,
            tx: Float,
            ty: Float
        )
    }
}
