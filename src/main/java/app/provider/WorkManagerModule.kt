package app.provider

import android.content.Context
import androidx.work.WorkManager

/** The app's WorkManager, set up by CHiltWorkManagerInitializer. */
object WorkManagerModule {
    fun provideWorkManager(context: Context): WorkManager = WorkManager.getInstance(context)
}
