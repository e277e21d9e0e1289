package permission

/** A screen that wants the result of the gallery's permission request: the permissions granted. */
interface PermissionListener {
    /** Returns true when the result was handled. */
    fun onPermissionsResult(result: ArrayList<*>): Boolean
}
