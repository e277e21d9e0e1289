/*
 * Hosts the template screens: in onCreate it sets the status bar colour and places
 * TemplateHomeFragment into fragment_container.
 */
package com.fenvaro.template.editor.ui.list

import androidx.core.content.ContextCompat
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import res.R
import util.FragmentUtils

class TemplateListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Requested before super.onCreate and setContentView, since window features must be set
        // before the content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_template_list)
        window?.statusBarColor =
            ContextCompat.getColor(this, R.color.status_bar)
        // Shows the template home (the tab host) with theme mode 0.
        FragmentUtils.showFragment(
            this,
            TemplateHomeFragment.newInstance(0),
            R.id.fragment_container, "javaClass"
            , false
        )
    }
}
