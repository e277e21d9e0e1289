package extensions

import android.view.View
import app.ext.setVisibleOrGone

/** Shows the view, or takes it out of the layout. */
fun setVisible(view: View, visible: Boolean) = view.setVisibleOrGone(visible)
