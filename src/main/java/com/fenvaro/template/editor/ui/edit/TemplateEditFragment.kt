package com.fenvaro.template.editor.ui.edit

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.util.Pair
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.fenvaro.media.matrix.editor_v2.callback.CompositeCallback
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.template.editor.data.TemplateModel
import com.fenvaro.template.editor.ui.panel.TemplateEditPanelFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.DensityUtil
import ads.AdContent
import com.fenvaro.template.editor.R
import ui.binding.EditorTextBinding
import util.FragmentUtils
import app.player.MediaPreviewFragment
import app.template.KeyboardAdjuster
import app.template.TemplateOutputFiles
import app.player2.ControlListener
import app.player2.ReadyListener
import app.audio.ui.ProgressDialog
import analytics.EventTracker
import org.greenrobot.eventbus.EventBus
import event.ExportFinishedEvent
import java.io.File

class TemplateEditFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView and never cleared, so getBinding() throws only if called before the
     * view is inflated.
     */
    private var binding: EditorTextBinding? = null
    /**
     * Scoped to the host activity, so the same view model instance survives this fragment's view
     * and is reachable by other fragments of that activity.
     */
    private val editorViewModel: TemplateEditorViewModel by activityViewModels()
    private lateinit var templateModel: TemplateModel
    private lateinit var mainPanelFragment: TemplateEditPanelFragment
    private lateinit var keyboardAdjuster: KeyboardAdjuster

    private fun getBinding() = binding!!

    private fun getViewModel() = editorViewModel

    fun isFloatInputVisible() = getBinding().toolbar.visibility == View.VISIBLE

    /**
     * The keyboard adjuster and back handling are set up here, before any view exists, because
     * both need the activity rather than the view.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        keyboardAdjuster = KeyboardAdjuster(requireActivity())
        // Back first closes the floating text toolbar when it is open; only a second back, with
        // the toolbar hidden, pauses playback and finishes the activity.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isFloatInputVisible()) {
                    keyboardAdjuster.removeListener()
                    getBinding().toolbar.visibility = View.GONE
                    getBinding().titleInput.setText("")
                    // The callback stays enabled so the next back press reaches this handler again
                    // and takes the finish branch.
                    this.isEnabled = true
                } else {
                    getViewModel().pausePlayback()
                    activity?.finish()
                    // Disabled after finishing so further back presses fall through to the
                    // dispatcher's default handling.
                    this.isEnabled = false
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = EditorTextBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().backButton.setOnClickListener(this)
        getBinding().saveButton.setOnClickListener(this)
        getBinding().clearImage.setOnClickListener(this)
        getBinding().playButton.setOnClickListener(this)
        // The surface must be handed to the view model before playback starts in postDelayedStart
        // at the end of this method.
        getViewModel().setSurfaceView(getBinding().surfaceView)

        // Precondition: the template must already be loaded into the shared view model, otherwise
        // this non-null assertion throws.
        templateModel = getViewModel().templateModel!!
        // Sizes the surface to the template's aspect ratio, e.g. 1080 by 1920 gives a 9:16
        // preview.
        getBinding().surfaceView.setRatio(templateModel.width, templateModel.height)

        // The panel is added as a child fragment, so activity results arrive here first and are
        // forwarded in onActivityResult.
        mainPanelFragment = TemplateEditPanelFragment.newInstance()
        FragmentUtils.addChildFragment(
            this,
            mainPanelFragment,
            R.id.panel_container,
            TemplateEditPanelFragment::class.java.simpleName, false
        )

        activity?.let { ac ->
            AdsHelper.getInstance(ac.application).showBannerAd(
                context = ac,
                container = getBinding().bannerLayout,
                object : ReadyListener<AdContent> {
                    override fun onResult(adContent: AdContent?) {
                        // A null result means no banner was filled, so the layout is left
                        // unchanged.
                        if (adContent != null) {
                            // Push the panel down once the banner is shown
                            val layoutParams = getBinding().clearImage.layoutParams as RelativeLayout.LayoutParams
                            // Converts 5 dp to pixels for the current screen density before
                            // applying it as the top margin.
                            layoutParams.topMargin = DensityUtil.dpToPx(ac, 5)
                        }
                    }

                    override fun onError(errorMsg: String) {

                    }
                }
            )
        }

        postDelayedStart()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Child fragments do not receive these results directly, so the panel depends on this
        // forwarding.
        mainPanelFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the keyboard listener that showTextInput may have attached, so it does not
        // outlive the view it measures.
        keyboardAdjuster.removeListener()
        activity?.let {
            AdsHelper.getInstance(it.application).destroyBannerAd(getBinding().bannerLayout)
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_image -> {
                getViewModel().pausePlayback()
                activity?.finish()
            }
            R.id.save_button -> {
                val context = requireContext()
                // Non-cancelable so an outside touch cannot dismiss it; back is handled by
                // CancelKeyListener, which stops the export instead.
                val dialog = ProgressDialog(context)
                dialog.setCancelable(false)
                dialog.setOnKeyListener(CancelKeyListener(dialog, this))
                dialog.show()
                dialog.setTips(getString(R.string.saving))
                // Keeps the screen awake during export; cleared again on completion or error.
                getBinding().backButton.keepScreenOn = true
                val outputPath = TemplateOutputFiles.INSTANCE.nextOutputPath()
                getViewModel().exportComposite(outputPath, object : CompositeCallback {
                    override fun onCompositeStart() {
                    }

                    override fun onCompositeCancel() {
                        dialog.dismiss()
                        // A canceled export leaves a partial file, which is deleted on the IO
                        // dispatcher to keep disk work off the main thread.
                        lifecycleScope.launch(Dispatchers.IO) {
                            File(outputPath).delete()
                        }
                    }

                    override fun onCompositeCompleted() {
                        dialog.dismiss()
                        getBinding().backButton.keepScreenOn = false
                        val hostActivity = activity
                        // Returns early if the fragment has already detached, skipping analytics
                        // and the preview.
                        if (hostActivity == null) return

                        logTemplateExport()
                        // The scan registers the new file with the media store and yields a
                        // content Uri for the preview; its callback may arrive off the main
                        // thread, so the work is posted back through a view.
                        MediaScannerConnection.scanFile(
                            hostActivity, arrayOf(outputPath), null
                        ) { path, uri ->
                            getBinding().backButton.post {

                                openExportedFile(hostActivity, uri, outputPath)
                            }
                        }
                    }

                    override fun onCompositeProgress(progress: Int) {
                        dialog.setProgress(progress)
                    }

                    override fun onCompositeError(msg: String) {
                        dialog.dismiss()
                        getBinding().backButton.keepScreenOn = false
                        activity?.let {
                            Toast.makeText(it, R.string.save_failed, Toast.LENGTH_SHORT).show()
                        }
                        // Same cleanup as cancel: the incomplete output file is removed in the
                        // background.
                        lifecycleScope.launch(Dispatchers.IO) {
                            File(outputPath).delete()
                        }
                    }

                    // Notifies subscribers of the finished export, then opens the preview either
                    // after an interstitial ad or immediately when none is shown.
                    private fun openExportedFile(hostActivity: FragmentActivity, uri: Uri?, exportPath: String) {
                        EventBus.getDefault().post(ExportFinishedEvent())

                        val isOpen = AdsHelper.getInstance(hostActivity.application).showInterstitialAd(
                            hostActivity,
                            "",
                            true,
                            object : ControlListener {
                                // Nothing runs on play; the preview opens only from pause.
                                override fun play() {

                                }

                                // Opens the preview from the ad listener's pause callback.
                                override fun pause() {
                                    FragmentUtils.addFragment(
                                        hostActivity,
                                        MediaPreviewFragment.newInstance(uri!!, exportPath),
                                        R.id.fragmentContainer,
                                        "javaClass",
                                        true
                                    )
                                }
                            }
                        )
                        // When no interstitial opened, the preview is added at once so the user
                        // still reaches the exported file.
                        if (!isOpen){
                            FragmentUtils.addFragment(
                                hostActivity,
                                MediaPreviewFragment.newInstance(uri!!, exportPath),
                                R.id.fragmentContainer,
                                "javaClass",
                                true
                            )
                        }
                    }
                })
            }
            R.id.iv_play -> {
                getViewModel().togglePlayback()
            }
            R.id.iv_confirm -> {
                submitEditText()
            }
        }
    }

    /**
     * Hands the typed text to the panel, then hides the keyboard and clears and hides the toolbar,
     * so the next showTextInput starts empty.
     */
    fun submitEditText() {
        mainPanelFragment.setTextContent(getBinding().titleInput.text.toString())
        FragmentUtils.hideKeyboard(this, getBinding().titleInput)
        getBinding().titleInput.setText("")
        getBinding().toolbar.visibility = View.GONE
    }

    /**
     * Attaches the keyboard listener first so the toolbar is positioned relative to the keyboard,
     * then fills the field and puts the cursor at the end, e.g. "Hello" gives selection index 5.
     */
    fun showTextInput(text: String) {
        keyboardAdjuster.addListener(getBinding().root, getBinding().toolbar)
        getBinding().toolbar.visibility = View.VISIBLE
        getBinding().titleInput.setText(text)
        getBinding().titleInput.setSelection(text.length)
        FragmentUtils.showKeyboard(this, getBinding().titleInput)

    }

    /**
     * Starts playback 500 ms after the view is created; posting through the surface view runs the
     * call on the UI thread once it is queued behind layout.
     */
    private fun postDelayedStart() {
        getBinding().surfaceView.postDelayed({
            getViewModel().play()
        }, 500)
    }

    private fun logTemplateExport(){
        //辅助分析 使用模板 导出
        val coverUrl = templateModel.coverUrl
        // Takes the parent folder of the cover image as the template name, e.g.
        // "x/summer/cover.jpg" gives folder "x/summer" and name "summer".
        val coverFolder = coverUrl.substring(0, templateModel.coverUrl.lastIndexOf("/"))
        val templateName = coverFolder.substring(coverFolder.lastIndexOf("/") + 1)
        EventTracker.trackEventWithPair(
            requireActivity(),
            "template_export",Pair("template_name", templateName)
        )
    }


    /**
     * Key listener for the export progress dialog: back changes the tip to canceling and destroys
     * the engine.
     */
    class CancelKeyListener(
        private val dialog: ProgressDialog,
        private val fragment: TemplateEditFragment
    ) : DialogInterface.OnKeyListener {
        override fun onKey(di: DialogInterface?, i: Int, keyEvent: KeyEvent?): Boolean {
            if (i == KeyEvent.KEYCODE_BACK) {
                dialog.setTips(fragment.getString(R.string.canceling))
                fragment.getViewModel().destroyEngine()
                // Consumes back so the dialog itself is not dismissed; it is dismissed when the
                // export reports cancel or error.
                return true
            }
            // Other keys are left to the dialog's default handling.
            return false
        }
    }

    companion object {
        fun create() = TemplateEditFragment()
    }
}
