/*
 * Opens the settings screen. It injects the activity, shows a toolbar whose up arrow acts as back,
 * and places SettingsFragment in the layout's container on first creation only.
 */
package videoeditor.effect.videomaker.ui.settings

import android.os.Bundle
import app.binding2.SettingsBinding
import videoeditor.effect.videomaker.ui.HiltActivityBase

/** The settings screen: a toolbar over SettingsFragment. */
class SettingsActivity : HiltActivityBase() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields are set before the fragments
        // that super.onCreate restores can reach them.
        activityComponent.injectSettingsActivity(this)
        super.onCreate(savedInstanceState)
        val binding = SettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        // On recreation the fragment manager restores the fragment itself; replacing again would
        // only build a second, needless copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.settingLayout.id, SettingsFragment())
                .commit()
        }
    }
}
