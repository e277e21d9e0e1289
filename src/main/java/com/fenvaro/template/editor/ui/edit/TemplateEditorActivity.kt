/*
 * Loads a template through the view model and, when loading succeeds, opens a gallery picker whose
 * item limits depend on the template type. The picked paths are sent back to the view model to
 * replace images. Two coroutines collect the load state and the image-list state. The first
 * image-list success adds the editing fragment, and the loaded flag stops it from being added
 * again. The template model is read from saved state or the intent, and without one onCreate
 * returns before any collector or loading starts.
 */
package com.fenvaro.template.editor.ui.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import android.view.Window
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fenvaro.photos.gallery.simple.SimpleGallery
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.template.editor.data.TemplateModel
import app.audio.ui.ProgressDialog
import kotlinx.coroutines.launch
import res.R
import util.FragmentUtils

class TemplateEditorActivity : AppCompatActivity() {

    private lateinit var loadingDialog: ProgressDialog
    private lateinit var templateModel: TemplateModel
    private val viewModel: TemplateEditorViewModel by viewModels()
    /**
     * Set to true on the first image-list success; it stops the fragment from being added twice
     * and decides whether a non-OK result closes the activity.
     */
    private var loaded = false

    override fun finish() {
        // Runs before super.finish so the view model releases its resources whenever the activity
        // is finished through this method.
        viewModel.releaseResources()
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // Only results tagged with REQUEST_CODE and carrying data come from the picker
            // launched in onCreate; their selected paths and MIME types go to the view model
            // together.
            if (requestCode == REQUEST_CODE && data != null) {
                val replaceList = SimpleGallery.getSelectedPaths(data)
                val replaceTypeList = SimpleGallery.getSelectedMimeTypes(data)
                viewModel.replaceImages(replaceList, replaceTypeList)
            } else {
                // Any other OK result is passed to the fragment in fragmentContainer, if one has
                // been added.
                supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.let {
                    it.onActivityResult(requestCode, resultCode, data)
                }
            }
        } else {
            // A non-OK result that arrives before the first image-list success closes the
            // activity; after that it is ignored.
            if (!loaded) finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before the content view is set, so this comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        @Suppress("DEPRECATION")
        actionBar?.hide()

        window?.setNavigationBarColor(ContextCompat.getColor(this, R.color.navigationBar))
        setContentView(R.layout.activity_template_editor)
        loadingDialog = ProgressDialog(this)
        // Saved state wins over the intent extra; if neither has a model, onCreate returns here,
        // so no collector starts and loadTemplate is never called.
        templateModel = savedInstanceState?.getParcelable<TemplateModel>("template_model")
            ?: intent.getParcelableExtra<TemplateModel>("template_model")
                ?: return

        lifecycleScope.launch {
            // repeatOnLifecycle restarts this collection each time the lifecycle reaches CREATED
            // and cancels it when the lifecycle drops below that state.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.loadState.collect { loadState ->
                    if (loadState is TemplateEditorViewModel.LoadState.Success) {
                        val minSection: Int
                        val maxSection: Int
                        val supportVideo: Boolean
                        // For example, type 0 with replaceCount 3 asks for exactly 3 items, and
                        // type 1 with minSection 2 and replaceCount 5 allows 2 to 5. Any other
                        // type passes -1 for both limits and allows video.
                        when (templateModel.templateType) {
                            0 -> {
                                minSection = templateModel.replaceCount
                                maxSection = templateModel.replaceCount
                                // This assumes the loaded list is non-empty.
                                supportVideo = loadState.templates[0].mSupportVideo
                            }

                            1 -> {
                                minSection = templateModel.minSection
                                maxSection = templateModel.replaceCount
                                supportVideo = loadState.templates[0].mSupportVideo
                            }

                            else -> {
                                minSection = -1
                                maxSection = -1
                                supportVideo = true
                            }
                        }
                        AdsHelper.getInstance(application).onStartExternalActivity()
                        val selectType = if (supportVideo) 5 else 2
                        SimpleGallery.startSelectActivity(
                            this@TemplateEditorActivity,
                            REQUEST_CODE,
                            selectType,
                            minSection,
                            maxSection,
                            false,
                            false,
                            null,
                            false,
                            false,
                            false,
                            true,
                            true
                        )
                    } else if (loadState is TemplateEditorViewModel.LoadState.Failure) {
                        // A failure is only logged, and the activity stays open.
                        Log.e(
                            "TemplateEditorActivity",
                            "onCreate: TemplateInitState.FAILED"
                        )
                    }
                }
            }
        }
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.imageListState.collect { imageListState ->
                    when (imageListState) {
                        is TemplateEditorViewModel.ImageListState.Loading -> {
                            loadingDialog.show()
                        }

                        is TemplateEditorViewModel.ImageListState.Success -> {
                            loadingDialog.dismiss()
                            // Only the first success adds the fragment; later successes just
                            // dismiss the dialog.
                            if (!loaded) {
                                loaded = true
                                openMediaPicker()
                            }
                        }

                        is TemplateEditorViewModel.ImageListState.Failure -> {
                            loadingDialog.dismiss()
                        }

                        is TemplateEditorViewModel.ImageListState.Dynamic -> {
                            loadingDialog.dismiss()
                        }
                    }
                }
            }
        }
        // Starts loading; the two collectors above react to the states it produces.
        viewModel.loadTemplate(templateModel)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the dialog from staying attached to the destroyed activity's
        // window.
        loadingDialog.dismiss()
    }

    override fun onSaveInstanceState(
        outState: Bundle,
        outPersistentState: PersistableBundle
    ) {
        super.onSaveInstanceState(outState, outPersistentState)
        // Stored under the same key that onCreate checks before the intent extra.
        outState.putParcelable("template_model", templateModel)
    }

    private fun openMediaPicker() {
        FragmentUtils.addFragment(
            this,
            TemplateEditFragment.create(),
            R.id.fragmentContainer,
            "javaClass",
            false
        )
    }

    companion object {
        /**
         * onActivityResult matches this code to tell picker results apart from the others.
         */
        private const val REQUEST_CODE = 1000

        /**
         * Launches for result with request code 100, so the calling activity gets this activity's
         * result in its own onActivityResult.
         */
        fun start(activity: Activity, templateModel: TemplateModel) {
            val intent = Intent(activity, TemplateEditorActivity::class.java)
            intent.putExtra("template_model", templateModel)
            activity.startActivityForResult(intent, 100)
        }
    }
}
