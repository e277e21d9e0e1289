package app.template

import android.content.Context

object FirstUseTracker {

    // Stores the first-use time on the first call and returns 0; afterwards returns elapsed whole days
    fun getDaysSinceFirstUse(context: Context): Int {
        var daysSinceFirstUse = 0
        val sharedPreferences = context.getSharedPreferences("template_share", Context.MODE_PRIVATE)
        val firstUseTime = sharedPreferences.getLong("first_use", -1L)
        if (firstUseTime == -1L) {
            // apply writes asynchronously, so the stored time is not yet on disk when this
            // returns.
            sharedPreferences.edit().putLong("first_use", System.currentTimeMillis()).apply()
        } else {
            // Whole days by truncation: 47 hours gives 1. abs turns a clock set back into positive
            // days.
            daysSinceFirstUse = Math.abs(((System.currentTimeMillis() - firstUseTime) / (1000 * 60 * 60 * 24)).toInt())
        }
        return daysSinceFirstUse
    }
}
