/*
 * Shows one TemplateModel as a full-width card with a cover image, text fields, a tinted like icon
 * and a looping video, and forwards taps to a DetailClickListener by adapter position. bind fills
 * every view and registers this holder as the Glide listener. The first successful cover load then
 * schedules playback 50 ms later. When the first video frame renders, the info listener hides the
 * cover and the loading bar. shareImage visibility serves as the paused marker shared by
 * playVideo, pauseVideo and onClick.
 */
package com.fenvaro.template.editor.ui.detail

import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.content.ContextCompat

import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.fenvaro.template.editor.data.TemplateModel
import ui.binding.VideoPlayerBinding
import com.danikula.videocache.HttpProxyCacheServer
import app.config.ServerHost
import app.template.CountFormatter
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import screen.ScreenUtils
import templateeditor.R
import com.bumptech.glide.load.DataSource

internal class TemplateViewHolder(
    itemView: View,
    private val clickListener: DetailClickListener,
    private val proxyServer: HttpProxyCacheServer
) : RecyclerView.ViewHolder(itemView), View.OnClickListener, RequestListener<Drawable> {
    private val binding = VideoPlayerBinding.bind(itemView)
    /**
     * Set by bind. showVideoPlayer does nothing while it is null, and updateLikeState reads its
     * like count.
     */
    var model: TemplateModel? = null
    /**
     * Only the first successful cover load starts video. This class sets the flag but never clears
     * it.
     */
    var videoStarted = false

    fun bind(templateModel: TemplateModel) {
        model = templateModel
        //Glide加载图片
        Glide.with(itemView).load(ServerHost.resolve("https://photo.example/TemplateEditor/${templateModel.coverUrl}")).listener(this)
            .into(binding.moreImage)
        // Keeps the template's aspect ratio at full screen width. For example, height 1920 and
        // width 1080 on a 1080 px screen gives ratio 1.777… and a height of 1920 px.
        val layoutParams: ViewGroup.LayoutParams = binding.moreImage.layoutParams
        // Converts to float first, so the division keeps its fraction.
        val ratio = templateModel.height.toFloat() / templateModel.width
        layoutParams.height = (ratio * ScreenUtils.screenWidth()).toInt()
        layoutParams.width = ScreenUtils.screenWidth()

        binding.nameText.text = templateModel.title

        // updateLikeState writes this same field again from model.
        binding.sizeText.text = CountFormatter.formatCount(templateModel.likeCount)
        // Any other type leaves formatText and the elapsedText visibility as the previous bind
        // set them.
        when (templateModel.templateType) {
            0 -> {
                binding.elapsedText.visibility = View.VISIBLE
                binding.formatText.text = String.format(
                    itemView.context.getString(R.string.section_count_fix),
                    templateModel.replaceCount
                )
            }

            1 -> {
                binding.elapsedText.visibility = View.VISIBLE
                binding.formatText.text = String.format(
                    itemView.context.getString(R.string.section_count_flexible),
                    templateModel.minSection,
                    templateModel.replaceCount
                )
            }

            2 -> {
                binding.elapsedText.visibility = View.GONE
                binding.formatText.text = itemView.context.getString(R.string.section_count_free)
            }
        }
        // This is set even when type 2 has hidden the view, so the text is correct if a later bind
        // shows it again.
        binding.elapsedText.text =
            String.format(
                itemView.context.getString(R.string.seconds),
                (templateModel.duration / 1000000).toString()
            )
        binding.dateText.text = String.format(
            itemView.resources.getString(R.string.make_count),
            CountFormatter.formatCount(templateModel.makeCount)
        )
        // A null author becomes an empty string, so a recycled card does not keep the previous
        // author.
        binding.durationText.text = templateModel.author ?: ""
        // Each of these clicks, and the whole-card click below, goes to onClick, which dispatches
        // by view id.
        binding.titleText.setOnClickListener(this)
        binding.thumbnailImage.setOnClickListener(this)
        binding.deleteImage.setOnClickListener(this)

        // Looping is enabled once the player is prepared, so the clip repeats until it is paused.
        binding.videoView.setOnPreparedListener { videoPlayer: MediaPlayer ->
            this.enableLooping(
                videoPlayer
            )
        }
        binding.videoView.setOnInfoListener { player: MediaPlayer, what: Int, extra: Int ->
            this.onVideoInfo(player, what, extra)
        }

        val playPath = ServerHost.resolve("https://photo.example/TemplateEditor/${templateModel.videoUrl}")
        // Remote videos are played through the caching proxy
        if (playPath.startsWith("http")) {
            // The cache server returns a URL that the VideoView can play in place of the remote
            // one.
            val proxyUrl = proxyServer.getProxyUrl(playPath)
            binding.videoView.setVideoPath(proxyUrl)
        } else {
            //对应的视频文件为本地路径，直接设置
            binding.videoView.setVideoPath(playPath)
        }
        // Called after model is assigned, so the like count it refreshes comes from this template.
        updateLikeState(templateModel.isLike)
        itemView.setOnClickListener(this)
    }

    /**
     * Returning false lets Glide handle the failure as usual. No playback is scheduled when the
     * cover fails.
     */
    override fun onLoadFailed(
        e: GlideException?, model: Any?, target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean = false

    override fun onResourceReady(
        resource: Drawable?, model: Any?, target: Target<Drawable>?,
        dataSource: DataSource?, isFirstResource: Boolean
    ): Boolean {
        if (!videoStarted) {
            videoStarted = true
            scheduleVideoStart()
        }
        return false
    }

    private fun onVideoInfo(player: MediaPlayer, what: Int, extra: Int): Boolean {
        // The cover and spinner are hidden only once video frames actually render, which avoids a
        // blank gap.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            binding.loadingBar.visibility = View.GONE
            binding.moreImage.visibility = View.GONE
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            binding.loadingBar.visibility = View.VISIBLE
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            binding.loadingBar.visibility = View.GONE
        }
        // Returning false reports the info as not handled.
        return false
    }

    // Enable looping playback
    private fun enableLooping(player: MediaPlayer) {
        player.isLooping = true
    }

    /**
     * Hiding shareImage marks the video as playing for onClick's toggle.
     */
    fun playVideo() {
        binding.moreImage.visibility = View.GONE
        binding.shareImage.visibility = View.GONE
        // 显示视频播放器
        binding.videoView.visibility = View.VISIBLE
        binding.videoView.start()
    }

    /**
     * Does nothing when the video is not playing. When it pauses, the visible shareImage marks the
     * paused state.
     */
    fun pauseVideo() {
        if (binding.videoView.isPlaying) {
            binding.videoView.pause()
            binding.shareImage.visibility = View.VISIBLE
        }
    }

    fun showCover() {
        binding.moreImage.visibility = View.VISIBLE
        binding.videoView.visibility = View.GONE
    }

    /**
     * Wraps the drawable so DrawableCompat.setTint can apply. The !! throws if the drawable
     * resource cannot be loaded.
     */
    fun updateLikeState(like: Boolean) {
        val drawable =
            DrawableCompat.wrap(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.template_collect
                )!!
            )
        binding.thumbnailImage.setImageDrawable(drawable)
        var color: Int
        if (like) {
            color = ContextCompat.getColor(itemView.context, R.color.like_selected)
        } else {
            color = ContextCompat.getColor(itemView.context, R.color.like_normal)
        }
        DrawableCompat.setTint(binding.thumbnailImage.drawable, color)
        // The count comes from model, so a caller must update likeCount before calling this for a
        // new count to show.
        model?.let {
            binding.sizeText.text =
                CountFormatter.formatCount(it.likeCount)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.title_text -> clickListener.onUseClicked(bindingAdapterPosition)
            R.id.delete_image -> clickListener.onShareClicked(bindingAdapterPosition)
            // Taps are ignored while buffering. A gone shareImage means playing, so the tap
            // pauses. Otherwise the tap hides the marker and resumes.
            R.id.detail_video -> {
                if (binding.loadingBar.visibility == View.VISIBLE) {
                    return
                }
                if (binding.shareImage.visibility == View.GONE) {
                    pauseVideo()
                } else {
                    binding.shareImage.visibility = View.GONE
                    binding.videoView.start()
                }
            }

            R.id.thumbnail_image -> clickListener.onLikeClicked(bindingAdapterPosition)
            else -> {}
        }
    }

    /**
     * The panel stays opaque for 2750 ms, then fades to transparent over 250 ms.
     */
    fun showHintAnimation() {
        binding.infoPanel.visibility = View.VISIBLE
        binding.infoPanel.animate()
            .alpha(0f)
            .setDuration(250)
            .setStartDelay(2750)
            .start()
    }

    /**
     * The start is posted on the VideoView's message queue 50 ms later, not run within the Glide
     * callback.
     */
    fun scheduleVideoStart() {
        binding.videoView.postDelayed({ showVideoPlayer() }, 50)
    }

    private fun showVideoPlayer() {
        // Guards a post that runs before any bind has set a model.
        if (model == null) {
            return
        }
        binding.shareImage.visibility = View.GONE
        binding.videoView.visibility = View.VISIBLE
        binding.videoView.start()
    }
}
