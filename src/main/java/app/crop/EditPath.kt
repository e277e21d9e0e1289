package app.crop

import android.graphics.Path

/**
 * A stroke's path, tagged with the name of the data it belongs to.
 */
class EditPath(var name: String?) : Path()
