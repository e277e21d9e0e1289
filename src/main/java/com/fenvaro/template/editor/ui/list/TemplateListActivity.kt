package com.fenvaro.template.editor.ui.list

import androidx.core.content.ContextCompat
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import res.R
import util.FragmentUtils

class TemplateListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        i2(1)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_template_list)
        window?.statusBarColor =
            ContextCompat.getColor(this, R.color.status_bar)
        // Shows the home fragment with theme mode 0, outside pick mode.
        FragmentUtils.showFragment(
            this,
            TemplateHomeFragment.newInstance(0, isPickMode = false),
            R.id.fragment_container, "javaClass"
            , false
        )
    }
}
