/*
 * Shows a full-screen overlay that displays a percentage and hosts a native ad, and it cannot be
 * dismissed by touch or back press. onCreate inflates the binding, sets up the window and
 * registers a back callback on a private dispatcher. It then asks AdsHelper to fill overlayFrame
 * with an ad, and adCallback recolors the ad's text once it arrives. setProgress can be called
 * before onCreate because it inflates the binding on demand. onStop releases the ad from the same
 * frame that onCreate filled.
 */
package com.fenvaro.video.editor.ui.ui.dialog

import ads.AdContent
import analytics.EventTracker
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.fenvaro.covideoeditor.common.util.utils.LogUtils
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.video.editor.ui.R
import app.binding.ProgressOverlayBinding
import app.ext.getAttrResourceId
import app.ext.setupFullScreen
import androidx.core.content.ContextCompat
import app.player2.PlayerListener

/**
 * Full-screen, non-cancelable dialog that shows export progress as a percentage
 * together with a native ad in its ad layout.
 */
class FullScreenProgressDialog(
    context: Context,
    listener: ProgressListener?
) : AppCompatDialog(context, R.style.ve_FullScreenDialog), LifecycleEventObserver {

    companion object Companion {

    }

    interface ProgressListener

    /**
     * Assigned only by inflateContentView, and read by setProgress, adCallback and onStop; those
     * reads throw if no inflation has happened yet.
     */
    private lateinit var binding: ProgressOverlayBinding
    /**
     * Set on the first back press, so the cancel_export event is tracked at most once per dialog
     * instance.
     */
    private var cancelRequested = false

    /**
     * Handed to showNativeAd in onCreate; a null result leaves the ad views as they are, and
     * errors are ignored.
     */
    val adCallback = object : PlayerListener<AdContent> {
        override fun onResult(result: AdContent?) {
            bindAd(result)
        }

        override fun onError(errorMsg: String) {
            // Do nothing
        }

        // The non-null setTextColor calls assume that the ad layout placed in overlayFrame
        // contains all three ids.
        private fun bindAd(myNative: AdContent?) {
            if (myNative != null) {
                val adChoiceView =
                    binding.overlayFrame.findViewById<TextView>(R.id.ads_headline_text_view)
                val adTitleView =
                    binding.overlayFrame.findViewById<TextView>(R.id.ads_body_text_view)
                val adInstallView =
                    binding.overlayFrame.findViewById<TextView>(R.id.ads_call_to_action_button)
                // Tint the headline and call-to-action with one theme color, the body with another
                val adChoiceColor = ContextCompat.getColor(
                    context,
                    context.getAttrResourceId(androidx.appcompat.R.attr.colorAccent)
                )
                adChoiceView.setTextColor(adChoiceColor)
                adInstallView.setTextColor(adChoiceColor)
                val adTitleColor = ContextCompat.getColor(
                    context,
                    context.getAttrResourceId(android.R.attr.textColorSecondary)
                )
                adTitleView.setTextColor(adTitleColor)
            }
        }
    }

    private fun onCancel(dialog: DialogInterface) {

    }

    /**
     * Inflates with no parent and without attaching, because onCreate supplies MATCH_PARENT params
     * through setContentView; storing the binding is a side effect that other methods depend on.
     */
    fun inflateContentView(): View {
        val inflate = ProgressOverlayBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )
        binding = inflate
        return inflate.root
    }

    /** [progress] in 0..1 (fraction). */
    fun setProgress(progress: Float) {
        if (!this@FullScreenProgressDialog::binding.isInitialized) {
            inflateContentView()
        }
        // For example, progress 0.4567 becomes 45.67 and is shown as "45.7%" with one decimal; %%
        // emits the literal percent sign, and the default locale picks the decimal separator.
        binding.messageText.text = "%.1f%%".format(progress * 100f)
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

    /** Back presses go to this dispatcher's callbacks (the dialog library here has none of its own). */
    private val onBackPressedDispatcher = OnBackPressedDispatcher()

    /**
     * Skips the default dialog handling, so back presses only reach callbacks added to this
     * dispatcher.
     */
    override fun onBackPressed() = onBackPressedDispatcher.onBackPressed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtils.debug("FullScreenProgressDialog", "onCreate")
        // This line and the next mean neither an outside touch nor the back key cancels the
        // dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setContentView(inflateContentView(), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setOnCancelListener { dialog -> onCancel(dialog) }
        setupFullScreen(this, window)
        // Keeps the screen awake while progress is shown; reassigning attributes makes the window
        // apply dimAmount 0, so nothing behind is dimmed.
        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            attributes.dimAmount = 0f
            attributes = attributes
        }
        // Enabled from the start; it only records the cancel request and does not close the
        // dialog.
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!cancelRequested) {
                        EventTracker.trackEvent(context, "cancel_export")
                        cancelRequested = true
                    }
                }
            }
        )
        // AdsHelper is obtained from the application context, while the ad itself is shown with
        // the dialog's context inside overlayFrame.
        val helper = AdsHelper.getInstance(context.applicationContext as Application)
        helper.showNativeAd(
            context,
            binding.overlayFrame,
            callback = adCallback
        )
    }

    override fun onStop() {
        super.onStop()
        val helper = AdsHelper.getInstance(context.applicationContext as Application)
        // Releases the ad by the same container that showNativeAd was given, so the two calls must
        // name the same view.
        helper.releaseNativeAd(binding.overlayFrame)
    }
}
