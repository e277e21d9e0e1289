package com.fenvaro.photos.gallery.testing

import android.content.pm.PackageManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.photos.gallery.home.LibCameraHomeActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import videoeditor.effect.videomaker.R
import videoeditor.effect.videomaker.ui.main.MainActivity

/** Taps the home screen's gallery button and opens the gallery home it starts. */
fun openGalleryHome(): LibCameraHomeActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.findViewById<View>(R.id.gallery_image_view).performClick()
    val intent = shadowOf(main).nextStartedActivity
    assertEquals(LibCameraHomeActivity::class.java.name, intent.component!!.className)
    val home = Robolectric.buildActivity(LibCameraHomeActivity::class.java, intent).setup().get()
    // the user allows the location-of-media request the gallery makes
    val request = shadowOf(home).lastRequestedPermission
    home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    return home
}

/** Lays a grid out at a phone's size, so that it binds its cells. */
fun RecyclerView.layOut() {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
}
