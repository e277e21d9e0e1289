/*
 * Starts InAppBillingTermActivity through its start helper from a bare host activity, then builds
 * it from the intent that helper sent. It checks the toolbar title and the URL the WebView loaded,
 * and that the Home (up) item finishes the activity.
 */
package com.fenvaro.video.editor.ui

import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class InAppBillingTermActivityTest {

    @Test
    fun termsPageShowsTheGivenUrlUnderItsTitleAndUpCloses() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        InAppBillingTermActivity.start(host, "https://photo.example/terms.html")
        val intent = shadowOf(host).nextStartedActivity

        val activity = Robolectric.buildActivity(InAppBillingTermActivity::class.java, intent).setup().get()

        assertEquals("Terms of use", activity.findViewById<Toolbar>(R.id.toolbar).title)
        // lastLoadedUrl comes from Robolectric's WebView shadow, so nothing is fetched.
        assertEquals("https://photo.example/terms.html", shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }
}
