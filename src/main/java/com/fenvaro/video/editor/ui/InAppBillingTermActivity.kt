/*
 * Shows a web page, such as billing terms, in an edge-to-edge window with a back-enabled toolbar.
 * The companion start() puts the URL into the launch intent, and onCreate reads it back under the
 * same key and loads it into the bound web view.
 */
package com.fenvaro.video.editor.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.ext.WindowAttributesHelper
import app.binding.WebPageBinding

class InAppBillingTermActivity : AppCompatActivity() {
    private lateinit var binding: WebPageBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // The layout flags let content draw behind the status and navigation bars, and the
            // light status bar flag asks for dark status bar icons.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // The light navigation bar flag exists only from API 26, so it is added on top of the
            // flags above only there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                decorView.systemUiVisibility =
                    decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            // Transparent bar colors only reveal the content because of the layout flags set
            // above.
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
            // From API 28, short-edges mode lets the window extend into a display cutout along the
            // short edges.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                WindowAttributesHelper.setLayoutInDisplayCutoutMode(
                    attributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                )
            // From API 29 the system may add a contrast scrim behind transparent bars; turning
            // that off keeps them fully transparent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isStatusBarContrastEnforced = false
                isNavigationBarContrastEnforced = false
            }
        }
        val termURL = intent.getStringExtra(ARG_URL) ?: ""
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            title = getString(R.string.termsTitle)
            this.setDisplayHomeAsUpEnabled(true)
            this.setDisplayShowHomeEnabled(true)
            binding.webView.settings.defaultTextEncodingName = "UTF-8"
            binding.webView.loadUrl(termURL)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.webView.destroy()
    }

    /**
     * The Up arrow closes this screen, and the superclass result is still returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The same key is written by start() and read in onCreate, so the two must stay equal.
         */
        private const val ARG_URL = "arg_url"
        fun start(context: Context, url: String) {
            val intent = Intent(context, InAppBillingTermActivity::class.java)
            intent.putExtra(ARG_URL, url)
            context.startActivity(intent)
        }
    }
}
