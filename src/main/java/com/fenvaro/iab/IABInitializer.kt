/*
 * Schedules a background refresh job when the app starts, using the androidx startup library. The
 * startup library runs create after CHiltWorkManagerInitializer. create builds a periodic request
 * for InAppBillingRefreshWorker that repeats every 30 minutes and runs only on a connected
 * network, then enqueues it as unique work.
 */
package com.fenvaro.iab

import android.content.Context
import androidx.startup.Initializer
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.fenvaro.video.editor.base.initializer.CHiltWorkManagerInitializer
import com.fenvaro.iab.worker.InAppBillingRefreshWorker
import java.util.concurrent.TimeUnit

class IABInitializer : Initializer<Boolean> {

    /**
     * WorkManager.getInstance in create needs this dependency to have run first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(CHiltWorkManagerInitializer::class.java)
    }

    override fun create(context: Context): Boolean {
        val uploadWorkRequest =
            PeriodicWorkRequest.Builder(
                InAppBillingRefreshWorker::class.java,
                30,
                TimeUnit.MINUTES
            ).setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            ).build()

        // The work is unique under the worker's simple class name, and KEEP leaves an existing
        // schedule in place, so each launch does not restart the 30-minute period.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            InAppBillingRefreshWorker::class.java.simpleName,
            ExistingPeriodicWorkPolicy.KEEP,
            uploadWorkRequest
        )

        return true
    }
}
