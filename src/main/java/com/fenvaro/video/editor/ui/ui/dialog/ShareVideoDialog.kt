/*
 * Shown after a video export, this full-screen dialog offers back-to-home, share, re-edit and play
 * actions, plus a native ad. inflateContentView builds the card, loads a video frame as a
 * thumbnail and routes five views' clicks to onClick, which chooses the action by view id.
 * onCreate measures innerLayout, waiting for a layout pass when none has happened, and records the
 * outcome in adLayoutMode before requesting an ad into that layout. onStop uses adLayoutMode to
 * decide whether to release the ad, then drops the binding. Navigation itself is left to
 * ShareActionListener.
 */
package com.fenvaro.video.editor.ui.ui.dialog

import ads.AdContent
import analytics.EventTracker
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.covideoeditor.common.util.utils.ShareUtils
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.video.editor.ui.R
import app.binding.MaterialCardBinding
import app.ext.getAttrResourceId
import app.ext.setupFullScreen
import androidx.core.content.ContextCompat
import app.player2.PlayerListener
import appmodule.VideoEditorCallbackProvider
import util.DensityUtil
import java.io.File

/**
 * Shown after a video export completes. Offers going back home, sharing, re-editing
 * and playing the exported video, and shows a native ad sized to the space left.
 */
class ShareVideoDialog(
    context: Context,
    private val videoPath: String?,
    private val videoUri: Uri?,
    private val videoTitle: String?,
    private val durationUs: Long,
    private val parentLifecycle: Lifecycle,
    private val listener: ShareActionListener?,
) : AppCompatDialog(context, R.style.ve_FullScreenDialog), View.OnClickListener, LifecycleEventObserver {

    companion object {
    }

    /** Receives the navigation actions chosen in this dialog. */
    interface ShareActionListener {
        /** Called from the back-home buttons and from back press. */
        fun onBackToHome(dialog: ShareVideoDialog)

        /** Called from the re-edit button, before the dialog is dismissed. */
        fun onReEdit()
    }

    /**
     * Nullable because onStop clears it; adCallback reads it through ?.let, so an ad result that
     * arrives after onStop is ignored, while the binding!! uses elsewhere expect it to be set.
     */
    private var binding: MaterialCardBinding? = null

    /** Which ad call filled the ad layout: 1 when it was at least 345dp tall, 2 otherwise, 0 before either. */
    private var adLayoutMode: Int = 0

    /**
     * Passed to every showNativeAd call in onCreate; only a non-null result changes anything, and
     * errors are dropped.
     */
    val adCallback = object : PlayerListener<AdContent> {
        override fun onResult(result: AdContent?) {
            bindAd(result)
        }

        override fun onError(errorMsg: String) {
            // Do nothing
        }

        // Looks up the views inside innerLayout, the same container the ad is shown in, and relies
        // on that ad layout holding all three ids.
        private fun bindAd(myNative: AdContent?) {
            if (myNative != null) {
                binding?.let { binding ->
                    val adChoiceView =
                        binding.innerLayout.findViewById<TextView>(R.id.ads_headline_text_view)
                    val adTitleView =
                        binding.innerLayout.findViewById<TextView>(R.id.ads_body_text_view)
                    val adInstallView =
                        binding.innerLayout.findViewById<TextView>(R.id.ads_call_to_action_button)
                    // Tint the headline and call-to-action with one theme color, the body with another
                    val adChoiceColor = ContextCompat.getColor(
                        context, context.getAttrResourceId(androidx.appcompat.R.attr.colorAccent)
                    )
                    adChoiceView.setTextColor(adChoiceColor)
                    adInstallView.setTextColor(adChoiceColor)
                    val adTitleColor = ContextCompat.getColor(
                        context, context.getAttrResourceId(android.R.attr.textColorSecondary)
                    )
                    adTitleView.setTextColor(adTitleColor)
                }
            }
        }
    }

    /**
     * Only tracks the event and notifies the listener; the dialog does not dismiss itself here, so
     * closing it is up to the listener.
     */
    private fun navigateBackToHome() {
        EventTracker.trackEvent(context, "exported_back_to_home")
        listener?.onBackToHome(this)
    }

    fun inflateContentView(): View {
        val inflate = MaterialCardBinding.inflate(
            LayoutInflater.from(context),
            null, false
        )
        // Prefers the content Uri and falls back to the file path as the Glide model.
        val model = videoUri ?: videoPath
        // Glide's frame option takes microseconds, so the thumbnail is the frame at 100 µs into
        // the video.
        Glide.with(inflate.fourthIcon)
            .load(model)
            .frame(100)
            .into(inflate.fourthIcon)
        // The binding property names do not say which action each view triggers; onClick decides
        // that from the view's R.id.
        inflate.firstIcon.setOnClickListener(this)
        inflate.thirdIcon.setOnClickListener(this)
        inflate.secondIcon.setOnClickListener(this)
        inflate.fifthIcon.setOnClickListener(this)
        inflate.cardView.setOnClickListener(this)
        binding = inflate
        return inflate.root
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
            }

            else -> {}
        }
    }

    /**
     * Any id not listed below, or a null view, falls through and does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.back_button, R.id.home_button -> {
                navigateBackToHome()
            }

            R.id.share_button -> {
                // A file Uri is built from videoPath only when videoUri is null; the share is sent
                // as video/mp4 using the view's context.
                val uri = videoUri ?: Uri.fromFile(File(videoPath))
                ShareUtils.shareToPlatform(
                    view!!.context, uri, "video/mp4",
                    com.fenvaro.covideoeditor.common.util.utils.ShareUtils.SharePlatform.def,
                    context.getString(R.string.ve_share_title)
                )
                EventTracker.trackEvent(context, "share_export")
            }

            // The listener runs before dismiss, so it sees the dialog still showing.
            R.id.re_edit_button -> {
                EventTracker.trackEvent(context, "reedit_export")
                listener?.onReEdit()
                dismiss()
            }

            R.id.play_button -> {
                // Play works only from a file path; with only a Uri set, this button does nothing
                // and tracks no event.
                videoPath?.let {
                    EventTracker.trackEvent(context, "play_export")
                    VideoEditorCallbackProvider.provide().openPlayer(
                        context = context,
                        videoPath = it,
                        title = this.videoTitle,
                        durationUs = durationUs,
                        parentLifecycle = parentLifecycle,
                    )
                }
            }

        }
    }

    /** Back presses go to this dispatcher's callbacks (the dialog library here has none of its own). */
    private val onBackPressedDispatcher = OnBackPressedDispatcher()

    /**
     * Back presses go only to this private dispatcher, so the callback registered in onCreate
     * decides what back does.
     */
    override fun onBackPressed() = onBackPressedDispatcher.onBackPressed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.debug("ShareVideoDialog", "onCreate")
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(inflateContentView(), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setupFullScreen(this, window)
        window?.apply {
            attributes.dimAmount = 0f
            attributes = attributes
        }
        // The callback disables itself after the first press; the dispatcher has no fallback, so
        // any later back press does nothing.
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateBackToHome()
                    isEnabled = false
                }
            }
        )
        // The ad type depends on the ad layout's height, so wait for layout if needed
        if (binding!!.root.isLaidOut && !binding!!.root.isLayoutRequested) {
            // Both branches request the ad the same way and differ only in adLayoutMode; for
            // example, at density 2.0 the threshold is 690 px, so a 700 px innerLayout gives mode
            // 1 and a 600 px one gives mode 2.
            if (binding!!.innerLayout.height >= DensityUtil.dpToPx(context, 345)) {
                adLayoutMode = 1
                val helper = AdsHelper.getInstance(context.applicationContext as Application)
                helper.showNativeAd(
                    context, binding!!.innerLayout,
                    callback = adCallback
                )
            } else {
                adLayoutMode = 2
                val helper = AdsHelper.getInstance(context.applicationContext as Application)
                helper.showNativeAd(
                    context, binding!!.innerLayout,
                    callback = adCallback
                )
            }
        } else {
            // Removes itself on the first callback, so the height is checked and the ad requested
            // once, after the first layout pass.
            binding!!.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    if (binding!!.innerLayout.height >= DensityUtil.dpToPx(context, 345)) {
                        adLayoutMode = 1
                        val helper = AdsHelper.getInstance(context.applicationContext as Application)
                        helper.showNativeAd(
                            context, binding!!.innerLayout,
                            callback = adCallback
                        )
                    } else {
                        adLayoutMode = 2
                        val helper = AdsHelper.getInstance(context.applicationContext as Application)
                        helper.showNativeAd(
                            context, binding!!.innerLayout,
                            callback = adCallback
                        )
                    }
                }
            });
        }
    }

    override fun onStop() {
        super.onStop()
        // Mode 0 means no ad was requested, because no layout pass ran before the dialog stopped,
        // so there is nothing to release; modes 1 and 2 release the same container.
        when (this.adLayoutMode) {
            1 -> {
                val helper = AdsHelper.getInstance(context.applicationContext as Application)
                helper.releaseNativeAd(binding!!.innerLayout)
            }

            2 -> {
                val helper = AdsHelper.getInstance(context.applicationContext as Application)
                helper.releaseNativeAd(binding!!.innerLayout)
            }
        }
        // Cleared last, because the release above still needs innerLayout; afterwards adCallback
        // ignores results, while any later binding!! use would throw.
        binding = null
    }

}
