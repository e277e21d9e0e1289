package gallery.home

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.fenvaro.photos.gallery.home.LibCameraHomeActivity
import com.fenvaro.photos.gallery.simple.SimpleGallery

abstract class GalleryHomeLauncher : SimpleGallery() {
    companion object {
        fun startHome(context: Context, fullScreen: Boolean = false) {
            context.startActivity(
                Intent(context, LibCameraHomeActivity::class.java).apply {
                    putExtras(Bundle().apply { putBoolean("key-full-screen", fullScreen) })
                }
            )
        }
    }
}
