package videoeditor.effect.videomaker.ui.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding2.MainBinding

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
}
