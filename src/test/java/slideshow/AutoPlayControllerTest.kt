/*
 * Tests the slideshow's AutoPlayController over a ViewPager2 whose blank adapter only provides
 * four pages: a photo, a video, and two more photos. Each test first writes its settings into the
 * default shared preferences. play then builds the controller from AutoPlaySettings and starts it.
 * It advances the main looper one second at a time, recording the current page after each step,
 * and the listener records its start and stop calls.
 */
package slideshow

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The slideshow's order rules over a pager of photos and videos. */
@RunWith(RobolectricTestRunner::class)
class AutoPlayControllerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * These are positions 0 to 3, with the video at 1.
     */
    private val items = listOf(ImageItem(0), VideoItem(1), ImageItem(2), ImageItem(3))

    private fun pager() = ViewPager2(app).apply {
        adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = items.size
        }
    }

    private fun play(pager: ViewPager2, events: MutableList<String>): List<Int> {
        val controller = AutoPlayController(AutoPlaySettings.getInstance(app), pager, items, object : AutoPlayListener {
            override fun onStart() { events += "start" }
            override fun onStop() { events += "stop" }
        })
        val pages = ArrayList<Int>()
        controller.start()
        // Six one-second steps with an interval of 1 allow one page turn per step while playback
        // runs.
        repeat(6) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            pages += pager.currentItem
        }
        return pages
    }

    @Test
    fun photosOnlyPlayForwardAndStopAtTheEnd() {
        // With an interval of 1 and videos excluded, playback from page 0 skips the video at 1 and
        // lands on 2, then 3. There it stops, and the page stays at 3.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putInt("key-interval-time", 1).putBoolean("key-contain-video", false).commit()
        val events = ArrayList<String>()
        assertEquals(listOf(2, 3, 3, 3, 3, 3), play(pager(), events))
        assertEquals(listOf("start", "stop"), events)
    }

    @Test
    fun reverseLoopWrapsToTheLastPage() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putInt("key-interval-time", 1).putBoolean("key-reverse-playback", true).putBoolean("key_loop", true).commit()
        // Playback starts on page 1 and runs backwards: to 0, then the loop wraps to the last page
        // 3, and it goes down again to 0 and then 3.
        val pager = pager().apply { setCurrentItem(1, false) }
        assertEquals(listOf(0, 3, 2, 1, 0, 3), play(pager, ArrayList()))
    }
}
