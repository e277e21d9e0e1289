/*
 * Stores statistics events in the local database on a background pool, tagging each one with the
 * first stored user's ID when there is one. getInstance builds one repository per process from the
 * application context, and each trackEvent call queues its own read-then-insert task.
 */
package com.fenvaro.promotion.statistics.repository

import android.content.Context
import android.text.TextUtils
import app.statistics.Event
import com.fenvaro.promotion.statistics.db.StatisticsDatabase
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 数据仓库
 */
class StatisticsRepository private constructor(private val context: Context) {
    companion object {
        @Volatile
        private var instance: StatisticsRepository? = null

        @JvmStatic
        fun getInstance(context: Context): StatisticsRepository {
            // The volatile read skips locking once the instance is set, and the second null check
            // inside synchronized keeps two threads from each creating an instance.
            return instance ?: synchronized(this) {
                instance ?: StatisticsRepository(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }

    private val database: StatisticsDatabase by lazy { StatisticsDatabase.getInstance(context) }
    private val executorProvider = ExecutorProvider()

    fun trackEvent(eventName: String) {
        executorProvider.executor.execute(Runnable {
            val userList = database.statisticsDao().getAllUsers()
            // Stays empty when no user is stored, so the event keeps the userId that Event was
            // built with.
            var userId = ""
            if (!userList.isEmpty()) {
                userId = userList[0].id
            }
            val eventBean = Event(eventName = eventName)
            if (!TextUtils.isEmpty(userId)) {
                eventBean.userId = userId
            }
            database.statisticsDao().insertEvent(eventBean)
        })
    }

    private class ExecutorProvider {
        val executor: ExecutorService = Executors.newFixedThreadPool(3)
    }
}
