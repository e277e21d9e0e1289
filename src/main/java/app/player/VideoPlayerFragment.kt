/*
 * Hosts a full-screen video player that draws a file through a SurfaceEditor onto the binding's
 * SurfaceView and overlays auto-hiding playback controls. The file path and Uri travel in the
 * argument or saved-state bundle under the keys "uri" and "filePath". Playback starts only after
 * the data source reports success and the surface has been sized to the source. Frame callbacks
 * drive the seek bar and the time text. Message 101 on the main-thread handler hides the control
 * panel 3000 ms after most interactions, and showControls cancels any pending hide.
 */
package app.player

import android.animation.Animator
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.media.SurfaceEditor
import com.fenvaro.media.matrix.editor_v2.callback.ComponentCallback
import com.fenvaro.media.matrix.editor_v2.callback.FrameUpdateCallback
import com.fenvaro.media.matrix.editor_v2.component.AVVideo
import app.music.util.DurationFormatter
import res.R
import ui.binding.EditorBinding

class VideoPlayerFragment : Fragment(), View.OnClickListener {

    private var host: PlayerHost? = null
    private var binding: EditorBinding? = null

    private var videoUri: Uri? = null
    private var filePath: String? = null
    private lateinit var videoPlayer: SurfaceEditor

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so progress changes set by
     * updateProgress do not trigger seeks.
     */
    private var isSeeking = false
    /**
     * Records whether playback was running when the user grabbed the seek bar, so it can be
     * resumed on release.
     */
    private var wasPlaying = false

    // 101 hides the playback controls, 102 shows them again
    private val handler = Handler(Looper.getMainLooper()) {
        when(it.what) {
            101 -> {fadeOutControls()}
            102 -> {fadeInControls()}
        }
        // Returning true marks every message as handled, including unknown codes.
        true
    }

    companion object {
        /**
         * These bundle keys must match the ones onCreate reads and onSaveInstanceState writes.
         */
        fun newInstance(videoUri: Uri, filePath: String): VideoPlayerFragment {
            val fragment = VideoPlayerFragment()

            val args = Bundle()
            args.putParcelable("uri", videoUri)
            args.putString("filePath", filePath)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PlayerHost) host = context

        // Passing the fragment as lifecycle owner ties the callback to this fragment, so it stops
        // intercepting back presses once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Without a host, the fragment pops itself and disables the callback so a
                    // later back press reaches the activity.
                    host?.closePlayer() ?: run {
                        activity?.supportFragmentManager?.popBackStack()
                        isEnabled = false
                    }
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes priority over the creation arguments, which restores the same video
        // after recreation.
        if (savedInstanceState != null) {
            videoUri = savedInstanceState.getParcelable("uri")
            filePath = savedInstanceState.getString("filePath")
        }
        else {
            videoUri = arguments?.getParcelable("uri")
            filePath = arguments?.getString("filePath")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View? {
        binding = EditorBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new player is built for every view and released in onDestroyView, so it never outlives
        // the SurfaceView it draws on.
        videoPlayer = SurfaceEditor()
        binding!!.surfaceView.setZOrderMediaOverlay(true)
        videoPlayer.setSurface(binding!!.surfaceView)
        videoPlayer.setFrameUpdateCallback(object : FrameUpdateCallback {
            override fun onFrameUpdate() {
                updateProgress()
                // Progress is truncated to an Int, so it reaches 100 only at the very end: at
                // position 9,950,000 of 10,000,000 it is 99, and the video keeps playing until the
                // position equals the duration, then restarts from 0.
                if (binding!!.seekBar.progress == 100) {
                    videoPlayer.seekTo(0)
                    videoPlayer.startPlayback()
                    binding!!.playIcon.setImageResource(R.drawable.play_arrow_24px)
                }
            }
        })
        filePath?.let {
            // Without a file path, no source is set and playback never starts.
            videoPlayer.setDataSource(it, callback = object : ComponentCallback {
                override fun onAddFailed() {}
                override fun onAddSuccess() {
                    // Posting to the surface view runs the sizing and playback start on the main
                    // thread, after the view is laid out.
                    binding!!.surfaceView.post {
                        videoPlayer.component?.let { component ->
                            val avVideo = component as AVVideo
                            val degree: Int = avVideo.sourceRotate
                            val width: Int
                            val height: Int
                            // Portrait sources are stored rotated, so swap the dimensions
                            if (degree == 90 || degree == 270) {
                                width = avVideo.height()
                                height = avVideo.width()
                            } else {
                                width = avVideo.width()
                                height = avVideo.height()
                            }

                            // For example, a 1920x1080 source with rotation 90 gives a 1080x1920
                            // surface.
                            videoPlayer.setSurfaceSize(width, height)

                            // The total duration is divided by 1000 before formatting, the same
                            // scaling used for the current position.
                            binding!!.timeText.text = DurationFormatter.formatDuration(videoPlayer.duration / 1000)
                            videoPlayer.startPlayback()
                        }
                    }
                }
                        })
        }

        binding!!.playIcon.setImageResource(R.drawable.play_arrow_24px)
        binding!!.playButton.setOnClickListener(this)
        binding!!.rewindButton.setOnClickListener(this)
        binding!!.forwardButton.setOnClickListener(this)
        binding!!.closeButton.setOnClickListener(this)
        binding!!.container.setOnClickListener(this)
        binding!!.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (isSeeking) {
                    // Maps the bar's 0–100 progress onto the duration: with a duration of
                    // 10,000,000 and progress 25, the seek goes to 2,500,000.
                    videoPlayer.seekToTime((videoPlayer.duration * (progress / 100f)).toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                showControls()

                isSeeking = true
                // Playback is stopped and seek mode entered while the user drags, so each progress
                // change only repositions the player.
                wasPlaying = videoPlayer.isPlaying
                videoPlayer.stop()
                videoPlayer.beginSeek()
                binding!!.playIcon.setImageResource(R.drawable.pause_24px)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Starts the hide countdown again, which showControls cancelled when the drag
                // began.
                handler.sendEmptyMessageDelayed(101, 3000)

                isSeeking = false
                // Playback resumes only if it was running before the drag. Otherwise the player
                // stays stopped at the new position.
                if (wasPlaying) {
                    videoPlayer.endSeek()
                    videoPlayer.startPlayback()
                    binding!!.playIcon.setImageResource(R.drawable.play_arrow_24px)
                }

                binding!!.titleText.text = DurationFormatter.formatDuration(videoPlayer.currentPosition / 1000)
            }
        })

        // Hides the controls 3000 ms after the view first appears.
        handler.sendEmptyMessageDelayed(101, 3000)
    }

    /**
     * Fades the panel from transparent to opaque and slides it back to its resting position. When
     * the animation ends, it schedules the next auto-hide.
     */
    private fun fadeInControls() {
        binding!!.panel.alpha = 0f
        binding!!.panel.animate()
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    binding!!.panel.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    handler.sendEmptyMessageDelayed(101, 3000)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            .translationY(0f)
            .alpha(1f)
            .start()
    }

    /**
     * Slides the panel down by its own height while fading it out, then removes it from layout.
     * The null-safe access covers an animation that ends after the view is destroyed.
     */
    private fun fadeOutControls() {
        binding!!.panel.alpha = 1f
        binding!!.panel.animate()
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    binding?.panel?.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            .translationY(binding!!.panel.height.toFloat())
            .alpha(0f)
            .start()
    }

    /**
     * Cancels any pending hide and shows the panel at once, without animation.
     */
    private fun showControls() {
        handler.removeMessages(101)
        binding!!.panel.visibility = View.VISIBLE
        binding!!.panel.alpha = 1f
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        videoUri?.let { outState.putParcelable("uri", it) }
        filePath?.let { outState.putString("filePath", it) }
    }

    override fun onPause() {
        super.onPause()
        // Playback stops whenever the fragment leaves the foreground and is not restarted
        // automatically on resume.
        videoPlayer.stop()
        binding!!.playIcon.setImageResource(R.drawable.pause_24px)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending hide and show messages are removed before the binding is cleared, so no delayed
        // message can reach fadeOutControls after the view is gone.
        videoPlayer.release()

        handler.removeMessages(101)
        handler.removeMessages(102)

        binding = null
    }

    override fun onClick(view: View?) {
        // Dispatches on the clicked view's id. Every branch except the close action shows the
        // controls or toggles them.
        when(view?.id) {
            R.id.actionIcon -> { host?.closePlayer() ?: activity?.supportFragmentManager?.popBackStack() }
            R.id.overlayView -> {
                showControls()

                if (videoPlayer.isPlaying) {
                    videoPlayer.stop()
                    binding!!.playIcon.setImageResource(R.drawable.pause_24px)
                }
                else {
                    videoPlayer.startPlayback()
                    binding!!.playIcon.setImageResource(R.drawable.play_arrow_24px)
                }

                handler.sendEmptyMessageDelayed(101, 3000)
            }
            R.id.layerThree -> {
                showControls()

                val wasPlaying = videoPlayer.isPlaying
                // Jumps 5,000,000 units of currentPosition forward. If the player was playing,
                // playback is restarted after the seek.
                videoPlayer.seekTo(videoPlayer.currentPosition + (5 * 1000000))
                if (wasPlaying) videoPlayer.startPlayback()

                handler.sendEmptyMessageDelayed(101, 3000)
            }
            R.id.layerOne -> {
                showControls()

                val wasPlaying = videoPlayer.isPlaying
                videoPlayer.seekTo(videoPlayer.currentPosition - (5 * 1000000))
                if (wasPlaying) videoPlayer.startPlayback()

                handler.sendEmptyMessageDelayed(101, 3000)
            }
            R.id.editorContainer -> {
                handler.removeMessages(101)
                handler.removeMessages(102)

                // Any pending show or hide is cancelled first, so the panel toggles from its
                // current visibility.
                if (binding!!.panel.visibility == View.VISIBLE) fadeOutControls()
                else fadeInControls()
            }
        }
    }

    private fun updateProgress() {
        binding!!.titleText.text = DurationFormatter.formatDuration(videoPlayer.currentPosition / 1000)
        // Position over duration as a percentage: at 3,000,000 of 12,000,000 the bar shows 25.
        binding!!.seekBar.progress = (videoPlayer.currentPosition.toFloat() / videoPlayer.duration * 100).toInt()
    }
}
