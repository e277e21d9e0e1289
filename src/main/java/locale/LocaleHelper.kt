/*
 * Whether the context's configuration lays views out right to left.
 */
package locale

import android.content.Context
import android.view.View

object LocaleHelper {
    fun isRtl(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
}
