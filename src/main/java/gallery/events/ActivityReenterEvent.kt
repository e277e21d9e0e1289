/*
 * Plain holder pairing reenter data with an optional source fragment name.
 */
package gallery.events

data class ActivityReenterEvent(
    val data: Any?,
    val fromFragment: String?,
)
