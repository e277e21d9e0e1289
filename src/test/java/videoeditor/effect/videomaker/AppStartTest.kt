/*
 * Checks that the application is a VideoEditorApplication whose generated component is an
 * ApplicationComponent. It then builds whatever activity the package's launch intent names, so the
 * test follows the manifest rather than a fixed class. On that screen the create button is
 * visible, the category list is shown and the drafts text reaches its zero-drafts form.
 */
package videoeditor.effect.videomaker

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherActivityShowsTheHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is VideoEditorApplication)
        assertTrue((app as VideoEditorApplication).generatedComponent() is app.di.ApplicationComponent)

        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()

        val button = activity.findViewById<View>(R.id.start_crete_button)
        assertEquals(View.VISIBLE, button.visibility)
        assertTrue(activity.findViewById<View>(R.id.category_recycler_view).isShown)

        // the app component reached the screen: its view model lists the drafts, none yet
        val drafts = activity.findViewById<TextView>(R.id.draft_size_text_view)
        val expected = activity.getString(R.string.home_drafts, 0)
        // The drafts text is set by asynchronous work, so this tries up to 100 times, idling and
        // sleeping 20 ms between tries, about two seconds; the assertion after the loop reports
        // the last text seen.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (drafts.text.toString() == expected) break
            Thread.sleep(20)
        }
        assertEquals(expected, drafts.text.toString())
    }
}
