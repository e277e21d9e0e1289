/*
 * Decides which media permissions apply to the running API level, checks them and requests the
 * missing ones, and adds a camera check, an app-settings shortcut and a confirm dialog.
 * requestMediaPermissions first asks for the storage or media reads, and moves on to the
 * media-location request only once all of those are granted. Results arrive on the passed activity
 * under request codes 18, 19 and 20.
 */
package app.gallery.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import utils.StorageConfig
import app.dialogs.ConfirmDialog
import app.listener.ConfirmListener
import com.fenvaro.photos.gallery.simple.R

object PermissionHelper {

    /**
     * Returns false whenever a request was launched, so the caller must wait for the permission
     * result before reading media.
     */
    fun requestMediaPermissions(activity: Activity): Boolean {
        val needed: ArrayList<String> = arrayListOf()
        for (perm in getMediaPermissions()) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                needed.add(perm)
            }
        }
        return if (needed.size > 0) {
            ActivityCompat.requestPermissions(
                activity,
                needed.toTypedArray<String>(),
                18
            )
            false
        } else {
            requestMediaLocationPermission(activity)
        }
    }

    fun requestMediaLocationPermission(activity: Activity): Boolean {
        // On Q and above this requests ACCESS_MEDIA_LOCATION under code 19 and returns false;
        // below Q there is nothing to ask, and it returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val needed: ArrayList<String> = arrayListOf(Manifest.permission.ACCESS_MEDIA_LOCATION)
            if (needed.size > 0) {
                ActivityCompat.requestPermissions(
                    activity,
                    needed.toTypedArray<String>(),
                    19
                )
                return false
            }
        }
        return true
    }

    fun hasMediaPermissions(context: Context): Boolean {
        val unauthorized: ArrayList<String> = arrayListOf()
        for (perm in getMediaPermissions()) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                unauthorized.add(perm)
            }
        }
        // True only when every permission from getMediaPermissions is granted; nothing is
        // requested here.
        return unauthorized.size == 0
    }

    fun getMediaPermissions(): Array<String> {
        val isApi33OrAbove = StorageConfig.isAtLeastT()
        val isApi30OrAbove = StorageConfig.isAtLeastR()

        // API 33 and up splits reads into images and video, 30 to 32 needs only the read
        // permission, and older releases also need write access.
        return when {
            isApi33OrAbove -> arrayOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
            )

            isApi30OrAbove -> arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            else -> arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    fun openAppSettings(activity: Activity) {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", activity.packageName, null)
        )
        // The settings screen's result comes back to the activity with request code 20.
        activity.startActivityForResult(intent, 20)
    }

    fun checkCameraPermission(context: Context, action: () -> Unit): Boolean {
        val required: ArrayList<String> = arrayListOf(Manifest.permission.CAMERA)
        val missing: ArrayList<String> = required.filterTo(ArrayList()) { perm ->
            ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED
        }
        // The action runs synchronously only when CAMERA is already granted; nothing is requested,
        // so a false return leaves the asking to the caller.
        if (missing.size == 0) {
            action.invoke()
        }
        return missing.size == 0
    }

    fun showPermissionDialog(
        context: Context,
        messageRes: Int = R.string.permission_dialog_message,
        action: () -> Unit
    ) {
        val dialog: ConfirmDialog = ConfirmDialog(context)
        dialog.setContentText(messageRes)
        // Marked non-cancelable; the action runs only when the listener's onConfirm is called.
        dialog.setCancelable(false)
        dialog.setListener(PermissionDialogCallback(action))
        dialog.show()
    }

    class PermissionDialogCallback(private val action: () -> Unit) : ConfirmListener {
        override fun onConfirm() {
            action.invoke()
        }
    }
}
