package com.fenvaro.template.editor.ui.list

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import res.Colors
import res.IdRes
import res.LayoutIds
import util.FragmentUtils

class TemplateListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        i2(1)
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_template_list)
        window?.statusBarColor =
            h0.b_2.c(this, Colors.status_bar)
        // Shows the home fragment with theme mode 0, outside pick mode.
        FragmentUtils.showFragment(
            this,
            TemplateHomeFragment.newInstance(0, isPickMode = false),
            IdRes.fragment_container, "javaClass"
            , false
        )
    }
}
