package gallery.home

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.fenvaro.photos.gallery.home.LibCameraHomeActivity
import com.fenvaro.photos.gallery.simple.SimpleGallery

abstract class GalleryHomeLauncher : SimpleGallery() {
    companion object {
        fun startHome(context: Context, fullScreen: Boolean = false) {
            // the gallery's storage (private album, bin) and index, as the picker's start sets them up
            getInstance().initDataOnce(context.applicationContext)
            context.startActivity(
                Intent(context, LibCameraHomeActivity::class.java).apply {
                    putExtras(Bundle().apply { putBoolean("key-full-screen", fullScreen) })
                }
            )
        }
    }
}
