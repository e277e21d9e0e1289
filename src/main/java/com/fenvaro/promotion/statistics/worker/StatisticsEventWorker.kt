/*
 * Uploads queued statistics events to the server as a WorkManager job and deletes them locally
 * once the server accepts them. doWork reads the first stored user and the events grouped by name.
 * It then sends either a single-name count request or one batched request holding the counts for
 * all names. A missing user or missing app_name input asks WorkManager to retry. An HTTP error, a
 * missing body, a head code other than 200 or any exception returns failure and leaves the events
 * stored.
 */
package com.fenvaro.promotion.statistics.worker

import android.content.Context
import android.text.TextUtils
import androidx.work.Worker
import androidx.work.WorkerParameters
import api.ApiClientProvider
import app.statistics.Event
import app.statistics.User
import com.fenvaro.promotion.statistics.db.StatisticsDatabase
import com.fenvaro.promotion.statistics.po.EventResult
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import statistics.getAppVersionName

class StatisticsEventWorker(
    private val appContext: Context,
    private val params: WorkerParameters
) :
    Worker(appContext, params) {
    private val database: StatisticsDatabase by lazy { StatisticsDatabase.getInstance(appContext) }
    override fun doWork(): Result {
        val userList: List<User> = database.statisticsDao().getAllUsers()
        if (userList.isEmpty()) {
            return Result.retry()
        }
        val user: User = userList[0]
        val eventBeans: Map<String, List<Event>> = database.statisticsDao().getEventsByName()
        if (eventBeans.isEmpty()) {
            return Result.success()
        }
        val appName = params.inputData.getString("app_name")
        if (TextUtils.isEmpty(appName)) {
            return Result.retry()
        }

        val appVersion = appContext.getAppVersionName()
        val map: MutableMap<String, String> = hashMapOf()
        map["Content-Type"] = "application/x-www-form-urlencoded"
        map["Accept"] = "application/json"

        // With several event names, only counts are sent: for example, 3 rows named open and 1 row
        // named play become data {"open":3,"play":1}, and the user ID always comes from the first
        // stored user, not from the events.
        if (eventBeans.size > 1) {
            //大于1，走列表接口统计
            try {
                val events: MutableMap<String, Int> = mutableMapOf()
                for (key in eventBeans.keys) {
                    val entries = eventBeans[key]
                    if (entries != null && entries.isNotEmpty()) {
                        events[key] = entries.size
                    }
                }
                val value: String = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Map::class.java)
                    .toJson(events)

                val requestParams: MutableMap<String?, String?> = hashMapOf()
                requestParams["uu"] = user.id
                requestParams["ii"] = appName
                requestParams["app_ver"] = appVersion
                requestParams["data"] = value

                val response = ApiClientProvider.getInstance(appContext)
                    .statisticsEventList(map, requestParams).execute()
                if (!response.isSuccessful) {
                    return Result.failure()
                }

                val eventResult: EventResult = response.body() ?: return Result.failure()
                val head = eventResult.head
                val code = head.code
                if (code != 200) {
                    return Result.failure()
                }
                // Deletion happens only after a 200 head code, so the events stay queued for a
                // later run when the upload is rejected.
                for (entry: List<Event> in eventBeans.values) {
                    database.statisticsDao().deleteEvents(entry)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                return Result.failure()
            }
        } else {
            // With exactly one name, the loop simply takes that single entry; entries stays empty
            // only if the map holds an empty list, which counts as success with nothing to send.
            var name = ""
            var entries: List<Event> = mutableListOf()
            for ((key, value) in eventBeans) {
                name = key
                entries = value
            }
            if (entries.isEmpty()) {
                return Result.success()
            }
            try {
                // Prefers the userId stored on the first event and falls back to the first user's
                // ID when that is empty.
                val userId =
                    if (TextUtils.isEmpty(entries[0].userId)) user.id else entries[0].userId
                val requestParams: MutableMap<String?, String?> = hashMapOf()
                requestParams["uu"] = userId
                requestParams["evn"] = name
                requestParams["ii"] = appName
                requestParams["app_ver"] = appVersion
                // val carries the event count instead of the individual events, e.g. "5" for five
                // stored rows of that name.
                requestParams["val"] = entries.size.toString()
                val response = ApiClientProvider.getInstance(appContext)
                    .statisticsEvent(map, requestParams).execute()
                if (!response.isSuccessful) {
                    return Result.failure()
                }

                val eventResult: EventResult = response.body() ?: return Result.failure()
                val head = eventResult.head
                val code = head.code
                if (code != 200) {
                    return Result.failure()
                }
                database.statisticsDao().deleteEvents(entries)
            } catch (ex: Exception) {
                ex.printStackTrace()
                return Result.failure()
            }
        }
        return Result.success()
    }
}
