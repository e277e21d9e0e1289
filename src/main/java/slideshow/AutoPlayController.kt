/*
 * Moves a ViewPager2 through a list of media items on a fixed timer. The next page follows the
 * playback settings: sequential or random, looping or not, forward or reversed, and images, videos
 * or both. Index lists for images, videos and all items are built at construction. start posts the
 * first tick on the main looper, and each tick either moves the pager and posts the next tick or
 * calls stop. While paused, the timer keeps ticking but the page does not change.
 */
package slideshow

import android.os.Handler
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import java.util.Random
import kotlin.math.abs

class AutoPlayController(
    private val settings: AutoPlaySettings,
    private val viewPager: ViewPager2,
    private val items: List<MediaItem>,
    private val listener: AutoPlayListener?
) {
    private val handler = Handler(Looper.getMainLooper())
    private val imageIndices = mutableListOf<Int>()
    private val videoIndices = mutableListOf<Int>()
    private val allIndices = mutableListOf<Int>()

    private var paused = false
    private var running = false

    /**
     * intervalTime is in seconds, so 3 becomes 3000 ms.
     */
    private val intervalMs = settings.intervalTime * 1000L
    /**
     * A single runnable instance, so removeCallbacks in stop can cancel whichever tick is pending.
     */
    private val advanceTask = Runnable { advance(this) }

    init {
        rebuildIndices()
    }

    @Synchronized
    fun rebuildIndices() {
        imageIndices.clear()
        videoIndices.clear()
        allIndices.clear()
        for (index in items.indices) {
            allIndices.add(index)
            val item = items[index]
            when (item) {
                is ImageItem -> imageIndices.add(index)
                is VideoItem -> videoIndices.add(index)
            }
        }
    }

    fun isRunning(): Boolean = running

    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    fun scheduleNext() {
        handler.postDelayed(advanceTask, intervalMs)
    }

    fun start() {
        if (allIndices.isEmpty()) {
            rebuildIndices()
        }
        listener?.onStart()
        handler.postDelayed(advanceTask, intervalMs)
        running = true
    }

    /**
     * Clears paused so that a later start does not begin in the paused state.
     */
    fun stop() {
        paused = false
        running = false
        handler.removeCallbacks(advanceTask)
        listener?.onStop()
    }

    // Returns the next page position taken from the candidates, or -1 when playback should end.
    @Synchronized
    private fun pickNextIndex(candidates: List<Int>): Int {
        if (candidates.isEmpty()) {
            return -1
        }

        val currentIndex = viewPager.currentItem
        val pos = candidates.indexOf(currentIndex)
        // In sequential looping, forward playback wraps to the first candidate after the last one
        // or when the current page is not a candidate. Reverse playback goes to the last candidate
        // from the first one or when the current page is not found. For candidates [0, 2, 5] on
        // page 5, forward returns 0.
        if (!settings.isRandomOrder && settings.isLoop) {
            return if (settings.isReversePlayback) {
                if (pos > 0) candidates.get(pos - 1) else candidates.get(candidates.size - 1)
            } else {
                if (pos < 0 || pos >= candidates.size - 1) candidates.get(0) else candidates.get(pos + 1)
            }
        }

        // Sequential playback without looping returns -1 at the end, which makes advance call
        // stop.
        if (!settings.isRandomOrder && !settings.isLoop) {
            return when {
                settings.isReversePlayback -> if (pos > 0) candidates.get(pos - 1) else -1
                pos < 0 || pos >= candidates.size - 1 -> -1
                else -> candidates.get(pos + 1)
            }
        }

        // In random order with two candidates, the other one is chosen. With three or more, random
        // draws repeat until the picked page differs from the current one.
        return when (candidates.size) {
            1 -> 0
            2 -> if (candidates.indexOf(currentIndex) == 0) candidates.get(pos + 1) else candidates.get(0)
            else -> {
                val random = Random()
                var nextPos: Int
                do {
                    nextPos = random.nextInt(candidates.size)
                } while (candidates.get(nextPos) == currentIndex)
                candidates.get(nextPos)
            }
        }
    }

    companion object {
        private fun advance(controller: AutoPlayController) {
            // While paused, the tick only re-arms itself.
            if (controller.paused) {
                controller.scheduleNext()
                return
            }

            var nextIndex = -1
            val currentIndex = controller.viewPager.currentItem
            val includeImages = controller.settings.containsImage
            val includeVideos = controller.settings.containsVideo
            // If neither images nor videos are enabled, nextIndex stays -1 and playback stops.
            if (includeImages && includeVideos) {
                nextIndex = controller.pickNextIndex(controller.allIndices)
            } else if (includeImages && !includeVideos) {
                // In image-only mode while a video is showing, playback jumps to the first image;
                // with a single image, the -1 below ends playback.
                if (controller.items[currentIndex] is VideoItem) {
                    if (controller.imageIndices.isNotEmpty()) {
                        nextIndex = controller.imageIndices[0]
                    }
                } else {
                    nextIndex = controller.pickNextIndex(controller.imageIndices)
                    if (controller.imageIndices.size == 1) {
                        nextIndex = -1
                    }
                }
            } else if (includeVideos && !includeImages) {
                if (controller.items[currentIndex] is ImageItem) {
                    if (controller.videoIndices.isNotEmpty()) {
                        nextIndex = controller.videoIndices[0]
                    }
                } else {
                    nextIndex = controller.pickNextIndex(controller.videoIndices)
                    if (controller.videoIndices.size == 1) {
                        nextIndex = if (controller.paused) 0 else -1
                    }
                }
            }

            if (nextIndex == -1) {
                controller.stop()
                return
            }

            // Only an index within the items list moves the pager and re-arms the timer.
            if (nextIndex in controller.items.indices) {
                val pager = controller.viewPager
                // Smooth scrolling is used only between adjacent pages: 4 to 5 animates, while 5
                // to 0 jumps.
                pager.setCurrentItem(nextIndex, abs(nextIndex - pager.currentItem) <= 1)
                controller.scheduleNext()
            }
        }
    }
}
