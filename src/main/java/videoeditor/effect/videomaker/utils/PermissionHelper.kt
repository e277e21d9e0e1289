/*
 * Wraps Android runtime permission checks. requestMediaLocationPermission uses hasPermissions to
 * ask for media-location access only when it is missing. checkPermissionRationale sorts the result
 * map of a permission request into granted, denied-with-rationale and other denied lists, and
 * hands all three to one callback.
 */
package videoeditor.effect.videomaker.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionHelper {

    fun requestMediaLocationPermission(activity: Activity) {
        // ACCESS_MEDIA_LOCATION exists only from API 29 (Q), so on older devices nothing is
        // requested.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val permissions = arrayOf(
                Manifest.permission.ACCESS_MEDIA_LOCATION
            )
            if (!hasPermissions(activity, permissions)) {
                ActivityCompat.requestPermissions(
                    activity, permissions, 0x1214
                )
            }
        }
    }

    /**
     * Returns false at the first permission reported as denied and true otherwise, so an empty
     * array yields true.
     */
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) == PackageManager.PERMISSION_DENIED
            ) {
                return false
            }
        }
        return true
    }

    fun checkPermissionRationale(
        activity: Activity, permissionMap: Map<String, Boolean>,
        result: (List<String>, List<String>, List<String>) -> Unit
    ) {
        val permissionGrantedList = permissionMap.filterValues { it }.mapNotNull { it.key }
        val permissionDeniedAndNeverRequestedList = permissionMap.minus(
            permissionGrantedList.toSet()
        )
            .map { it.key }
        // Splits the keys that were not granted by whether a rationale should be shown. For
        // example, {CAMERA=true, RECORD_AUDIO=false} with a rationale due for RECORD_AUDIO yields
        // ([CAMERA], [RECORD_AUDIO], []).
        val deniedNeedRationales = permissionDeniedAndNeverRequestedList.filter {
            activity.shouldShowRequestPermissionRationale(it)
        }
        result(
            permissionGrantedList,
            deniedNeedRationales,
            permissionDeniedAndNeverRequestedList.minus(deniedNeedRationales.toSet())
        )
    }
}
