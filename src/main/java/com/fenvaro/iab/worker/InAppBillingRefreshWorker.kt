/*
 * Background work that asks the shared BillingRepository to reload purchases.
 */
package com.fenvaro.iab.worker

import android.app.Application
import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.fenvaro.iab.repository.BillingRepository

class InAppBillingRefreshWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    private val appContext = context

    override fun doWork(): Result {
        (appContext.applicationContext as? Application)?.let {
            BillingRepository.getInstance(it).refreshPurchases()
        }
        return Result.success()
    }
}
