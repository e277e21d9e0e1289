package permission

import android.app.Activity
import android.content.Context
import app.gallery.ui.PermissionHelper
import java.util.WeakHashMap

/** The gallery screens' view of the media permissions (asked for by BaseActivity). */
object PermissionUtils {
    private val listeners = WeakHashMap<Activity, PermissionListener>()

    fun hasStoragePermission(context: Context): Boolean = PermissionHelper.hasMediaPermissions(context)

    /** The activity's listener gets the permission result (see notifyResult). */
    fun register(activity: Activity, listener: PermissionListener) {
        listeners[activity] = listener
    }

    /** Hands the permissions granted to the activity's listener; false when it has none. */
    fun notifyResult(activity: Activity, granted: ArrayList<String>): Boolean =
        listeners[activity]?.onPermissionsResult(granted) ?: false

    /** The granted permissions need no step of their own here: BaseActivity reloads the gallery. */
    fun handleResult(result: ArrayList<*>) {}

    /** The activity no longer wants results. */
    fun dismiss(activity: Activity) {
        listeners.remove(activity)
    }
}
