/*
 * Runs the statistics pipeline end to end against the stub content server. Tracked events are
 * stored in the statistics database, the initializer's unique WorkManager job uploads them, and a
 * user ping goes out at start and then at most once a day. waitFor pumps the main looper and polls
 * a reading until it passes, so background inserts and work can finish first; database reads go
 * through ShopTestSupport.db.
 */
package com.fenvaro.promotion.statistics

import analytics.EventTracker
import android.os.Looper
import android.util.Pair
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.sticker.ShopTestSupport
import com.fenvaro.promotion.statistics.db.StatisticsDatabase
import com.fenvaro.promotion.statistics.initializer.StatisticsInitializer
import com.fenvaro.promotion.statistics.worker.StatisticsEventWorker
import java.net.URLDecoder
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import statistics.uploadUserStatistics
import stubs.server.ContentServer

@RunWith(RobolectricTestRunner::class)
class StatisticsJobTest {

    /**
     * Up to 500 polls with 20 ms sleeps between them, about ten seconds plus idling time; on
     * timeout it names the step that never happened.
     */
    private fun <T> waitFor(what: String, read: () -> T, done: (T) -> Boolean): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = read()
            if (done(value)) return value
            Thread.sleep(20)
        }
        throw AssertionError("$what did not happen")
    }

    @Test
    fun trackedEventsAreUploadedByNameAndDeletedOnSuccess() {
        val context = ShopTestSupport.start()
        val dao = StatisticsDatabase.getInstance(context).statisticsDao()

        EventTracker.trackEvent(context, "open")
        EventTracker.trackEvent(context, "open")
        EventTracker.trackEventWithPair(context, "export", Pair("format", "mp4"))
        // Three rows in all: two "open" events and one "export" event carrying its pair.
        waitFor("storing", { ShopTestSupport.db { dao.getEventsByName() } }) { it.values.sumOf { l -> l.size } == 3 }

        StatisticsInitializer().initialize(context)
        val name = StatisticsEventWorker::class.java.simpleName
        // The unique work is named after the worker class, and the test waits until every run has
        // finished in any state; success is judged by the requests and the emptied table.
        waitFor("upload", { WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get() }) {
            it.isNotEmpty() && it.all { info -> info.state.isFinished }
        }

        val paths = ContentServer.requests().map { it.path }
        assertTrue(paths.toString(), "/statistics/user" in paths)
        val upload = ContentServer.requests().first { it.path == "/statistics/eventList" }
        // The body is URL-encoded, so it is decoded before its JSON fragments are matched.
        val body = URLDecoder.decode(upload.body.readUtf8(), "UTF-8")
        assertTrue(body, body.contains("ii=VideoEditor"))
        // The two "open" events become one count of 2, and the pair is joined onto the event name
        // with colons.
        assertTrue(body, body.contains("\"open\":2") && body.contains("\"export:format:mp4\":1"))
        // A successful upload deletes the stored events.
        assertEquals(0, ShopTestSupport.db { dao.getEventsByName() }.size)
    }

    @Test
    fun theStartsUserPingGoesOutOncePerDayAndMarksOnlyTheFirstAsNew() {
        val context = ShopTestSupport.start()
        val db = StatisticsDatabase.getInstance(context)
        // Reads a copy of each body, so calling pings() again still sees the same text.
        fun pings() = ContentServer.requests().filter { it.path == "/statistics/user" }
            .map { URLDecoder.decode(it.body.clone().readUtf8(), "UTF-8") }
        // the app's start sends the first ping, for a new user
        waitFor("first ping", { ShopTestSupport.db { db.userDao().getAllUsers() } }) { it.isNotEmpty() }
        val before = pings().size
        // The first ping marks a new user with aa=1.
        assertTrue(pings().last(), pings().last().contains("aa=1"))

        // the same day: no second ping
        assertTrue(ShopTestSupport.db { context.uploadUserStatistics(db, "VideoEditor") })
        assertEquals(before, pings().size)

        // the last ping a day ago: the next one goes out, for the same user
        val user = ShopTestSupport.db { db.userDao().getAllUsers()[0] }
        // Backdates the last upload by 86,400,000 ms, one day, so the next call counts as a new
        // day.
        ShopTestSupport.db { db.userDao().updateUploadTime(user.id, System.currentTimeMillis() - 86_400_000L) }
        assertTrue(ShopTestSupport.db { context.uploadUserStatistics(db, "VideoEditor") })
        assertEquals(before + 1, pings().size)
        // The later ping carries aa=0 and the stored user's id.
        assertTrue(pings().last(), pings().last().contains("aa=0") && pings().last().contains("uu=${user.id}"))
    }
}
