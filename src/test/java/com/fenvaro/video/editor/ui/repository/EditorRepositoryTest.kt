/*
 * Tests EditorRepository's voice-over recording against an in-memory Room database and a callback
 * object whose resource check always passes. startRecording and stopRecording each return a Flow,
 * and single() requires each call's flow to emit exactly one value.
 */
package com.fenvaro.video.editor.ui.repository

import android.content.Context
import android.os.Environment
import androidx.room.Room
import callback.VideoEditorCallback
import com.fenvaro.video.editor.base.data.AppDatabase
import java.io.File
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditorRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()

    private val callback = object : VideoEditorCallback {
        override fun checkResource(context: Context) = VideoEditorCallback.CheckResult(true)
        override val callbackTag = "test"
        override val isEnabled = true
        override fun getVideoQueryKey() = "brand"
    }

    @Test
    fun voiceOverRecordsIntoTheAppsMusicFolderAndStopsOnce() = runBlocking {
        // The database is in memory, so nothing carries over between runs, and main-thread queries
        // are allowed because runBlocking keeps the test on the calling thread.
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        val repository = EditorRepository(app, callback, db)

        val started = repository.startRecording().single()!!
        val folder = File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "record")
        // Recordings go into a "record" folder under the app's external Music files directory.
        assertEquals(folder, File(started).parentFile)
        // The file name is "record_" plus a date and a time, with underscores between the time
        // fields, and ends in ".aac".
        assertTrue(File(started).name.matches(Regex("record_\\d{4}-\\d\\d-\\d\\d \\d\\d_\\d\\d_\\d\\d\\.aac")))

        // The first stop hands back the same path that startRecording gave.
        assertEquals(started, repository.stopRecording().single())
        // stopped already: nothing more to stop
        assertNull(repository.stopRecording().single())
        db.close()
    }
}
