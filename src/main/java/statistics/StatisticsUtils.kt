/*
 * Extension helpers read app-level settings from the Context and report a user record to a
 * statistics endpoint. The channel and debug helpers depend on the application object implementing
 * NamedToggle. The channel helper throws StatisticsConfigException when it does not, or when its
 * label is empty. uploadUserStatistics takes the first stored user or creates one, sends it at
 * most once per calendar day, and writes the record or its upload time back to the database only
 * after a successful reply.
 */
package statistics

import analytics.NamedToggle
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import api.ApiClientProvider
import com.fenvaro.promotion.statistics.db.StatisticsDatabase
import com.fenvaro.promotion.statistics.exception.StatisticsConfigException
import app.statistics.User
import java.util.Calendar
import java.util.UUID

fun Context.getAppChannel(): String? {
    // This returns null when the application context is not an Application.
    return getApplication()?.let {
        if (it is NamedToggle) {
            if (TextUtils.isEmpty(it.label)) throw StatisticsConfigException()
            else it.label
        } else throw StatisticsConfigException()
    }
}

fun Context.getAppVersionName(): String {
    // The result falls back to 1.0.0 when the package lookup fails.
    var versionName = "1.0.0"
    try {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        versionName = packageInfo.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return versionName
}

fun Context.getApplication(): Application? {
    return if (applicationContext is Application) applicationContext as Application else null
}

fun Context.isDebugEnabled(): Boolean {
    val application = getApplication()
    return application != null && application is NamedToggle && application.isEnabled
}

fun Context.uploadUserStatistics(
    statisticsDatabase: StatisticsDatabase,
    appName: String?,
): Boolean {
    val users = statisticsDatabase.userDao().getAllUsers()
    val isEmpty = users.isEmpty()
    var user: User
    var isCreateUser: Boolean
    if (isEmpty) {
        val uuid = UUID.randomUUID()
        user = User(uuid.toString())
        isCreateUser = true
    } else {
        // Only the first stored user is used.
        user = users[0]
        isCreateUser = false
    }
    // This check comes after the user is chosen, so a blank name returns false without saving or
    // sending anything.
    if (appName == null || TextUtils.isEmpty(appName)) return false
    user.appName = appName
    user.appVersion = getAppVersionName()
    // 限制一天上传一次
    if (!isCreateUser) {
        // The threshold is midnight after the last upload. For example, an upload at 10:00 on one
        // day blocks sending until 00:00 the next day, and true is returned without a request.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = user.uploadTime
        calendar.add(Calendar.DATE, 1)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        if (System.currentTimeMillis() < calendar.timeInMillis) return true
    }
    try {
        val header = hashMapOf(
            "Content-Type" to "application/x-www-form-urlencoded",
            "Accept" to "application/json",
        )

        val params = hashMapOf(
            "uu" to user.id,
            "aa" to if (isCreateUser) "1" else "0",
            "ii" to user.appName,
            "app_ver" to user.appVersion,
            "rr" to System.currentTimeMillis().toString(),
        )
        val call = ApiClientProvider.getInstance(applicationContext)
            .statisticsUser(header, params)
        val response = call.execute()

        if (!response.isSuccessful) return false
        val result = response.body() ?: return false
        // A new user is inserted only after code 200, so a failed first attempt creates a fresh id
        // on the next call. For an existing user, only the id and the current time are passed to
        // the update.
        if (result.head.code != 200) return false
        if (isCreateUser) {
            user.uploadTime = System.currentTimeMillis()
            statisticsDatabase.userDao().insertUser(user)
        } else statisticsDatabase.userDao().updateUploadTime(user.id, System.currentTimeMillis())
    } catch (e: Exception) {
        // Any exception during the request or the database write returns false.
        e.printStackTrace()
        return false
    }
    return true
}
