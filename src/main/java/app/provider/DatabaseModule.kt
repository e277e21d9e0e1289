/*
 * Builds the Room database under AppDatabase.NAME and exposes each of its DAOs through its own
 * provider method.
 */
package app.provider

import android.content.Context
import androidx.room.Room
import com.fenvaro.video.editor.base.data.AppDatabase

/** Builds the content database and hands out its DAOs. */
object DatabaseModule {
    /**
     * Each call builds a new instance with the default builder settings.
     */
    fun provideDatabase(context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, AppDatabase.NAME).build()

    fun provideAudioDao(database: AppDatabase) = database.getAudioDao()

    fun provideEffectDao(database: AppDatabase) = database.getEffectDao()

    fun provideBackgroundDao(database: AppDatabase) = database.getBackgroundDao()

    fun provideBaseVideoEndingDao(database: AppDatabase) = database.getBaseVideoEndingDao()

    fun provideDraftDao(database: AppDatabase) = database.getDraftDao()
}
