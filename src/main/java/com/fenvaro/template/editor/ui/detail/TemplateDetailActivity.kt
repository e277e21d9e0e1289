/*
 * Hosts the template detail screen, started through one of two companion launchers. onCreate
 * checks the intent, then runs two lifecycle-bound collectors on the activity-scoped
 * TemplateListViewModel and asks it to load templates. ItemsCollector turns click actions into
 * either a by-id load or a TemplateDetailFragment, and EventCollector turns scroll positions into
 * that fragment. Both read this activity's intent and viewModel directly, so the extra keys
 * written here must match those read in ResultCollector.
 */
package com.fenvaro.template.editor.ui.detail

import androidx.core.content.ContextCompat
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Window
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fenvaro.promotion.ads.helper.AdsHelper
import com.fenvaro.template.editor.ui.list.TemplateListViewModel
import kotlinx.coroutines.launch
import res.R

class TemplateDetailActivity : AppCompatActivity() {
    /**
     * Public because the collectors reach it through the activity.
     */
    val viewModel: TemplateListViewModel by viewModels()

    companion object {
        fun launch(
            activity: Activity,
            position: Int,
            isFavorite: Boolean,
            isHot: Boolean,
            isLatest: Boolean,
            groupId: Long
        ) {
            val intent = Intent(activity, TemplateDetailActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("is_favorite", isFavorite)
            intent.putExtra("is_hot", isHot)
            intent.putExtra("is_latest", isLatest)
            intent.putExtra("group_id", groupId)
            activity.startActivity(intent)
        }
        // Setting is_from_id lets onCreate accept this launch without a position extra.
        fun launchById(activity: Activity, templateId: Long) {
            val intent = Intent(activity, TemplateDetailActivity::class.java)
            intent.putExtra("template_id", templateId)
            intent.putExtra("is_from_id", true)
            activity.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only this request and result code pair ends the activity; any other result is
            // ignored.
            100 -> if (resultCode == -100) {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        val adsHelper = AdsHelper.getInstance(application)
        super.onBackPressed()
        adsHelper.showInterstitialAd(this, "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before setContentView, which is called below.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_template_detail)
        window?.setStatusBarColor(ContextCompat.getColor(this, R.color.template_system_bar))
        window?.setNavigationBarColor(ContextCompat.getColor(this, R.color.template_system_bar))
        val isFromId = intent.getBooleanExtra("is_from_id", false)
        // An intent with neither a position nor the id flag has nothing to show, so the activity
        // closes before any collection starts.
        if (!intent.hasExtra("position") && !isFromId) {
            finish()
            return
        }
        lifecycleScope.launch {
            // With CREATED, collection runs from here until the activity is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                ItemsCollector(this@TemplateDetailActivity, isFromId).run()
            }
        }
        // run() suspends for as long as its flow is being collected, so each collector needs its
        // own coroutine to run alongside the other.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                EventCollector(this@TemplateDetailActivity).run()
            }
        }
        // Requested on every onCreate, including after the activity is recreated.
        viewModel.loadTemplates()
    }
}
