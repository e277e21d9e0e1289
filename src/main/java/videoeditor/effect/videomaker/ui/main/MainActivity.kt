package videoeditor.effect.videomaker.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.binding2.MainBinding
import com.fenvaro.iab.ui.VIPActivity
import videoeditor.effect.videomaker.R

/**
 * The home screen (activity_main through MainBinding).
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: MainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_vip -> startActivity(Intent(this, VIPActivity::class.java))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
