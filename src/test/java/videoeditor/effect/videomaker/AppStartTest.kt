package videoeditor.effect.videomaker

import android.app.Activity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherActivityShowsTheHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is VideoEditorApplication)

        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()

        val button = activity.findViewById<View>(R.id.start_crete_button)
        assertEquals(View.VISIBLE, button.visibility)
        assertTrue(activity.findViewById<View>(R.id.category_recycler_view).isShown)
    }
}
