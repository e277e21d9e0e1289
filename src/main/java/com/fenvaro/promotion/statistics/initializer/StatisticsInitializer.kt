/*
 * Starts a background thread that sends the user ping through the statistics database. It then
 * queues a one-time upload worker that carries the app's channel label and waits for a network
 * connection.
 */
package com.fenvaro.promotion.statistics.initializer

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.fenvaro.promotion.statistics.db.StatisticsDatabase
import com.fenvaro.promotion.statistics.worker.StatisticsEventWorker
import kotlin.concurrent.thread
import statistics.getAppChannel
import statistics.uploadUserStatistics

/**
 * Statistics at app start: the daily user ping, then the upload of the stored events, whose
 * request names the app by its channel label.
 */
class StatisticsInitializer {
    fun initialize(context: Context) {
        val appContext = context.applicationContext
        val appName = appContext.getAppChannel()
        thread(name = "statistics-start") {
            // Runs before the worker is queued, so the ping finishes before any upload is
            // scheduled; if it throws, nothing is queued.
            appContext.uploadUserStatistics(StatisticsDatabase.getInstance(appContext), appName)
            val request = OneTimeWorkRequest.Builder(StatisticsEventWorker::class.java)
                .setInputData(workDataOf("app_name" to appName))
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            // REPLACE under one unique name means that calling initialize again swaps a
            // still-pending upload for the new one, so at most one is queued.
            WorkManager.getInstance(appContext)
                .enqueueUniqueWork(StatisticsEventWorker::class.java.simpleName, ExistingWorkPolicy.REPLACE, request)
        }
    }
}
