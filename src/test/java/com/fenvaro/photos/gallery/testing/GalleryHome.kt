package com.fenvaro.photos.gallery.testing

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.TextView
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.photos.gallery.home.LibCameraHomeActivity
import com.fenvaro.photos.gallery.simple.ui.select.CGallerySelectActivity
import com.fenvaro.photos.gallery.simple.R as SimpleR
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
    home.allowRequestedPermissions()
    return home
}

/** The user allows the permissions (the location of media) that the screen last asked for. */
fun Activity.allowRequestedPermissions() {
    val request = shadowOf(this).lastRequestedPermission
    onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
}

/** Lays a grid out at a phone's size, so that it binds its cells. */
fun RecyclerView.layOut() {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
}

/** Starts the picker on the intent a screen opened it with and waits for its grid to show [count] cells. */
fun startPicker(intent: Intent, count: Int): Pair<Activity, RecyclerView> {
    val picker = Robolectric.buildActivity(CGallerySelectActivity::class.java, intent).setup().get()
    picker.allowRequestedPermissions()
    val grid = picker.findViewById<RecyclerView>(SimpleR.id.recycler_view)
    await { grid.takeIf { it.childCount == count } }
    return picker to grid
}

/** Taps a cell until the picked count reads [picked]: a cell takes taps once its thumbnail load has ended. */
fun tapCell(picker: Activity, grid: RecyclerView, position: Int, picked: Int) {
    val count = picker.findViewById<TextView>(SimpleR.id.select_multi_count)
    await { cellImage(grid, position)?.performClick(); shadowOf(Looper.getMainLooper()).idle(); count.takeIf { it.text == "$picked" } }
}

/** The cell's picture as the grid shows it now: a reload of the list may bind the position to another holder. */
private fun cellImage(grid: RecyclerView, position: Int): View? =
    grid.findViewHolderForAdapterPosition(position)?.itemView?.findViewById(SimpleR.id.iv_image)

/** Taps a cell of a picker that takes one item until it finishes with its pick. */
fun pickCell(picker: Activity, grid: RecyclerView, position: Int) {
    await { cellImage(grid, position)?.performClick(); shadowOf(Looper.getMainLooper()).idle(); picker.takeIf { it.isFinishing } }
}
