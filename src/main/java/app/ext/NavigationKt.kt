/*
 * Navigation helpers that fail quietly. findNavControllerOrNull turns a lookup failure into null
 * plus a debug log. navigateTo navigates only when graph.findNode finds a node under the
 * directions' action id and logs otherwise, and navigateSafely chains the two, yielding null when
 * no controller is found.
 */
package app.ext

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.fenvaro.covideoeditor.common.util.utils.LogUtils

fun Fragment.findNavControllerOrNull(): NavController? {
    return try {
        NavHostFragment.findNavController(this)
    } catch (e: Exception) {
        LogUtils.debugWithThrowable("Fragment", " findNavController failed ", e)
        null
    }
}

fun Fragment.navigateSafely(directions: NavDirections) : Unit? {
    return findNavControllerOrNull()?.navigateTo(directions)
}

fun NavController.navigateTo(directions: NavDirections) {
    val graph = graph
    if (graph != null && graph.findNode(directions.actionId) != null) {
        navigate(directions)
    } else {
        LogUtils.debug("NavController"," navigate failed $directions")
    }
}
