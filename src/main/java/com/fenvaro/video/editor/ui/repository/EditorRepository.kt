/*
 * Gives the editor screens one access point to the app database, queued downloads and a microphone
 * recorder. Save calls hand a background or effect to a WorkManager download task, watch calls
 * pass DAO flows straight through, and get calls are one-off suspend reads. Recording keeps one
 * recorder and one file across calls, so startRecording must be collected before stopRecording.
 * updateBackground creates a missing group before it updates the row.
 */
package com.fenvaro.video.editor.ui.repository

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import android.os.Environment
import androidx.work.WorkManager
import com.fenvaro.video.editor.base.data.AppDatabase
import com.fenvaro.video.editor.base.data.dao.CoBackground
import com.fenvaro.video.editor.base.data.dao.CoBackgroundGroup
import com.fenvaro.video.editor.base.data.dao.CoEffect
import com.fenvaro.video.editor.base.tasks.enqueueBackgroundDownload
import com.fenvaro.video.editor.base.tasks.enqueueEffectDownload
import callback.VideoEditorCallback
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class EditorRepository(
    private val context: Context,
    private val videoEditorCallback: VideoEditorCallback,
    private val appDatabase: AppDatabase
) {
    /**
     * Set when a start is collected and cleared by the next stop. No other shown method touches
     * these two fields.
     */
    private var recorder: MediaRecorder? = null
    private var recordFile: File? = null
    /**
     * Each stopped recording's path is appended here. Nothing shown reads or removes entries.
     */
    private val recordedPaths = mutableListOf<String>()

    /**
     * The DAO, the background and the callback go unchanged to the queued download task. This
     * method returns as soon as the work is queued.
     */
    fun saveBackground(background: CoBackground, success: suspend () -> Unit) {
        val workManager = WorkManager.getInstance(context)
        workManager.enqueueBackgroundDownload(
            appDatabase.backgroundDao(),
            background,
            success
        )
    }

    fun saveEffect(effect: CoEffect, success: suspend () -> Unit) {
        val workManager = WorkManager.getInstance(context)
        workManager.enqueueEffectDownload(
            appDatabase.effectDao(),
            effect,
            success
        )
    }

    fun watchBackground(id: Long) = appDatabase.backgroundDao().getBackgroundFlow(id)

    suspend fun getBackgroundsByType(type: Int) = appDatabase.backgroundDao().getGroupsByType(type)

    fun watchBackgroundsByType(type: Int) = appDatabase.backgroundDao().getGroupsByTypeFlow(type)

    fun watchBackgroundByKey(key: Long) = appDatabase.backgroundDao().getBackgroundsByGroupFlow(key)

    /**
     * The query key comes from the callback, so results depend on both the host's key and type.
     */
    fun watchVideos(type: Int) =
        appDatabase.videoDao().observeEndingsByGroupName(videoEditorCallback.getVideoQueryKey(), type)

    suspend fun getEffectSuspend(id: Long) = appDatabase.effectDao().getEffectById(id)

    fun watchEffect(id: Long) = appDatabase.effectDao().observeEffectById(id)

    fun watchAllEffects() = appDatabase.effectDao().observeEffects()

    fun watchEffectsByParent(id: Long) = appDatabase.effectDao().observeEffectsByGroup(id)

    fun watchEnabledEffects() = appDatabase.effectDao().observeHotEffects(true)

    fun watchBackgroundsByCategory(category: Int) = appDatabase.backgroundDao().getRecentlyUsedBackgrounds(category)

    // Emits the output file path, or null if the recorder could not be started.
    suspend fun startRecording(): Flow<String?> = flow<String?> {
        try {
            // From API 31 (S) the context constructor is used, and older versions fall back to the
            // deprecated no-argument one.
            recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(context)
            } else {
                @Suppress("DEPRECATION")
                MediaRecorder()
            }
            // MediaRecorder requires the source before the format and the format before the
            // encoder. The output file must be set before prepare, and prepare must run before
            // start.
            recorder?.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            }
            val directory = File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "record")
            if (!directory.exists()) {
                directory.mkdirs()
            }
            // The name has one-second resolution, so two starts within the same second produce the
            // same file name.
            val timeStamp = SimpleDateFormat("yyyy-MM-dd HH_mm_ss", Locale.getDefault()).format(Date(System.currentTimeMillis()))
            recordFile = File(directory, "record_$timeStamp.aac")
            recorder!!.setOutputFile(recordFile!!.path)
            recorder!!.prepare()
            recorder!!.start()
            // Reached only after start succeeds, so a non-null value means recording is live.
            emit(recordFile!!.path)
        } catch (e: Exception) {
            e.printStackTrace()
            emit(null)
        }
    }

    /**
     * Cold flow, so nothing stops until it is collected. The path is emitted after the recorder
     * is stopped and released. The fields are cleared afterwards, so a second stop without a new
     * start emits null and touches no recorder.
     */
    fun stopRecording(): Flow<String?> = flow<String?> {
        // The path is stored before stop, so it stays in the list even when stop throws. It is
        // also copied into path before the finally block nulls the field.
        recordFile?.let {
            recordedPaths.add(it.path)
        }
        val path = recordFile?.path
        try {
            // stop can throw if no valid data was recorded. The finally block still releases and
            // clears, but the exception then skips the emit.
            recorder?.stop()
        } finally {
            recorder?.release()
            recorder = null
            recordFile = null
        }
        emit(path)
    }
    suspend fun updateBackgroundRange(start: Long, end: Long) {
        appDatabase.backgroundDao().updateLastUseTime(start, end)
    }

    suspend fun updateBackground(background: CoBackground?) {
        val dao = appDatabase.backgroundDao()
        // A null background writes nothing.
        background?.let {
            // a background made in the editor keeps to its own group, which no served list holds: it
            // is made once (putting a group again would drop the rows already in it)
            if (dao.getAllGroups().none { group -> group.id == it.groupId }) {
                dao.insertGroups(listOf(CoBackgroundGroup(it.groupId, it.groupName, it.groupName, 0, -1, null, null)))
            }
            // Runs on every call, after the group is sure to exist, whether or not it was just
            // created.
            dao.updateBackground(it)
        }
    }
}
